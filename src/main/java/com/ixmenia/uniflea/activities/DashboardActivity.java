/*
 * Builds the signed-in screen. After inflating the layout and binding its views, it makes the
 * toolbar the action bar, fills the drawer menu and wires the drawer toggle. Bottom-navigation
 * taps go through showSection, which swaps a new section fragment into the container. Explore is
 * placed only on a fresh start; after recreation the fragment manager brings back whatever section
 * was showing.
 */
package com.ixmenia.uniflea.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.adapter.NavigationMenuAdapter;
import com.ixmenia.uniflea.entity.NavigationMenu;
import com.ixmenia.uniflea.entity.NavigationSubMenu;
import com.ixmenia.uniflea.fragments.ExploreFragment;
import com.ixmenia.uniflea.fragments.InboxFragment;
import com.ixmenia.uniflea.fragments.PostFragment;
import com.ixmenia.uniflea.fragments.ProfileFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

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
        // Binding must follow setContentView, since the views are found in the inflated layout.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        setUpNavigationMenu();

        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                showSection(item.getItemId());
                // Returning true marks the tapped item as selected in the bottom bar.
                return true;
            }
        });
        // On recreation the fragment manager restores the previous section, so replacing it here
        // would discard that fragment and its state.
        if (savedInstanceState == null) {
            showSection(R.id.navigationExplore);
        }
    }

    /**
     * Fills the drawer with the groups in the order NavigationMenuAdapter's clicks expect (explore,
     * create post with its three kinds, inbox, profile, settings, help and support, log out), shows
     * the create-post kinds, and lets the toolbar's menu button open the drawer.
     */
    private void setUpNavigationMenu() {
        List<NavigationMenu> menus = new ArrayList<>();
        menus.add(new NavigationMenu(getString(R.string.explore), android.R.drawable.ic_menu_search));
        menus.add(new NavigationMenu(getString(R.string.createPost), android.R.drawable.ic_menu_add));
        menus.add(new NavigationMenu(getString(R.string.inbox), android.R.drawable.ic_dialog_email));
        menus.add(new NavigationMenu(getString(R.string.profile), android.R.drawable.ic_menu_myplaces));
        menus.add(new NavigationMenu(getString(R.string.settings), android.R.drawable.ic_menu_preferences));
        menus.add(new NavigationMenu(getString(R.string.helpAndSupport), android.R.drawable.ic_menu_help));
        menus.add(new NavigationMenu(getString(R.string.logOut), android.R.drawable.ic_lock_power_off));
        HashMap<String, List<NavigationSubMenu>> subMenus = new HashMap<>();
        // The sub-items are keyed by the same createPost string used for the group added above.
        subMenus.put(getString(R.string.createPost), Arrays.asList(
                new NavigationSubMenu(getString(R.string.addProduct), android.R.drawable.ic_menu_add),
                new NavigationSubMenu(getString(R.string.addService), android.R.drawable.ic_menu_add),
                new NavigationSubMenu(getString(R.string.addEvent), android.R.drawable.ic_menu_add)));
        navigationMenuListView.setAdapter(new NavigationMenuAdapter(this, menus, subMenus));
        // Index 1 is the create-post group in the list above, so reordering the groups changes
        // which one opens expanded.
        navigationMenuListView.expandGroup(1);

        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.openMenu, R.string.closeMenu);
        drawerLayout.addDrawerListener(drawerToggle);
        // syncState makes the toolbar's button match the drawer's current open or closed state.
        drawerToggle.syncState();
    }

    /**
     * Puts the fragment of the chosen section into the container.
     */
    private void showSection(int itemId) {
        Fragment section = null;
        // Each selection makes a new fragment, so tapping the current section again rebuilds it
        // from scratch.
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
            case R.id.navigationProfile:
                section = new ProfileFragment();
                break;
        }
        // An id that matches no case leaves the container unchanged.
        if (section != null) {
            // replace removes the fragment already in the container, and commit applies the change
            // asynchronously.
            getSupportFragmentManager().beginTransaction().replace(R.id.dashboardContainer, section).commit();
        }
    }
}
