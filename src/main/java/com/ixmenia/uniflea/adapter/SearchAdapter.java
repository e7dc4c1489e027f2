/*
 * Shows search results as post cards, each with title, price, first photo and an optional like
 * heart. onBindViewHolder picks the picture's file name, then wires the card tap. If a like
 * listener exists, it also sets the heart from whether the saved member id likes the post. The
 * adapter never changes a result's liked state itself: the listener gets the flag to send, and the
 * caller has to refresh the list for the heart to change.
 */
package com.ixmenia.uniflea.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.activities.ProductDetailsActivity;
import com.ixmenia.uniflea.entity.productsresponse.Info;
import com.ixmenia.uniflea.utility.AppPreferences;
import com.ixmenia.uniflea.utility.Constants;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Grid of search results. A tap hands the result to the item listener, or, without one, opens
 * ProductDetailsActivity with it under "PRODUCT_RESPONSE_FROM_SEARCH". The heart is shown only
 * with a like listener, which then gets "0" (unlike) or "1" (like). Both listeners may be null.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

    private final Context context;
    /**
     * Kept by reference, and getItemCount reads its current size, so the caller must notify the
     * adapter after changing it.
     */
    private final List<Info> infoList;
    private final OnSearchItemClickListener itemClickListener;
    private final OnSearchLikeClickListener likeClickListener;

    public SearchAdapter(Context context, List<Info> infoList, OnSearchItemClickListener itemClickListener,
                         OnSearchLikeClickListener likeClickListener) {
        this.context = context;
        this.infoList = infoList;
        this.itemClickListener = itemClickListener;
        this.likeClickListener = likeClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Info info = infoList.get(position);
        // The picture is the first entry of getImage() when that list has any; otherwise it is the
        // single name in getImages(). For example, image = [a.jpg, b.jpg] shows a.jpg, and image =
        // null with images = c.jpg shows c.jpg.
        holder.show(info.getTitle(), info.getPrice(),
                info.getImage() != null && info.getImage().size() != 0 ? info.getImage().get(0).getFileName() : info.getImages());
        holder.productLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an item listener, the adapter starts no activity of its own and leaves the
                // tap entirely to the caller.
                if (itemClickListener != null) {
                    itemClickListener.onSearchItemClicked(info);
                } else {
                    Intent intent = new Intent(context, ProductDetailsActivity.class);
                    intent.putExtra("PRODUCT_RESPONSE_FROM_SEARCH", info);
                    context.startActivity(intent);
                }
            }
        });
        // Returning here skips the heart setup. Because holders are recycled, the other branch
        // must set VISIBLE explicitly to undo a GONE left by an earlier bind.
        if (likeClickListener == null) {
            holder.imageButtonWishlist.setVisibility(View.GONE);
            return;
        }
        // A post counts as liked only when likedBy equals the saved member id, ignoring case. A
        // null likedBy means not liked.
        final boolean liked = info.getLikedBy() != null && info.getLikedBy().equalsIgnoreCase(AppPreferences.getMemberId(context));
        holder.imageButtonWishlist.setVisibility(View.VISIBLE);
        holder.imageButtonWishlist.setImageResource(liked ? R.drawable.ic_heart_filled_red_30dp : R.drawable.ic_heart_empty_black_30dp);
        holder.imageButtonWishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is the requested new state: a liked post sends "0" to unlike, and an
                // unliked one sends "1" to like.
                likeClickListener.onSearchLikeClicked(info, liked ? "0" : "1");
            }
        });
    }

    @Override
    public int getItemCount() {
        return infoList.size();
    }

    /**
     * One post card (picture, title, price, heart). MoreActivity's grid uses it as well.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.productLayout)
        public RelativeLayout productLayout;

        @BindView(R.id.imageProduct)
        ImageView productImage;

        @BindView(R.id.textProductName)
        TextView productName;

        @BindView(R.id.textProductPrice)
        TextView productPrice;

        @BindView(R.id.imgButtonWishList)
        public ImageButton imageButtonWishlist;

        public ViewHolder(ViewGroup parent) {
            // Inflates the card itself from the parent, so callers pass only the RecyclerView.
            // attachToRoot false leaves adding the view to the RecyclerView.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_list_item_products, parent, false));
            ButterKnife.bind(this, itemView);
        }

        /** Shows the title, the price as "12 $" and the picture of that uploaded file. */
        public void show(String title, String price, String imageFileName) {
            productName.setText(title);
            // The price string is shown as given, with no number formatting, so a null price shows
            // as "null $".
            productPrice.setText(String.format("%s $", price));
            Picasso.with(itemView.getContext()).load(Constants.NEW_IMAGE_URL_FOR_POST + imageFileName)
                    .error(R.drawable.noimage).into(productImage);
        }
    }

    public interface OnSearchItemClickListener {
        void onSearchItemClicked(Info info);
    }

    public interface OnSearchLikeClickListener {
        void onSearchLikeClicked(Info info, String flag);
    }
}
