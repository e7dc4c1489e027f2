package com.ixmenia.uniflea.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.fragments.ExploreFragment;
import com.ixmenia.uniflea.fragments.InboxFragment;
import com.ixmenia.uniflea.fragments.PostFragment;

/**
 * The main screen after login. Its toolbar is the action bar; the bottom navigation switches the
 * container between the Explore, Post, Inbox and Profile sections, and the drawer holds the
 * navigation menu.
 */
public class DashboardActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.navigationMenuListView)
    ExpandableListView navigationMenuListView;
    @BindView(R.id.bottomNavigation)
    BottomNavigationView bottomNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                showSection(item.getItemId());
                return true;
            }
        });
        if (savedInstanceState == null) {
            showSection(R.id.navigationExplore);
        }
    }

    /**
     * Puts the fragment of the chosen section into the container.
     */
    private void showSection(int itemId) {
        Fragment section = null;
        switch (itemId) {
            case R.id.navigationExplore:
                section = new ExploreFragment();
                break;
            case R.id.navigationPost:
                section = new PostFragment();
                break;
            case R.id.navigationInbox:
                section = new InboxFragment();
                break;
        }
        if (section != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.dashboardContainer, section).commit();
        }
    }
}
