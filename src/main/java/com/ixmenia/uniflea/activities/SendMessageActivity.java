/*
 * Runs a one-to-one chat screen whose partner, title and request ids depend on the intent's
 * "parent" extra ("contactsActivity", "productDetails" or "inboxFragment") and on whether a
 * "CONTACT" parcelable is present. The messageInboxes list feeds the RecyclerView adapter. Fetches
 * from the chat service replace that list wholesale, while successful sends and "onNewMessage"
 * local broadcasts each append one message. lastMsgId tracks the newest message this screen has
 * seen; it is reported to last_read_message.php by lastRead(), after each send and in onPause,
 * which also writes it back into the intent for onResume. onCreate binds views and registers the
 * broadcast receiver before the first load, onResume reloads the list, and onDestroy unregisters
 * the receiver.
 */
package com.ixmenia.uniflea.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.adapter.MessageListAdapter;
import com.ixmenia.uniflea.entity.inbox.MessageResponse;
import com.ixmenia.uniflea.entity.profileresponse.Contact;
import com.ixmenia.uniflea.network.Connection;
import com.ixmenia.uniflea.network.ResponseCallback;
import com.ixmenia.uniflea.utility.AppPreferences;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Serves as the click listener for the send button and as the adapter's message listener, so a
 * long press on any row comes back to onMessageLongClicked and deletes that message.
 */
public class SendMessageActivity extends AppCompatActivity implements View.OnClickListener, MessageListAdapter.OnMessageClickListener {

    @BindView(R.id.buttonSendMessage)
    ImageButton buttonSendMessage;

    @BindView(R.id.editMessage)
    EditText editMessage;

    @BindView(R.id.messageListView)
    RecyclerView messageListView;

    /**
     * Created in onCreate over messageInboxes, with this activity as its listener. Every change to
     * the list below is followed by a notifyDataSetChanged call on this adapter so the
     * RecyclerView redraws.
     */
    private MessageListAdapter messageListAdapter;

    @BindView(R.id.profilePic)
    CircleImageView profilePic;

    /**
     * Backing list for the adapter. The code only clears it, adds to it and refills it, and never
     * reassigns it, so the object handed to the adapter in onCreate stays the one being changed.
     */
    private List<MessageResponse> messageInboxes = new ArrayList<>();

    @BindView(R.id.toolbarL)
    Toolbar toolbarL;

