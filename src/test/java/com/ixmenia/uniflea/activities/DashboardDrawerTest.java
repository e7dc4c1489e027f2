/*
 * Opens the dashboard's navigation drawer and taps each row to check which screen it starts,
 * ending with logout. The drawer is opened through the toolbar button and stepped frame by frame
 * until it reports open. The open helper scrolls the drawer list to a position, taps the row's
 * option view and returns the class name of the activity it started, or null. Rows 0 and 3 start
 * nothing, the middle rows start their screens, and row 9 logs out, clearing the stored member id
 * and finishing the dashboard.
 */
package com.ixmenia.uniflea.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.StandInTest;
import com.ixmenia.uniflea.utility.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The dashboard's navigation drawer.
 */
public class DashboardDrawerTest extends StandInTest {

    /**
     * Set once the member is logged in; open reads its drawer list and its started activities.
     */
    private DashboardActivity dashboard;

    /** Taps the drawer row at this position of the list (groups and the create-post kinds). */
    private String open(int position, int optionId) {
        // Scrolls the row into view, and idling the looper lays it out, so that it exists as a
        // child of the list.
        dashboard.navigationMenuListView.setSelection(position);
        shadowOf(dashboard.getMainLooper()).idle();
        // Children are indexed from the first visible row, so position 9 with row 3 first on
        // screen is child 6.
        View row = dashboard.navigationMenuListView.getChildAt(position - dashboard.navigationMenuListView.getFirstVisiblePosition());
        row.findViewById(optionId).performClick();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        // Null when the tap started no activity, as for header rows and rows that only show a
        // toast.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void eachItemOpensItsScreenAndLastLogsOut() throws Exception {
        addLoggedInMember("ada", "secret1");
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ArrayList<View> menuButton = new ArrayList<>();
        // The menu button is found by its content description, the openMenu string.
        dashboard.toolbar.findViewsWithText(menuButton, dashboard.getString(R.string.openMenu), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        menuButton.get(0).performClick();
        // The drawer slides open frame by frame; each frame's scroll step is run here.
        waitFor(() -> {
            // Each pass moves the clock one 16 ms frame and runs the drawer's scroll step, until
            // the drawer reports the list open.
            shadowOf(dashboard.getMainLooper()).idleFor(Duration.ofMillis(16));
            dashboard.drawerLayout.computeScroll();
            return dashboard.drawerLayout.isDrawerOpen(dashboard.navigationMenuListView);
        });

        assertNull(open(0, R.id.menuOption));
        assertEquals(CreatePostActivity.class.getName(), open(1, R.id.menuOption));
        // Row 3 is one of the create-post kinds; its sub-option only shows a toast and starts
        // nothing.
        assertNull(open(3, R.id.subMenuOption));
        assertEquals("Add Service clicked", ShadowToast.getTextOfLatestToast());
        assertEquals(InboxActivity.class.getName(), open(5, R.id.menuOption));
        assertEquals(ProfileActivity.class.getName(), open(6, R.id.menuOption));
        assertEquals(SettingsActivity.class.getName(), open(7, R.id.menuOption));
        assertEquals(HelpAndSupportActivity.class.getName(), open(8, R.id.menuOption));

        assertEquals(WelcomeActivity.class.getName(), open(9, R.id.menuOption));
        // Logging out clears the stored member id to an empty string and finishes the dashboard.
        assertEquals("", AppPreferences.getMemberId(dashboard));
        assertTrue(dashboard.isFinishing());
    }
}
