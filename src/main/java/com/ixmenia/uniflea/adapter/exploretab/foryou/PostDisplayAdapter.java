/*
 * Shows up to ten posts as product cards with a price, title, picture and heart button. Each
 * card's picture URL is built from the file name of the post's first image or, when there are no
 * images, from its single image field. The heart shows filled when likedBy matches the stored
 * member id, ignoring case. Tapping it flips the icon, sends the post to the listener with flag
 * "0" for unlike or "1" for like, and posts a full redraw. Tapping the card stores the post's
 * category id as the product id and opens ProductDetailsActivity with the post.
 */
package com.ixmenia.uniflea.adapter.exploretab.foryou;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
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
import com.ixmenia.uniflea.entity.exploretab.foryou.PostImages;
import com.ixmenia.uniflea.entity.exploretab.foryou.PostResponse;
import com.ixmenia.uniflea.utility.AppPreferences;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PostDisplayAdapter extends RecyclerView.Adapter<PostDisplayAdapter.ViewHolder> {

    /**
     * May be null; heart taps then change only the icon.
     */
    private OnPostDisplayClickListener listener;
    private Context context;
    private List<PostResponse> postResponses;
    public static final String fragmentFlag = "flagFromFragment";


    public PostDisplayAdapter(Context context, List<PostResponse> postResponses, PostDisplayAdapter.OnPostDisplayClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.postResponses = postResponses;
    }

    @Override
    public PostDisplayAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflate the layout, initialize the View Holder
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycle_list_item_products, parent, false);
        return new PostDisplayAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PostDisplayAdapter.ViewHolder holder, final int position) {
        //Use the provided View Holder on the onCreateViewHolder method to populate the current row on the RecyclerView
        final PostResponse postResponse = postResponses.get(position);
        // The price gets a trailing dollar sign: a price of 20 shows as "20 $".
        holder.productPrice.setText(String.format("%s $", postResponse.getPrice()));
        holder.productName.setText(postResponse.getTitle());
        String imageUrl;
        ArrayList<PostImages> imagesList = postResponses.get(position).getImages();

        // A non-empty images list wins; a null or empty list falls back to getImage. For example,
        // images [a.jpg, b.jpg] give the base path plus a.jpg.
        if (imagesList != null) {
            if (imagesList.size() != 0) {
                imageUrl = "http://203.0.113.10/C2C-Backend/uploads/images/" + imagesList.get(0).getFileName();
            } else {
                imageUrl = "http://203.0.113.10/C2C-Backend/uploads/images/" + postResponses.get(position).getImage();
            }
        } else {
            imageUrl = "http://203.0.113.10/C2C-Backend/uploads/images/" + postResponses.get(position).getImage();
        }
        // Picasso loads asynchronously into the recycled view, so each bind requests the current
        // post's picture.
        Picasso.with(context).load(imageUrl).into(holder.productImage);

        // A null likedBy counts as not liked. The icon is set in both branches so a recycled
        // holder never keeps the previous post's heart.
        if (postResponse.getLikedBy() != null &&
                postResponse.getLikedBy().equalsIgnoreCase(AppPreferences.getMemberId(context))) {
            holder.imageButtonWishlist.setImageResource(R.drawable.ic_heart_filled_red_30dp);
        } else {
            holder.imageButtonWishlist.setImageResource(R.drawable.ic_heart_empty_black_30dp);
        }

        // The click reads likedBy from the list again at click time, using the position captured
        // at this bind, not the post captured above.
        holder.imageButtonWishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (postResponses.get(position).getLikedBy() != null &&
                        postResponses.get(position).getLikedBy().equalsIgnoreCase(AppPreferences.getMemberId(context))) {
                    // The redraw below recomputes the icon from likedBy, which this adapter never
                    // changes itself. The icon therefore stays flipped only if the post is updated
                    // elsewhere.
                    holder.imageButtonWishlist.setImageResource(R.drawable.ic_heart_empty_black_30dp);
                    /*Call it "unlike"*/
                    if (listener != null)
                        listener.onPostDisplayLikeUnlikeButtonClicked(postResponses.get(position), "0");

                } else {
                    holder.imageButtonWishlist.setImageResource(R.drawable.ic_heart_filled_red_30dp);
                    if (listener != null)
                        listener.onPostDisplayLikeUnlikeButtonClicked(postResponses.get(position), "1");
                }

                // A new Handler uses the click thread's looper. Posting to it runs
                // notifyDataSetChanged after this click handler returns, not inside it.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    public void run() {
                        PostDisplayAdapter.this.notifyDataSetChanged();
                    }
                });
            }
        });

        holder.productLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPreferences.setProductId(context, postResponses.get(position).getCategoryId());
                Intent intent = new Intent(context, ProductDetailsActivity.class);
                // The whole post travels as the PRODUCT_RESPONSE extra, alongside the category id
                // stored in preferences just above.
                intent.putExtra("PRODUCT_RESPONSE", postResponses.get(position));
                context.startActivity(intent);
            }
        });
    }

    /**
     * Caps the list at ten cards: 15 posts show positions 0 to 9.
     */
    @Override
    public int getItemCount() {
        //Count how much data we have to display
        return Math.min(postResponses.size(), 10);
    }

    /**
     * Fields are assigned from the item layout ids by ButterKnife.bind in the constructor. They
     * must keep package access so the binding class can set them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.productLayout)
        RelativeLayout productLayout;

        @BindView(R.id.imageProduct)
        ImageView productImage;

        @BindView(R.id.textProductName)
        TextView productName;

        @BindView(R.id.textProductPrice)
        TextView productPrice;

        @BindView(R.id.imgButtonWishList)
        ImageButton imageButtonWishlist;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * flag is "1" for a like and "0" for an unlike, as sent by the heart button.
     */
    public interface OnPostDisplayClickListener {
        void onPostDisplayLikeUnlikeButtonClicked(PostResponse postResponse, String flag);
    }


}
