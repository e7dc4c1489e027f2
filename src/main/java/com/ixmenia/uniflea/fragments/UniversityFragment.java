/*
 * Shows a member's university posts in a RecyclerView, split into products and services, and lets
 * the user like or unlike a post. Every resume and every pull-to-refresh runs
 * fetchProductServiceEventList. That fetch refills two lists held inside the map given to the
 * adapter, then notifies the adapter. The adapter reports like taps to
 * onUniversityAdapterLikeUnlikedClicked, and a successful like or unlike runs the same fetch
 * again. The lists and the map are created once per fragment and changed in place, never replaced.
 */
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
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.adapter.UniversityAdapter;
import com.ixmenia.uniflea.entity.exploretab.foryou.PostResponse;
import com.ixmenia.uniflea.network.Connection;
import com.ixmenia.uniflea.network.ResponseCallback;
import com.ixmenia.uniflea.network.StringResponseCallback;
import com.ixmenia.uniflea.utility.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class UniversityFragment extends Fragment implements UniversityAdapter.OnUniversityAdapterClickedListener {

  private ArrayList<PostResponse> productsList = new ArrayList<>();
  private ArrayList<PostResponse> servicesList = new ArrayList<>();
  /**
   * Keys are the localized product and service strings. The adapter gets this exact map object
   * when the view is created.
   */
  private HashMap<String,List<PostResponse>> universityList = new HashMap<>();
  private UniversityAdapter universityAdapter;

  @BindView(R.id.universityRecyclerView) RecyclerView universityRecyclerView;
  @BindView(R.id.swipeRefreshUniversity) SwipeRefreshLayout swipeRefreshUniversity;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_university, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);

    universityRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    universityAdapter = new UniversityAdapter(getActivity(),universityList,this);
    universityRecyclerView.setAdapter(universityAdapter);

    // The spinner is also switched off at the start of every fetch, so a pull stops spinning as
    // soon as the request starts, not when the data arrives.
    swipeRefreshUniversity.setRefreshing(false);
    swipeRefreshUniversity.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        if (getActivity() != null) {
          fetchProductServiceEventList();
          // This notify redraws whatever the lists hold right now; fetched data is shown by the
          // notify in the response handler.
          universityAdapter.notifyDataSetChanged();
        }
      }
    });
  }

  @Override public void onResume() {
    super.onResume();
    if (getActivity() != null) {

      // Runs on every resume, including the first one after view creation.
      fetchProductServiceEventList();
    }
  }

  private void fetchProductServiceEventList() {
    String id = AppPreferences.getMemberId(getActivity());
    swipeRefreshUniversity.setRefreshing(false);
    Connection.with(getActivity(), "university_products.php").addParameter("user_id", id)
        .performNetworkCallForArrayForUniversity(new StringResponseCallback() {
          @Override
          public void onSuccess(String responseString) {

            Log.d("response STring", "onSuccess: " + responseString);

            if (responseString != null) {
              try {
                // The lists are cleared and refilled in place. Because the map holds these same
                // objects, the adapter sees the new contents after the notify below, also when the
                // array is empty or unreadable.
                productsList.clear();
                servicesList.clear();
                JSONArray jsonArray = new JSONArray(responseString);
                // An empty array leaves both lists cleared and the map unchanged.
                if (jsonArray.length() != 0){
                  List<PostResponse> temp = new Gson().fromJson(jsonArray.toString(),
                      new TypeToken<List<PostResponse>>() {
                      }.getType());

                  // Category "1" holds products, "2" holds services
                  for (PostResponse post : temp) {
                    // Posts with any other category are dropped; category ids "1", "2" and "3"
                    // give one product and one service, and the third post is skipped.
                    if (post.getCategoryId().equalsIgnoreCase("1")) {
                      productsList.add(post);

                    } else if (post.getCategoryId().equalsIgnoreCase("2")) {
                      servicesList.add(post);
                    }
                  }

                   // A key is added only when its list has items, but the key is never removed. A
                   // later fetch with no products therefore leaves the key mapped to the emptied
                   // list.
                   if(productsList.size() != 0) {
                    universityList.put(getString(R.string.product),productsList);
                  }

                  if (servicesList.size() != 0) {
                    universityList.put(getString(R.string.service),servicesList);
                  }
                }
              } catch (IllegalStateException e) {
                e.printStackTrace();
              } catch (JSONException e) {
                e.printStackTrace();
              }
              universityAdapter.notifyDataSetChanged();
            }
          }

          @Override public void onFailure(String error) {
            if (getActivity() != null) {
              Toast.makeText(getActivity(),getString(R.string.failedToFetchForYouData), Toast.LENGTH_SHORT).show();
            }
          }
        }, true);
  }

  /**
   * A flag of "1" shows the liked toast and "0" shows the unliked toast; any other value shows no
   * toast but still refetches on success.
   */
  @Override public void onUniversityAdapterLikeUnlikedClicked(final PostResponse postResponse,final String flag) {
    Connection.with(getActivity(), "like_unlike_post.php")
        .addParameter("user_id", AppPreferences.getMemberId(getActivity()))
        .addParameter("post_id", postResponse.getPostId())
        .addParameter("flag",flag)
        .performNetworkCall(new ResponseCallback() {
          @Override
          public void onSuccess(JsonObject jsonObject) {
            if (jsonObject != null) {
              // Only a status equal to Success, ignoring case, counts; any other status gives no
              // toast and no refetch.
              if (jsonObject.get("status").getAsString().equalsIgnoreCase("Success")) {
                // The response can arrive after the fragment has detached, and the toasts need its
                // strings and the fetch an Activity.
                if (getActivity() != null) {
                  if (flag.equalsIgnoreCase("1")){
                    Toast.makeText(getActivity(),getString(R.string.liked),Toast.LENGTH_SHORT).show();
                  }else if (flag.equalsIgnoreCase("0")){
                    Toast.makeText(getActivity(),getString(R.string.unliked),Toast.LENGTH_SHORT).show();
                  }
                  fetchProductServiceEventList();
                }
              }
            } else {
              Toast.makeText(getActivity(),getString(R.string.failed),Toast.LENGTH_SHORT).show();

            }
          }

          @Override
          public void onFailure(String error) {
            if (getActivity() != null) {
              Toast.makeText(getActivity(),getString(R.string.failed),Toast.LENGTH_SHORT).show();
            }
          }
        }
            , true);
  }

  /**
   * These destroy callbacks only log after the framework teardown.
   */
  @Override public void onDestroyView() {
    super.onDestroyView();
    Log.d("OnDestroy","View");
  }

  @Override public void onDestroy() {
    super.onDestroy();
    Log.d("OnDestroy","self");
  }
}
