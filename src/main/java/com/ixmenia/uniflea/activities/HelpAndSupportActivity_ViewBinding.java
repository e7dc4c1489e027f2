/*
 * Binds the five views of HelpAndSupportActivity to its fields by id, and clears those fields
 * again on unbind. The one-argument constructor searches the activity's whole window; unbind may
 * run only once per binding.
 */
package com.ixmenia.uniflea.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmenia.uniflea.R;

public class HelpAndSupportActivity_ViewBinding implements Unbinder {
  private HelpAndSupportActivity target;

  @UiThread
  public HelpAndSupportActivity_ViewBinding(HelpAndSupportActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpAndSupportActivity_ViewBinding(HelpAndSupportActivity target, View source) {
    this.target = target;

    // ButterKnife's required lookup fails with an exception naming the field if the id is missing
    // from the layout or the view is not of the given type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cardFeedback = Utils.findRequiredViewAsType(source, R.id.cardFeedback, "field 'cardFeedback'", CardView.class);
    target.cardFraud = Utils.findRequiredViewAsType(source, R.id.cardFraud, "field 'cardFraud'", CardView.class);
    target.cardPartnership = Utils.findRequiredViewAsType(source, R.id.cardPartnership, "field 'cardPartnership'", CardView.class);
    target.cardContactUs = Utils.findRequiredViewAsType(source, R.id.cardContactUs, "field 'cardContactUs'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpAndSupportActivity target = this.target;
    // A second unbind call fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are nulled, so this binding no longer refers to the activity.
    this.target = null;

    target.toolbar = null;
    target.cardFeedback = null;
    target.cardFraud = null;
    target.cardPartnership = null;
    target.cardContactUs = null;
  }
}