    /**
     * Id of the newest message known to this screen. onCreate and onResume load it from the
     * "LastRead" extra, and it is null when that extra is absent. The broadcast receiver and every
     * successful send move it forward, and lastRead() sends it as lastReadId. Fetched lists never
     * change it.
     */
    String lastMsgId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message);
        // Binding must run before any @BindView field is touched: the lines below use
        // messageListView, buttonSendMessage and toolbarL, which stay null until this call fills
        // them.
        ButterKnife.bind(this);
        lastMsgId = getIntent().getStringExtra("LastRead");
        messageListView.setLayoutManager(new LinearLayoutManager(this));
        // Passing this as the third argument routes long presses on rows to onMessageLongClicked.
        messageListAdapter = new MessageListAdapter(this, messageInboxes, this);
        messageListView.setAdapter(messageListAdapter);

        buttonSendMessage.setOnClickListener(this);

        // The "parent" extra decides which extra holds the partner's display name and, in the
        // fetch and send methods, how SenderId and ReceiverId are built. The caller must set it: a
        // switch on a null String throws NullPointerException, and an unrecognised value leaves
        // the toolbar title unset.
        String parentActivityFlag = getIntent().getStringExtra("parent");

        switch (parentActivityFlag) {
            case "contactsActivity":
                String contactsName = getIntent().getStringExtra("contactsName");
                toolbarL.setTitle(contactsName);
                toolbarL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("AAAAA", "Buttom is clicked: ");
                    }
                });

                break;
            case "productDetails":
                // Coming from product details, the title is the poster's name taken from
                // "posted_by_chat".
                String posted_by = getIntent().getStringExtra("posted_by_chat");

                toolbarL.setTitle(posted_by);
                toolbarL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("AAAAA", "Buttom is clicked: ");
                    }
                });
                break;

            case "inboxFragment":
                // From the inbox, the title is the name of the member who sent the inbox entry,
                // read from "SenderName".
                String name = getIntent().getStringExtra("SenderName");
                toolbarL.setTitle(name);
                toolbarL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("AAAAA", "Buttom is clicked: ");
                    }
                });
                break;
        }

        // Listens for the local "onNewMessage" action for the whole life of the activity,
        // including while it is paused. onDestroy removes this same receiver instance, so the two
        // calls must stay paired.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("onNewMessage"));

        setUpProfileImage();
        // Starts the first load and the first last-read report. onResume follows onCreate and
        // calls initialSetup again, so the list is also reloaded every time the screen returns to
        // the foreground.
        initialSetup();
        // Installing the toolbar as the action bar is what makes getSupportActionBar below
        // non-null. It also routes menu and up-arrow taps to onCreateOptionsMenu and
        // onOptionsItemSelected.
        setSupportActionBar(toolbarL);


        // The up arrow reports android.R.id.home, which onOptionsItemSelected answers with
        // finish().
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

    }

    /**
     * Receives messages pushed through LocalBroadcastManager under "onNewMessage". The intent must
     * carry a MessageResponse parcelable under "message"; without it, the toString call below
     * throws. Each message is appended to the end of the list and becomes the new lastMsgId, then
     * the view is refreshed and scrolled to it.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            MessageResponse message = intent.getParcelableExtra("message");
            Log.d("mMessageReciever", "onReceive: " + message.toString());

            // Moving lastMsgId here means the next lastRead() call, in onPause at the latest,
            // reports this incoming message as read.
            lastMsgId = message.getMessageId();

            messageInboxes.add(message);
            reloadData();
            scrollToBottom();
        }
    };

    /**
     * Posts notifyDataSetChanged to the Looper of the calling thread, so the adapter is told after
     * onReceive returns rather than inside it. As a result, the scrollToBottom call in the
     * receiver runs before this notification does.
     */
    private void reloadData() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                messageListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Loads the partner's picture with Picasso from the server's base path plus the
     * "RECEIVER_IMAGE" extra, which is appended unchanged. If the download or decode fails, the
     * noimage drawable is shown instead.
     */
    private void setUpProfileImage() {
        Picasso.with(this)
                .load("http://203.0.113.1/" + getIntent().getStringExtra("RECEIVER_IMAGE"))
                .error(R.drawable.noimage)
                .into(profilePic);
    }

    /**
     * Reloads first, then resets lastMsgId from the intent, then reports. The lastRead inside
     * initialSetup sends the value held before the reset; the call two lines later sends the value
     * onPause stored. Example: a broadcast moves lastMsgId to 42 and the user leaves; onPause
     * reports 42 and writes it into the intent, and on return both reports carry 42.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initialSetup();
        lastMsgId = getIntent().getStringExtra("LastRead");
        lastRead();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the current lastMsgId before it is copied into the intent below, so the server
        // and the saved extra hold the same id.
        lastRead();
        // onResume starts again from the intent's last-read id, so it must hold the newest one.
        getIntent().putExtra("LastRead", lastMsgId);
    }

    /**
     * Tells last_read_message.php which message this member last read in the conversation named by
     * the "ConvoId" extra, sending lastMsgId as it is at the moment of the call. It goes through
     * performNetworkCall with a relative script name, unlike the chat calls, which use
     * performNetworkCallForChat with full URLs. Both outcomes are only logged, so a failed report
     * is not retried until the next call.
     */
    private void lastRead() {
        String conversationId = getIntent().getStringExtra("ConvoId");
        Connection.with(this, "last_read_message.php")
                .addParameter("ConversationId", conversationId)
                .addParameter("lastReadId", lastMsgId)
                .addParameter("user_id", AppPreferences.getMemberId(this))
                .performNetworkCall(new ResponseCallback() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) throws JSONException {

                        Log.d("SendMessageActivity", "onSuccess: Success");

                    }

                    @Override
                    public void onFailure(String error) {

                        Log.d("SendMessageActivity", "onSuccess: Failed");
                    }
                }, false);
    }

    private void initialSetup() {
        // A "CONTACT" parcelable selects fetchMessage and its absence selects
        // fetchMessagesForUser; the send button makes the same split between sendMessage and
        // sendMessageToServer. lastRead() is issued right after the fetch starts, without waiting
        // for it, using whatever lastMsgId holds then.
        if (getIntent().getParcelableExtra("CONTACT") == null) {
            fetchMessagesForUser();
            lastRead();

        } else {
            fetchMessage();
            lastRead();
        }

    }

    /**
     * Loads the full conversation from getMessagesForUser when a "CONTACT" extra exists. The
     * branches differ only in where the two member ids come from. The reply's "Conversations"
     * array replaces the list, the adapter is notified and the view jumps to the last row. A
     * failed request keeps the old list and shows a toast.
     */
    private void fetchMessage() {
        String parentActivityFlag = getIntent().getStringExtra("parent");


        switch (parentActivityFlag) {
            case "productDetails":
                try {
                    // Both ids come from the intent, "user_id_chat" as SenderId and
                    // "reciever_id_chat" as ReceiverId, not from the logged-in member stored in
                    // AppPreferences.
                    String sender_id_for_product = getIntent().getStringExtra("user_id_chat");
                    String reciever_id_for_product = getIntent().getStringExtra("reciever_id_chat");

                    Connection.with(this, "http://203.0.113.1:3000/getMessagesForUser")
                            .addParameter("SenderId", sender_id_for_product)
                            .addParameter("ReceiverId", reciever_id_for_product)
                            .performNetworkCallForChat(new ResponseCallback() {
                                @Override
                                public void onSuccess(JsonObject jsonObject) {
                                    Log.d("fetchMessage", "onSuccess: " + jsonObject);
                                    if (jsonObject != null) {
                                        // The list is emptied before parsing. If "Conversations"
                                        // is missing (get returns null and toString throws) or
                                        // cannot be parsed, the exception leaves the list empty
                                        // instead of showing the old messages.
                                        messageInboxes.clear();
                                        // The anonymous TypeToken subclass keeps the generic type
                                        // List<MessageResponse> at runtime, so Gson builds
                                        // MessageResponse objects rather than generic maps.
                                        List<MessageResponse> temp = new Gson().fromJson(jsonObject.get("Conversations").toString()
                                                , new TypeToken<List<MessageResponse>>() {
                                                }.getType());
                                        messageInboxes.addAll(temp);
                                        messageListAdapter.notifyDataSetChanged();
                                        // Only the productDetails branch reports the read position
                                        // after loading. The id it sends is still the old
                                        // lastMsgId, because loading a list does not move it.
                                        lastRead();
                                        scrollToBottom();
                                    }
                                }

                                @Override
                                public void onFailure(String error) {
                                    Toast.makeText(SendMessageActivity.this, getString(R.string.failedToFetchMessages)
                                            , Toast.LENGTH_SHORT).show();
                                }
                            }, false);
                } catch (Exception e) {
                    // Anything thrown while reading the extras or starting the request is only
                    // printed, so no toast appears for it.
                    e.printStackTrace();
                }
                break;

            case "contactsActivity":
                try {
                    // The contact supplies the partner's member id; in this branch the logged-in
                    // member is always the SenderId.
                    Contact contact = getIntent().getParcelableExtra("CONTACT");
                    String sender_id_for_contact = AppPreferences.getMemberId(this);
                    String reciever_id_for_contact = contact.getMemberId();

                    Connection.with(this, "http://203.0.113.1:3000/getMessagesForUser")
                            .addParameter("SenderId", sender_id_for_contact)
                            .addParameter("ReceiverId", reciever_id_for_contact)
                            .performNetworkCallForChat(new ResponseCallback() {
                                @Override
                                public void onSuccess(JsonObject jsonObject) {
                                    Log.d("fetchMessage", "onSuccess: " + jsonObject);
                                    if (jsonObject != null) {
                                        // Same replace-and-scroll handling as the productDetails
                                        // branch, but with no follow-up read report.
                                        messageInboxes.clear();
                                        List<MessageResponse> temp = new Gson().fromJson(jsonObject.get("Conversations").toString()
                                                , new TypeToken<List<MessageResponse>>() {
                                                }.getType());
                                        messageInboxes.addAll(temp);
                                        messageListAdapter.notifyDataSetChanged();
                                        scrollToBottom();
                                    }
                                }

                                @Override
                                public void onFailure(String error) {
                                    Toast.makeText(SendMessageActivity.this, getString(R.string.failedToFetchMessages)
                                            , Toast.LENGTH_SHORT).show();
                                }
                            }, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "inboxFragment":
                try {

                    String sender_id_for_inbox = AppPreferences.getMemberId(this);
                    // Here the partner is the member who sent the inbox entry, taken from the
                    // "SenderId" extra and sent as ReceiverId.
                    String reciever_id_for_inbox = getIntent().getStringExtra("SenderId");

                    Connection.with(this, "http://203.0.113.1:3000/getMessagesForUser")
                            .addParameter("SenderId", sender_id_for_inbox)
                            .addParameter("ReceiverId", reciever_id_for_inbox)
                            .performNetworkCallForChat(new ResponseCallback() {
                                @Override
                                public void onSuccess(JsonObject jsonObject) {
                                    Log.d("fetchMessage", "onSuccess: " + jsonObject);
                                    if (jsonObject != null) {
                                        messageInboxes.clear();
                                        List<MessageResponse> temp = new Gson().fromJson(jsonObject.get("Conversations").toString()
                                                , new TypeToken<List<MessageResponse>>() {
                                                }.getType());
                                        messageInboxes.addAll(temp);
                                        messageListAdapter.notifyDataSetChanged();
                                        scrollToBottom();
                                    }
                                }

                                @Override
                                public void onFailure(String error) {
                                    Toast.makeText(SendMessageActivity.this, getString(R.string.failedToFetchMessages)
                                            , Toast.LENGTH_SHORT).show();
                                }
                            }, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates chat_menu, whose chatDelete item clears the whole conversation through
        // chatDelete().
        getMenuInflater().inflate(R.menu.chat_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // home closes the screen and chatDelete starts the server-side delete; after either, the
        // superclass result is still returned. Any other item goes straight to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.chatDelete:
                chatDelete();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks the chat service, with an explicit POST, to delete the conversation named by the
     * "ConvoId" extra for the logged-in member. The local list is cleared and redrawn only on
     * success. A failure is only logged and leaves the messages on screen, and lastMsgId is left
     * as it was.
     */
    private void chatDelete() {
        String user_id = AppPreferences.getMemberId(this);
        String conversationId = getIntent().getStringExtra("ConvoId");

        Log.d("SendMessageActivity", "Delete_URL: http://203.0.113.1:3000/delete_chat_for_conversation_by_id");

        String url = "http://203.0.113.1:3000/delete_chat_for_conversation_by_id";

        Connection.with(this, url)
                .setMethod(Connection.Method.POST)
                .addParameter("user_id", user_id)
                .addParameter("ConversationId", conversationId)
                .performNetworkCallForChat(new ResponseCallback() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) throws JSONException {
                        Log.d("onSuccess", "onSuccess: ");
                        // Clears the shared list in place, so the adapter sees zero rows after the
                        // notification.
                        messageInboxes.clear();
                        messageListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(String error) {
                        Log.d("onFailure", "onFailure: " + error);

                    }
                }, false);
    }

    /**
     * Loads the conversation when no "CONTACT" extra exists, with the same reply handling as
     * fetchMessage. The "Conversations" array replaces the list, the adapter is notified and the
     * view scrolls to the end; a failed request shows a toast.
     */
    private void fetchMessagesForUser() {
        String parentActivityFlag = getIntent().getStringExtra("parent");

        switch (parentActivityFlag) {

            case "inboxFragment":
                try {
                    // Despite its name, this variable holds the logged-in member's id and is sent
                    // as SenderId. The partner comes from the "SenderId" extra and is sent as
                    // ReceiverId, the same pairing fetchMessage uses.
                    String reciever_id_for_inbox = AppPreferences.getMemberId(this);
                    String sender_id_for_inbox = getIntent().getStringExtra("SenderId");

                    Connection.with(this, "http://203.0.113.1:3000/getMessagesForUser")
                            .addParameter("SenderId", reciever_id_for_inbox)
                            .addParameter("ReceiverId", sender_id_for_inbox)
                            .performNetworkCallForChat(new ResponseCallback() {
                                @Override
                                public void onSuccess(JsonObject jsonObject) {
                                    Log.d("fetchMessagesForUser", "onSuccess: " + jsonObject);
                                    if (jsonObject != null) {
                                        messageInboxes.clear();
                                        List<MessageResponse> temp = new Gson().fromJson(jsonObject.get("Conversations").toString()
                                                , new TypeToken<List<MessageResponse>>() {
                                                }.getType());
                                        messageInboxes.addAll(temp);
                                        messageListAdapter.notifyDataSetChanged();
                                        scrollToBottom();
                                    }
                                }

                                @Override
                                public void onFailure(String error) {
                                    Toast.makeText(SendMessageActivity.this, getString(R.string.failedToFetchMessages)
                                            , Toast.LENGTH_SHORT).show();
                                }
                            }, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


            case "productDetails":
                try {
                    // Unlike the productDetails branch of fetchMessage, the SenderId here is the
                    // logged-in member from AppPreferences, not the "user_id_chat" extra.
                    String sender_id_for_product = AppPreferences.getMemberId(this);
                    String reciever_id_for_product = getIntent().getStringExtra("reciever_id_chat");

                    Connection.with(this, "http://203.0.113.1:3000/getMessagesForUser")
                            .addParameter("SenderId", sender_id_for_product)
                            .addParameter("ReceiverId", reciever_id_for_product)
                            .performNetworkCallForChat(new ResponseCallback() {
                                @Override
                                public void onSuccess(JsonObject jsonObject) {
                                    Log.d("fetchMessagesForUser", "onSuccess: " + jsonObject);
                                    if (jsonObject != null) {
                                        messageInboxes.clear();
                                        List<MessageResponse> temp = new Gson().fromJson(jsonObject.get("Conversations").toString()
                                                , new TypeToken<List<MessageResponse>>() {
                                                }.getType());
                                        messageInboxes.addAll(temp);
                                        messageListAdapter.notifyDataSetChanged();
                                        // As in fetchMessage, only the productDetails reply
                                        // triggers a second read report, and it still carries the
                                        // unchanged lastMsgId.
                                        lastRead();
                                        scrollToBottom();
                                    }
                                }

                                @Override
                                public void onFailure(String error) {
                                    Toast.makeText(SendMessageActivity.this, getString(R.string.failedToFetchMessages)
                                            , Toast.LENGTH_SHORT).show();
                                }
                            }, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "contactsActivity":
                try {
                    Contact contact = getIntent().getParcelableExtra("CONTACT");
                    String sender_id_for_contact = AppPreferences.getMemberId(this);
                    String reciever_id_for_contact = contact.getMemberId();

                    Connection.with(this, "http://203.0.113.1:3000/getMessagesForUser")
                            .addParameter("SenderId", sender_id_for_contact)
                            .addParameter("ReceiverId", reciever_id_for_contact)
                            .performNetworkCallForChat(new ResponseCallback() {
                                @Override
                                public void onSuccess(JsonObject jsonObject) {
                                    Log.d("fetchMessagesForUser", "onSuccess: " + jsonObject);
                                    if (jsonObject != null) {
                                        messageInboxes.clear();
                                        List<MessageResponse> temp = new Gson().fromJson(jsonObject.get("Conversations").toString()
                                                , new TypeToken<List<MessageResponse>>() {
                                                }.getType());
                                        messageInboxes.addAll(temp);
                                        messageListAdapter.notifyDataSetChanged();
                                        scrollToBottom();
                                    }
                                }

                                @Override
                                public void onFailure(String error) {
                                    Toast.makeText(SendMessageActivity.this, getString(R.string.failedToFetchMessages)
                                            , Toast.LENGTH_SHORT).show();
                                }
                            }, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


        }


    }

    /**
     * Sends the typed text to sendMessage when no "CONTACT" extra exists. A reply counts only when
     * its "success" field is true. Its "chatMessage" object is then copied field by field into a
     * new MessageResponse, which becomes lastMsgId, is reported to last_read_message.php and is
     * appended to the list. The input box is cleared as soon as any non-null reply arrives, even
     * one whose success is false.
     */
    private void sendMessageToServer() {

        String parentActivityFlag = getIntent().getStringExtra("parent");

        switch (parentActivityFlag) {
            case "productDetails":

                try {
                    // The sender is the "user_id_chat" extra rather than the stored member id,
                    // matching fetchMessage's productDetails branch.
                    String sender_id = getIntent().getStringExtra("user_id_chat");
                    String reciever_id = getIntent().getStringExtra("reciever_id_chat");
                    // The text is read now, while the request is built, so later edits to the box
                    // do not change what is sent.
                    String content_chat = editMessage.getText().toString();

                    Connection.with(this, "http://203.0.113.1:3000/sendMessage")
                            .addParameter("Content", content_chat)
                            .addParameter("SenderId", sender_id)
                            .addParameter("ReceiverId", reciever_id)
                            .performNetworkCallForChat(new ResponseCallback() {
                                @Override
                                public void onSuccess(JsonObject jsonObject) {

                                    if (jsonObject != null) {
                                        try {
                                            editMessage.setText("");
                                            // In a reply without a "success" field, get returns
                                            // null and getAsBoolean throws. The catch below turns
                                            // that, and any missing chatMessage field, into the
                                            // failedToSendMessage toast, after the box has already
                                            // been emptied.
                                            if (!jsonObject.isJsonNull() && jsonObject.get("success").getAsBoolean()) {


                                                // Every field read below must be present in
                                                // chatMessage; getAsString or getAsInt on a missing
                                                // one throws and skips the append.
                                                JsonObject chatMessage = jsonObject.get("chatMessage").getAsJsonObject();

                                                MessageResponse messageResponse = new MessageResponse();
                                                messageResponse.setContent(chatMessage.get("Content").getAsString());
                                                messageResponse.setCreatedAt(chatMessage.get("CreatedAt").getAsString());
                                                messageResponse.setImage(chatMessage.get("image").getAsString());
                                                messageResponse.setReceiverId(chatMessage.get("ReceiverId").getAsString());
                                                messageResponse.setMemberId(chatMessage.get("memberId").getAsString());
                                                messageResponse.setSenderId(chatMessage.get("SenderId").getAsString());
                                                // ConversationId is parsed as an int, so a
                                                // non-numeric value throws NumberFormatException and
                                                // lands in the catch below.
                                                messageResponse.setConversationId(chatMessage.get("ConversationId").getAsInt());
                                                messageResponse.setMessageId(chatMessage.get("MessageId").getAsString());


                                                // lastMsgId moves before the request, so onPause
                                                // will later report this sent message again.
                                                lastMsgId = messageResponse.getMessageId();
                                                // This report is sent directly rather than through
                                                // lastRead(), because it uses the conversation id
                                                // from the reply, while lastRead() reads the
                                                // "ConvoId" extra.
                                                Connection.with(SendMessageActivity.this, "last_read_message.php")
                                                        .addParameter("lastReadId", lastMsgId)
                                                        .addParameter("ConversationId", messageResponse.getConversationId())
                                                        .addParameter("user_id", AppPreferences.getMemberId(SendMessageActivity.this))
                                                        .performNetworkCall(new ResponseCallback() {
                                                            @Override
                                                            public void onSuccess(JsonObject jsonObject) throws JSONException {

                                                                Log.d("SendMessageActivity", "onSuccess: " + jsonObject);

                                                            }

                                                            @Override
                                                            public void onFailure(String error) {

                                                                Log.d("SendMessageActivity", "onSuccess: Failed");
                                                            }
                                                        }, false);

                                                // The message is appended locally only after the
                                                // server has returned it with its MessageId, so the
                                                // list never shows a message the server did not echo
                                                // back.
                                                messageInboxes.add(messageResponse);
                                                messageListAdapter.notifyDataSetChanged();
                                                scrollToBottom();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            // Shown for any exception thrown while reading the
                                            // reply; by this point the typed text is already gone
                                            // from the box.
                                            Toast.makeText(SendMessageActivity.this, getString(R.string.failedToSendMessage), Toast.LENGTH_SHORT).show();
                                        }

                                    }

                                }

                                @Override
                                public void onFailure(String error) {
                                    // A request failure keeps the typed text in the box, because
                                    // it is only cleared inside onSuccess.
                                    Toast.makeText(SendMessageActivity.this, getString(R.string.failedToSendMessage)
                                            , Toast.LENGTH_SHORT).show();
                                }
                            }, false);


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "contactsActivity":

                try {
                    Contact contact = getIntent().getParcelableExtra("CONTACT");

                    String sender_id_for_contact = AppPreferences.getMemberId(this);
                    String reciever_id_for_contact = contact.getMemberId();
                    String content_chat_for_contact = editMessage.getText().toString();


                    Connection.with(this, "http://203.0.113.1:3000/sendMessage")
                            .addParameter("Content", content_chat_for_contact)
                            .addParameter("SenderId", sender_id_for_contact)
                            .addParameter("ReceiverId", reciever_id_for_contact)
                            .performNetworkCallForChat(new ResponseCallback() {
                                @Override
                                public void onSuccess(JsonObject jsonObject) {
                                    if (jsonObject != null) {
                                        try {
                                            editMessage.setText("");

                                            if (!jsonObject.isJsonNull() && jsonObject.get("success").getAsBoolean()) {


                                                JsonObject chatMessage = jsonObject.get("chatMessage").getAsJsonObject();

                                                MessageResponse messageResponse = new MessageResponse();
                                                messageResponse.setContent(chatMessage.get("Content").getAsString());
                                                messageResponse.setCreatedAt(chatMessage.get("CreatedAt").getAsString());
                                                messageResponse.setImage(chatMessage.get("image").getAsString());
                                                messageResponse.setReceiverId(chatMessage.get("ReceiverId").getAsString());
                                                messageResponse.setMemberId(chatMessage.get("memberId").getAsString());
                                                messageResponse.setSenderId(chatMessage.get("SenderId").getAsString());
                                                messageResponse.setMessageId(chatMessage.get("MessageId").getAsString());
                                                messageResponse.setConversationId(chatMessage.get("ConversationId").getAsInt());

                                                lastMsgId = messageResponse.getMessageId();
                                                Connection.with(SendMessageActivity.this, "last_read_message.php")
                                                        .addParameter("lastReadId", lastMsgId)
                                                        .addParameter("ConversationId", messageResponse.getConversationId())
                                                        .addParameter("user_id", AppPreferences.getMemberId(SendMessageActivity.this))
                                                        .performNetworkCall(new ResponseCallback() {
                                                            @Override
                                                            public void onSuccess(JsonObject jsonObject) throws JSONException {

                                                                Log.d("SendMessageActivity", "onSuccess: " + jsonObject);

                                                            }

                                                            @Override
                                                            public void onFailure(String error) {

                                                                Log.d("SendMessageActivity", "onSuccess: Failed");
                                                            }
                                                        }, false);

                                                messageInboxes.add(messageResponse);
                                                messageListAdapter.notifyDataSetChanged();
                                                scrollToBottom();

                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Toast.makeText(SendMessageActivity.this, getString(R.string.failedToSendMessage), Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                }

                                @Override
                                public void onFailure(String error) {
                                    Toast.makeText(SendMessageActivity.this, getString(R.string.failedToSendMessage)
                                            , Toast.LENGTH_SHORT).show();
                                }
                            }, false);


                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case "inboxFragment":
                try {
                    // From the inbox, the logged-in member sends to the member named by the
                    // "SenderId" extra.
                    String sender_id_for_inbox = AppPreferences.getMemberId(this);
                    String reciever_id_for_inbox = getIntent().getStringExtra("SenderId");
                    String content_chat_for_inbox = editMessage.getText().toString();


                    Connection.with(this, "http://203.0.113.1:3000/sendMessage")
                            .addParameter("Content", content_chat_for_inbox)
                            .addParameter("SenderId", sender_id_for_inbox)
                            .addParameter("ReceiverId", reciever_id_for_inbox)
                            .performNetworkCallForChat(new ResponseCallback() {
                                @Override
                                public void onSuccess(JsonObject jsonObject) {
                                    if (jsonObject != null) {
                                        try {
                                            editMessage.setText("");

                                            if (!jsonObject.isJsonNull() && jsonObject.get("success").getAsBoolean()) {


                                                JsonObject chatMessage = jsonObject.get("chatMessage").getAsJsonObject();

                                                MessageResponse messageResponse = new MessageResponse();
                                                messageResponse.setContent(chatMessage.get("Content").getAsString());
                                                messageResponse.setCreatedAt(chatMessage.get("CreatedAt").getAsString());
                                                messageResponse.setImage(chatMessage.get("image").getAsString());
                                                messageResponse.setReceiverId(chatMessage.get("ReceiverId").getAsString());
                                                messageResponse.setMemberId(chatMessage.get("memberId").getAsString());
                                                messageResponse.setSenderId(chatMessage.get("SenderId").getAsString());
                                                messageResponse.setMessageId(chatMessage.get("MessageId").getAsString());
                                                messageResponse.setConversationId(chatMessage.get("ConversationId").getAsInt());

                                                // Unlike the other two branches, the inbox path
                                                // reports against the intent's "ConvoId" extra, the
                                                // same id lastRead() uses, rather than the
                                                // conversation id in the reply.
                                                String convoId = getIntent().getStringExtra("ConvoId");

                                                lastMsgId = messageResponse.getMessageId();


                                                Connection.with(SendMessageActivity.this, "last_read_message.php")
                                                        .addParameter("lastReadId", lastMsgId)
                                                        .addParameter("ConversationId", convoId)
                                                        .addParameter("user_id", AppPreferences.getMemberId(SendMessageActivity.this))
                                                        .performNetworkCall(new ResponseCallback() {
                                                            @Override
                                                            public void onSuccess(JsonObject jsonObject) throws JSONException {

                                                                Log.d("SendMessageActivity", "onSuccess: " + jsonObject);

                                                            }

                                                            @Override
                                                            public void onFailure(String error) {

                                                                Log.d("SendMessageActivity", "onSuccess: Failed");
                                                            }
                                                        }, false);


                                                messageInboxes.add(messageResponse);
                                                messageListAdapter.notifyDataSetChanged();
                                                scrollToBottom();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Toast.makeText(SendMessageActivity.this, getString(R.string.failedToSendMessage), Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                }

                                @Override
                                public void onFailure(String error) {
                                    Toast.makeText(SendMessageActivity.this, getString(R.string.failedToSendMessage)
                                            , Toast.LENGTH_SHORT).show();
                                }
                            }, false);


                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Sends the typed text when a "CONTACT" extra exists. Unlike sendMessageToServer, it does not
     * check a "success" field and has no catch inside the callback. Any non-null reply is expected
     * to carry a complete "chatMessage", and a missing field throws out of onSuccess.
     */
    private void sendMessage() {
        String parentActivityFlag = getIntent().getStringExtra("parent");

        switch (parentActivityFlag) {
            case "productDetails":

                try {
                    String sender_id = getIntent().getStringExtra("user_id_chat");
                    String reciever_id = getIntent().getStringExtra("reciever_id_chat");
                    // The text is captured here, before onButtonSendMessageClicked clears the box,
                    // so that clear does not empty the request.
                    String content_chat = editMessage.getText().toString();


                    Connection.with(this, "http://203.0.113.1:3000/sendMessage")
                            .addParameter("Content", content_chat)
                            .addParameter("SenderId", sender_id)
                            .addParameter("ReceiverId", reciever_id)
                            .performNetworkCallForChat(new ResponseCallback() {
                                @Override
                                public void onSuccess(JsonObject jsonObject) {
                                    Log.d("SendMessage Response", "onSuccess: " + jsonObject);

                                    if (jsonObject != null) {
                                        editMessage.setText("");

                                        if (!jsonObject.isJsonNull()) {

                                            // If the reply has no "chatMessage" object, get
                                            // returns null and getAsJsonObject throws, so nothing
                                            // is appended.
                                            JsonObject chatMessage = jsonObject.get("chatMessage").getAsJsonObject();

                                            MessageResponse messageResponse = new MessageResponse();
                                            messageResponse.setContent(chatMessage.get("Content").getAsString());
                                            messageResponse.setCreatedAt(chatMessage.get("CreatedAt").getAsString());
                                            messageResponse.setImage(chatMessage.get("image").getAsString());
                                            messageResponse.setReceiverId(chatMessage.get("ReceiverId").getAsString());
                                            messageResponse.setMemberId(chatMessage.get("memberId").getAsString());
                                            messageResponse.setSenderId(chatMessage.get("SenderId").getAsString());
                                            messageResponse.setMessageId(chatMessage.get("MessageId").getAsString());
                                            messageResponse.setConversationId(chatMessage.get("ConversationId").getAsInt());
                                            // The sent message becomes the last read one and is
                                            // reported at once, with the conversation id taken
                                            // from the reply.
                                            lastMsgId = messageResponse.getMessageId();
                                            Connection.with(SendMessageActivity.this, "last_read_message.php")
                                                    .addParameter("lastReadId", lastMsgId)
                                                    .addParameter("ConversationId", messageResponse.getConversationId())
                                                    .addParameter("user_id", AppPreferences.getMemberId(SendMessageActivity.this))
                                                    .performNetworkCall(new ResponseCallback() {
                                                        @Override
                                                        public void onSuccess(JsonObject jsonObject) throws JSONException {

                                                            Log.d("SendMessageActivity", "onSuccess: " + jsonObject);

                                                        }

                                                        @Override
                                                        public void onFailure(String error) {

                                                            Log.d("SendMessageActivity", "onSuccess: Failed");
                                                        }
                                                    }, false);

                                            // Appending, notifying and scrolling happen only once
                                            // a full chatMessage has been parsed.
                                            messageInboxes.add(messageResponse);
                                            messageListAdapter.notifyDataSetChanged();
                                            scrollToBottom();
                                        }

                                    }

                                }

                                @Override
                                public void onFailure(String error) {
                                    Toast.makeText(SendMessageActivity.this, getString(R.string.failedToSendMessage)
                                            , Toast.LENGTH_SHORT).show();
                                }
                            }, false);


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "contactsActivity":

                try {
                    // On this path the contact parcelable is present, so its member id is the
                    // receiver and the logged-in member is the sender.
                    Contact contact = getIntent().getParcelableExtra("CONTACT");

                    String sender_id_for_contact = AppPreferences.getMemberId(this);
                    String reciever_id_for_contact = contact.getMemberId();
                    String content_chat_for_contact = editMessage.getText().toString();


                    Connection.with(this, "http://203.0.113.1:3000/sendMessage")
                            .addParameter("Content", content_chat_for_contact)
                            .addParameter("SenderId", sender_id_for_contact)
                            .addParameter("ReceiverId", reciever_id_for_contact)
                            .performNetworkCallForChat(new ResponseCallback() {
                                @Override
                                public void onSuccess(JsonObject jsonObject) {
                                    Log.d("SendMessage Response", "onSuccess: " + jsonObject);

                                    if (jsonObject != null) {
                                        editMessage.setText("");

                                        if (!jsonObject.isJsonNull()) {


                                            JsonObject chatMessage = jsonObject.get("chatMessage").getAsJsonObject();

                                            MessageResponse messageResponse = new MessageResponse();
                                            messageResponse.setContent(chatMessage.get("Content").getAsString());
                                            messageResponse.setCreatedAt(chatMessage.get("CreatedAt").getAsString());
                                            messageResponse.setImage(chatMessage.get("image").getAsString());
                                            messageResponse.setReceiverId(chatMessage.get("ReceiverId").getAsString());
                                            messageResponse.setMemberId(chatMessage.get("memberId").getAsString());
                                            messageResponse.setSenderId(chatMessage.get("SenderId").getAsString());
                                            messageResponse.setMessageId(chatMessage.get("MessageId").getAsString());
                                            messageResponse.setConversationId(chatMessage.get("ConversationId").getAsInt());
                                            lastMsgId = messageResponse.getMessageId();
                                            Connection.with(SendMessageActivity.this, "last_read_message.php")
                                                    .addParameter("lastReadId", lastMsgId)
                                                    .addParameter("ConversationId", messageResponse.getConversationId())
                                                    .addParameter("user_id", AppPreferences.getMemberId(SendMessageActivity.this))
                                                    .performNetworkCall(new ResponseCallback() {
                                                        @Override
                                                        public void onSuccess(JsonObject jsonObject) throws JSONException {

                                                            Log.d("SendMessageActivity", "onSuccess: " + jsonObject);

                                                        }

                                                        @Override
                                                        public void onFailure(String error) {

                                                            Log.d("SendMessageActivity", "onSuccess: Failed");
                                                        }
                                                    }, false);

                                            messageInboxes.add(messageResponse);
                                            messageListAdapter.notifyDataSetChanged();
                                            scrollToBottom();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(String error) {
                                    Toast.makeText(SendMessageActivity.this, getString(R.string.failedToSendMessage)
                                            , Toast.LENGTH_SHORT).show();
                                }
                            }, false);


                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case "inboxFragment":
                try {

                    String sender_id_for_inbox = AppPreferences.getMemberId(this);
                    // The inbox partner, read from the "SenderId" extra, receives the message.
                    String reciever_id_for_inbox = getIntent().getStringExtra("SenderId");
                    String content_chat_for_inbox = editMessage.getText().toString();

                    Connection.with(this, "http://203.0.113.1:3000/sendMessage")
                            .addParameter("Content", content_chat_for_inbox)
                            .addParameter("SenderId", sender_id_for_inbox)
                            .addParameter("ReceiverId", reciever_id_for_inbox)
                            .performNetworkCallForChat(new ResponseCallback() {
                                @Override
                                public void onSuccess(JsonObject jsonObject) {
                                    Log.d("SendMessage Response", "onSuccess: " + jsonObject);


                                    if (jsonObject != null) {
                                        editMessage.setText("");

                                        if (!jsonObject.isJsonNull()) {


                                            JsonObject chatMessage = jsonObject.get("chatMessage").getAsJsonObject();

                                            MessageResponse messageResponse = new MessageResponse();
                                            messageResponse.setContent(chatMessage.get("Content").getAsString());
                                            messageResponse.setCreatedAt(chatMessage.get("CreatedAt").getAsString());
                                            messageResponse.setImage(chatMessage.get("image").getAsString());
                                            messageResponse.setReceiverId(chatMessage.get("ReceiverId").getAsString());
                                            messageResponse.setMemberId(chatMessage.get("memberId").getAsString());
                                            messageResponse.setSenderId(chatMessage.get("SenderId").getAsString());
                                            messageResponse.setMessageId(chatMessage.get("MessageId").getAsString());
                                            messageResponse.setConversationId(chatMessage.get("ConversationId").getAsInt());

                                            // As in sendMessageToServer, the inbox path reports
                                            // against the intent's "ConvoId" extra rather than the
                                            // reply's conversation id.
                                            String convoId = getIntent().getStringExtra("ConvoId");
                                            lastMsgId = messageResponse.getMessageId();


                                            Connection.with(SendMessageActivity.this, "last_read_message.php")
                                                    .addParameter("lastReadId", lastMsgId)
                                                    .addParameter("ConversationId", convoId)
                                                    .addParameter("user_id", AppPreferences.getMemberId(SendMessageActivity.this))
                                                    .performNetworkCall(new ResponseCallback() {
                                                        @Override
                                                        public void onSuccess(JsonObject jsonObject) throws JSONException {

                                                            Log.d("SendMessageActivity", "onSuccess: ");

                                                        }

                                                        // A failed read report here is ignored without a log
                                                        // line; the next lastRead() call, in onPause at the
                                                        // latest, sends lastMsgId again.
                                                        @Override
                                                        public void onFailure(String error) {
                                                        }
                                                    }, false);


                                            messageInboxes.add(messageResponse);
                                            messageListAdapter.notifyDataSetChanged();
                                            scrollToBottom();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(String error) {
                                    Toast.makeText(SendMessageActivity.this, getString(R.string.failedToSendMessage)
                                            , Toast.LENGTH_SHORT).show();
                                }
                            }, false);


                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }


    /**
     * Jumps to the last adapter position, which is the count minus one. With 5 messages it scrolls
     * to position 4; with an empty list the position passed is -1.
     */
    private void scrollToBottom() {
        messageListView.scrollToPosition(messageListAdapter.getItemCount() - 1);
    }

    @Override
    public void onClick(View view) {
        // The send button's id leads to onButtonSendMessageClicked, and buttonGoBack closes the
        // screen.
        switch (view.getId()) {
            case R.id.buttonGoBack:
                finish();
                break;
            case R.id.buttonSendMessage:
                onButtonSendMessageClicked();
                break;
        }
    }

    private void onButtonSendMessageClicked() {
        // isEmpty only rejects zero-length text, so a message made only of spaces is still sent.
        // Empty input shows the typeMessage toast and makes no request.
        if (TextUtils.isEmpty(editMessage.getText().toString())) {
            Toast.makeText(this, getString(R.string.typeMessage), Toast.LENGTH_SHORT).show();
        } else {

            Intent intent = getIntent();

            // Same split as initialSetup: with no "CONTACT" extra, sendMessageToServer is used and
            // clears the box only when the reply arrives.
            if (intent.getParcelableExtra("CONTACT") == null) {
                sendMessageToServer();
            } else {
                sendMessage();
                // Clearing right away does not affect the request, because sendMessage has already
                // read the text; the reply clears the box again.
                editMessage.setText("");
            }

            // The list has not changed yet at this point; the new row appears when the reply
            // callback appends it and notifies again.
            messageListAdapter.notifyDataSetChanged();

        }
    }

    /**
     * A long press deletes the message at once, with no confirmation step.
     */
    @Override
    public void onMessageLongClicked(MessageResponse message) {
        onDeleteMessageOptionClicked(message);
    }

    /**
     * Deletes one message on the chat service by its MessageId. When the reply's "message" field
     * equals "success" in any letter case, the whole conversation is reloaded through
     * initialSetup, which also reports the read position again, instead of the row being removed
     * locally. Any other value, or a failed request, shows failedToDeleteMessage, and a reply
     * without "message" throws on getAsString.
     */
    private void onDeleteMessageOptionClicked(MessageResponse message) {
        String message_id = message.getMessageId();

        Connection.with(this, "http://203.0.113.1:3000/deleteMessage")
                .addParameter("MessageId", message_id)
                .performNetworkCallForChat(new ResponseCallback() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        if (jsonObject != null) {
                            if (jsonObject.get("message").getAsString().equalsIgnoreCase("success")) {
                                // The reload rebuilds the list from the server, so the deleted row
                                // disappears only once the fetch returns.
                                initialSetup();

                            } else {
                                Toast.makeText(SendMessageActivity.this, getString(R.string.failedToDeleteMessage), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Toast.makeText(SendMessageActivity.this, getString(R.string.failedToDeleteMessage)
                                , Toast.LENGTH_SHORT).show();
                    }
                }, true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("TAGFromSend", "inside send message");
        // Removes the receiver registered in onCreate. Without this, the LocalBroadcastManager
        // singleton would keep a reference to the receiver, and through it to the destroyed
        // activity, and would keep delivering messages to it.
        LocalBroadcastManager.getInstance(SendMessageActivity.this).unregisterReceiver(mMessageReceiver);
    }
}
