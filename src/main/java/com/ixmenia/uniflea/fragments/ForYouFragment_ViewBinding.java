package com.ixmenia.uniflea.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmenia.uniflea.R;

/**
 * Binds ForYouFragment's recycler view and refresh layout. A missing id or a wrong view type fails
 * when binding.
 */
public class ForYouFragment_ViewBinding implements Unbinder {
  private ForYouFragment target;

  @UiThread
  public ForYouFragment_ViewBinding(ForYouFragment target, View source) {
    this.target = target;

    target.forYouRecyclerView = Utils.findRequiredViewAsType(source, R.id.forYouRecyclerView, "field 'forYouRecyclerView'", RecyclerView.class);
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pullToRefresh, "field 'pullToRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForYouFragment target = this.target;
    // unbind works once. A repeat call throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forYouRecyclerView = null;
    target.pullToRefresh = null;
  }
}
