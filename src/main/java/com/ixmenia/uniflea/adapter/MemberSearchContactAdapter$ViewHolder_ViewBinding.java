/*
 * Binds a member-search row's name text, photo and add-as-friend button to the fields of
 * MemberSearchContactAdapter.ViewHolder. unbind clears these fields again.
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

public class MemberSearchContactAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MemberSearchContactAdapter.ViewHolder target;

  @UiThread
  public MemberSearchContactAdapter$ViewHolder_ViewBinding(MemberSearchContactAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row or if the
    // view has another type.
    target.textContactName = Utils.findRequiredViewAsType(source, R.id.textContactName, "field 'textContactName'", TextView.class);
    target.contactImage = Utils.findRequiredViewAsType(source, R.id.contactImage, "field 'contactImage'", ImageView.class);
    target.buttonAddAsFriend = Utils.findRequiredViewAsType(source, R.id.buttonAddAsFriend, "field 'buttonAddAsFriend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberSearchContactAdapter.ViewHolder target = this.target;
    // A second unbind sees target already null and throws, so the bindings are released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textContactName = null;
    target.contactImage = null;
    target.buttonAddAsFriend = null;
  }
}
