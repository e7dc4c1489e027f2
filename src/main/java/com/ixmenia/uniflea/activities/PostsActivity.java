/*
 * Shows the signed-in member's posted products in a vertical list and reloads them from the server
 * each time the screen resumes or the user pulls to refresh. The activity and its DraftAdapter
 * share one list: getProducts replaces the list's contents from the JSON array the server returns
 * and then tells the adapter to redraw.
 */
package com.ixmenia.uniflea.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.adapter.DraftAdapter;
import com.ixmenia.uniflea.entity.exploretab.foryou.PostResponse;
import com.ixmenia.uniflea.network.ArrayResponseCallback;
import com.ixmenia.uniflea.network.Connection;
import com.ixmenia.uniflea.utility.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class PostsActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycleviewForPostedProducts)
    RecyclerView recycleviewForPostedProducts;
    private DraftAdapter productsListAdapter;
    /**
     * The adapter is built on this same list instance, so it must be changed in place (never
     * reassigned), and each change needs notifyDataSetChanged before it shows.
     */
    private ArrayList<PostResponse> productsList = new ArrayList<>();
    @BindView(R.id.pullToRefresh)
    SwipeRefreshLayout pullToRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posts);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.titlePosted));
        recycleviewForPostedProducts.setLayoutManager(new LinearLayoutManager(this));
        productsListAdapter = new DraftAdapter(this, productsList);
        recycleviewForPostedProducts.setAdapter(productsListAdapter);

        // A pull-to-refresh gesture runs the same reload that onResume runs.
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getProducts();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded on every resume, not only on create, so it is current again after
        // returning from another screen.
        getProducts();
    }

    /**
     * Sends the stored member id as user_id by POST and replaces the list with the posts the
     * server returns.
     */
    private void getProducts() {
        Log.d("getProducts", "getProducts: AppPreferences.getMemberId(this) = " + AppPreferences.getMemberId(this));
        // The spinner is stopped as soon as the request starts, so a pull shows only briefly; both
        // callbacks stop it again.
        pullToRefresh.setRefreshing(false);
        Connection.with(this, "get_posted_posts.php").setMethod(Connection.Method.POST)
                .addParameter("user_id", AppPreferences.getMemberId(this))
                .performNetworkCallForArray(new ArrayResponseCallback() {
                    @Override
                    public void onSuccess(JsonArray jsonArray) {
                        Log.d("getProducts", "onSuccess: jsonObject = " + jsonArray);
                        pullToRefresh.setRefreshing(false);
                        // Clearing before addAll replaces the list rather than appending to it: if
                        // 3 posts were shown and the server returns 2, the list ends with 2.
                        productsList.clear();

                        // A TypeToken is needed because a plain List.class would lose the element
                        // type, and Gson could not build PostResponse objects.
                        List<PostResponse> temp =  new Gson()
                                .fromJson(jsonArray, new TypeToken<List<PostResponse>>(){}.getType());
                        productsList.addAll(temp);
                        productsListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(String error) {
                        pullToRefresh.setRefreshing(false);
                        // On failure the previous list stays on screen and only the error text is
                        // shown.
                        Toast.makeText(PostsActivity.this, error, Toast.LENGTH_SHORT).show();

                    }
                }, true);
    }
}
