/*
 * Connects InboxFragment's conversationListView field to the RecyclerView with that id in the
 * inflated view, and clears it again on unbind. The layout must contain that id as a RecyclerView,
 * or the lookup throws with a message naming the field.
 */
package com.ixmenia.uniflea.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmenia.uniflea.R;

public class InboxFragment_ViewBinding implements Unbinder {
  private InboxFragment target;

  @UiThread
  public InboxFragment_ViewBinding(InboxFragment target, View source) {
    this.target = target;

    target.conversationListView = Utils.findRequiredViewAsType(source, R.id.conversationListView, "field 'conversationListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InboxFragment target = this.target;
    // Clearing target before the field makes unbind one-shot: a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conversationListView = null;
  }
}
