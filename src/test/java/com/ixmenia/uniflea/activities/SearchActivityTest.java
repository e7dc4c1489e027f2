/*
 * Runs the search screen against posts in the server store, with and without the filter dialog
 * opened from the toolbar menu. Cards are checked by their visible texts, each a title followed by
 * a price. Filters are set by ticking views in the latest dialog and pressing apply. A search is
 * sent either by the keyboard's search action or, when text is already typed, by applying the
 * filter. In these expectations, category 1 posts count as products and category 2 posts as
 * services.
 */
package com.ixmenia.uniflea.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The search screen and its filter dialog against the stand-in.
 */
public class SearchActivityTest extends StandInTest {

    /**
     * Signs a member in before building, so the screen runs as that member.
     */
    private SearchActivity open() {
        addLoggedInMember("ada", "pw");
        return Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    @Test
    public void filteredSearchFindsOnlyTickedTypesInPriceRangeAndOpensResult() throws Exception {
        String bob = addMember("bob", "pw");
        addPost(bob, "Chair repair", "2", "40");
        addPost(bob, "Chair", "1", "30");
        addPost(bob, "Chair cushion", "1", "120");
        addPost(bob, "Table", "1", "35");
        addPost(bob, "Chair party", "3", "10");
        final SearchActivity activity = open();

        shadowOf(activity).clickMenuItem(R.id.buttonFilter);
        Dialog filter = ShadowDialog.getLatestDialog();
        ((CheckBox) filter.findViewById(R.id.checkboxProduct)).setChecked(true);
        ((CheckBox) filter.findViewById(R.id.checkboxService)).setChecked(true);
        ((CheckBox) filter.findViewById(R.id.checkboxByPrice)).setChecked(true);
        ((RadioButton) filter.findViewById(R.id.radioButtonNew)).setChecked(true);
        ((Spinner) filter.findViewById(R.id.optionCurrencyRange)).setSelection(1);
        // Item 1 of the currency spinner is the 0-50 range.
        assertEquals("0-50", ((Spinner) filter.findViewById(R.id.optionCurrencyRange)).getSelectedItem());
        filter.findViewById(R.id.buttonApplyFilter).performClick();

        activity.searchEditText.setText("chair");
        activity.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        waitFor(() -> !visibleTexts(activity.searchListView).isEmpty());
        // Of the five posts, the party (category 3, not ticked) fails the type, the cushion at 120
        // fails 0-50, and the table fails the text. That leaves two cards, with lower-case chair
        // matching Chair.
        assertEquals(List.of("Chair", "30 $", "Chair repair", "40 $"), visibleTexts(activity.searchListView));

        activity.searchListView.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The first card's started intent is enough to build the detail screen for that post.
        ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class, opened).setup().get();
        assertTrue(visibleTexts(details.getWindow().getDecorView()).containsAll(List.of("Chair", "30 $", "Product", "New", "bob")));
    }

    @Test
    public void filterAppliedToTypedTextFindsOnlyTickedTypesOfTheChosenCondition() throws Exception {
        String bob = addMember("bob", "pw");
        addPost(bob, "Chair", "1", "30");
        // The old chair is the only product marked not new.
        server.store().posts.get(addPost(bob, "Old chair", "1", "20")).addProperty("new", "No");
        addPost(bob, "Chair repair", "2", "40");
        final SearchActivity activity = open();
        activity.searchEditText.setText("chair");

        shadowOf(activity).clickMenuItem(R.id.buttonFilter);
        Dialog filter = ShadowDialog.getLatestDialog();
        ((CheckBox) filter.findViewById(R.id.checkboxProduct)).setChecked(true);
        ((RadioButton) filter.findViewById(R.id.radioButtonUsed)).setChecked(true);
        // Text is already typed, so applying the filter runs the search without a keyboard action.
        filter.findViewById(R.id.buttonApplyFilter).performClick();

        waitFor(() -> !visibleTexts(activity.searchListView).isEmpty());
        // Chair is new and Chair repair is a service, so only the old chair passes Product plus
        // Used.
        assertEquals(List.of("Old chair", "20 $"), visibleTexts(activity.searchListView));
    }

    @Test
    public void searchesWithoutTickedTypesFindEveryTypeAndAMissClearsTheCards() throws Exception {
        String bob = addMember("bob", "pw");
        addPost(bob, "Chair", "1", "30");
        addPost(bob, "Chair repair", "2", "40");
        final SearchActivity activity = open();

        // With no type ticked, every search sends product/service/event as 1/1/1.
        String[][] searches = {{"chair", "Chair", "30 $", "Chair repair", "40 $"}, {"repair", "Chair repair", "40 $"}, {"zzz"}};
        for (String[] search : searches) {
            activity.searchEditText.setText(search[0]);
            activity.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // The expected cards are the rest of each row. For zzz that is an empty list, so a
            // miss must clear the cards left by the previous search.
            final List<String> cards = List.of(search).subList(1, search.length);
            waitFor(() -> visibleTexts(activity.searchListView).equals(cards));
        }
    }

    @Test
    public void emptySearchTextSendsNothing() {
        addPost(addMember("bob", "pw"), "Chair", "1", "30");
        SearchActivity activity = open();
        // Clears earlier dialogs, so any dialog the search action opened would show up below.
        ShadowDialog.reset();

        activity.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        assertNull(ShadowDialog.getLatestDialog());
        // Nothing opened and the list stays empty, even though a post matching
        // nothing-in-particular exists.
        assertEquals(0, activity.searchListView.getAdapter().getItemCount());
    }
}
