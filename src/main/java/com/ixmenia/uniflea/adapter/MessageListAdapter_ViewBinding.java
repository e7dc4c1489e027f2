/*
 * Looks up nine chat-row views by id and stores them in the @BindView fields declared directly on
 * MessageListAdapter, including the content container. unbind nulls those fields again. The source
 * view passed in must contain all nine ids.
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

public class MessageListAdapter_ViewBinding implements Unbinder {
  private MessageListAdapter target;

  @UiThread
  public MessageListAdapter_ViewBinding(MessageListAdapter target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if its id is missing from the
    // source view or the view there has a different type.
    target.receiverPhoto = Utils.findRequiredViewAsType(source, R.id.receiverPhoto, "field 'receiverPhoto'", CircleImageView.class);
    target.senderPhoto = Utils.findRequiredViewAsType(source, R.id.senderPhoto, "field 'senderPhoto'", CircleImageView.class);
    target.textReceiverContent = Utils.findRequiredViewAsType(source, R.id.textReceiverContent, "field 'textReceiverContent'", TextView.class);
    target.textReceiverDate = Utils.findRequiredViewAsType(source, R.id.textReceiverDate, "field 'textReceiverDate'", TextView.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layoutRight, "field 'layoutRight'", RelativeLayout.class);
    target.textSenderContent = Utils.findRequiredViewAsType(source, R.id.textSenderContent, "field 'textSenderContent'", TextView.class);
    target.textSenderDate = Utils.findRequiredViewAsType(source, R.id.textSenderDate, "field 'textSenderDate'", TextView.class);
    // content is declared only on the adapter, not on the ViewHolder, so it is looked up only
    // here.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
    target.layoutLeft = Utils.findRequiredViewAsType(source, R.id.layoutLeft, "field 'layoutLeft'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListAdapter target = this.target;
    // Calling unbind twice throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.receiverPhoto = null;
    target.senderPhoto = null;
    target.textReceiverContent = null;
    target.textReceiverDate = null;
    target.layoutRight = null;
    target.textSenderContent = null;
    target.textSenderDate = null;
    target.content = null;
    target.layoutLeft = null;
  }
}
