/*
 * Opens DashboardActivity, whose container holds ExploreFragment, and reads its five pager tabs.
 * page shows a tab and finds its fragment's view; rows waits until that tab's list holds a row
 * with a given title, then maps each row's first visible text to its view. The tests seed members,
 * posts and requests in the server's store, then check which posts each tab shows, More, the
 * heart, the reload on resume and the unread request count. The last test holds replies behind a
 * latch until Explore is gone, to check that late replies and failures show no toast.
 */
package com.ixmenia.uniflea.fragments;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.StandInTest;
import com.ixmenia.uniflea.activities.DashboardActivity;
import com.ixmenia.uniflea.activities.IncomingInvitationActivity;
import com.ixmenia.uniflea.activities.MoreActivity;
import com.ixmenia.uniflea.activities.ProductDetailsActivity;
import com.ixmenia.uniflea.entity.exploretab.foryou.PostResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * The dashboard's Explore section: its five tabs, More, the hearts and the friend-request item.
 */
@Config(qualifiers = "w1800dp-h2000dp")
public class ExploreFragmentTest extends StandInTest {

    /**
     * Set by open; explore is set again by showExplore, because switching sections replaces the
     * fragment in the container and the old reference would point at a detached fragment.
     */
    private ActivityController<DashboardActivity> controller;
    private DashboardActivity dashboard;
    private ExploreFragment explore;

    private void open() {
        controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        dashboard = controller.get();
        // The container holds ExploreFragment right after setup, so this cast holds only while
        // Explore is the first section shown.
        explore = (ExploreFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.dashboardContainer);
    }

    /** Shows a tab and returns the view of its fragment. */
    private View page(int tab) {
        explore.dashboardViewPager.setCurrentItem(tab);
        // instantiateItem is used only for the class of the tab's fragment; the loop then finds
        // the attached child of that class, which assumes every tab uses a different fragment
        // class.
        Class<?> type = explore.dashboardViewPager.getAdapter().instantiateItem(explore.dashboardViewPager, tab).getClass();
        for (Fragment fragment : explore.getChildFragmentManager().getFragments()) {
            if (fragment.getClass() == type) {
                return fragment.getView();
            }
        }
        // Null when no child fragment of that class is attached yet.
        return null;
    }

    /** Shows a tab and returns its list's rows by title, once a row with that title shows. */
    private Map<String, View> rows(int tab, final String title) throws Exception {
        final View page = page(tab);
        final Map<String, View> rows = new HashMap<>();
        waitFor(() -> {
            rows.clear();
            // A tab whose root is a RecyclerView is read directly; otherwise the list is the
            // root's second child.
            ViewGroup list = page instanceof RecyclerView ? (ViewGroup) page : (ViewGroup) ((ViewGroup) page).getChildAt(1);
            for (int i = 0; i < list.getChildCount(); i++) {
                // Keys are each row's first visible text, so two rows with the same heading keep
                // only the last; the map is rebuilt on every try so a half-loaded list leaves no
                // stale entries.
                rows.put(visibleTexts(list.getChildAt(i)).get(0), list.getChildAt(i));
            }
            return rows.containsKey(title);
        });
        return rows;
    }

