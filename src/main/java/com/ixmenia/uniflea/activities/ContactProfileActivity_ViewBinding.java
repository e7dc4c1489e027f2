/*
 * Attaches the contact-name text view to the activity on construction and lets go of it on unbind.
 * The one-argument constructor searches the window's decor view, so the layout must already be
 * set.
 */
package com.ixmenia.uniflea.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmenia.uniflea.R;

/**
 * Binds each annotated field of ContactProfileActivity to its view in the layout. unbind sets those
 * fields back to null.
 */
public class ContactProfileActivity_ViewBinding implements Unbinder {
  private ContactProfileActivity target;

  @UiThread
  public ContactProfileActivity_ViewBinding(ContactProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactProfileActivity_ViewBinding(ContactProfileActivity target, View source) {
    this.target = target;

    // Throws if textContactName is missing from the layout or is not a TextView.
    target.textContactName = Utils.findRequiredViewAsType(source, R.id.textContactName, "field 'textContactName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactProfileActivity target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textContactName = null;
  }
}
