package com.ixmenia.uniflea.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.adapter.exploretab.foryou.ExploreAdapter;
import com.ixmenia.uniflea.entity.exploretab.foryou.PostResponse;
import com.ixmenia.uniflea.network.ArrayResponseCallback;
import com.ixmenia.uniflea.network.Connection;
import com.ixmenia.uniflea.network.ResponseCallback;
import com.ixmenia.uniflea.utility.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows posts in sections keyed by title: "recent" holds every post, and each category name has
 * its own section. Data is reloaded on resume, on pull-to-refresh and after a successful like or
 * unlike.
 */
public class ForYouFragment extends Fragment implements ExploreAdapter.OnExploreAdapterClickedListener {
    private ExploreAdapter exploreAdapter;
    /**
     * Keyed by section title. A HashMap keeps no order, so the sections have no fixed order here.
     */
    private HashMap<String, List<PostResponse>> forYouHashMapList = new HashMap<>();
    private ArrayList<PostResponse> recentViewedList = new ArrayList<PostResponse>();

    @BindView(R.id.forYouRecyclerView)
    RecyclerView forYouRecyclerView;

    @BindView(R.id.pullToRefresh)
    SwipeRefreshLayout pullToRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_for_you, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        forYouRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        exploreAdapter = new ExploreAdapter(getActivity(), forYouHashMapList, this);
        forYouRecyclerView.setAdapter(exploreAdapter);
        pullToRefresh.setRefreshing(false);

        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh is ignored while the fragment is detached, because the request is
                // built from getActivity().
                if (getActivity() != null)
                    fetchAllProductData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            fetchAllProductData();
        }
    }

    private void fetchAllProductData() {
        try {
            // The spinner is hidden when the request starts, not when the reply arrives.
            pullToRefresh.setRefreshing(false);
            String user_id = AppPreferences.getMemberId(getActivity());
            Connection.with(getActivity(), "get_all_posts.php")
                    .addParameter("recent", "")
                    .addParameter("user_id", user_id)
                    .performNetworkCallForArray(new ArrayResponseCallback() {
                        @Override
                        public void onSuccess(JsonArray jsonArray) {
                            Log.d("JsonObject", "GetAllPosts: " + jsonArray);
                            // The section titles are strings of the fragment, so a reply that
                            // arrives after it has detached is dropped.
                            if (jsonArray != null && getActivity() != null) {
                                // Both are cleared before refilling so that a new fetch replaces
                                // the sections instead of appending to them.
                                forYouHashMapList.clear();
                                recentViewedList.clear();
                                List<PostResponse> temp = new Gson().
                                        fromJson(jsonArray.toString(), new TypeToken<List<PostResponse>>() {
                                        }.getType());

                                // The recent section holds every post, so each post appears twice:
                                // once here and once under its category.
                                recentViewedList.addAll(temp);
                                forYouHashMapList.put(getString(R.string.recent), recentViewedList);

                                // For example, A (Books), B (Books) and C (Events) give
                                // recent=[A,B,C], Books=[A,B] and Events=[C].
                                for (PostResponse post : temp) {
                                    // A HashMap accepts a null key, so posts with a null category
                                    // name share one section. A category named the same as the
                                    // recent title adds its posts to recentViewedList itself.
                                    List<PostResponse> postResponses = forYouHashMapList.get(post.getCategoryName());
                                    if (postResponses == null) {
                                        postResponses = new ArrayList<>();
                                    }
                                    postResponses.add(post);
                                    // Needed only when the list is new. For an existing list it
                                    // stores the same list again.
                                    forYouHashMapList.put(post.getCategoryName(), postResponses);
                                }
                                exploreAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), getString(R.string.failedToFetchForYouData), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onExploreAdapterLikeUnlikedClicked(final PostResponse postResponse, final String flag) {
        try {
            if (postResponse != null) {
                Connection.with(getActivity(), "like_unlike_post.php")
                        .addParameter("user_id", AppPreferences.getMemberId(getActivity()))
                        .addParameter("post_id", postResponse.getPostId())
                        .addParameter("flag", flag)
                        .performNetworkCall(new ResponseCallback() {
                            @Override
                            public void onSuccess(JsonObject jsonObject) {
                                if (jsonObject != null) {
                                    // A non-success status shows nothing and does not reload.
                                    if (jsonObject.get("status").getAsString().equalsIgnoreCase("Success")) {
                                        // The toasts and the reload, which makes the shown likes
                                        // follow the server, are skipped if the fragment has
                                        // detached in the meantime.
                                        if (getActivity() != null) {
                                            if (flag.equalsIgnoreCase("1")) {
                                                Toast.makeText(getActivity(), getString(R.string.liked), Toast.LENGTH_SHORT).show();
                                            } else if (flag.equalsIgnoreCase("0")) {
                                                Toast.makeText(getActivity(), getString(R.string.unliked), Toast.LENGTH_SHORT).show();
                                            }
                                            fetchAllProductData();
                                        }
                                    }
                                } else {
                                    Toast.makeText(getActivity(), getString(R.string.failed), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(String error) {
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), getString(R.string.failed), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("OnDestroy", "View");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("OnDestroy", "self");
    }
}
