/*
 * Looks up the archived row holder's single text view by id in the row view and nulls it again on
 * unbind; a second unbind throws because the target is cleared first.
 */
package com.ixmenia.uniflea.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmenia.uniflea.R;

public class ArchivedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ArchivedAdapter.ViewHolder target;

  @UiThread
  public ArchivedAdapter$ViewHolder_ViewBinding(ArchivedAdapter.ViewHolder target, View source) {
    this.target = target;

    target.textReceiver = Utils.findRequiredViewAsType(source, R.id.textReceiver, "field 'textReceiver'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArchivedAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind fail the null check above.
    this.target = null;

    target.textReceiver = null;
  }
}
