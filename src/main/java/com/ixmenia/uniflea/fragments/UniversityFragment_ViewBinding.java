/*
 * Binds a UniversityFragment's RecyclerView and SwipeRefreshLayout by id from the given view, and
 * unbind nulls both. The constructor throws if either view is missing or of the wrong class.
 */
package com.ixmenia.uniflea.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmenia.uniflea.R;

public class UniversityFragment_ViewBinding implements Unbinder {
  private UniversityFragment target;

  @UiThread
  public UniversityFragment_ViewBinding(UniversityFragment target, View source) {
    this.target = target;

    target.universityRecyclerView = Utils.findRequiredViewAsType(source, R.id.universityRecyclerView, "field 'universityRecyclerView'", RecyclerView.class);
    target.swipeRefreshUniversity = Utils.findRequiredViewAsType(source, R.id.swipeRefreshUniversity, "field 'swipeRefreshUniversity'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UniversityFragment target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.universityRecyclerView = null;
    target.swipeRefreshUniversity = null;
  }
}
