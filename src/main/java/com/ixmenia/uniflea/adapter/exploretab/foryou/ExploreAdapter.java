/*
 * Shows one row for each key of a map from list type to posts, up to ten rows. Each row has the
 * key as its title, a horizontal nested list of that key's posts and a More button. Binding a row
 * builds a PostDisplayAdapter for the posts and registers this adapter as its like listener. That
 * listener passes each like or unlike, with its flag, on to the listener given to the constructor.
 * The More button opens MoreActivity with a copy of the row's full post list.
 */
package com.ixmenia.uniflea.adapter.exploretab.foryou;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.activities.MoreActivity;
import com.ixmenia.uniflea.entity.exploretab.foryou.PostResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExploreAdapter extends RecyclerView.Adapter<ExploreAdapter.ViewHolder> implements PostDisplayAdapter.OnPostDisplayClickListener {

    private final Context context;
    /**
     * Row order follows HashMap iteration order, not the order in which keys were added.
     */
    private final HashMap<String, List<PostResponse>> forYouHasMapList;
    /**
     * May be null; like clicks are then dropped.
     */
    private ExploreAdapter.OnExploreAdapterClickedListener onExploreAdapterClickedListener;

    public ExploreAdapter(Context context,
                          HashMap<String, List<PostResponse>> forYouHasMapList,
                          ExploreAdapter.OnExploreAdapterClickedListener onExploreAdapterClickedListener) {
        this.context = context;
        this.onExploreAdapterClickedListener = onExploreAdapterClickedListener;
        this.forYouHasMapList = forYouHasMapList;
    }

    @Override
    public ExploreAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_explore_item_row, parent, false);
        return new ExploreAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ExploreAdapter.ViewHolder holder, int position) {
        // Keys are copied to a list on each bind so position can index them: position 2 picks the
        // third key in the map's current iteration order.
        List<String> typesList = new ArrayList<>(forYouHasMapList.keySet());
        // Each key must map to a non-null list, because addAll below and the nested adapter's
        // count both read it.
        List<PostResponse> postResponses = forYouHasMapList.get(typesList.get(position));
        // A new nested adapter and layout manager are made on every bind, so a recycled holder
        // does not keep the previous row's posts.
        PostDisplayAdapter productListAdapter = new PostDisplayAdapter(context, postResponses, this);
        holder.recyclerListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.recyclerListView.setAdapter(productListAdapter);
        holder.textListType.setText(typesList.get(position));
        // The list is copied into an ArrayList because putParcelableArrayListExtra takes one. The
        // copy fixes what the button sends to the list's contents at bind time.
        final ArrayList<PostResponse> intentArrayList = new ArrayList<>();
        intentArrayList.addAll(postResponses);

        holder.buttonMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MoreActivity.class);
                // The nested list shows at most ten posts, but this extra carries every post of
                // the type under the key "Explore".
                intent.putParcelableArrayListExtra("Explore", intentArrayList);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void onPostDisplayLikeUnlikeButtonClicked(PostResponse postResponse, String flag) {
        // Null posts and a missing listener are both ignored silently.
        if (postResponse != null) {
            if (onExploreAdapterClickedListener != null) {
                onExploreAdapterClickedListener.onExploreAdapterLikeUnlikedClicked(postResponse, flag);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Caps the rows at ten: a map with 12 keys shows the first 10 in iteration order.
        return Math.min(forYouHasMapList.size(), 10);
    }

    /**
     * Fields must keep package access because the binding class in this package assigns them when
     * ButterKnife.bind runs in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textListTypeExplore)
        TextView textListType;

        @BindView(R.id.buttonMoreExplore)
        TextView buttonMore;

        @BindView(R.id.recyclerListView)
        RecyclerView recyclerListView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by this adapter's owner to act on a like (flag "1") or an unlike (flag "0") from
     * any nested post list.
     */
    public interface OnExploreAdapterClickedListener {
        void onExploreAdapterLikeUnlikedClicked(PostResponse postResponse, String flag);
    }
}
