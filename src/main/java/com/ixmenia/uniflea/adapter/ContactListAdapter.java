/*
 * A RecyclerView adapter that shows each Contact with its name and a picture loaded from a fixed
 * uploads path. Its two row buttons pass the row's contact to the listener, one to send a message
 * and one to remove the friend. The list is kept by reference, so changes made by the caller need
 * a notify before the rows update.
 */
package com.ixmenia.uniflea.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.entity.profileresponse.Contact;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ViewHolder> {

    private final Context context;
    /**
     * May be null; both button handlers check it before calling.
     */
    private OnContactButtonClickListener listener;
    private List<Contact> contactList;

    public ContactListAdapter(Context context, List<Contact> contactList, OnContactButtonClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.contactList = contactList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_contact_row_item, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.textContactName.setText(contactList.get(position).getName());

        // The contact's image name is appended to a fixed base path. For example, "a.jpg" gives a
        // URL ending in "/uploads/images/a.jpg", and a null name ends it in "null".
        String imageUrl = "http://203.0.113.10/C2C-Backend/uploads/images/" + contactList.get(position).getImage();
        // Picasso loads the image off the main thread and shows the noimage drawable if the load
        // fails.
        Picasso.with(context).load(imageUrl).error(R.drawable.noimage).into(holder.contactImage);

        // The contact is looked up again at click time, using the position captured at bind.
        holder.buttonRemoveAsFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRemoveAsFriendButtonClicked(contactList.get(position));
                }
            }
        });

        holder.buttonSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onButtonSendMessageClicked(contactList.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Every element of the list gets a row.
        return contactList.size();
    }

    /**
     * Binding in the constructor sets all four fields before the first onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.textContactName)
        TextView textContactName;
        @BindView(R.id.contactImage)
        ImageView contactImage;
        @BindView(R.id.buttonRemoveAsFriend)
        TextView buttonRemoveAsFriend;
        @BindView(R.id.buttonSendMessage)
        ImageButton buttonSendMessage;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the owner of the list; each call receives the contact of the row whose button
     * was pressed.
     */
    public interface OnContactButtonClickListener{
        void onButtonSendMessageClicked(Contact contact);
        void onRemoveAsFriendButtonClicked(Contact contact);
    }
}
