/*
 * Attaches the picture and delete-icon views of one stored-photo row to the
 * EditProductAdapter.ViewHolder handed in, reading them from the row's root view. The holder's
 * constructor calls ButterKnife.bind, which fills both fields before any row is bound to data.
 */
package com.ixmenia.uniflea.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmenia.uniflea.R;

/**
 * Fills postImage and buttonDeleteImage of a stored photo's row. unbind() clears them.
 */
public class EditProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the holder's fields, and set to null once they are cleared.
   */
  private EditProductAdapter.ViewHolder target;

  @UiThread
  public EditProductAdapter$ViewHolder_ViewBinding(EditProductAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not an ImageView.
    target.postImage = Utils.findRequiredViewAsType(source, R.id.postImage, "field 'postImage'", ImageView.class);
    target.buttonDeleteImage = Utils.findRequiredViewAsType(source, R.id.buttonDeleteImage, "field 'buttonDeleteImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProductAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postImage = null;
    target.buttonDeleteImage = null;
  }
}
