/*
 * A RecyclerView adapter that shows each Conversation as one row with its first and last name. A
 * tap on the name reports the conversation to the listener for opening, and a long press asks the
 * listener to confirm removal from the archive. The list is kept by reference, so a caller that
 * changes it must notify the adapter.
 */
package com.ixmenia.uniflea.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.entity.inbox.Conversation;

import java.util.List;

public class ArchivedAdapter extends RecyclerView.Adapter<ArchivedAdapter.ViewHolder> {

    private final Context context;
    /**
     * May be null; both handlers check it before calling.
     */
    private OnArchivedConversationClicked listener;
    private final List<Conversation> messageInboxs;

    public ArchivedAdapter(Context context, List<Conversation> messageInboxs, OnArchivedConversationClicked listener) {
        this.context = context;
        this.listener = listener;
        this.messageInboxs = messageInboxs;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_conversation_row_item, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        Conversation conversation = messageInboxs.get(position);

        // For example, first name Ana and last name Lee give "Ana Lee"; a null part prints as
        // "null".
        holder.textReceiver.setText(String.format("%s %s", conversation.getFname(), conversation.getLname()));

        // The item is fetched again at tap time, using the position captured when the row was
        // bound.
        holder.textReceiver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onArchivedConversationClicked(messageInboxs.get(position));
                }
            }
        });

        holder.textReceiver.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null){
                    listener.showAlertDialogForRemoveFromArchived(messageInboxs.get(position));
                }
                // Returning true consumes the long press, so a plain click is not also fired.
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        // Every element of the list gets a row.
        return messageInboxs.size();
    }

    /**
     * Binding in the constructor means textReceiver is set before onBindViewHolder first uses it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.textReceiver)
        TextView textReceiver;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the screen that owns the list; it receives the conversation for the row that
     * was touched.
     */
    public interface OnArchivedConversationClicked{
        void onArchivedConversationClicked(Conversation conversation);
        void showAlertDialogForRemoveFromArchived(Conversation conversation);
    }
}
