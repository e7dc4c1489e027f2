/*
 * Finds the five views of a post card (layout, picture, title, price and wishlist heart) in the
 * card's root and stores them on the SearchAdapter.ViewHolder handed in. Each lookup throws if an
 * id is missing or the view has another type. The card layout therefore has to contain all five
 * ids with these view classes.
 */
package com.ixmenia.uniflea.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmenia.uniflea.R;

/**
 * Binds each annotated field of SearchAdapter.ViewHolder to its view in the card. unbind sets
 * those fields back to null.
 */
public class SearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchAdapter.ViewHolder target;

  @UiThread
  public SearchAdapter$ViewHolder_ViewBinding(SearchAdapter.ViewHolder target, View source) {
    this.target = target;

    target.productLayout = Utils.findRequiredViewAsType(source, R.id.productLayout, "field 'productLayout'", RelativeLayout.class);
    target.productImage = Utils.findRequiredViewAsType(source, R.id.imageProduct, "field 'productImage'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.textProductName, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.textProductPrice, "field 'productPrice'", TextView.class);
    target.imageButtonWishlist = Utils.findRequiredViewAsType(source, R.id.imgButtonWishList, "field 'imageButtonWishlist'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAdapter.ViewHolder target = this.target;
    // target is nulled first, so a second unbind finds it null and throws rather than clearing a
    // holder that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productLayout = null;
    target.productImage = null;
    target.productName = null;
    target.productPrice = null;
    target.imageButtonWishlist = null;
  }
}
