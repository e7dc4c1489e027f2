/*
 * Binds six views of InviteFriendsActivity to its fields by id, and nulls them again on unbind.
 * The one-argument constructor searches the activity's whole window. unbind throws if it is called
 * a second time.
 */
package com.ixmenia.uniflea.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmenia.uniflea.R;

public class InviteFriendsActivity_ViewBinding implements Unbinder {
  private InviteFriendsActivity target;

  @UiThread
  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
    // Delegates with the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is absent from the layout or the view has a
    // different type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.buttonShare = Utils.findRequiredViewAsType(source, R.id.buttonShare, "field 'buttonShare'", Button.class);
    // The layout id activity_landing is stored in the field activityLanding.
    target.activityLanding = Utils.findRequiredViewAsType(source, R.id.activity_landing, "field 'activityLanding'", RelativeLayout.class);
    // The textView130 field is filled from the view with the same id.
    target.textView130 = Utils.findRequiredViewAsType(source, R.id.textView130, "field 'textView130'", TextView.class);
    target.invitationCode = Utils.findRequiredViewAsType(source, R.id.invitation_code, "field 'invitationCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendsActivity target = this.target;
    // Guards against a second unbind, which would otherwise null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is cleared first, so this binding stops referring to it.
    this.target = null;

    // Nulls each of the six bound fields so the activity no longer holds these views.
    target.toolbar = null;
    target.viewPager = null;
    target.buttonShare = null;
    target.activityLanding = null;
    target.textView130 = null;
    target.invitationCode = null;
  }
}
