/*
 * Binds the nine view fields of PostedProductsListAdapter.ViewHolder to views inside a
 * posted-product row and clears them again on unbind. The constructor looks up each id in the
 * source view and assigns the result to the holder; unbind nulls the same fields and may be called
 * only once.
 */
package com.ixmenia.uniflea.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmenia.uniflea.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PostedProductsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as spent.
   */
  private PostedProductsListAdapter.ViewHolder target;

  @UiThread
  public PostedProductsListAdapter$ViewHolder_ViewBinding(PostedProductsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or is of a different type,
    // naming the quoted field in the error message. The card is found under the id cardPraduct,
    // spelled as in the layout.
    target.cardProduct = Utils.findRequiredViewAsType(source, R.id.cardPraduct, "field 'cardProduct'", CardView.class);
    target.productImage = Utils.findRequiredViewAsType(source, R.id.productImage, "field 'productImage'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.productName, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.productPrice, "field 'productPrice'", TextView.class);
    target.editProduct = Utils.findRequiredViewAsType(source, R.id.imageEditProduct, "field 'editProduct'", CircleImageView.class);
    target.deleteProduct = Utils.findRequiredViewAsType(source, R.id.imageDeleteProduct, "field 'deleteProduct'", CircleImageView.class);
    target.savedPrducts = Utils.findRequiredViewAsType(source, R.id.savedProductsCount, "field 'savedPrducts'", TextView.class);
    target.productPostedDate = Utils.findRequiredViewAsType(source, R.id.productPostedDate, "field 'productPostedDate'", TextView.class);
    target.productPostDetails = Utils.findRequiredViewAsType(source, R.id.productPostDetails, "field 'productPostDetails'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostedProductsListAdapter.ViewHolder target = this.target;
    // A second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardProduct = null;
    target.productImage = null;
    target.productName = null;
    target.productPrice = null;
    target.editProduct = null;
    target.deleteProduct = null;
    target.savedPrducts = null;
    target.productPostedDate = null;
    target.productPostDetails = null;
  }
}
