/*
 * Loads the member's draft posts from the server into a list the adapter shares, on each resume
 * and each pull-to-refresh, then tells the adapter to redraw. Both outcomes of the call stop the
 * refresh spinner.
 */
package com.ixmenia.uniflea.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.adapter.DraftAdapter;
import com.ixmenia.uniflea.entity.exploretab.foryou.PostResponse;
import com.ixmenia.uniflea.network.ArrayResponseCallback;
import com.ixmenia.uniflea.network.Connection;
import com.ixmenia.uniflea.utility.AppPreferences;
import com.ixmenia.uniflea.utility.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the current member's drafts, each to edit or delete, reloading them on every resume (so a
 * draft published from the edit screen leaves the list) and on pull-to-refresh.
 */
public class DraftActivity extends ToolbarActivity {

    /**
     * The view comes from activity_posts under the id recycleviewForPostedProducts, so the field
     * name differs from the id.
     */
    @BindView(R.id.recycleviewForPostedProducts)
    RecyclerView recycleviewForDrafts;
    @BindView(R.id.pullToRefresh)
    SwipeRefreshLayout pullToRefresh;
    private DraftAdapter draftAdapter;
    /**
     * Handed to DraftAdapter as the same object, so it is cleared and refilled in place rather
     * than replaced.
     */
    private ArrayList<PostResponse> drafts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpScreen(R.layout.activity_posts, R.string.titleDrafts);
        recycleviewForDrafts.setLayoutManager(new LinearLayoutManager(this));
        draftAdapter = new DraftAdapter(this, drafts);
        recycleviewForDrafts.setAdapter(draftAdapter);

        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDrafts();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also covers the first load, since onResume follows onCreate.
        getDrafts();
    }

    private void getDrafts() {
        Connection.with(this, Constants.GET_DRAFT_POSTS)
                .addParameter("user_id", AppPreferences.getMemberId(this))
                .performNetworkCallForArray(new ArrayResponseCallback() {
                    @Override
                    public void onSuccess(JsonArray jsonArray) {
                        // Stopped on both success and failure; otherwise the spinner started by a
                        // pull would keep turning.
                        pullToRefresh.setRefreshing(false);
                        // Clearing before adding means overlapping loads from resume and refresh
                        // each replace the list and never append to it.
                        drafts.clear();
                        List<PostResponse> temp = new Gson()
                                .fromJson(jsonArray, new TypeToken<List<PostResponse>>(){}.getType());
                        drafts.addAll(temp);
                        draftAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(String error) {
                        pullToRefresh.setRefreshing(false);
                        // The error text from the callback is shown as given.
                        Toast.makeText(DraftActivity.this, error, Toast.LENGTH_SHORT).show();
                    }
                }, true);
    }
}
