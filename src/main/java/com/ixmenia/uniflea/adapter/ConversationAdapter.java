/*
 * Fills each row of a conversation list from an InboxResponse with the other party's name, the
 * last message, an unread badge and a formatted time. Taps and long presses on a row hand that
 * conversation back through OnConversationSelectListener, which the owner of the list supplies.
 * The constructor keeps the caller's list object itself, so the owner's changes to it show once
 * the owner calls a notify method.
 */
package com.ixmenia.uniflea.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.entity.InboxResponse;
import com.ixmenia.uniflea.utility.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ViewHolder> {
    private final Context context;
    /**
     * Indexed by adapter position, and its size is the row count.
     */
    private final List<InboxResponse> messageInboxs;
    private ConversationAdapter.OnConversationSelectListener listener;


    public ConversationAdapter(Context context, List<InboxResponse> messageInboxes, ConversationAdapter.OnConversationSelectListener listener) {
        this.context = context;
        this.listener = listener;
        this.messageInboxs = messageInboxes;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_conversation_row_item,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ConversationAdapter.ViewHolder holder, final int position) {
        final InboxResponse conversation = messageInboxs.get(position);

        //showing the name of the user who are involving in the conversation
        if (AppPreferences.getMemberId(context).equals(conversation.getReceiver())) {
            holder.textReceiver.setText(conversation.getSender_name());
        } else {
            holder.textReceiver.setText(conversation.getReceiver_name());
        }

        // Both listeners are set again on every bind because holders are reused for other rows.
        // Each reads the list at the position passed to this bind.
        holder.relativeLayoutForInbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Click", "viewClicked");
                listener.onConversationSelected(messageInboxs.get(position));
            }
        });

        holder.relativeLayoutForInbox.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener!=null) {
                    listener.showAlertDialogForArchive(messageInboxs.get(position));
                }
                // Returning true consumes the long press, so the click listener does not also fire
                // for it.
                return true;

            }
        });


        //setting last message
        String lastMsg = conversation.getMessage();
        String unRead = conversation.getUnread();
        holder.textLastMessage.setText(lastMsg);
        // The unread count arrives as a string. Exactly "0" hides the badge, and any other value,
        // such as "3", becomes the badge text.
        if (unRead.equals("0")) {
            holder.notificationCountInbox.setVisibility(View.GONE);
        } else {
            holder.notificationCountInbox.setVisibility(View.VISIBLE);
            holder.notificationCountInbox.setText(unRead);

        }

        /*If time variable is not empty string the time value will be converted from unix timestamp into user readable format and will be set
        * in the textTime textView */
        if (!conversation.getTime().equals("")) {
            try {
                // A non-numeric time throws NumberFormatException, which the catch below prints,
                // leaving textTime as it was.
                long unixSeconds = Long.parseLong(conversation.getTime());

                // *1000 is to convert seconds to milliseconds
                Date date = new Date(unixSeconds * 1000L);
                // format of the date
                SimpleDateFormat jdf = new SimpleDateFormat("MMM dd, yyyy, hh:mm a");
                String java_date = jdf.format(date);
                holder.textTime.setText(java_date);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (conversation.getTime().equals("")) {
            holder.textTime.setText("");
            holder.notificationCountInbox.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return messageInboxs.size();
    }


    /**
     * Holder for one row. ButterKnife.bind fills its fields through the matching ViewBinding
     * class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textReceiver)
        TextView textReceiver;
        @BindView(R.id.textLastMessage)
        TextView textLastMessage;
        @BindView(R.id.notificationCountInbox)
        TextView notificationCountInbox;
        @BindView(R.id.textTime)
        TextView textTime;
        @BindView(R.id.relativeLayoutForInbox)
        RelativeLayout relativeLayoutForInbox;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks to the owner of the list: a tap selects a conversation, and a long press asks for
     * the archive dialog. Both receive the InboxResponse at the row's bound position.
     */
    public interface OnConversationSelectListener {
        void onConversationSelected(InboxResponse selectedConversation);
        void showAlertDialogForArchive(InboxResponse selectedConversation);
    }
}
