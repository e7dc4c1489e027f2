/*
 * Fills FavouritesActivity's toolbar, favourites list and pull-to-refresh fields from a view tree,
 * and unbind nulls them. Binding must follow setting the content view, because the short
 * constructor searches the window's decor view.
 */
package com.ixmenia.uniflea.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmenia.uniflea.R;

/**
 * Binds each annotated field of FavouritesActivity to its view in the layout. unbind sets those
 * fields back to null.
 */
public class FavouritesActivity_ViewBinding implements Unbinder {
  private FavouritesActivity target;

  @UiThread
  public FavouritesActivity_ViewBinding(FavouritesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavouritesActivity_ViewBinding(FavouritesActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The list uses the id recycleviewForPostedProducts. A missing view or a wrong type makes the
    // lookup throw with the quoted field name.
    target.recycleviewForPostedProducts = Utils.findRequiredViewAsType(source, R.id.recycleviewForPostedProducts, "field 'recycleviewForPostedProducts'", RecyclerView.class);
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pullToRefresh, "field 'pullToRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavouritesActivity target = this.target;
    // target doubles as the bound flag: after the first unbind it is null, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recycleviewForPostedProducts = null;
    target.pullToRefresh = null;
  }
}
