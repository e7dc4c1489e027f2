/*
 * Binds the eight views of a chat row into MessageListAdapter.ViewHolder: the right and left
 * containers and, for each side, a text, a time and a circular photo. unbind clears all of them
 * again.
 */
package com.ixmenia.uniflea.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmenia.uniflea.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MessageListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageListAdapter.ViewHolder target;

  @UiThread
  public MessageListAdapter$ViewHolder_ViewBinding(MessageListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both sides are looked up for every row, so the row layout must contain all eight ids even
    // though only one side is shown at a time.
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layoutRight, "field 'layoutRight'", RelativeLayout.class);
    target.layoutLeft = Utils.findRequiredViewAsType(source, R.id.layoutLeft, "field 'layoutLeft'", RelativeLayout.class);
    target.textSenderContent = Utils.findRequiredViewAsType(source, R.id.textSenderContent, "field 'textSenderContent'", TextView.class);
    target.textSenderDate = Utils.findRequiredViewAsType(source, R.id.textSenderDate, "field 'textSenderDate'", TextView.class);
    // The photos are cast to CircleImageView, so the layout must use that view class for these ids
    // or the lookup throws.
    target.senderPhoto = Utils.findRequiredViewAsType(source, R.id.senderPhoto, "field 'senderPhoto'", CircleImageView.class);
    target.textReceiverContent = Utils.findRequiredViewAsType(source, R.id.textReceiverContent, "field 'textReceiverContent'", TextView.class);
    target.textReceiverDate = Utils.findRequiredViewAsType(source, R.id.textReceiverDate, "field 'textReceiverDate'", TextView.class);
    target.receiverPhoto = Utils.findRequiredViewAsType(source, R.id.receiverPhoto, "field 'receiverPhoto'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRight = null;
    target.layoutLeft = null;
    target.textSenderContent = null;
    target.textSenderDate = null;
    target.senderPhoto = null;
    target.textReceiverContent = null;
    target.textReceiverDate = null;
    target.receiverPhoto = null;
  }
}
