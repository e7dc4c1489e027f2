/*
 * Shows the member's favourite posts in a vertical list and lets the member like or unlike each
 * one. The list is fetched from the server in four cases: on every resume (including the first
 * start), on pull-to-refresh, and after each like or unlike the server accepts. Each fetch empties
 * the list handed to the adapter at creation, refills it from the JSON array and tells the adapter
 * to redraw. Clicks on the like/unlike button come back from the adapter through the listener
 * interface this activity implements.
 */
package com.ixmenia.uniflea.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.adapter.FavouritesListAdapter;
import com.ixmenia.uniflea.entity.exploretab.foryou.PostResponse;
import com.ixmenia.uniflea.network.ArrayResponseCallback;
import com.ixmenia.uniflea.network.Connection;
import com.ixmenia.uniflea.network.ResponseCallback;
import com.ixmenia.uniflea.utility.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class FavouritesActivity extends AppCompatActivity implements FavouritesListAdapter.OnLikeUnlikeButtonClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recycleviewForPostedProducts)
    RecyclerView recycleviewForPostedProducts;

    @BindView(R.id.pullToRefresh)
    SwipeRefreshLayout pullToRefresh;

    /**
     * Handed to the adapter in onCreate and refilled in place by every fetch, so it must not be
     * replaced by a new list.
     */
    ArrayList<PostResponse> responseArrayList = new ArrayList<>();
    private FavouritesListAdapter favouritesListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourites);
        // Must follow setContentView, or the annotated ids would not yet exist in the layout to
        // bind.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // The action bar is non-null here because the toolbar was installed just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.titleFavourite));

        recycleviewForPostedProducts.setLayoutManager(new LinearLayoutManager(this));
        // The activity itself is passed as the click listener, so button taps in a row arrive at
        // onLikeUnlikeButtonClicked.
        favouritesListAdapter = new FavouritesListAdapter(this,responseArrayList,this);
        recycleviewForPostedProducts.setAdapter(favouritesListAdapter);

        // A pull reloads the whole list; the spinner is switched off at the start of that reload.
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getFavouriteProductList();

            }
        });
    }

    /**
     * This method is responsible to perform action when like unlike button is clicked on fav list view
     * @param fav clicked object
     * @param flag 0/1 like or unlike
     */
    @Override
    public void onLikeUnlikeButtonClicked(PostResponse fav,String flag) {
        // A null post sends nothing and shows nothing.
        if(fav != null){
            // Sends the member id, the post id and the flag unchanged.
            Connection.with(this,"like_unlike_post.php")
                    .addParameter("user_id",AppPreferences.getMemberId(this))
                    .addParameter("post_id",fav.getPostId())
                    .addParameter("flag",flag)
                    .performNetworkCall(new ResponseCallback() {
                        @Override
                        public void onSuccess(JsonObject jsonObject) {
                            if(jsonObject != null){
                                // The status is compared ignoring case, so "Success" and "success"
                                // both count. Any other status shows no toast and skips the
                                // reload.
                                if(jsonObject.get("status").getAsString().equalsIgnoreCase("Success")){
                                    // A flag of "1" shows the liked toast and "0" the unliked
                                    // toast. Any other accepted flag shows no toast but still
                                    // reloads.
                                    if(flag.equalsIgnoreCase("1")) {
                                        Toast.makeText(FavouritesActivity.this, getString(R.string.liked), Toast.LENGTH_SHORT).show();
                                    } else if (flag.equalsIgnoreCase("0")) {
                                        Toast.makeText(FavouritesActivity.this, getString(R.string.unliked), Toast.LENGTH_SHORT).show();
                                    }
                                    // Reloads from the server so the list matches what the server
                                    // now holds for this member.
                                    getFavouriteProductList();
                                }
                            }else{
                                Toast.makeText(FavouritesActivity.this, getString(R.string.failed), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            Toast.makeText(FavouritesActivity.this, getString(R.string.failed), Toast.LENGTH_SHORT).show();
                        }
                    }, true);
        }


    }

    /**
     * Posts member_id and product_id to a separate endpoint with no flag. On a reply whose status
     * is exactly "Success" (case-sensitive), it shows the server's own message text.
     */
    private void unlikeLikeProduct(PostResponse product) {
        Connection.with(this,"like.php")
                .addParameter("member_id", AppPreferences.getMemberId(this))
                .addParameter("product_id",product.getPostId())
                .performNetworkCall(new ResponseCallback() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        if(jsonObject != null && jsonObject.get("status").getAsString().equals("Success")){
                            Toast.makeText(FavouritesActivity.this, jsonObject.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Toast.makeText(FavouritesActivity.this, getString(R.string.failed), Toast.LENGTH_SHORT).show();
                    }
                },true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate as well, so this is also the first load, and it refreshes the list
        // on return from any other screen.
        getFavouriteProductList();
    }

    /**
     * Fetch the favourite post list
     */
    private void getFavouriteProductList() {
        // The refresh spinner is stopped as soon as the request is sent, not when the reply
        // arrives.
        pullToRefresh.setRefreshing(false);
        Connection.with(this,"get_favourite_posts.php")
                .addParameter("user_id",AppPreferences.getMemberId(this))
                .performNetworkCallForArray(new ArrayResponseCallback() {
                    @Override
                    public void onSuccess(JsonArray jsonArray) {
                        if(jsonArray != null){
                            // Cleared only when an array arrives, so a failed or null reply leaves
                            // the previous rows on screen.
                            responseArrayList.clear();
                            // Gson maps every element of the array to a PostResponse; an empty
                            // array gives an empty list and an empty screen.
                            List<PostResponse> temp = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<PostResponse>>() {
                            }.getType());
                            responseArrayList.addAll(temp);
                            // Needed after the in-place change so the RecyclerView redraws the new
                            // contents.
                            favouritesListAdapter.notifyDataSetChanged();
                        }else{
                            Toast.makeText(FavouritesActivity.this, getString(R.string.failedToFetchFavouriteList), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Toast.makeText(FavouritesActivity.this, getString(R.string.failedToFetchFavouriteList), Toast.LENGTH_SHORT).show();
                    }
                },true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Back-arrow taps close this screen; the call still falls through to the
                // superclass.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
