/*
 * Loads the signed-in member's archived conversations from the chat server into a list that the
 * adapter shares, and answers the adapter's two callbacks. A tap starts SendMessageActivity with
 * the conversation's ids and the other member's name, and a long press leads through a yes/cancel
 * dialog to removeFromArchive. Both the resume hook and a successful removal call
 * fetchArchivedConversations, so the list is always rebuilt from the server's answer rather than
 * edited locally.
 */
package com.ixmenia.uniflea.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.adapter.ArchivedAdapter;
import com.ixmenia.uniflea.entity.inbox.Conversation;
import com.ixmenia.uniflea.fragments.InboxFragment;
import com.ixmenia.uniflea.network.Connection;
import com.ixmenia.uniflea.network.ResponseCallback;
import com.ixmenia.uniflea.utility.AppPreferences;
import com.ixmenia.uniflea.utility.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's archived conversations, reloaded on every resume. A tap opens the conversation in
 * SendMessageActivity; a long press asks whether to move it back to the inbox.
 */
public class ArchivedConversationActivity extends ToolbarActivity implements ArchivedAdapter.OnArchivedConversationClicked {

    @BindView(R.id.archivedListView)
    RecyclerView archivedListView;

    /**
     * The same list object is handed to ArchivedAdapter, so it is cleared and refilled in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<Conversation> conversations = new ArrayList<>();
    private ArchivedAdapter archivedAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpScreen(R.layout.activity_archived_conversation, R.string.archivedConversations);
        archivedListView.setLayoutManager(new LinearLayoutManager(this));
        // The activity passes itself as the listener, so it receives both
        // onArchivedConversationClicked and showAlertDialogForRemoveFromArchived.
        archivedAdapter = new ArchivedAdapter(this, conversations, this);
        archivedListView.setAdapter(archivedAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also refreshes the list after the member returns from an opened
        // conversation.
        fetchArchivedConversations();
    }

    private void fetchArchivedConversations() {
        Connection.with(this, Constants.CHAT_SERVER_URL + Constants.GET_ARCHIVED_CONVERSATION)
                .addParameter("MemberId", AppPreferences.getMemberId(this))
                .performNetworkCallForChat(new ResponseCallback() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        // A null body leaves the current list as it is. The body must hold a
                        // "Conversations" array, which Gson turns into Conversation objects.
                        if (jsonObject != null) {
                            // Clearing right before addAll means repeated loads replace the rows
                            // instead of appending duplicates.
                            conversations.clear();
                            List<Conversation> temp = new Gson().fromJson(jsonObject.get("Conversations").toString(),
                                    new TypeToken<List<Conversation>>() {
                                    }.getType());
                            conversations.addAll(temp);
                            archivedAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Toast.makeText(ArchivedConversationActivity.this, getString(R.string.failedToFetchArchivedConversations),
                                Toast.LENGTH_SHORT).show();
                    }
                }, false);
    }

    @Override
    public void onArchivedConversationClicked(Conversation conversation) {
        Intent intent = new Intent(this, SendMessageActivity.class);
        intent.putExtra("parent", InboxFragment.inboxFragmentFlag);
        // The name is the first and last name joined by one space: a first name A and last name B
        // give "A B".
        intent.putExtra("SenderName", String.format("%s %s", conversation.getFname(), conversation.getLname()));
        intent.putExtra("SenderId", conversation.getMemberId());
        intent.putExtra("ConvoId", conversation.getConversationId());
        startActivity(intent);
    }

    @Override
    public void showAlertDialogForRemoveFromArchived(final Conversation conversation) {
        // Cancel has no listener, so it only closes the dialog and the conversation stays
        // archived.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.removeFromArchive))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        removeFromArchive(conversation);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    /**
     * Asks the chat server to move the conversation back to the inbox; a "message" of "success"
     * reloads the list, anything else shows a toast.
     */
    private void removeFromArchive(Conversation conversation) {
        Connection.with(this, Constants.CHAT_SERVER_URL + Constants.DELETE_ARCHIVE_CONVERSATION)
                .addParameter("MemberId", AppPreferences.getMemberId(this))
                .addParameter("ConversationId", conversation.getConversationId())
                .performNetworkCallForChat(new ResponseCallback() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        // The match on "success" ignores case, so "Success" also counts. A null
                        // body or any other message is treated as a failure.
                        if (jsonObject != null && jsonObject.get("message").getAsString().equalsIgnoreCase("success")) {
                            // Reloads from the server instead of removing the row locally, so the
                            // list matches what the server now holds.
                            fetchArchivedConversations();
                        } else {
                            Toast.makeText(ArchivedConversationActivity.this, getString(R.string.failedToRemoveFromArchive),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Toast.makeText(ArchivedConversationActivity.this, getString(R.string.failedToRemoveFromArchive),
                                Toast.LENGTH_SHORT).show();
                    }
                }, true);
    }
}
