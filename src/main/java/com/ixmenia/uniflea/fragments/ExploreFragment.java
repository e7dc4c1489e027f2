package com.ixmenia.uniflea.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.activities.IncomingInvitationActivity;
import com.ixmenia.uniflea.activities.SearchActivity;
import com.ixmenia.uniflea.adapter.DashboardFragmentAdapter;
import com.ixmenia.uniflea.entity.IncomingFriendRequestResponse;
import com.ixmenia.uniflea.network.Connection;
import com.ixmenia.uniflea.network.ResponseCallback;
import com.ixmenia.uniflea.utility.AppPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the dashboard tabs in a ViewPager. On every resume it recounts unread incoming contact
 * requests and stores the count.
 */
public class ExploreFragment extends Fragment {

    @BindView(R.id.exploreListView)
    RecyclerView exploreListView;

    @BindView(R.id.optionForYou)
    Button optionForYou;

    @BindView(R.id.optionProductAndService)
    Button optionProductAndServices;

    @BindView(R.id.optionUniversities)
    Button optionUniversities;

    @BindView(R.id.optionEvent)
    Button optionEvent;

    @BindView(R.id.pullToRefresh)
    SwipeRefreshLayout pullToRefresh;

    @BindView(R.id.dashboardViewPager)
    ViewPager dashboardViewPager;

    @BindView(R.id.dashboardTablayout)
    TabLayout dashboardTabLayout;

    private DashboardFragmentAdapter dashboardFragmentAdapter;
    private MenuItem menuItem;
    public static String notificationCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_explore, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        // The child fragment manager is used because the tab pages are fragments nested inside
        // this one.
        dashboardFragmentAdapter = new DashboardFragmentAdapter(getChildFragmentManager(), getActivity());
        dashboardViewPager.setAdapter(dashboardFragmentAdapter);
        // The tabs are built from the pager's adapter, so the adapter must be set before this
        // call.
        dashboardTabLayout.setupWithViewPager(dashboardViewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recounted on every resume, and skipped while the fragment is detached.
        if (getActivity() != null) {
            getIncomingRequestCount();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.dashboard_menu_layout, menu);
        menu.findItem(R.id.incomingRequestMenu).setTitle(getString(R.string.incomingRequestCount, AppPreferences.getIncomingRequestNotificationCount(getActivity())));
    }

    private void showNotificationActivity() {
        Intent notificationIntent = new Intent(getActivity(), IncomingInvitationActivity.class);
        startActivity(notificationIntent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Search and the friend requests are handled. Every item still reaches the superclass.
        switch (item.getItemId()) {
            case R.id.searchMenu:
                Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
                startActivity(searchIntent);
                break;
            case R.id.incomingRequestMenu:
                showNotificationActivity();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getIncomingRequestCount() {
        Connection.with(getActivity(), "get_contact_request.php")
                .addParameter("user_id", AppPreferences.getMemberId(getActivity()))
                .performNetworkCall(new ResponseCallback() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        if (jsonObject != null) {
                            // The status is compared ignoring case. Any other status leaves the
                            // stored count unchanged and shows nothing.
                            if (jsonObject.get("status").getAsString().equalsIgnoreCase("success")) {
                                List<IncomingFriendRequestResponse> temp = new Gson().
                                        fromJson(jsonObject.get("contacts").toString(), new TypeToken<List<IncomingFriendRequestResponse>>() {
                                        }.getType());

                                // Only entries with isRead equal to 0 count. For example, contacts
                                // with isRead values 0, 1 and 0 store a count of 2.
                                List<IncomingFriendRequestResponse> unreadRequests = new ArrayList<IncomingFriendRequestResponse>();
                                for (IncomingFriendRequestResponse request : temp) {
                                    if (request.getIsRead() == 0) {
                                        unreadRequests.add(request);
                                    }
                                }
                                // Skipped once the fragment has detached; the next resume recounts.
                                if (getActivity() != null) {
                                    AppPreferences.setIncomingRequestNotificationCount(getActivity(), unreadRequests.size());
                                    // Rebuilds the options menu after the stored count changes.
                                    getActivity().invalidateOptionsMenu();
                                }
                            }
                        } else {
                            // Only a null reply shows this toast; a non-success status is silent.
                            Toast.makeText(getActivity(), getString(R.string.failedToFetchIncomingFriendRequest), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), getString(R.string.failedToFetchIncomingFriendRequest), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, false);
    }
}
