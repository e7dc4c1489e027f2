/*
 * Looks up the six views of a favourites row by resource id into a
 * FavouritesListAdapter.ViewHolder, and nulls them on unbind, which can succeed only once. Except
 * for imageFavourite, each id carries a favourite prefix that its field name lacks.
 */
package com.ixmenia.uniflea.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmenia.uniflea.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FavouritesListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FavouritesListAdapter.ViewHolder target;

  @UiThread
  public FavouritesListAdapter$ViewHolder_ViewBinding(FavouritesListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, when its id is absent from the row or holds a view of
    // another type.
    target.productImage = Utils.findRequiredViewAsType(source, R.id.favouriteProductImage, "field 'productImage'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.favouriteProductName, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.favouriteProductPrice, "field 'productPrice'", TextView.class);
    target.productPosted = Utils.findRequiredViewAsType(source, R.id.favouriteProductPosted, "field 'productPosted'", TextView.class);
    target.productPostedDate = Utils.findRequiredViewAsType(source, R.id.favouriteProductPostedDate, "field 'productPostedDate'", TextView.class);
    // Must be a CircleImageView, the type the holder declares.
    target.imageFavourite = Utils.findRequiredViewAsType(source, R.id.imageFavourite, "field 'imageFavourite'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavouritesListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so unbind cannot run its clearing twice.
    this.target = null;

    target.productImage = null;
    target.productName = null;
    target.productPrice = null;
    target.productPosted = null;
    target.productPostedDate = null;
    target.imageFavourite = null;
  }
}
