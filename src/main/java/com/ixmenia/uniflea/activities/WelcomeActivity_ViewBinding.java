/*
 * Looks up the login screen's two text fields and two buttons by id and stores them on the
 * WelcomeActivity passed in. unbind later clears those same fields and refuses a second call. The
 * one-argument constructor searches the whole window, so the activity's content view must already
 * be set when it runs.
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
 * Binds each annotated field of WelcomeActivity to its view in the layout. unbind sets those fields
 * back to null.
 */
public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be somewhere in the
    // activity's current layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    target.editUserName = Utils.findRequiredViewAsType(source, R.id.editUserNameLogin, "field 'editUserName'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.editPasswordLogin, "field 'editPassword'", EditText.class);
    target.buttonLogin = Utils.findRequiredViewAsType(source, R.id.buttonLogin, "field 'buttonLogin'", Button.class);
    target.buttonSignUp = Utils.findRequiredViewAsType(source, R.id.buttonSignUpWelcome, "field 'buttonSignUp'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // target doubles as the bound flag. It is nulled before the fields are cleared, so a repeated
    // unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editUserName = null;
    target.editPassword = null;
    target.buttonLogin = null;
    target.buttonSignUp = null;
  }
}
