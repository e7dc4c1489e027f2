/*
 * Callback asking the listener to begin dragging the given RecyclerView view holder.
 */
package com.ixmenia.uniflea.interfaces.postItemViewDragAndDrop;

import android.support.v7.widget.RecyclerView;

public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);

}
