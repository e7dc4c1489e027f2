/*
 * Looks up the contact row holder's name text, image and two buttons by id in the row view,
 * casting each to its declared type, and nulls them on unbind. The remove-friend view is bound as
 * a TextView and the send-message view as an ImageButton, so the layout must declare views
 * compatible with those types. A second unbind throws because the target is cleared first.
 */
package com.ixmenia.uniflea.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmenia.uniflea.R;

public class ContactListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContactListAdapter.ViewHolder target;

  @UiThread
  public ContactListAdapter$ViewHolder_ViewBinding(ContactListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.textContactName = Utils.findRequiredViewAsType(source, R.id.textContactName, "field 'textContactName'", TextView.class);
    target.contactImage = Utils.findRequiredViewAsType(source, R.id.contactImage, "field 'contactImage'", ImageView.class);
    // The remove-friend control is a TextView, so any TextView subclass in the layout satisfies
    // the cast.
    target.buttonRemoveAsFriend = Utils.findRequiredViewAsType(source, R.id.buttonRemoveAsFriend, "field 'buttonRemoveAsFriend'", TextView.class);
    target.buttonSendMessage = Utils.findRequiredViewAsType(source, R.id.buttonSendMessage, "field 'buttonSendMessage'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactListAdapter.ViewHolder target = this.target;
    // This guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textContactName = null;
    target.contactImage = null;
    target.buttonRemoveAsFriend = null;
    target.buttonSendMessage = null;
  }
}
