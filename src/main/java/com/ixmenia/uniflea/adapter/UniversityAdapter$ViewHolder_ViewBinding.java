/*
 * Binds the section title, the More button and the nested RecyclerView of
 * UniversityAdapter.ViewHolder, and nulls them again on unbind, which may happen only once.
 */
package com.ixmenia.uniflea.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmenia.uniflea.R;

public class UniversityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UniversityAdapter.ViewHolder target;

  @UiThread
  public UniversityAdapter$ViewHolder_ViewBinding(UniversityAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or of the wrong type, naming the field in the
    // message.
    target.textListType = Utils.findRequiredViewAsType(source, R.id.textListTypeExplore, "field 'textListType'", TextView.class);
    target.buttonMore = Utils.findRequiredViewAsType(source, R.id.buttonMoreExplore, "field 'buttonMore'", TextView.class);
    target.recyclerListView = Utils.findRequiredViewAsType(source, R.id.recyclerListView, "field 'recyclerListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UniversityAdapter.ViewHolder target = this.target;
    // Throws on a second unbind rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textListType = null;
    target.buttonMore = null;
    target.recyclerListView = null;
  }
}
