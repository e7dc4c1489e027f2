/*
 * Connects EditProfileActivity's @BindView fields to views in its layout and releases them again.
 * Construction looks up each required view by id, checks its type and stores it in the activity's
 * field. unbind() sets every one of those fields back to null and works only once.
 */
package com.ixmenia.uniflea.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmenia.uniflea.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the activity until unbind() so it knows whose fields to clear.
 */
public class EditProfileActivity_ViewBinding implements Unbinder {
  private EditProfileActivity target;

  @UiThread
  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class; the quoted
    // field description is used in the error thrown when the view is missing or of the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.selectProfilePhoto = Utils.findRequiredViewAsType(source, R.id.selectProfilePhoto, "field 'selectProfilePhoto'", CircleImageView.class);
    target.cardForPictorialInfo = Utils.findRequiredViewAsType(source, R.id.cardForPictorialInfo, "field 'cardForPictorialInfo'", CardView.class);
    target.basicInfo = Utils.findRequiredViewAsType(source, R.id.basicInfo, "field 'basicInfo'", CardView.class);
    target.optionCategory = Utils.findRequiredViewAsType(source, R.id.optionCategory, "field 'optionCategory'", Spinner.class);
    target.optionGender = Utils.findRequiredViewAsType(source, R.id.optionGender, "field 'optionGender'", Spinner.class);
    target.editUserName = Utils.findRequiredViewAsType(source, R.id.editUserName, "field 'editUserName'", EditText.class);
    target.editFirstName = Utils.findRequiredViewAsType(source, R.id.editFirstName, "field 'editFirstName'", EditText.class);
    target.editLastName = Utils.findRequiredViewAsType(source, R.id.editLastName, "field 'editLastName'", EditText.class);
    target.buttonSubmit = Utils.findRequiredViewAsType(source, R.id.buttonSubmit, "field 'buttonSubmit'", Button.class);
    target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.buttonCancel, "field 'buttonCancel'", Button.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    target.optionUniversities = Utils.findRequiredViewAsType(source, R.id.optionUniversities, "field 'optionUniversities'", Spinner.class);
    target.optionRegion = Utils.findRequiredViewAsType(source, R.id.optionRegion, "field 'optionRegion'", EditText.class);
    target.optionStates = Utils.findRequiredViewAsType(source, R.id.optionStates, "field 'optionStates'", EditText.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.editEmail, "field 'editEmail'", EditText.class);
    target.editDateOfBirth = Utils.findRequiredViewAsType(source, R.id.editDateOfBirth, "field 'editDateOfBirth'", EditText.class);
    target.editFacebookLink = Utils.findRequiredViewAsType(source, R.id.editFacebookLink, "field 'editFacebookLink'", EditText.class);
    target.editGplusLink = Utils.findRequiredViewAsType(source, R.id.editGplusLink, "field 'editGplusLink'", EditText.class);
    target.editWeChatLink = Utils.findRequiredViewAsType(source, R.id.editWeChatLink, "field 'editWeChatLink'", EditText.class);
    target.layoutStateCitySpinner = Utils.findRequiredViewAsType(source, R.id.layoutStateCitySpinner, "field 'layoutStateCitySpinner'", LinearLayout.class);
    target.statesCityProgressBar = Utils.findRequiredViewAsType(source, R.id.statesCityProgressBar, "field 'statesCityProgressBar'", ProgressBar.class);
  }

  /**
   * Subclasses that override this must call super so the activity's fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    EditProfileActivity target = this.target;
    // A second call throws, because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once the bindings are
    // released.
    target.toolbar = null;
    target.selectProfilePhoto = null;
    target.cardForPictorialInfo = null;
    target.basicInfo = null;
    target.optionCategory = null;
    target.optionGender = null;
    target.editUserName = null;
    target.editFirstName = null;
    target.editLastName = null;
    target.buttonSubmit = null;
    target.buttonCancel = null;
    target.editPhone = null;
    target.optionUniversities = null;
    target.optionRegion = null;
    target.optionStates = null;
    target.editEmail = null;
    target.editDateOfBirth = null;
    target.editFacebookLink = null;
    target.editGplusLink = null;
    target.editWeChatLink = null;
    target.layoutStateCitySpinner = null;
    target.statesCityProgressBar = null;
  }
}
