/*
 * Holds the activity from construction until unbind. The one-argument constructor searches the
 * window's decor view, so it must run after the activity's layout is set.
 */
package com.ixmenia.uniflea.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmenia.uniflea.R;

/**
 * Binds each annotated field of ArchivedConversationActivity to its view in the layout. unbind sets
 * those fields back to null.
 */
public class ArchivedConversationActivity_ViewBinding implements Unbinder {
  private ArchivedConversationActivity target;

  @UiThread
  public ArchivedConversationActivity_ViewBinding(ArchivedConversationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArchivedConversationActivity_ViewBinding(ArchivedConversationActivity target, View source) {
    this.target = target;

    // Throws when the layout lacks archivedListView or that view is not a RecyclerView.
    target.archivedListView = Utils.findRequiredViewAsType(source, R.id.archivedListView, "field 'archivedListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArchivedConversationActivity target = this.target;
    // The target is cleared first, so unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.archivedListView = null;
  }
}
