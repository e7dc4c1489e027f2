/*
 * Shows the user's feed of posts as a list grouped by category name, using only posts in
 * categories "1" and "2". onViewCreated binds the RecyclerView and attaches an adapter that shares
 * the fragment's map. Each onResume reloads the posts and refills that map in place, then tells
 * the adapter to redraw. Liking or unliking a post from the adapter sends the change to the server
 * and, on success, reloads the whole list.
 */
package com.ixmenia.uniflea.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

public class ProductAndServiceFragment extends Fragment implements ExploreAdapter.OnExploreAdapterClickedListener {

    @BindView(R.id.productServiceListView)
    RecyclerView productServiceListView;
    /**
     * Created in onViewCreated, so it is null until the view exists; the network callbacks call it
     * without checking.
     */
    private ExploreAdapter exploreAdapter;
    /**
     * Shared with the adapter as one instance: the fetch clears and refills this same map rather
     * than replacing it, so the adapter sees each reload after notifyDataSetChanged.
     */
    private HashMap<String, List<PostResponse>> productServiceList = new HashMap<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_product_and, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        productServiceListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        exploreAdapter = new ExploreAdapter(getActivity(), productServiceList, this);
        productServiceListView.setAdapter(exploreAdapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Skips the fetch when the fragment is not attached, because the request and the member id
        // both need the activity as a Context.
        if (getActivity() != null) {
            fetchProductServiceEventList();
        }
    }

    /**
     * Sends the "recent" flag and the member id, expects a JSON array of posts, and rebuilds the
     * grouped map from it.
     */
    private void fetchProductServiceEventList() {
        Connection.with(getActivity(), "get_all_posts.php")
                .addParameter("recent", "")
                .addParameter("user_id", AppPreferences.getMemberId(getActivity()))
                .performNetworkCallForArray(new ArrayResponseCallback() {
                    @Override
                    public void onSuccess(JsonArray jsonArray) {
                        if (jsonArray != null) {
                            try {
                                // Clears before parsing, so a parse that throws leaves the map
                                // empty, and the notify below shows that.
                                productServiceList.clear();
                                List<PostResponse> temp = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<PostResponse>>() {
                                }.getType());

                                // Group posts by category name, keeping only categories "1" and "2"
                                for (PostResponse response : temp) {
                                    // Looks up the list already stored for this category name, so
                                    // posts sharing a name end up in one list; for example posts A
                                    // and B in category "1" named "Books" and post C in category
                                    // "3" give {"Books": [A, B]}.
                                    List<PostResponse> responseList = productServiceList.get(response.getCategoryName());
                                    if (responseList == null) {
                                        responseList = new ArrayList<>();
                                    }
                                    responseList.add(response);
                                    // Only a freshly created list has to be put into the map; a
                                    // list found in the map is already there and grew through the
                                    // add above.
                                    if (response.getCategoryId().equalsIgnoreCase("1")) {
                                        productServiceList.put(response.getCategoryName(), responseList);
                                    } else if (response.getCategoryId().equalsIgnoreCase("2")) {
                                        productServiceList.put(response.getCategoryName(), responseList);
                                    }
                                }
                            } catch (Exception e) {

                            }
                            // Runs after a parse error too, so the list redraws with whatever the
                            // map holds.
                            exploreAdapter.notifyDataSetChanged();
                        }
                        Log.d("ProductAndService", "JsonObjectOfProductAndService: " + jsonArray);


                    }

                    // A failed fetch leaves the map and the list as they were.
                    @Override
                    public void onFailure(String error) {

                    }
                }, true);
    }


    /**
     * Called by the adapter when a like control is pressed; flag "1" means like and "0" means
     * unlike.
     */
    @Override
    public void onExploreAdapterLikeUnlikedClicked(final PostResponse postResponse, final String flag) {
        if (postResponse != null) {
            try {
                Connection.with(getActivity(), "like_unlike_post.php")
                        .addParameter("user_id", AppPreferences.getMemberId(getActivity()))
                        .addParameter("post_id", postResponse.getPostId())
                        .addParameter("flag", flag)
                        .performNetworkCall(new ResponseCallback() {
                            @Override
                            public void onSuccess(JsonObject jsonObject) {
                                if (jsonObject != null) {
                                    // Anything other than a "Success" status does nothing: no
                                    // toast and no reload.
                                    if (jsonObject.get("status").getAsString().equalsIgnoreCase("Success")) {
                                        // The check skips the toast and the reload if the fragment
                                        // has detached.
                                        if (getActivity() != null) {
                                            // Any flag other than "1" or "0" still triggers the
                                            // reload, just without a toast.
                                            if (flag.equalsIgnoreCase("1")) {
                                                Toast.makeText(getActivity(), getString(R.string.liked), Toast.LENGTH_SHORT).show();
                                            } else if (flag.equalsIgnoreCase("0")) {
                                                Toast.makeText(getActivity(), getString(R.string.unliked), Toast.LENGTH_SHORT).show();
                                            }
                                            // Reloads the whole list so the new like state comes
                                            // from the server.
                                            fetchProductServiceEventList();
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
                        }, true);
            } catch (Exception e) {
                // Errors thrown while building or sending the request are only printed; the user
                // sees no message.
                e.printStackTrace();
            }
        }

    }
}
