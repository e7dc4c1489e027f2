/*
 * Fills SetUpLocationActivity's address views and toolbar from a view tree, and unbind nulls them.
 * The content view must be set before the short constructor runs, because that constructor
 * searches the window's decor view.
 */
package com.ixmenia.uniflea.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmenia.uniflea.R;

/**
 * Binds each annotated field of SetUpLocationActivity to its view in the layout. unbind sets those
 * fields back to null.
 */
public class SetUpLocationActivity_ViewBinding implements Unbinder {
  private SetUpLocationActivity target;

  @UiThread
  public SetUpLocationActivity_ViewBinding(SetUpLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetUpLocationActivity_ViewBinding(SetUpLocationActivity target, View source) {
    this.target = target;

    // textSelectedAddress holds a LinearLayout, not a text view; the lookup throws if the view
    // with that id has another type.
    target.textSelectedAddress = Utils.findRequiredViewAsType(source, R.id.textSelectedAddress, "field 'textSelectedAddress'", LinearLayout.class);
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.textAddress, "field 'textAddress'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetUpLocationActivity target = this.target;
    // The first unbind nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textSelectedAddress = null;
    target.textAddress = null;
    target.toolbar = null;
  }
}
