/*
 * Exercises the chat screen opened from the dashboard and inbox lists, from a contact and from a
 * post; each launch differs only in its extras. Messages are checked against the server store's
 * messages and conversations. Tests switch the viewer by writing a member id to AppPreferences and
 * then building new screens, so unread counts and hidden messages are seen from the other side.
 * The two static helpers are package-visible, so other tests can reach the inbox list of any
 * activity that hosts it and open its first row.
 */
package com.ixmenia.uniflea.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.StandInTest;
import com.ixmenia.uniflea.UniFlea;
import com.ixmenia.uniflea.entity.profileresponse.Contact;
import com.ixmenia.uniflea.utility.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The chat screen, opened from the inbox, a contact and a post, against the stand-in.
 */
public class SendMessageActivityTest extends StandInTest {

    /**
     * Reset before every test: ada is signed in and bob is the other party.
     */
    String ada;
    String bob;

    @Before
    public void signIn() {
        ada = addLoggedInMember("ada", "pw");
        bob = addMember("bob", "pw");
    }

    /** The inbox list of a host of InboxFragment, once it holds that many rows. */
    static RecyclerView inboxRows(Activity host, int rows) throws Exception {
        // The list view may not exist yet while the inbox is still being attached, hence the null
        // check before reading its count.
        waitFor(() -> host.findViewById(R.id.conversationListView) != null
                && ((RecyclerView) host.findViewById(R.id.conversationListView)).getAdapter().getItemCount() == rows);
        return host.findViewById(R.id.conversationListView);
    }

    /** Taps the first inbox row and opens the chat screen it asks for. */
    static SendMessageActivity openFirstRow(Activity host) throws Exception {
        // Requires exactly one row. The started intent carries whatever extras that row passes to
        // the chat screen.
        inboxRows(host, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(SendMessageActivity.class, next).setup().get();
    }

    private static void waitForRows(final SendMessageActivity chat, int rows) throws Exception {
        waitFor(() -> chat.messageListView.getAdapter().getItemCount() == rows);
    }

    private static SendMessageActivity openFromContact(String memberId, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendMessageActivity.class);
        // The Contact is parsed from lenient JSON that holds only memberId and name.
        intent.putExtra("CONTACT", new Gson().fromJson("{memberId:'" + memberId + "',name:'" + name + "'}", Contact.class));
        intent.putExtra("parent", "contactsActivity");
        intent.putExtra("contactsName", name);
        return Robolectric.buildActivity(SendMessageActivity.class, intent).setup().get();
    }