    @Test
    public void tabsShowPostsByCategoryAndMoreShowsWholeRow() throws Exception {
        String me = addLoggedInMember("ada", "pw");
        String bob = addMember("bob", "pw");
        String cy = addMember("cy", "pw");
        // Moving this member to university "2" keeps the far bike out of the university tab while
        // it still shows in For you.
        server.store().members.get(cy).addProperty("university", "2");
        // Eleven posts in category 1 are more than a row shows, so the oldest, Book 1, is absent
        // from the Recent row.
        for (int i = 1; i <= 11; i++) {
            addPost(bob, "Book " + i, "1", "5");
        }
        addPost(cy, "Far bike", "1", "90");
        addPost(bob, "Guitar lessons", "2", "20");
        addPost(bob, "Spring party", "3", "0");
        addPost(bob, "Lost keys", "4", "0");
        open();

        Map<String, View> forYou = rows(0, "Recent");
        // For you has five rows; the Event row shows exactly its heading, More, its one post's
        // title and its price.
        assertEquals(5, forYou.size());
        assertTrue(visibleTexts(forYou.get("Recent")).containsAll(List.of("Lost keys", "Spring party", "Guitar lessons", "Far bike")));
        assertFalse(visibleTexts(forYou.get("Recent")).contains("Book 1"));
        assertTrue(visibleTexts(forYou.get("Product")).containsAll(List.of("Far bike", "Book 11", "5 $")));
        assertEquals(List.of("Event", "More", "Spring party", "0 $"), visibleTexts(forYou.get("Event")));

        // More of the recent row lists all 15 posts and opens one.
        forYou.get("Recent").findViewById(R.id.buttonMoreExplore).performClick();
        // The intent started from More is handed to a fresh MoreActivity, since Robolectric
        // records started activities without running them.
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        List<String> shown = visibleTexts(more.findViewById(R.id.moreListView));
        assertTrue(shown.containsAll(List.of("Book 1", "Book 11", "Lost keys", "Far bike")));
        // Thirty texts for fifteen posts means every post is listed with two texts each.
        assertEquals(30, shown.size());
        // findViewById returns the first productLayout, the newest post, so the details carry Lost
        // keys.
        more.findViewById(R.id.productLayout).performClick();
        Intent details = shadowOf(more).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Lost keys", details.<PostResponse>getParcelableExtra("MoreResponse").getTitle());

        // Tab 1 shows only a Product row and a Service row.
        assertEquals(Set.of("Product", "Service"), rows(1, "Service").keySet());
        Map<String, View> university = rows(2, "Product");
        assertFalse(visibleTexts(university.get("Product")).contains("Far bike"));
        assertTrue(visibleTexts(university.get("Service")).contains("Guitar lessons"));
        // Tabs 3 and 4 are grids; each holds the single post of category 3 or 4 with its 0 price.
        for (String[] tab : new String[][]{{"3", "Spring party"}, {"4", "Lost keys"}}) {
            final View grid = page(Integer.parseInt(tab[0]));
            waitFor(() -> !visibleTexts(grid).isEmpty());
            assertEquals(List.of(tab[1], "0 $"), visibleTexts(grid));
        }
    }

