/*
 * Connects SendMessageActivity's five view fields to the views in its layout and clears them
 * again. The one-argument constructor searches the activity's window decor view, and the
 * two-argument one fills each field from the given root. unbind sets every field to null and drops
 * the target, so it can succeed once only.
 */
package com.ixmenia.uniflea.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmenia.uniflea.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SendMessageActivity_ViewBinding implements Unbinder {
  private SendMessageActivity target;

  @UiThread
  public SendMessageActivity_ViewBinding(SendMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendMessageActivity_ViewBinding(SendMessageActivity target, View source) {
    this.target = target;

    // Each lookup throws, with the given field description in its message, if the id is missing or
    // the view has another type, so a layout change shows up at bind time.
    target.messageListView = Utils.findRequiredViewAsType(source, R.id.messageListView, "field 'messageListView'", RecyclerView.class);
    target.editMessage = Utils.findRequiredViewAsType(source, R.id.editMessage, "field 'editMessage'", EditText.class);
    target.buttonSendMessage = Utils.findRequiredViewAsType(source, R.id.buttonSendMessage, "field 'buttonSendMessage'", ImageButton.class);
    target.profilePic = Utils.findRequiredViewAsType(source, R.id.profilePic, "field 'profilePic'", CircleImageView.class);
    target.toolbarL = Utils.findRequiredViewAsType(source, R.id.toolbarL, "field 'toolbarL'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used, so a second unbind hits the check above and
    // throws.
    this.target = null;

    target.messageListView = null;
    target.editMessage = null;
    target.buttonSendMessage = null;
    target.profilePic = null;
    target.toolbarL = null;
  }
}
