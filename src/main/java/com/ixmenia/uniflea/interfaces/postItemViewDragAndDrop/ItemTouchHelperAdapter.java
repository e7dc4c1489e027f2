/*
 * Adapter-side callbacks to reorder items between two positions or remove one item.
 */
package com.ixmenia.uniflea.interfaces.postItemViewDragAndDrop;

public interface ItemTouchHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

}