    private static int heart(View row) {
        // Reads which drawable resource the heart was created from, so the test compares resource
        // ids rather than images.
        return shadowOf(((ImageButton) row.findViewById(R.id.imgButtonWishList)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void heartLikesThenUnlikesAndFollowsTheServer() throws Exception {
        String me = addLoggedInMember("ada", "pw");
        String post = addPost(addMember("bob", "pw"), "Desk lamp", "3", "15");
        open();
        assertEquals(R.drawable.ic_heart_empty_black_30dp, heart(rows(0, "Recent").get("Recent")));

        // The first click likes and the second unlikes; each step waits for the toast, then the
        // drawable, then checks the server's likes set for the "member/post" pair.
        String[][] steps = {{"Liked", "true"}, {"Unliked", "false"}};
        for (final String[] step : steps) {
            // The row is looked up again on each step because the list rebinds after the server
            // answers.
            rows(0, "Recent").get("Recent").findViewById(R.id.imgButtonWishList).performClick();
            waitFor(() -> step[0].equals(ShadowToast.getTextOfLatestToast()));
            final boolean liked = Boolean.parseBoolean(step[1]);
            waitFor(() -> heart(rows(0, "Recent").get("Recent"))
                    == (liked ? R.drawable.ic_heart_filled_red_30dp : R.drawable.ic_heart_empty_black_30dp));
            assertEquals(liked, server.store().likes.contains(me + "/" + post));
        }
    }

    @Test
    public void universityTabDropsPostsGoneOnReturn() throws Exception {
        String me = addLoggedInMember("ada", "pw");
        String lamp = addPost(addMember("bob", "pw"), "Desk lamp", "1", "15");
        open();
        final View row = rows(2, "Product").get("Product");
        assertTrue(visibleTexts(row).contains("Desk lamp"));

        // The post is removed under the store's lock; pause and resume make the university tab
        // load again, and the row must then lose the post rather than keep the earlier list.
        synchronized (server.store()) {
            server.store().posts.remove(lamp);
        }
        controller.pause().resume();
        waitFor(() -> !visibleTexts(row).contains("Desk lamp"));
    }

    @Test
    public void unreadRequestCountShowsInMenuAndOpensRequests() throws Exception {
        String me = addLoggedInMember("ada", "pw");
        addRequest(addMember("bob", "pw"), me);
        addRequest(addMember("cy", "pw"), me).addProperty("isRead", 1);
        open();
        final Menu menu = ((Toolbar) dashboard.findViewById(R.id.toolbar)).getMenu();
        // The menu item appears once the request count arrives; only the unread request is
        // counted, so the title reads one.
        waitFor(() -> menu.findItem(R.id.incomingRequestMenu) != null
                && menu.findItem(R.id.incomingRequestMenu).getTitle().toString().equals("Requests (1)"));

        shadowOf(dashboard).clickMenuItem(R.id.incomingRequestMenu);

        assertEquals(IncomingInvitationActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    /** Switches to Profile, opens the gate and waits until the profile, requested last, shows. */
    private void leaveExplore(CountDownLatch gate) throws Exception {
        // The gate opens only after Profile has replaced Explore, so held replies reach a fragment
        // that is gone; waiting for the profile name, requested last, shows the earlier replies
        // were handled.
        dashboard.findViewById(R.id.navigationProfile).performClick();
        dashboard.getSupportFragmentManager().executePendingTransactions();
        gate.countDown();
        final ProfileFragment profile = (ProfileFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.dashboardContainer);
        waitFor(() -> profile.textUserName.getText().toString().equals("ada Tester"));
    }

    private void showExplore() {
        dashboard.findViewById(R.id.navigationExplore).performClick();
        dashboard.getSupportFragmentManager().executePendingTransactions();
        explore = (ExploreFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.dashboardContainer);
        // Idling the main looper lets the new fragment's posted work run before the tabs are read.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void repliesArrivingAfterLeavingExploreShowNothing() throws Exception {
        String me = addLoggedInMember("ada", "pw");
        String bob = addMember("bob", "pw");
        addRequest(bob, me);
        addPost(bob, "Desk lamp", "1", "15");
        addPost(bob, "Spring party", "3", "0");
        addPost(bob, "Lost keys", "4", "0");
        // The request count and the first tabs' posts arrive after Explore has gone.
        CountDownLatch gate = holdRequests();
        // Opening with the gate closed makes the request count and first tab loads wait until
        // leaveExplore.
        open();
        leaveExplore(gate);

        // A heart of each tab, first liking, then failing.
        String[] titles = {"Recent", "Product", "Product", "Spring party", "Lost keys"};
        // Round 0 clicks the hearts while likes succeed; round 1 runs after the like endpoint has
        // been made to throw, so the failures also arrive late.
        for (int round = 0; round < 2; round++) {
            showExplore();
            List<View> hearts = new ArrayList<>();
            for (int tab = 0; tab < titles.length; tab++) {
                // Tabs 1 and 2 both take their heart from the Product row.
                hearts.add(rows(tab, titles[tab]).get(titles[tab]).findViewById(R.id.imgButtonWishList));
            }
            // A fresh gate is taken before the clicks so every like reply waits until Explore is
            // left.
            gate = holdRequests();
            for (View heart : hearts) {
                heart.performClick();
            }
            leaveExplore(gate);
            // Set at the end of round 0, so only round 1's likes fail.
            server.on("like_unlike_post.php", call -> {
                throw new IllegalStateException("down");
            });
        }
        // The tabs' posts fail to load.
        server.on("get_all_posts.php", call -> {
            throw new IllegalStateException("down");
        });
        server.on("university_products.php", call -> {
            throw new IllegalStateException("down");
        });
        gate = holdRequests();
        showExplore();
        // Showing tab 2 starts the university tab's failing load too before Explore is left.
        page(2);
        shadowOf(getMainLooper()).idle();
        leaveExplore(gate);
        // No toast during the whole test shows that late successes and failures were dropped once
        // Explore was gone.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
