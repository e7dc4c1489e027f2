/*
 * Looks up the five views of a conversation row by resource id and stores them in the fields of a
 * ConversationAdapter.ViewHolder, then sets them back to null when unbind is called. The
 * constructor fills the holder, and unbind can succeed only once.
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

public class ConversationAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It becomes null after unbind, which marks the bindings as
   * cleared.
   */
  private ConversationAdapter.ViewHolder target;

  @UiThread
  public ConversationAdapter$ViewHolder_ViewBinding(ConversationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the row or
    // the view there has another type.
    target.textReceiver = Utils.findRequiredViewAsType(source, R.id.textReceiver, "field 'textReceiver'", TextView.class);
    target.textLastMessage = Utils.findRequiredViewAsType(source, R.id.textLastMessage, "field 'textLastMessage'", TextView.class);
    target.notificationCountInbox = Utils.findRequiredViewAsType(source, R.id.notificationCountInbox, "field 'notificationCountInbox'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.textTime, "field 'textTime'", TextView.class);
    target.relativeLayoutForInbox = Utils.findRequiredViewAsType(source, R.id.relativeLayoutForInbox, "field 'relativeLayoutForInbox'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call fails the check above.
    this.target = null;

    target.textReceiver = null;
    target.textLastMessage = null;
    target.notificationCountInbox = null;
    target.textTime = null;
    target.relativeLayoutForInbox = null;
  }
}
