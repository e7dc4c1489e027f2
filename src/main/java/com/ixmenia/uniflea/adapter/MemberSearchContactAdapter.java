/*
 * Lists the members found by a contact search, one row per entry of the list passed in. Each row
 * shows the member's name and an add-as-friend button, whose clicks go to the listener with that
 * row's member. Rows are inflated in onCreateViewHolder and filled in onBindViewHolder. The list
 * is stored by reference, and getItemCount reads its current size.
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
import com.ixmenia.uniflea.entity.profileresponse.MemberContactResponse;

import java.util.List;

public class MemberSearchContactAdapter extends RecyclerView.Adapter<MemberSearchContactAdapter.ViewHolder> {
    /**
     * ButterKnife.bind fills the three annotated fields from the row view before any bind reads
     * them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textContactName)
        TextView textContactName;
        @BindView(R.id.contactImage)
        ImageView contactImage;
        @BindView(R.id.buttonAddAsFriend)
        TextView buttonAddAsFriend;

        public ViewHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    public interface OnMemberContactButtonListener{
        void onButtonAddAsFriendIsClicked(MemberContactResponse member);
    }
    private final Context context;
    private List<MemberContactResponse>members;
    /**
     * May be null; the add button then does nothing.
     */
    private OnMemberContactButtonListener listener;
    public MemberSearchContactAdapter(Context context, List<MemberContactResponse> members, OnMemberContactButtonListener listener){
        this.context=context;
        this.members=members;
        this.listener=listener;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without being attached, because RecyclerView adds it to the parent
        // itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_member_search_row_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.textContactName.setText(members.get(position).getName());
        // The handler captures the position given to this bind. It reports whatever member sits at
        // that index in the list when the button is pressed.
        holder.buttonAddAsFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onButtonAddAsFriendIsClicked(members.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return members.size();
    }
}
