/*
 * Shows pending incoming friend requests in a RecyclerView, with one row for each entry of the
 * list passed in. Each row shows the requester's name, a photo loaded by Picasso, and accept and
 * reject buttons. onCreateViewHolder inflates a row and binds its views through ButterKnife.
 * onBindViewHolder fills those views for a position and wires both buttons to the listener. The
 * list is stored by reference, so getItemCount and the click handlers always read its current
 * contents.
 */
package com.ixmenia.uniflea.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.entity.IncomingFriendRequestResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

public class IncomingRequestAdapter extends RecyclerView.Adapter<IncomingRequestAdapter.ViewHolder> {
    /**
     * Holds one row's views; ButterKnife.bind in the constructor fills the four annotated fields
     * before onBindViewHolder uses them.
     */
    public  class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textContactName)
        TextView textContactName;
        @BindView(R.id.contactImage)
        ImageView contactImage;
        @BindView(R.id.buttonAccept)
        TextView buttonAccept;
        @BindView(R.id.buttonRejectRequest)
        TextView buttonRejectRequest;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
/**
 * Callbacks receive the request taken from the list at the row's current position.
 */
public interface OnIncomingRequestButtonListener{
        void  onIncomingAcceptButtonClicked(IncomingFriendRequestResponse incomingRequest);
        void onRequestRejectButtonClicked(IncomingFriendRequestResponse incomingRequest);
}
    private final Context context;
    private final List<IncomingFriendRequestResponse>incomingRequests;
    /**
     * May be null, and then both buttons do nothing when clicked.
     */
    private OnIncomingRequestButtonListener listener;
    public IncomingRequestAdapter(Context context, List<IncomingFriendRequestResponse>incomingRequests, OnIncomingRequestButtonListener listener){
        this.context=context;
        this.listener = listener;
        this.incomingRequests=incomingRequests;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_incoming_request_item_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
            final IncomingFriendRequestResponse incomingFriendRequestResponse= incomingRequests.get(position);
                holder.textContactName.setText(incomingRequests.get(position).getName());
        // The photo URL is this fixed base folder followed by the request's image name, for
        // example the base plus "a.jpg"; if loading fails, the noimage drawable is shown.
        String url="http://203.0.113.1/C2C-Backend/uploads/images/";
        String imgUrl= url+ incomingFriendRequestResponse.getImage();
        Picasso.with(context).load(imgUrl).error(R.drawable.noimage).into(holder.contactImage);
        // Listeners are set again on every bind, so a recycled holder's buttons act for the row it
        // now shows. They look up the entry by getAdapterPosition at click time, so after an
        // insert or removal they still pass the request now shown in that row.
        holder.buttonAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener, or on a row not yet redrawn after a change of the list, the
                // click is ignored rather than failing.
                if(listener!=null && holder.getAdapterPosition() != RecyclerView.NO_POSITION){
                    listener.onIncomingAcceptButtonClicked(incomingRequests.get(holder.getAdapterPosition()));
                }
            }
        });
        holder.buttonRejectRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null && holder.getAdapterPosition() != RecyclerView.NO_POSITION){
                    listener.onRequestRejectButtonClicked(incomingRequests.get(holder.getAdapterPosition()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Follows the current list size, so an empty list shows no rows.
        return incomingRequests.size();
    }
}
