/*
 * Wires an ExploreAdapter.ViewHolder to its row views. The constructor finds three required views
 * in the source view by id and stores them in the holder's fields. unbind clears those fields and
 * the stored target so the holder stops referencing the views. unbind may run once; a second call
 * throws.
 */
package com.ixmenia.uniflea.adapter.exploretab.foryou;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmenia.uniflea.R;

public class ExploreAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExploreAdapter.ViewHolder target;

  @UiThread
  public ExploreAdapter$ViewHolder_ViewBinding(ExploreAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing from the layout or the
    // view has another type.
    target.textListType = Utils.findRequiredViewAsType(source, R.id.textListTypeExplore, "field 'textListType'", TextView.class);
    target.buttonMore = Utils.findRequiredViewAsType(source, R.id.buttonMoreExplore, "field 'buttonMore'", TextView.class);
    target.recyclerListView = Utils.findRequiredViewAsType(source, R.id.recyclerListView, "field 'recyclerListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreAdapter.ViewHolder target = this.target;
    // this.target is nulled before the fields, so a repeated call stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textListType = null;
    target.buttonMore = null;
    target.recyclerListView = null;
  }
}
