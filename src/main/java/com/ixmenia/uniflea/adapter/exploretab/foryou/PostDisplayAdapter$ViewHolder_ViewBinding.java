/*
 * Connects a PostDisplayAdapter.ViewHolder to its item views. The constructor finds five required
 * views in the source by id, casts each one to its field's type and assigns it to the holder.
 * unbind nulls those fields and drops the target so the holder no longer references the views.
 * Only one unbind is allowed; a second one throws IllegalStateException.
 */
package com.ixmenia.uniflea.adapter.exploretab.foryou;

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

public class PostDisplayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PostDisplayAdapter.ViewHolder target;

  @UiThread
  public PostDisplayAdapter$ViewHolder_ViewBinding(PostDisplayAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the id is absent or the view is not of the
    // requested class.
    target.productLayout = Utils.findRequiredViewAsType(source, R.id.productLayout, "field 'productLayout'", RelativeLayout.class);
    target.productImage = Utils.findRequiredViewAsType(source, R.id.imageProduct, "field 'productImage'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.textProductName, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.textProductPrice, "field 'productPrice'", TextView.class);
    target.imageButtonWishlist = Utils.findRequiredViewAsType(source, R.id.imgButtonWishList, "field 'imageButtonWishlist'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostDisplayAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a repeated call fails at the check above instead of
    // clearing the fields again.
    this.target = null;

    target.productLayout = null;
    target.productImage = null;
    target.productName = null;
    target.productPrice = null;
    target.imageButtonWishlist = null;
  }
}
