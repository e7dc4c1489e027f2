/*
 * Looks up the nine views of a draft product card by resource id into a DraftAdapter.ViewHolder,
 * and nulls them all again on unbind. Several fields are bound under an id that differs from the
 * field's own name.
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

public class DraftAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DraftAdapter.ViewHolder target;

  @UiThread
  public DraftAdapter$ViewHolder_ViewBinding(DraftAdapter.ViewHolder target, View source) {
    this.target = target;

    // The card is found under the id cardPraduct, matching the annotation on the holder field. If
    // the layout id differs, this lookup throws naming cardProduct.
    target.cardProduct = Utils.findRequiredViewAsType(source, R.id.cardPraduct, "field 'cardProduct'", CardView.class);
    target.productImage = Utils.findRequiredViewAsType(source, R.id.productImage, "field 'productImage'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.productName, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.productPrice, "field 'productPrice'", TextView.class);
    // The edit and delete buttons come from imageEditProduct and imageDeleteProduct and must be
    // CircleImageView, or the lookup throws with the field name.
    target.editProduct = Utils.findRequiredViewAsType(source, R.id.imageEditProduct, "field 'editProduct'", CircleImageView.class);
    target.deleteProduct = Utils.findRequiredViewAsType(source, R.id.imageDeleteProduct, "field 'deleteProduct'", CircleImageView.class);
    // savedPrducts is bound to the view with id savedProductsCount.
    target.savedPrducts = Utils.findRequiredViewAsType(source, R.id.savedProductsCount, "field 'savedPrducts'", TextView.class);
    target.productPostedDate = Utils.findRequiredViewAsType(source, R.id.productPostedDate, "field 'productPostedDate'", TextView.class);
    target.productPostDetails = Utils.findRequiredViewAsType(source, R.id.productPostDetails, "field 'productPostDetails'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DraftAdapter.ViewHolder target = this.target;
    // A second unbind throws here, because the first one already set target to null.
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
