/*
 * Shows the current user's posted products in a RecyclerView, one card per ProductsResponse, each
 * with edit and delete buttons. Binding picks an image url, fills in title and price, and blanks
 * three other texts. Edit opens EditProductActivity with the product as an extra; delete calls the
 * product-delete.php endpoint through Connection and, on a success status, removes the product
 * from the list and refreshes every row.
 */
package com.ixmenia.uniflea.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.activities.EditProductActivity;
import com.ixmenia.uniflea.entity.productsresponse.Image;
import com.ixmenia.uniflea.entity.productsresponse.ProductsResponse;
import com.ixmenia.uniflea.network.Connection;
import com.ixmenia.uniflea.network.ResponseCallback;
import com.ixmenia.uniflea.utility.AppPreferences;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class PostedProductsListAdapter extends RecyclerView.Adapter<PostedProductsListAdapter.ViewHolder> {

    private final Context context;
    /**
     * The constructor replaces this empty list with the caller's list itself, so removals made on
     * delete also change the caller's list.
     */
    private ArrayList<ProductsResponse> productsList = new ArrayList<>();

    public PostedProductsListAdapter(Context context, ArrayList<ProductsResponse> productsList) {
        this.context = context;
        this.productsList = productsList;
    }

    @NonNull
    @Override
    public PostedProductsListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_list_item_posted_product, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PostedProductsListAdapter.ViewHolder holder, final int position) {
        final ProductsResponse product = productsList.get(position);

        // Set on every bind so all cards get the same background whichever row was recycled.
        holder.cardProduct.setCardBackgroundColor(context.getResources().getColor(R.color.lightestgrey));

        String imageURL;
        // Prefers the first entry of the images list and falls back to the product's single image
        // field when that list is null or empty; for a product with three images, index 0 is used.
        // Either way the local host path in the url is swapped for a fixed server host before
        // Picasso loads it.
        ArrayList<Image> imagesList = (ArrayList<Image>) product.getImages();
        if (imagesList != null) {
            if (imagesList.size() != 0) {
                imageURL = imagesList.get(0).getImage().replace("localhost/c2c", "203.0.113.10");
            } else {
                imageURL = product.getImage().replace("localhost/c2c", "203.0.113.10");
            }
        } else {
            imageURL = product.getImage().replace("localhost/c2c", "203.0.113.10");
        }

        Picasso.with(context).load(imageURL).into(holder.productImage);
        holder.productName.setText(product.getTitle());
        holder.productPrice.setText(product.getPrice());
        // Blanked on each bind so a recycled row never shows text left over from another product.
        holder.savedPrducts.setText("");
        holder.productPostedDate.setText("");
        holder.productPostDetails.setText("");

        // Listeners are created on each bind and capture this row's product, so a click acts on
        // the product currently shown.
        holder.editProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent editProductIntent = new Intent(context, EditProductActivity.class);
                editProductIntent.putExtra("EDIT_PRODUCT", product);
                context.startActivity(editProductIntent);
            }
        });

        holder.deleteProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends a delete request with the stored member id and this product's id, shows the
                // server's reply and, when it reports success, takes the product off the list.
                Connection.with(context, "product-delete.php")
                        .addParameter("member_id", AppPreferences.getMemberId(context))
                        .addParameter("product_id", productsList.get(position).getId())
                        .performNetworkCall(new ResponseCallback() {
                            @Override
                            public void onSuccess(JsonObject jsonObject) {
                                Toast.makeText(context, jsonObject.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                                // The message is shown whatever the status; only a status equal to
                                // Success, ignoring case, removes the item.
                                if (jsonObject.get("status").getAsString().equalsIgnoreCase("Success")) {
                                    // Removes by object rather than by the bound position, which
                                    // may no longer match after earlier removals;
                                    // notifyDataSetChanged then rebinds every row so the captured
                                    // positions are refreshed.
                                    productsList.remove(product);
                                    notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onFailure(String errorMessage) {
                                // A failure leaves the list untouched and only shows the error
                                // text.
                                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                            }
                        }, true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return productsList.size();
    }

    /**
     * Inner class whose fields ButterKnife.bind fills in the constructor; the fields are
     * package-visible so the binding class can assign them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cardPraduct)
        CardView cardProduct;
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

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
