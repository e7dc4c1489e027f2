/*
 * Reads a post list from the intent, preferring the Explore extra and falling back to University.
 * It shows the posts through an inline adapter that reuses SearchAdapter's view holder. Each bind
 * fills a cell with the title, the price and one image, hides the wishlist button and makes a tap
 * open the details screen for that post.
 */
package com.ixmenia.uniflea.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.adapter.SearchAdapter;
import com.ixmenia.uniflea.entity.exploretab.foryou.PostResponse;

import java.util.ArrayList;

/**
 * Every post of one explore row, handed over under "Explore" or "University", in a two-column
 * grid. A tap opens ProductDetailsActivity with the post under "MoreResponse".
 */
public class MoreActivity extends ToolbarActivity {


    @BindView(R.id.moreListView)
    RecyclerView moreListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpScreen(R.layout.activity_more, R.string.more);

        ArrayList<PostResponse> explore = getIntent().getParcelableArrayListExtra("Explore");
        // If both extras are absent, posts is null; getItemCount then reports zero, so
        // onBindViewHolder never reads it.
        final ArrayList<PostResponse> posts = explore != null ? explore : getIntent().<PostResponse>getParcelableArrayListExtra("University");

        moreListView.setLayoutManager(new GridLayoutManager(this, 2));
        moreListView.setAdapter(new RecyclerView.Adapter<SearchAdapter.ViewHolder>() {
            @Override
            public SearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new SearchAdapter.ViewHolder(parent);
            }

            @Override
            public void onBindViewHolder(SearchAdapter.ViewHolder holder, int position) {
                final PostResponse post = posts.get(position);
                // The image is the first entry's file name when the images list has items,
                // otherwise the single image field. For example, a post with an empty images list
                // shows getImage().
                holder.show(post.getTitle(), post.getPrice(),
                        post.getImages() != null && post.getImages().size() != 0 ? post.getImages().get(0).getFileName() : post.getImage());
                holder.imageButtonWishlist.setVisibility(View.GONE);
                // The listener is replaced on every bind, so a recycled cell opens the post it now
                // shows, not an older one.
                holder.productLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MoreActivity.this, ProductDetailsActivity.class);
                        intent.putExtra("MoreResponse", post);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return posts == null ? 0 : posts.size();
            }
        });
    }
}
