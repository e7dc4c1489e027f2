/*
 * Renders one row per key of a map from section title to posts, each row holding a horizontal
 * PostDisplayAdapter list and a More button. A row's title and posts are found by turning the
 * map's key set into a list and indexing it by position. Like and unlike clicks from every inner
 * adapter come back to this adapter and are passed on to the listener given to the constructor.
 */
package com.ixmenia.uniflea.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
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
import com.ixmenia.uniflea.adapter.exploretab.foryou.PostDisplayAdapter;
import com.ixmenia.uniflea.entity.exploretab.foryou.PostResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UniversityAdapter extends RecyclerView.Adapter<UniversityAdapter.ViewHolder> implements PostDisplayAdapter.OnPostDisplayClickListener {

    private final Context context;
    private final HashMap<String, List<PostResponse>> universityList;
    private OnUniversityAdapterClickedListener onUniversityAdapterClickedListener;


    public UniversityAdapter(Context context, HashMap<String, List<PostResponse>> universityList, final OnUniversityAdapterClickedListener onUniversityAdapterClickedListener) {
        this.context = context;
        this.universityList = universityList;
        this.onUniversityAdapterClickedListener = onUniversityAdapterClickedListener;
    }

    @NonNull
    @Override
    public UniversityAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_explore_item_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UniversityAdapter.ViewHolder holder, int position) {
        // The key list is rebuilt on every bind; HashMap iteration order is not insertion order,
        // but it stays the same while the map is unchanged, so a position keeps mapping to the
        // same key.
        List<String> typesList = new ArrayList<String>(this.universityList.keySet());
        List<PostResponse> postResponses = universityList.get(typesList.get(position));
        // A new inner adapter is made on each bind with this adapter as its listener, so a row
        // reused for another section shows that section's posts.
        final PostDisplayAdapter productListAdapter = new PostDisplayAdapter(context, postResponses, this);
        holder.recyclerListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.recyclerListView.setAdapter(productListAdapter);
        holder.textListType.setText(typesList.get(position));

        // Copied into an ArrayList because putParcelableArrayListExtra accepts only that type; the
        // copy is taken at bind time, so posts changed later are not sent.
        final ArrayList<PostResponse> intentArrayList = new ArrayList<>();
        intentArrayList.addAll(postResponses);

        holder.buttonMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MoreActivity.class);
                intent.putParcelableArrayListExtra("University", intentArrayList);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return universityList.size();
    }

    @Override
    public void onPostDisplayLikeUnlikeButtonClicked(final PostResponse postResponse, final String flag) {
        // Clicks with a null post, or with no listener set, are dropped.
        if (postResponse != null && onUniversityAdapterClickedListener != null) {
            onUniversityAdapterClickedListener.onUniversityAdapterLikeUnlikedClicked(postResponse, flag);
        }
    }

    public interface OnUniversityAdapterClickedListener {
        void onUniversityAdapterLikeUnlikedClicked(final PostResponse postResponse, final String flag);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textListTypeExplore)
        TextView textListType;
        @BindView(R.id.buttonMoreExplore)
        TextView buttonMore;
        @BindView(R.id.recyclerListView)
        RecyclerView recyclerListView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
