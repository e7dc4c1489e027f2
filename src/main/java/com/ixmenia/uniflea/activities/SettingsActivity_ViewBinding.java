/*
 * Fills SettingsActivity's change-password row field from a view tree, and unbind clears it. The
 * short constructor searches the window's decor view, so the content view must be set first.
 */
package com.ixmenia.uniflea.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmenia.uniflea.R;

/**
 * Binds each annotated field of SettingsActivity to its view in the layout. unbind sets those
 * fields back to null.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the row is missing or is not a RelativeLayout.
    target.layoutChangePassword = Utils.findRequiredViewAsType(source, R.id.layoutChangePassword, "field 'layoutChangePassword'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutChangePassword = null;
  }
}
