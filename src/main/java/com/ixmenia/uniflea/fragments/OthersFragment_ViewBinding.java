/*
 * Binds OthersFragment's othersListView to the RecyclerView with that id in the given view, and on
 * unbind clears both the stored target and the field. A missing or wrongly typed view makes the
 * constructor throw.
 */
package com.ixmenia.uniflea.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmenia.uniflea.R;

public class OthersFragment_ViewBinding implements Unbinder {
  private OthersFragment target;

  @UiThread
  public OthersFragment_ViewBinding(OthersFragment target, View source) {
    this.target = target;

    target.othersListView = Utils.findRequiredViewAsType(source, R.id.othersListView, "field 'othersListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OthersFragment target = this.target;
    // Clearing target first means a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.othersListView = null;
  }
}
