/*
 * Lists a post's stored photos in a RecyclerView, loading each one with Picasso from the upload
 * URL plus its file name and falling back to the noimage drawable. Deleting is left to the caller:
 * a tap on a row's delete icon only passes that PostImages to the listener. The adapter keeps the
 * caller's list itself rather than a copy, so the caller must remove the photo from that list and
 * notify the adapter.
 */
package com.ixmenia.uniflea.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.entity.exploretab.foryou.PostImages;
import com.ixmenia.uniflea.utility.Constants;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Shows the photos a post already has on the server, each with a delete button that hands the
 * photo to the listener.
 */
public class EditProductAdapter extends RecyclerView.Adapter<EditProductAdapter.ViewHolder> {
    private final Context context;
    private final List<PostImages> images;
    private final OnButtonDeleteClickedListener listener;

    public EditProductAdapter(Context context, List<PostImages> images, OnButtonDeleteClickedListener listener) {
        this.context = context;
        this.images = images;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the layout params of its parent,
        // but leaves adding the row to the RecyclerView, which does that itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_post_image_item,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The photo is final so the click listener below captures this row's photo. When the
        // holder is reused for another position, a new listener replaces this one.
        final PostImages image = images.get(position);
        Picasso.with(context)
                .load(Constants.NEW_IMAGE_URL_FOR_POST + image.getFileName())
                .error(R.drawable.noimage)
                .into(holder.postImage);
        holder.buttonDeleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteButtonClicked(image);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from the shared list, so it reflects any change the caller makes to that
        // list.
        return images.size();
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

    public interface OnButtonDeleteClickedListener {
        void onDeleteButtonClicked(PostImages image);
    }
}
