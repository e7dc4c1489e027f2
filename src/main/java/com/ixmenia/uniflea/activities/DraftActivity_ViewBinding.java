/*
 * Fills DraftActivity's list and pull-to-refresh fields from a view tree, and unbind empties them
 * again. Either constructor must run after the activity's content view is set, because the short
 * one searches the window's decor view.
 */
package com.ixmenia.uniflea.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmenia.uniflea.R;

/**
 * Binds each annotated field of DraftActivity to its view in the layout. unbind sets those fields
 * back to null.
 */
public class DraftActivity_ViewBinding implements Unbinder {
  private DraftActivity target;

  @UiThread
  public DraftActivity_ViewBinding(DraftActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DraftActivity_ViewBinding(DraftActivity target, View source) {
    this.target = target;

    // The drafts list field takes the view with id recycleviewForPostedProducts. If that view is
    // absent or is not a RecyclerView, the lookup throws and the message names the field.
    target.recycleviewForDrafts = Utils.findRequiredViewAsType(source, R.id.recycleviewForPostedProducts, "field 'recycleviewForDrafts'", RecyclerView.class);
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pullToRefresh, "field 'pullToRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DraftActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleviewForDrafts = null;
    target.pullToRefresh = null;
  }
}
