/*
 * Binds the four views of an incoming-request row to the fields of
 * IncomingRequestAdapter.ViewHolder and clears them again. The constructor looks up each view by
 * id in the row and stores it in the holder. unbind nulls the same fields and may be called only
 * once per binding.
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

public class IncomingRequestAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IncomingRequestAdapter.ViewHolder target;

  @UiThread
  public IncomingRequestAdapter$ViewHolder_ViewBinding(IncomingRequestAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row has no view with that id, or if
    // the view there is of another type.
    target.textContactName = Utils.findRequiredViewAsType(source, R.id.textContactName, "field 'textContactName'", TextView.class);
    target.contactImage = Utils.findRequiredViewAsType(source, R.id.contactImage, "field 'contactImage'", ImageView.class);
    target.buttonAccept = Utils.findRequiredViewAsType(source, R.id.buttonAccept, "field 'buttonAccept'", TextView.class);
    target.buttonRejectRequest = Utils.findRequiredViewAsType(source, R.id.buttonRejectRequest, "field 'buttonRejectRequest'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomingRequestAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textContactName = null;
    target.contactImage = null;
    target.buttonAccept = null;
    target.buttonRejectRequest = null;
  }
}
