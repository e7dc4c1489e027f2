/*
 * Inflates the invite screen and, once its view exists, loads the member's stored profile image
 * into a circular image view with Picasso. The stored URL is rewritten by plain string replacement
 * before loading. An empty URL skips loading, so the view keeps whatever the layout sets.
 */
package com.ixmenia.uniflea.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.utility.AppPreferences;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class InviteFriendFragment extends Fragment {

    @BindView(R.id.activity_landing)
    RelativeLayout activityLanding;

    @BindView(R.id.my_profile)
    CircleImageView profileImage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invite_friend, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // Profile image URL as saved in preferences.
        String url_img= AppPreferences.getUserImageUrl(getActivity());

        // String.replace swaps every literal "localhost/c2c" occurrence for a fixed host; a URL
        // without that segment passes unchanged and an empty one stays empty.
        String url = url_img.replace("localhost/c2c", "203.0.113.10");


        Log.d("URL", "onViewCreated: "+url);
        // An empty URL means there is no image to fetch, so Picasso is only asked to load
        // non-empty URLs.
        if (!url.equals("")) {
            Picasso.with(getActivity()).load(url).into(profileImage);
        }

    }
}
