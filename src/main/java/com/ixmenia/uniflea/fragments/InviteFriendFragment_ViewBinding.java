/*
 * Looks up the profile image and the root layout of InviteFriendFragment by id, checks each
 * against its expected class and stores them in the fragment's fields. Binding throws if either id
 * is missing or holds a view of another type. unbind drops the stored target and nulls both
 * fields, and may run only once.
 */
package com.ixmenia.uniflea.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmenia.uniflea.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class InviteFriendFragment_ViewBinding implements Unbinder {
  private InviteFriendFragment target;

  @UiThread
  public InviteFriendFragment_ViewBinding(InviteFriendFragment target, View source) {
    this.target = target;

    // The description string is used in the error message when the view is absent or has the wrong
    // type.
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.my_profile, "field 'profileImage'", CircleImageView.class);
    target.activityLanding = Utils.findRequiredViewAsType(source, R.id.activity_landing, "field 'activityLanding'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendFragment target = this.target;
    // Because target is cleared first, a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImage = null;
    target.activityLanding = null;
  }
}
