/*
 * Binds the fragment's RecyclerView field to the view in the inflated layout and clears it again
 * on unbind. The constructor fills the field, and unbind may run only once.
 */
package com.ixmenia.uniflea.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmenia.uniflea.R;

public class ProductAndServiceFragment_ViewBinding implements Unbinder {
    private ProductAndServiceFragment target;

    @UiThread
    public ProductAndServiceFragment_ViewBinding(ProductAndServiceFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or it is not a RecyclerView, so a broken
        // layout fails at bind time.
        target.productServiceListView = Utils.findRequiredViewAsType(source, R.id.productServiceListView, "field 'productServiceListView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductAndServiceFragment target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.productServiceListView = null;
    }
}
