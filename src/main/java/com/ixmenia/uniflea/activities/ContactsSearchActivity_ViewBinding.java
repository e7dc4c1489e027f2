/*
 * Gives ContactsSearchActivity its toolbar and search-result list from the layout when
 * constructed, and nulls both on unbind. The one-argument constructor uses the window's decor view
 * as the root, so the content view must be set before binding.
 */
package com.ixmenia.uniflea.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmenia.uniflea.R;

/**
 * Binds each annotated field of ContactsSearchActivity to its view in the layout. unbind sets those
 * fields back to null.
 */
public class ContactsSearchActivity_ViewBinding implements Unbinder {
  private ContactsSearchActivity target;

  @UiThread
  public ContactsSearchActivity_ViewBinding(ContactsSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactsSearchActivity_ViewBinding(ContactsSearchActivity target, View source) {
    this.target = target;

    // Both lookups throw when the id is absent or the view is not of the requested class, so a
    // layout without either view fails at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.contactSearchListView = Utils.findRequiredViewAsType(source, R.id.contactSearchListView, "field 'contactSearchListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsSearchActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.contactSearchListView = null;
  }
}
