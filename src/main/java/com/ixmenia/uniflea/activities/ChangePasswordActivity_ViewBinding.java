/*
 * Ties the screen's three password fields and its button to the activity when constructed, and
 * drops them on unbind. The one-argument constructor searches the window's decor view, so the
 * content view must already be set. Each lookup throws if its id is absent from the layout or
 * names a view of another type.
 */
package com.ixmenia.uniflea.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmenia.uniflea.R;

/**
 * Binds each annotated field of ChangePasswordActivity to its view in the layout. unbind sets those
 * fields back to null.
 */
public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    target.editCurrentPassword = Utils.findRequiredViewAsType(source, R.id.editCurrentPassword, "field 'editCurrentPassword'", EditText.class);
    target.editNewPassword = Utils.findRequiredViewAsType(source, R.id.editNewPassword, "field 'editNewPassword'", EditText.class);
    target.editRepeatPassword = Utils.findRequiredViewAsType(source, R.id.editRepeatPassword, "field 'editRepeatPassword'", EditText.class);
    target.buttonChangePassword = Utils.findRequiredViewAsType(source, R.id.buttonChangePassword, "field 'buttonChangePassword'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw rather than pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's fields are null, so using them after unbind fails.
    target.editCurrentPassword = null;
    target.editNewPassword = null;
    target.editRepeatPassword = null;
    target.buttonChangePassword = null;
  }
}
