/*
 * Looks up each view field of the sign-up activity by id in a view tree, casts it to the declared
 * type, and nulls all of them again on unbind. The one-argument constructor uses the window's
 * decor view as the root, so it only finds views after the content view is set. unbind works once;
 * the target is cleared first, so a second call throws.
 */
package com.ixmenia.uniflea.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmenia.uniflea.R;

public class SignUpActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private SignUpActivity target;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // The decor view is the root of the whole window, so every id set by setContentView is
    // reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
    this.target = target;

    // The quoted description names the field in the error raised when the id is missing or the
    // view has another type.
    target.editFirstName = Utils.findRequiredViewAsType(source, R.id.editFirstNameSignUp, "field 'editFirstName'", TextInputEditText.class);
    target.editLastName = Utils.findRequiredViewAsType(source, R.id.editLastNameSignUp, "field 'editLastName'", TextInputEditText.class);
    target.editUserName = Utils.findRequiredViewAsType(source, R.id.editUserNameSignUp, "field 'editUserName'", TextInputEditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.editPasswordSignUp, "field 'editPassword'", TextInputEditText.class);
    target.editRetypePassword = Utils.findRequiredViewAsType(source, R.id.editRetypePasswordSignUp, "field 'editRetypePassword'", TextInputEditText.class);
    target.buttonSignUp = Utils.findRequiredViewAsType(source, R.id.buttonSignUp, "field 'buttonSignUp'", Button.class);
    target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.buttonCancel, "field 'buttonCancel'", Button.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.editEmailSignUp, "field 'editEmail'", TextInputEditText.class);
    target.optionUniversities = Utils.findRequiredViewAsType(source, R.id.optionUniversities, "field 'optionUniversities'", AutoCompleteTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpActivity target = this.target;
    // This guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views.
    target.editFirstName = null;
    target.editLastName = null;
    target.editUserName = null;
    target.editPassword = null;
    target.editRetypePassword = null;
    target.buttonSignUp = null;
    target.buttonCancel = null;
    target.editEmail = null;
    target.optionUniversities = null;
  }
}
