/*
 * Hooks a view holder implements to react to being selected and to that selection clearing.
 */
package com.ixmenia.uniflea.interfaces.postItemViewDragAndDrop;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();

}