    private SendMessageActivity openFromPost() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendMessageActivity.class);
        // From a post, the sender and receiver ids come as separate extras rather than as a
        // Contact.
        intent.putExtra("user_id_chat", ada);
        intent.putExtra("reciever_id_chat", bob);
        intent.putExtra("posted_by_chat", "bob");
        intent.putExtra("parent", "productDetails");
        return Robolectric.buildActivity(SendMessageActivity.class, intent).setup().get();
    }

    @Test
    public void dashboardInboxOpensConversationWithItsMessages() throws Exception {
        sendChatMessage(bob, ada, "Hi Ada");
        sendChatMessage(bob, ada, "Is the lamp sold?");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();

        // The inbox list is reached through the bottom navigation's inbox item.
        dashboard.bottomNavigation.setSelectedItemId(R.id.navigationInbox);

        List<String> row = visibleTexts(inboxRows(dashboard, 1));
        // The row shows the other member's full name, the latest message and an unread count of 2.
        assertTrue(row.containsAll(List.of("bob Tester", "Is the lamp sold?", "2")));
        SendMessageActivity chat = openFirstRow(dashboard);
        waitForRows(chat, 2);
        assertEquals("bob Tester", chat.toolbarL.getTitle().toString());
        assertTrue(visibleTexts(chat.messageListView).containsAll(List.of("Hi Ada", "Is the lamp sold?")));
    }

    @Test
    public void sentMessageIsStoredAndUnreadInOtherInboxUntilOpened() throws Exception {
        SendMessageActivity chat = openFromContact(bob, "bob Tester");

        chat.editMessage.setText("Is the lamp still for sale?");
        chat.buttonSendMessage.performClick();

        waitForRows(chat, 1);
        assertTrue(visibleTexts(chat.messageListView).contains("Is the lamp still for sale?"));
        // The input is emptied after the send succeeds.
        assertEquals("", chat.editMessage.getText().toString());
        assertEquals(1, server.store().messages.size());
        assertEquals(bob, server.store().messages.get(0).get("ReceiverId").getAsString());

        // From here on every new screen acts as bob.
        AppPreferences.setMemberId(chat, bob);
        ActivityController<InboxActivity> inbox = Robolectric.buildActivity(InboxActivity.class).setup();
        // bob's inbox shows ada's message as one unread.
        assertTrue(visibleTexts(inboxRows(inbox.get(), 1)).containsAll(List.of("ada Tester", "1")));
        waitForRows(openFirstRow(inbox.get()), 1);
        // Opening the chat records bob in the conversation's lastRead. The check reads the first
        // conversation, assuming there is only one.
        waitFor(() -> server.store().conversations.values().iterator().next().getAsJsonObject("lastRead").has(bob));
        // The wait below expects the inbox to reload on resume and drop the unread count.
        inbox.pause().resume();
        waitFor(() -> !visibleTexts(inbox.get().findViewById(R.id.conversationListView)).contains("1"));
    }

    @Test
    public void inboxChatWithAContactSendsAsTheSignedInMember() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendMessageActivity.class);
        intent.putExtra("CONTACT", new Gson().fromJson("{memberId:'" + bob + "',name:'bob Tester'}", Contact.class));
        intent.putExtra("parent", "inboxFragment");
        // The SenderId extra names bob, yet the stored message must come from ada, the signed-in
        // member.
        intent.putExtra("SenderId", bob);
        intent.putExtra("SenderName", "bob Tester");
        SendMessageActivity chat = Robolectric.buildActivity(SendMessageActivity.class, intent).setup().get();

        chat.editMessage.setText("Still for sale?");
        chat.buttonSendMessage.performClick();

        waitForRows(chat, 1);
        assertEquals(ada, server.store().messages.get(0).get("SenderId").getAsString());
        assertEquals(bob, server.store().messages.get(0).get("ReceiverId").getAsString());
    }

    @Test
    public void emptyMessageIsRefused() {
        SendMessageActivity chat = openFromContact(bob, "bob Tester");

        chat.buttonSendMessage.performClick();

        // With an empty box nothing is sent, and a toast asks for text instead.
        assertEquals(chat.getString(R.string.typeMessage), ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().messages.isEmpty());
    }

    @Test
    public void longPressDeletesThatMessage() throws Exception {
        sendChatMessage(bob, ada, "first");
        sendChatMessage(bob, ada, "second");
        final SendMessageActivity chat = openFromPost();
        waitForRows(chat, 2);

        // Long-pressing the first message's right-hand layout deletes it both on the server and
        // from the list.
        chat.messageListView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutRight).performLongClick();

        waitForRows(chat, 1);
        assertEquals(1, server.store().messages.size());
        assertEquals("second", server.store().messages.get(0).get("Content").getAsString());
        assertFalse(visibleTexts(chat.messageListView).contains("first"));

        // A message already gone from the server cannot be deleted again.
        server.store().messages.clear();
        // Row 0 is now second, which the emptied store no longer holds, so the delete fails and
        // the row stays.
        chat.messageListView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutRight).performLongClick();
        waitFor(() -> chat.getString(R.string.failedToDeleteMessage).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, chat.messageListView.getAdapter().getItemCount());
    }

    @Test
    public void clearChatEmptiesItForThisMemberOnly() throws Exception {
        sendChatMessage(bob, ada, "Hi Ada");
        sendChatMessage(ada, bob, "Hi Bob");
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class).setup().get();
        SendMessageActivity chat = openFirstRow(inbox);
        waitForRows(chat, 2);

        shadowOf(chat).clickMenuItem(R.id.chatDelete);

        waitForRows(chat, 0);
        assertEquals(2, server.store().messages.size());
        // Clearing keeps both messages but lists ada's id in hiddenFrom; only the second message
        // is checked here.
        assertEquals("[\"" + ada + "\"]", server.store().messages.get(1).get("hiddenFrom").toString());
        AppPreferences.setMemberId(chat, bob);
        // Seen as bob, the same two messages still load.
        waitForRows(openFromContact(ada, "ada Tester"), 2);
    }

    @Test
    public void messageToSignedInMemberArrivesLiveInOpenChat() throws Exception {
        String carl = addMember("carl", "pw");
        final SendMessageActivity chat = openFromPost();
        // Sending waits for the app's socket to connect, since this test checks live delivery
        // rather than loading.
        waitFor(() -> ((UniFlea) chat.getApplication()).getSocket().connected());

        // The message to carl must not reach ada's chat with bob; only the one to ada arrives,
        // giving one row.
        sendChatMessage(bob, carl, "Hi Carl");
        sendChatMessage(bob, ada, "Still interested?");

        waitForRows(chat, 1);
        assertTrue(visibleTexts(chat.messageListView).contains("Still interested?"));
    }
}
