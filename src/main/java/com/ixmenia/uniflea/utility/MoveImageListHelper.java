/*
 * ItemTouchHelper callback that turns drag and swipe gestures on a RecyclerView into calls on an
 * ItemTouchHelperAdapter. ItemTouchHelper asks getMovementFlags which gestures each row allows. It
 * then reports each step of a drag to onMove and each finished swipe to onSwiped.
 */
package com.ixmenia.uniflea.utility;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.ixmenia.uniflea.interfaces.postItemViewDragAndDrop.ItemTouchHelperAdapter;

/**
 * Lets the user drag the photos of a post into another order (after a long press) and swipe them
 * away; each move and swipe is handed to the adapter.
 */
public class MoveImageListHelper extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter adapter;

    public MoveImageListHelper(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Rows can be dragged in all four directions but swiped only up or down.
        int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move took place, so the adapter has to reorder
        // its own data and notify the list itself.
        adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // onItemDismiss receives the row's adapter position as it is when the swipe ends.
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
