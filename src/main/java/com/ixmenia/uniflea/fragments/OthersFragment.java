/*
 * Shows a two-column grid of posts fetched from the server, narrowed to category "4", and
 * refreshes it on every resume. The othersResponses list is handed to the adapter once and
 * afterwards only cleared and refilled, so each reload becomes visible after notifyDataSetChanged.
 * The adapter's like/unlike callback sends the flag to the server, toasts the outcome and reloads
 * the grid.
 */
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
import butterknife.Unbinder;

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

public class OthersFragment extends Fragment implements PostDisplayAdapter.OnPostDisplayClickListener {

    @BindView(R.id.othersListView)
    RecyclerView othersListView;
    Unbinder unbinder;
    /**
     * Shared with the adapter by reference; it must be mutated in place, never reassigned.
     */
    private List<PostResponse> othersResponses = new ArrayList<>();
    private PostDisplayAdapter postDisplayAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_others, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Two items per row.
        othersListView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        postDisplayAdapter = new PostDisplayAdapter(getActivity(), othersResponses, this);
        othersListView.setAdapter(postDisplayAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The request and the member id lookup need the Activity, so no fetch runs without one.
        if (getActivity() != null) {
            fetchOthersList();
        }
    }

    private void fetchOthersList() {
        String user_id = AppPreferences.getMemberId(getActivity());
        // Sends the member id and an empty "recent" parameter; the reply is read as a JSON array.
        Connection.with(getActivity(), "get_all_posts.php")
                .addParameter("user_id", user_id)
                .addParameter("recent", "")
                .performNetworkCallForArray(new ArrayResponseCallback() {
                    @Override
                    public void onSuccess(JsonArray jsonArray) {
                        if (jsonArray != null) {

                            // Cleared before refilling so posts no longer returned disappear from
                            // the grid.
                            othersResponses.clear();

                            List<PostResponse> temp = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<PostResponse>>() {
                            }.getType());
                            // only posts of category "4" belong to this tab
                            for(PostResponse post: temp)
                            {
                                // Posts with categories "1", "4" and "4" leave two items in the
                                // grid; the comparison ignores case.
                                if(post.getCategoryId().equalsIgnoreCase("4")){
                                    othersResponses.add(post);
                                }
                            }

                            postDisplayAdapter.notifyDataSetChanged();
                        }
                    }

                    // A failed fetch shows nothing and leaves the grid as it was.
                    @Override
                    public void onFailure(String error) {

                    }
                }, false);
    }

    @Override
    public void onPostDisplayLikeUnlikeButtonClicked(PostResponse postResponse, String flag) {
        if (postResponse != null) {
            Connection.with(getActivity(), "like_unlike_post.php")
                    .addParameter("user_id", AppPreferences.getMemberId(getActivity()))
                    .addParameter("post_id", postResponse.getPostId())
                    .addParameter("flag", flag)
                    .performNetworkCall(new ResponseCallback() {
                        @Override
                        public void onSuccess(JsonObject jsonObject) {
                            if (jsonObject != null) {
                                // Only a "status" of "Success", in any case, counts; any other
                                // status shows nothing and skips the reload.
                                if (jsonObject.get("status").getAsString().equalsIgnoreCase("Success")) {

                                    // The callback can arrive after the fragment has detached. The
                                    // toasts need its strings, and the reload needs the Activity
                                    // for the request and the member id.
                                    if (getActivity() != null) {
                                        // Any flag other than "1" or "0" shows no toast but still
                                        // reloads the grid.
                                        if (flag.equalsIgnoreCase("1")) {
                                            Toast.makeText(getActivity(), getString(R.string.liked), Toast.LENGTH_SHORT).show();
                                        } else if (flag.equalsIgnoreCase("0")) {
                                            Toast.makeText(getActivity(), getString(R.string.unliked), Toast.LENGTH_SHORT).show();
                                        }

                                        fetchOthersList();
                                    }
                                }
                            } else {
                                // A null reply shows the generic failure toast.
                                Toast.makeText(getActivity(), getString(R.string.failed), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            // The toast needs the fragment's strings, so it is skipped after
                            // detaching.
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), getString(R.string.failed), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, true);
        }
    }
}
