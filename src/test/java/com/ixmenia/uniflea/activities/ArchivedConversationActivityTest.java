/*
 * One end-to-end scenario across InboxActivity, ArchivedConversationActivity and
 * SendMessageActivity. It adds two members and a message, archives the conversation from the inbox
 * and checks the server's store. It then opens the archived list, and the chat from that list,
 * before restoring the conversation and checking that the inbox shows it again. Each next activity
 * is built from the Intent the previous one started, because Robolectric does not launch it
 * itself.
 */
package com.ixmenia.uniflea.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.Window;
import android.widget.ListView;

import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Archiving a conversation from the inbox and bringing it back from the archived list.
 */
public class ArchivedConversationActivityTest extends StandInTest {

    @Test
    public void archivedConversationLeavesInboxUntilBroughtBack() throws Exception {
        String ada = addLoggedInMember("ada", "pw");
        String bob = addMember("bob", "pw");
        // A message from the second member gives the logged-in member one conversation in the
        // inbox.
        sendChatMessage(bob, ada, "Hi Ada");
        ActivityController<InboxActivity> inbox = Robolectric.buildActivity(InboxActivity.class).setup();

        // A long press on the first row opens an options dialog, and its first list item is
        // clicked as the archive action.
        SendMessageActivityTest.inboxRows(inbox.get(), 1).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);

        SendMessageActivityTest.inboxRows(inbox.get(), 0);
        // archivedBy must be a JSON array holding only the logged-in member's id, taken from the
        // single conversation in the store.
        assertEquals("[\"" + ada + "\"]", server.store().conversations.values().iterator().next().get("archivedBy").toString());

        // Selects the toolbar's first menu item, which has to start the archived list.
        inbox.get().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, inbox.get().toolbar.getMenu().getItem(0));
        Intent next = shadowOf(inbox.get()).getNextStartedActivity();
        final ArchivedConversationActivity archived = Robolectric.buildActivity(ArchivedConversationActivity.class, next).setup().get();
        waitFor(() -> archived.archivedListView.getAdapter().getItemCount() == 1);
        assertTrue(visibleTexts(archived.archivedListView).contains("bob Tester"));

        clickInRow(archived.archivedListView, 0, R.id.textReceiver);
        SendMessageActivity chat = Robolectric.buildActivity(SendMessageActivity.class, shadowOf(archived).getNextStartedActivity()).setup().get();
        waitFor(() -> chat.messageListView.getAdapter().getItemCount() == 1);
        // Only the first visible text, the message content, is compared.
        assertEquals(List.of("Hi Ada"), visibleTexts(chat.messageListView).subList(0, 1));

        archived.archivedListView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textReceiver).performLongClick();
        // A long press on the name followed by the dialog's positive button restores the
        // conversation.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        waitFor(() -> archived.archivedListView.getAdapter().getItemCount() == 0);
        // Pausing and resuming lets the inbox reload, after which the restored conversation shows
        // its message again.
        inbox.pause().resume();
        assertTrue(visibleTexts(SendMessageActivityTest.inboxRows(inbox.get(), 1)).contains("Hi Ada"));
    }
}
