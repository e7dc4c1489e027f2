/*
 * Shows the member's draft posts as cards with image, title and price, and lets each card be
 * opened for editing or deleted on the server. Editing hands the PostResponse to
 * EditProductActivity in an intent. Deleting sends a request and, on success, removes the post
 * from the list this adapter was built on, then refreshes every row. Holders are reused, so each
 * bind resets the card colour and blanks three text fields.
 */
package com.ixmenia.uniflea.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.activities.EditProductActivity;
import com.ixmenia.uniflea.entity.exploretab.foryou.PostResponse;
import com.ixmenia.uniflea.network.Connection;
import com.ixmenia.uniflea.network.StringResponseCallback;
import com.ixmenia.uniflea.utility.AppPreferences;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class DraftAdapter extends RecyclerView.Adapter<DraftAdapter.ViewHolder> {
    /**
     * Log tag for delete responses.
     */
    private String TAG = "Message Of Post Activity";
    private final Context context;
    /**
     * The caller's own list. A successful delete removes from it directly.
     */
    private final List<PostResponse> postResponses;


    public DraftAdapter(Context context, List<PostResponse> postResponses) {
        this.context = context;
        this.postResponses = postResponses;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_list_item_posted_product,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final PostResponse postResponse = postResponses.get(position);
        // Set on every bind so each reused card shows the same light grey.
        holder.cardProduct.setCardBackgroundColor(context.getResources().getColor(R.color.lightestgrey));
        String ImageUrl;

        // Chooses the image file: the first entry of the images list when that list exists and is
        // not empty, otherwise the single image field. For example, images [a.jpg, b.jpg] gives
        // the upload folder plus a.jpg, while a null or empty list falls back to getImage().
        if (postResponse.getImages() != null) {
            if (postResponse.getImages().size() != 0) {

                ImageUrl = "http://203.0.113.10/C2C-Backend/uploads/images/" + postResponse.getImages().get(0).getFileName();
            } else {
                ImageUrl = "http://203.0.113.10/C2C-Backend/uploads/images/" + postResponse.getImage();
            }
        } else {
            ImageUrl = "http://203.0.113.10/C2C-Backend/uploads/images/" + postResponse.getImage();
        }
        /*Using picasso library to load the post image from the url into the productImage view */
         Picasso.with(context)
                .load(ImageUrl)
                .into(holder.productImage);

        holder.productName.setText(postResponse.getTitle());
        holder.productPrice.setText(postResponse.getPrice());
        // These three fields are blanked rather than filled, so draft cards show nothing in them.
        holder.savedPrducts.setText("");
        holder.productPostedDate.setText("");
        holder.productPostDetails.setText("");

        // Opens the edit screen with the post at this bind's position, under the key EDIT_PRODUCT.
        holder.editProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent editProductIntent = new Intent(context, EditProductActivity.class);
                editProductIntent.putExtra("EDIT_PRODUCT", postResponses.get(position));
                context.startActivity(editProductIntent);
            }
        });

        holder.deleteProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends member_id from preferences and the row's product_id to product-delete.php.
                // The callback decides what happens next.
                Connection.with(context, "product-delete.php")
                        .addParameter("member_id", AppPreferences.getMemberId(context))
                        .addParameter("product_id", postResponses.get(position).getPostId())
                        .performNetworkCall(new StringResponseCallback() {
                            @Override
                            public void onSuccess(String response) {
                                Log.d(TAG, "onSuccess: " +response);
                                // Removes the post this row was bound to, wherever it now stands.
                                postResponses.remove(postResponse);
                                // new Handler() uses the looper of the thread running onSuccess,
                                // so the full refresh runs on a later turn of that thread's
                                // message loop, after this callback returns.
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyDataSetChanged();
                                    }
                                });



                            }
                            @Override
                            public void onFailure(String error) {
                                // Shows the error text as a short toast and leaves the list
                                // unchanged.
                                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                            }
                        }, true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return postResponses.size();
    }

    /**
     * Holder whose fields ButterKnife.bind fills through DraftAdapter$ViewHolder_ViewBinding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.productImage)
        ImageView productImage;
        @BindView(R.id.productName)
        TextView productName;
        @BindView(R.id.productPrice)
        TextView productPrice;
        @BindView(R.id.imageEditProduct)
        CircleImageView editProduct;
        @BindView(R.id.imageDeleteProduct)
        CircleImageView deleteProduct;
        @BindView(R.id.savedProductsCount)
        TextView savedPrducts;
        @BindView(R.id.productPostedDate)
        TextView productPostedDate;
        @BindView(R.id.productPostDetails)
        TextView productPostDetails;
        @BindView(R.id.cardPraduct)
        CardView cardProduct;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
