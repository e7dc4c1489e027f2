/*
 * Shows the messages of one conversation as chat rows. Each row is placed on the right or the left
 * depending on whether the current member, read from AppPreferences, is the message's receiver.
 * onBindViewHolder takes the message at a position, formats its creation time, and shows one
 * side's container while hiding the other. It then fills that side's text, time and photo, and
 * wires long presses on both containers to the listener. The list is stored by reference, and
 * getItemCount follows its size.
 */
package com.ixmenia.uniflea.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.entity.inbox.MessageResponse;
import com.ixmenia.uniflea.utility.AppPreferences;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ViewHolder> {
    /**
     * ButterKnife.bind fills these row fields; onBindViewHolder uses them rather than the
     * adapter-level fields below.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.senderPhoto)
        CircleImageView senderPhoto;
        @BindView(R.id.textSenderDate)
        TextView textSenderDate;
        @BindView(R.id.textSenderContent)
        TextView textSenderContent;
        @BindView(R.id.receiverPhoto)
        CircleImageView receiverPhoto;
        @BindView(R.id.textReceiverContent)
        TextView textReceiverContent;
        @BindView(R.id.layoutLeft)
        RelativeLayout layoutLeft;
        @BindView(R.id.layoutRight)
        RelativeLayout layoutRight;
        @BindView(R.id.textReceiverDate)
        TextView textReceiverDate;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    /**
     * Receives the message of the row that was long-pressed.
     */
    public interface OnMessageClickListener{
        void onMessageLongClicked(MessageResponse message);
    }
    /**
     * These fields are set only when a MessageListAdapter_ViewBinding is built for this adapter;
     * the row contents are set through the ViewHolder fields.
     */
    @BindView(R.id.senderPhoto)
    CircleImageView senderPhoto;
    @BindView(R.id.textSenderDate)
    TextView textSenderDate;
    @BindView(R.id.textSenderContent)
    TextView textSenderContent;
    @BindView(R.id.receiverPhoto)
    CircleImageView receiverPhoto;
    @BindView(R.id.textReceiverContent)
    TextView textReceiverContent;
    @BindView(R.id.textReceiverDate)
    TextView textReceiverDate;
    @BindView(R.id.layoutLeft)
    RelativeLayout layoutLeft;
    @BindView(R.id.layoutRight)
    RelativeLayout layoutRight;
    @BindView(R.id.content)
    RelativeLayout content;
    private final Context context;
    private final List<MessageResponse> messages;
    /**
     * May be null; a long press then is still consumed but reports nothing.
     */
    private OnMessageClickListener listener;
    public MessageListAdapter(Context context, List<MessageResponse> messages, OnMessageClickListener listener){
        this.context=context;
        this.messages=messages;
        this.listener=listener;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_message_chat_item_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        MessageResponse messageInbox=messages.get(position);
        String reciever_id=messageInbox.getReceiverId();
        String sender_id=AppPreferences.getMemberId(context);
        // getCreatedAt must be a decimal count of Unix seconds; any other text makes parseLong
        // throw NumberFormatException and the bind fails.
        long unixSeconds = Long.parseLong(messageInbox.getCreatedAt());
        Date date = new Date(unixSeconds*1000L); // *1000 is to convert seconds to milliseconds
        // The pattern gives a 12-hour time with an AM/PM marker in the default locale and time
        // zone. For example, 3600 seconds becomes 3,600,000 ms, which is shown as "01:00 AM" in
        // UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a"); // the format of your date
       String finalDateString = sdf.format(date);
        // A message whose receiver is the stored member goes on the right, and any other message
        // goes on the left. getReceiverId must not be null, or equals throws.
        if(reciever_id.equals(sender_id)){
            // Both visibilities are set on every bind because a recycled row may still show the
            // other side from its previous message.
            holder.layoutRight.setVisibility(View.VISIBLE);
            holder.layoutLeft.setVisibility(View.GONE);
            holder.textReceiverContent.setText(messageInbox.getContent());
            holder.textReceiverDate.setText(finalDateString);
            // The photo URL is the fixed base folder plus the message's image name; if loading
            // fails, the noimage drawable is shown.
            String url="http://203.0.113.1/C2C-Backend/uploads/images/";
            String imgUrl= url+messageInbox.getImage();
            Picasso.with(context).load(imgUrl).error(R.drawable.noimage).into(holder.receiverPhoto);
        }else{
            holder.layoutRight.setVisibility(View.GONE);
            holder.layoutLeft.setVisibility(View.VISIBLE);
            holder.textSenderContent.setText(messageInbox.getContent());
            holder.textSenderDate.setText(finalDateString);
            String url="http://203.0.113.1/C2C-Backend/uploads/images/";
            String imgUrl= url+messageInbox.getImage();
            Picasso.with(context).load(imgUrl).error(R.drawable.noimage).into(holder.senderPhoto);
        }

        // Both containers get the same behaviour. Returning true consumes the long press so no
        // ordinary click follows it. The captured position reports the message at that index when
        // the press happens.
        holder.layoutRight.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(listener!=null){
                    listener.onMessageLongClicked(messages.get(position));
                }
                return true;
            }
        });
        holder.layoutLeft.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(listener!=null){
                    listener.onMessageLongClicked(messages.get(position));
                }
                return true;
            }
        });

    }


    @Override
    public int getItemCount() {
        return messages.size();
    }
}
