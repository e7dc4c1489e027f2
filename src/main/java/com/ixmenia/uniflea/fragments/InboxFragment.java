/*
 * Shows the signed-in member's conversations in a vertical list and reloads them from the server
 * on every resume and whenever a local "onNewMessage" broadcast arrives. fetchConversations
 * refills the shared conversations list in place and then notifies the adapter, which was handed
 * that same list in onViewCreated, so the list object must not be reassigned. Selecting a row
 * opens the message screen with the other participant as the "SenderId" extra. The adapter's
 * archive callback opens an options dialog that sends an archive request and refetches on success.
 * A menu entry opens the archived conversations screen.
 */
package com.ixmenia.uniflea.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.UniFlea;
import com.ixmenia.uniflea.activities.ArchivedConversationActivity;
import com.ixmenia.uniflea.activities.SendMessageActivity;
import com.ixmenia.uniflea.adapter.ConversationAdapter;
import com.ixmenia.uniflea.entity.InboxResponse;
import com.ixmenia.uniflea.entity.inbox.Conversation;
import com.ixmenia.uniflea.network.Connection;
import com.ixmenia.uniflea.network.ResponseCallback;
import com.ixmenia.uniflea.network.StringResponseCallback;
import com.ixmenia.uniflea.utility.AppPreferences;

import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class InboxFragment extends Fragment implements ConversationAdapter.OnConversationSelectListener {

    /**
     * Value of the "parent" extra put on every intent that opens a conversation from this list.
     */
    public static final String inboxFragmentFlag = "inboxFragment";
    @BindView(R.id.conversationListView)
    RecyclerView conversationListView;

    /**
     * Backing list shared with the adapter by reference; each reload clears and refills it, then
     * notifies the adapter.
     */
    private List<InboxResponse> conversations = new ArrayList<>();
    private ConversationAdapter conversationAdapter;
    private Socket socket;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so the receiver lives as long as the
        // view does; any "onNewMessage" broadcast on the local manager triggers a refetch.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,
                new IntentFilter("onNewMessage"));
        return inflater.inflate(R.layout.fragment_inbox, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Needed for onCreateOptionsMenu to run and add the archive entry; the cast requires the
        // host to be an AppCompatActivity that has a support action bar.
        setHasOptionsMenu(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        conversationListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        conversationAdapter = new ConversationAdapter(getActivity(), conversations, this);
        conversationListView.setAdapter(conversationAdapter);

        UniFlea app = (UniFlea) getActivity().getApplication();
        socket = app.getSocket();
    }


    /**
     * The intent's contents are ignored; any matching broadcast simply reloads the whole list.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            fetchConversations();

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The request and the member id lookup both need the Activity, so the reload is skipped
        // when there is none.
        if (getActivity() != null) {
            fetchConversations();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The entry is added without an id, so onOptionsItemSelected recognises it only by
        // comparing its title with this same literal; the two strings must change together.
        String archiveList = "Archived List";
        menu.add(archiveList);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getTitle().equals("Archived List")) {
            Intent intent = new Intent(getActivity(), ArchivedConversationActivity.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    public void fetchConversations() {
        try {
            // The stored member id selects whose inbox the server returns.
            String user_id = AppPreferences.getMemberId(getActivity());
            Connection.with(getActivity(), "get_inbox_list.php")
                    .addParameter("user_id", user_id)
                    .performNetworkCall(new StringResponseCallback() {
                        @Override
                        public void onSuccess(String stringResponse) throws JSONException {
                            try {
                                Log.d("InboxResponse", "onSuccess: "+stringResponse);
                                // The body must be a JSON array; anything else throws here, the
                                // catch below logs it, and the list on screen stays as it was.
                                JSONArray jsonArray = new JSONArray(stringResponse);
                                Log.d("InboxJsonResponse", "onSuccess: "+jsonArray);
                                if (jsonArray != null) {
                                    // Clearing first makes the list mirror the latest reply
                                    // exactly: five rows shown and three returned leaves three.
                                    conversations.clear();
                                    // The anonymous TypeToken keeps the generic element type, so
                                    // Gson builds InboxResponse objects rather than untyped maps.
                                    List<InboxResponse> temp = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<InboxResponse>>() {
                                    }.getType());
                                    conversations.addAll(temp);
                                    conversationAdapter.notifyDataSetChanged();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            // A failed fetch only shows a toast; the previously loaded rows stay
                            // visible.
                            Toast.makeText(getActivity(), getString(R.string.failedToFetchConversation), Toast.LENGTH_SHORT).show();
                        }
                    }, false);
        } catch (Exception e) {
            // Errors raised while building or sending the request are only logged, so the screen
            // keeps its current rows.
            e.printStackTrace();
        }
    }


    @Override
    public void onConversationSelected(InboxResponse conversation) {
        if (conversation != null) {
            String receiverName = conversation.getReceiver_name();
            String receiverId = conversation.getReceiver();
            String senderId = conversation.getSender();
            String senderName = conversation.getSender_name();
            // The message id is forwarded as the "LastRead" extra.
            String lastRead = conversation.getMessageId();
            String conversationId = conversation.getConversationId();

            Intent intent = new Intent(getActivity(), SendMessageActivity.class);
            intent.putExtra("parent", inboxFragmentFlag);
            intent.putExtra("RECEIVER", receiverName);
            intent.putExtra("SenderName", senderName);
            intent.putExtra("LastRead", lastRead);
            intent.putExtra("ConvoId", conversationId);

            // "SenderId" and "SenderName" are set to the other participant. For member "7" with
            // sender "3" and receiver "7", sender "3" is passed; with sender "7" and receiver "3",
            // receiver "3" is passed. Either branch overwrites the "SenderName" put above.
            if (AppPreferences.getMemberId(getActivity()).equals(receiverId)) {
                intent.putExtra("SenderId", senderId);
                intent.putExtra("SenderName", conversation.getSender_name());
            } else {
                intent.putExtra("SenderId", receiverId);
                intent.putExtra("SenderName", conversation.getReceiver_name());
            }
            startActivity(intent);
        }
    }

    @Override
    public void showAlertDialogForArchive(InboxResponse conversation) {
        if (conversation != null) {
            // Dialog options come from the archiveMenu string array resource.
            String[] items = getResources().getStringArray(R.array.archiveMenu);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.options));

            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // The tapped index is not checked, so choosing any listed option archives this
                    // conversation.
                    onArchivedOptionClicked(conversation);
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    private void onArchivedOptionClicked(Conversation conversation) {
        // The archive request goes to a full URL through the chat call path rather than to a
        // script name like the inbox fetch.
        Connection.with(getActivity(), "http://203.0.113.10:3000/archiveConversation")
                .addParameter("MemberId", AppPreferences.getMemberId(getActivity()))
                .addParameter("ConversationId", conversation.getConversationId())
                .performNetworkCallForChat(new ResponseCallback() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        if (jsonObject != null) {
                            // Only a "message" of "success", in any case, triggers a refetch so
                            // the archived row drops out; any other message shows the failure
                            // toast, and a null reply does nothing.
                            if (jsonObject.get("message").getAsString().equalsIgnoreCase("success")) {
                                fetchConversations();
                            } else {
                                Toast.makeText(getActivity(), getString(R.string.failedToArchiveConversation), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Toast.makeText(getActivity(), getString(R.string.failedToArchiveConversation), Toast.LENGTH_SHORT).show();
                    }
                }, true);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView so broadcasts stop reaching this fragment
        // once its view is gone.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
    }
}
