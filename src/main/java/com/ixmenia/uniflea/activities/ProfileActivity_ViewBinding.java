/*
 * Connects the fields of ProfileActivity to the views of its layout and later releases them,
 * following Butter Knife's Unbinder contract. The constructor finds each view by resource id under
 * a root view and assigns it directly to the activity's field. Those fields therefore cannot be
 * private to the activity. unbind sets every one of them back to null. A binding is made after the
 * layout is in place and can be unbound once; a second unbind throws.
 */
package com.ixmenia.uniflea.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmenia.uniflea.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value here is how unbind detects a
   * second call.
   */
  private ProfileActivity target;

  /**
   * Uses the window's decor view as the search root, so every view in the activity's content can
   * be reached; it must run after setContentView, or the lookups find nothing and throw.
   */
  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. Butter Knife
    // throws IllegalStateException when the id is absent or the view has another type, and names
    // the field from the quoted description. One missing view therefore aborts the whole binding.
    target.coverPhotoImage = Utils.findRequiredViewAsType(source, R.id.imageCoverPhoto, "field 'coverPhotoImage'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.layoutPosted = Utils.findRequiredViewAsType(source, R.id.layoutPosted, "field 'layoutPosted'", RelativeLayout.class);
    target.layoutFavourite = Utils.findRequiredViewAsType(source, R.id.layoutFavourite, "field 'layoutFavourite'", RelativeLayout.class);
    target.layoutInviteFriends = Utils.findRequiredViewAsType(source, R.id.layoutInviteFriends, "field 'layoutInviteFriends'", RelativeLayout.class);
    target.layoutContacts = Utils.findRequiredViewAsType(source, R.id.layoutContacts, "field 'layoutContacts'", RelativeLayout.class);
    target.layoutHelpAndSupport = Utils.findRequiredViewAsType(source, R.id.layoutHelpAndSupport, "field 'layoutHelpAndSupport'", RelativeLayout.class);
    target.layoutSettings = Utils.findRequiredViewAsType(source, R.id.layoutSettings, "field 'layoutSettings'", RelativeLayout.class);
    target.editProfile = Utils.findRequiredViewAsType(source, R.id.editProfile, "field 'editProfile'", ImageButton.class);
    // The view with id my_profile must be a CircleImageView from the circleimageview library, or
    // the cast fails.
    target.myProfile = Utils.findRequiredViewAsType(source, R.id.my_profile, "field 'myProfile'", CircleImageView.class);
    // Field and id differ here: imageviewCover is bound to add_cover, while imageCoverPhoto goes
    // to coverPhotoImage.
    target.imageviewCover = Utils.findRequiredViewAsType(source, R.id.add_cover, "field 'imageviewCover'", ImageView.class);
    target.layoutAddCoverImage = Utils.findRequiredViewAsType(source, R.id.layoutAddCoverImage, "field 'layoutAddCoverImage'", LinearLayout.class);
    target.iconPosted = Utils.findRequiredViewAsType(source, R.id.iconPosted, "field 'iconPosted'", ImageView.class);
    target.textTitlePosted = Utils.findRequiredViewAsType(source, R.id.textTitlePosted, "field 'textTitlePosted'", TextView.class);
    target.iconFavourite = Utils.findRequiredViewAsType(source, R.id.iconFavourite, "field 'iconFavourite'", ImageView.class);
    target.textTitleFavourite = Utils.findRequiredViewAsType(source, R.id.textTitleFavourite, "field 'textTitleFavourite'", TextView.class);
    target.iconInvite = Utils.findRequiredViewAsType(source, R.id.iconInvite, "field 'iconInvite'", ImageView.class);
    target.textTitleInviteFriends = Utils.findRequiredViewAsType(source, R.id.textTitleInviteFriends, "field 'textTitleInviteFriends'", TextView.class);
    target.iconContacts = Utils.findRequiredViewAsType(source, R.id.iconContacts, "field 'iconContacts'", ImageView.class);
    target.textTitleContacts = Utils.findRequiredViewAsType(source, R.id.textTitleContacts, "field 'textTitleContacts'", TextView.class);
    target.iconHelpAndSupport = Utils.findRequiredViewAsType(source, R.id.iconHelpAndSupport, "field 'iconHelpAndSupport'", ImageView.class);
    target.textTitleHelpAndSupport = Utils.findRequiredViewAsType(source, R.id.textTitleHelpAndSupport, "field 'textTitleHelpAndSupport'", TextView.class);
    target.iconSettings = Utils.findRequiredViewAsType(source, R.id.iconSettings, "field 'iconSettings'", ImageView.class);
    target.textTitleSettings = Utils.findRequiredViewAsType(source, R.id.textTitleSettings, "field 'textTitleSettings'", TextView.class);
    target.layoutEditProfile = Utils.findRequiredViewAsType(source, R.id.layoutEditProfile, "field 'layoutEditProfile'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before the fields are cleared marks the binding as used, so any later
    // call fails at the check above.
    this.target = null;

    // From here on every bound field reads null, so activity code that runs after unbind must not
    // touch these views.
    target.coverPhotoImage = null;
    target.toolbar = null;
    target.collapsingToolbar = null;
    target.appBarLayout = null;
    target.scroll = null;
    target.layoutPosted = null;
    target.layoutFavourite = null;
    target.layoutInviteFriends = null;
    target.layoutContacts = null;
    target.layoutHelpAndSupport = null;
    target.layoutSettings = null;
    target.editProfile = null;
    target.myProfile = null;
    target.imageviewCover = null;
    target.layoutAddCoverImage = null;
    target.iconPosted = null;
    target.textTitlePosted = null;
    target.iconFavourite = null;
    target.textTitleFavourite = null;
    target.iconInvite = null;
    target.textTitleInviteFriends = null;
    target.iconContacts = null;
    target.textTitleContacts = null;
    target.iconHelpAndSupport = null;
    target.textTitleHelpAndSupport = null;
    target.iconSettings = null;
    target.textTitleSettings = null;
    target.layoutEditProfile = null;
  }
}
