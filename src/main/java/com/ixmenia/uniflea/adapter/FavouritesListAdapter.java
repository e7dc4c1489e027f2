/*
 * Lists the member's favourite posts with image, title and price, and reports taps on the heart
 * button through OnLikeUnlikeButtonClickListener. The adapter only reads the ArrayList it was
 * given, and any change to that list after a tap is left to the listener. Two text fields are
 * blanked on each bind, since this list fills neither.
 */
package com.ixmenia.uniflea.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.entity.exploretab.foryou.PostResponse;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class FavouritesListAdapter extends RecyclerView.Adapter<FavouritesListAdapter.ViewHolder> {

    private final Context context;
    /**
     * Same list object the caller passed in. Rows index it by adapter position.
     */
    private ArrayList<PostResponse> responseArrayList;
    private OnLikeUnlikeButtonClickListener listener;

    public FavouritesListAdapter(Context context, ArrayList<PostResponse> favouritesResponses,
                                 OnLikeUnlikeButtonClickListener listener) {
        this.context = context;
        this.responseArrayList = favouritesResponses;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_list_item_favourites,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final PostResponse favouritesResponse = responseArrayList.get(position);
        String ImageUrl;
        String imageroot = "http://203.0.113.10/C2C-Backend/uploads/images/";
        // Chooses the image file: the first of the images list if it is present and not empty,
        // otherwise the single image field, appended to the upload folder. For example, an empty
        // images list with image x.png loads the folder plus x.png.
        if (favouritesResponse.getImages() != null){
            if (favouritesResponse.getImages().size() != 0){

                ImageUrl = imageroot + favouritesResponse.getImages().get(0).getFileName();
            } else {
                ImageUrl = imageroot + favouritesResponse.getImage();
            }
        } else {
            ImageUrl = imageroot + favouritesResponse.getImage();
        }
        // Picasso loads into the view asynchronously, so the picture may appear after this bind
        // returns.
        Picasso.with(context).load(ImageUrl).into(holder.productImage);
        holder.productName.setText(favouritesResponse.getTitle());
        holder.productPrice.setText(favouritesResponse.getPrice());
        // Cleared on every bind so a recycled row shows no leftover text.
        holder.productPosted.setText("");
        holder.productPostedDate.setText("");

        // The listener is set again on each bind because holders are reused.
        holder.imageFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This adapter only ever sends the flag "0", together with the post at the row's
                // current position. A row not yet redrawn after a change of the list has none.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onLikeUnlikeButtonClicked(responseArrayList.get(holder.getAdapterPosition()), "0");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return responseArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.favouriteProductImage)
        ImageView productImage;
        @BindView(R.id.favouriteProductName)
        TextView productName;
        @BindView(R.id.favouriteProductPrice)
        TextView productPrice;
        @BindView(R.id.favouriteProductPosted)
        TextView productPosted;
        @BindView(R.id.favouriteProductPostedDate)
        TextView productPostedDate;
        @BindView(R.id.imageFavourite)
        CircleImageView imageFavourite;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the owner of the list. It receives the post whose heart was tapped and a
     * string flag.
     */
    public interface OnLikeUnlikeButtonClickListener {
        void onLikeUnlikeButtonClicked(PostResponse selectedPost, String flag);
    }
}
