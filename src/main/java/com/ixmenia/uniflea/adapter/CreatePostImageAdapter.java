/*
 * Shows the images picked for a new post as tiles followed by one extra add tile, and lets the
 * user reorder them by dragging. The list of bitmaps belongs to the caller. This adapter swaps its
 * entries on a move, but add and delete taps only go out through OnButtonAddClickedListener, so
 * changing the list and refreshing the adapter is left to the caller.
 */
package com.ixmenia.uniflea.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.interfaces.postItemViewDragAndDrop.ItemTouchHelperAdapter;
import com.ixmenia.uniflea.interfaces.postItemViewDragAndDrop.OnStartDragListener;

import java.util.Collections;
import java.util.List;

public class CreatePostImageAdapter extends RecyclerView.Adapter<CreatePostImageAdapter.ViewHolder>
        implements ItemTouchHelperAdapter {
    private final Context context;
    private final List<Bitmap> images;
    private final OnStartDragListener onStartDragListener;
    private OnButtonAddClickedListener listener;

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        try {
            Collections.swap(images, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemDismiss(int position) {

    }

    public CreatePostImageAdapter(Context context, List<Bitmap> images, OnButtonAddClickedListener listener,
                                  OnStartDragListener onStartDragListener) {
        this.context = context;
        this.listener = listener;
        this.images = images;
        this.onStartDragListener = onStartDragListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_post_image_item,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The last position is always the add tile. With two images the count is 3, so position 2
        // shows the add drawable and hides the delete button.
        if (position == getItemCount() - 1) {
            holder.buttonDeleteImage.setVisibility(View.GONE);
            holder.postImage.setImageResource(R.drawable.add);
            holder.postImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onButtonAddClicked();
                }
            });
        } else {
            holder.postImage.setImageBitmap(images.get(position));
            // A holder that showed the add tile before keeps its listener unless it is cleared.
            holder.postImage.setOnClickListener(null);
            holder.buttonDeleteImage.setVisibility(View.VISIBLE);
        }

        // This is set on every row, but the button is gone on the add tile, so only image tiles
        // reach images.get below.
        holder.buttonDeleteImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The row may have moved by drag since it was drawn, so its current position
                // picks the image. A row not yet redrawn after a change of the list has none.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onDeleteButtonClicked(images.get(holder.getAdapterPosition()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One more than the image count for the trailing add tile, so an empty list still shows a
        // single add tile.
        return images.size() + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.postImage)
        ImageView postImage;
        @BindView(R.id.buttonDeleteImage)
        ImageView buttonDeleteImage;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the owner of the list. It receives the add tap, and the bitmap whose delete
     * button was tapped.
     */
    public interface OnButtonAddClickedListener {
        void onButtonAddClicked();
        void onDeleteButtonClicked(Bitmap image);
    }

}
