/*
 * Connects the six annotated fields of PublicProfilePageActivity to its layout's views by resource
 * id and clears them again on unbind. The constructor that takes only the activity searches the
 * window's decor view, so it must run after the content view is set. unbind works once; a second
 * call throws because the target reference is already null.
 */
package com.ixmenia.uniflea.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmenia.uniflea.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PublicProfilePageActivity_ViewBinding implements Unbinder {
  private PublicProfilePageActivity target;

  @UiThread
  public PublicProfilePageActivity_ViewBinding(PublicProfilePageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicProfilePageActivity_ViewBinding(PublicProfilePageActivity target, View source) {
    this.target = target;

    target.buttonGoBack = Utils.findRequiredViewAsType(source, R.id.buttonGoBack, "field 'buttonGoBack'", ImageView.class);
    target.profilePic = Utils.findRequiredViewAsType(source, R.id.profilePic, "field 'profilePic'", CircleImageView.class);
    target.textUserName = Utils.findRequiredViewAsType(source, R.id.textUserName, "field 'textUserName'", TextView.class);
    target.textGender = Utils.findRequiredViewAsType(source, R.id.textGender, "field 'textGender'", TextView.class);
    target.textRegion = Utils.findRequiredViewAsType(source, R.id.textRegion, "field 'textRegion'", TextView.class);
    // Field and id differ here: buttonAddAsFriend is bound to buttonAddAsFriendProfile, which is
    // also the id that onClick switches on.
    target.buttonAddAsFriend = Utils.findRequiredViewAsType(source, R.id.buttonAddAsFriendProfile, "field 'buttonAddAsFriend'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicProfilePageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonGoBack = null;
    target.profilePic = null;
    target.textUserName = null;
    target.textGender = null;
    target.textRegion = null;
    target.buttonAddAsFriend = null;
  }
}
