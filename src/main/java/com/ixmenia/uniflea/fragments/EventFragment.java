package com.ixmenia.uniflea.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.ixmenia.uniflea.adapter.exploretab.foryou.PostDisplayAdapter;
import com.ixmenia.uniflea.entity.exploretab.foryou.PostResponse;
import com.ixmenia.uniflea.network.ArrayResponseCallback;
import com.ixmenia.uniflea.network.Connection;
import com.ixmenia.uniflea.network.ResponseCallback;
import com.ixmenia.uniflea.utility.AppPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-column grid that shows only posts with category id "3". After a like or unlike succeeds, the
 * list is fetched again from the server.
 */
public class EventFragment extends Fragment implements PostDisplayAdapter.OnPostDisplayClickListener {

    @BindView(R.id.eventListView)
    RecyclerView eventListView;

    private PostDisplayAdapter postDisplayAdapter;
    private List<PostResponse> eventResponses = new ArrayList<>();

    public EventFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_event, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        eventListView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The adapter is given eventResponses here, and every later fetch refills that same list
        // in place before calling notifyDataSetChanged.
        postDisplayAdapter = new PostDisplayAdapter(getActivity(), eventResponses, this);
        eventListView.setAdapter(postDisplayAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on every resume, so coming back to the screen refreshes the grid. It is
        // skipped while the fragment is detached.
        if (getActivity() != null) {
            fetchProductServiceEventList();
        }
    }

    private void fetchProductServiceEventList() {
        Connection.with(getActivity(), "get_all_posts.php")
                .addParameter("user_id", AppPreferences.getMemberId(getActivity()))
                .addParameter("recent", "")
                .performNetworkCallForArray(new ArrayResponseCallback() {
                    @Override
                    public void onSuccess(JsonArray jsonArray) {
                        // A null array leaves the current list and grid as they were.
                        if (jsonArray != null) {
                            // Cleared before refilling so that repeated fetches replace the posts
                            // instead of appending duplicates.
                            eventResponses.clear();
                            List<PostResponse> temp = new Gson().
                                    fromJson(jsonArray.toString(), new TypeToken<List<PostResponse>>() {
                                    }.getType());


                            for (PostResponse post : temp) {
                                // The category id is compared ignoring case, so only ids equal to
                                // "3" are kept. For example, posts with ids 1, 3, 3 and 2 leave
                                // two posts.
                                if (post.getCategoryId().equalsIgnoreCase("3")) {
                                    eventResponses.add(post);
                                }
                            }

                            postDisplayAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(String error) {

                    }
                }, true);
    }

    /**
     * Flag "1" likes and "0" unlikes. Any other flag is still sent, but no toast is shown for it.
     */
    @Override
    public void onPostDisplayLikeUnlikeButtonClicked(final PostResponse postResponse, final String flag) {
        if (postResponse != null) {
            Connection.with(getActivity(), "like_unlike_post.php")
                    .addParameter("user_id", AppPreferences.getMemberId(getActivity()))
                    .addParameter("post_id", postResponse.getPostId())
                    .addParameter("flag", flag)
                    .performNetworkCall(new ResponseCallback() {
                        @Override
                        public void onSuccess(JsonObject jsonObject) {
                            if (jsonObject != null) {
                                // Any status other than Success shows no message and does not
                                // reload.
                                if (jsonObject.get("status").getAsString().equalsIgnoreCase("Success")) {
                                    // Shows the toast and reloads so the shown likes follow the
                                    // server. The check matters because the reply can arrive after
                                    // the fragment has detached.
                                    if (getActivity() != null) {
                                        if (flag.equalsIgnoreCase("1")) {
                                            Toast.makeText(getActivity(), getString(R.string.liked), Toast.LENGTH_SHORT).show();
                                        } else if (flag.equalsIgnoreCase("0")) {
                                            Toast.makeText(getActivity(), getString(R.string.unliked), Toast.LENGTH_SHORT).show();
                                        }
                                        fetchProductServiceEventList();
                                    }
                                }
                            } else {
                                // Only a null reply shows the failure toast; a non-success status
                                // stays silent.
                                Toast.makeText(getActivity(), getString(R.string.failed), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), getString(R.string.failed), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, true);
        }
    }
}
