/*
 * Finds each view of the profile screen by resource id in an inflated layout and stores it into
 * the matching field of a ProfileFragment, and unbind undoes this. The constructor sets all
 * twenty-eight fields in one pass, so the source layout must contain every id. The binding keeps
 * only its target reference, and clearing that reference marks the binding as used.
 */
package com.ixmenia.uniflea.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmenia.uniflea.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses null to detect a second call.
   */
  private ProfileFragment target;

  /**
   * Must run on the main thread. Each lookup throws IllegalStateException if its id is missing
   * from source or the view is not of the given class, and the message names the quoted field. A
   * failure partway leaves the earlier fields already set.
   */
  @UiThread
  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    // Ids are looked up only within source. For example, if source has imageCoverPhoto but no
    // R.id.scroll, this line succeeds and the next one throws, naming field 'scroll'.
    target.coverPhotoImage = Utils.findRequiredViewAsType(source, R.id.imageCoverPhoto, "field 'coverPhotoImage'", ImageView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    target.layoutPosted = Utils.findRequiredViewAsType(source, R.id.layoutPosted, "field 'layoutPosted'", RelativeLayout.class);
    target.layoutFavourite = Utils.findRequiredViewAsType(source, R.id.layoutFavourite, "field 'layoutFavourite'", RelativeLayout.class);
    target.layoutInviteFriends = Utils.findRequiredViewAsType(source, R.id.layoutInviteFriends, "field 'layoutInviteFriends'", RelativeLayout.class);
    target.layoutContacts = Utils.findRequiredViewAsType(source, R.id.layoutContacts, "field 'layoutContacts'", RelativeLayout.class);
    target.layoutHelpAndSupport = Utils.findRequiredViewAsType(source, R.id.layoutHelpAndSupport, "field 'layoutHelpAndSupport'", RelativeLayout.class);
    target.layoutSettings = Utils.findRequiredViewAsType(source, R.id.layoutSettings, "field 'layoutSettings'", RelativeLayout.class);
    // The layout must use a CircleImageView for my_profile, not a plain ImageView, or the cast
    // check fails.
    target.myProfile = Utils.findRequiredViewAsType(source, R.id.my_profile, "field 'myProfile'", CircleImageView.class);
    // imageviewCover takes id add_cover, which is a different view from coverPhotoImage at
    // imageCoverPhoto.
    target.imageviewCover = Utils.findRequiredViewAsType(source, R.id.add_cover, "field 'imageviewCover'", ImageView.class);
    target.layoutAddCoverImage = Utils.findRequiredViewAsType(source, R.id.layoutAddCoverImage, "field 'layoutAddCoverImage'", RelativeLayout.class);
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
    target.layoutLogout = Utils.findRequiredViewAsType(source, R.id.layoutLogout, "field 'layoutLogout'", RelativeLayout.class);
    target.editProfile = Utils.findRequiredViewAsType(source, R.id.editProfile, "field 'editProfile'", ImageView.class);
    target.layoutChangePassword = Utils.findRequiredViewAsType(source, R.id.layoutChangePassword, "field 'layoutChangePassword'", RelativeLayout.class);
    target.textUserName = Utils.findRequiredViewAsType(source, R.id.textUserName, "field 'textUserName'", TextView.class);
    target.layoutDraft = Utils.findRequiredViewAsType(source, R.id.layoutDraft, "field 'layoutDraft'", RelativeLayout.class);
  }

  /**
   * CallSuper makes any subclass override call this method, so these fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The member is cleared before any field is touched, so a repeated unbind finds null and
    // throws.
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the old view tree. These fields read
    // as null until a new binding is made.
    target.coverPhotoImage = null;
    target.scroll = null;
    target.layoutPosted = null;
    target.layoutFavourite = null;
    target.layoutInviteFriends = null;
    target.layoutContacts = null;
    target.layoutHelpAndSupport = null;
    target.layoutSettings = null;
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
    target.layoutLogout = null;
    target.editProfile = null;
    target.layoutChangePassword = null;
    target.textUserName = null;
    target.layoutDraft = null;
  }
}
