/*
 * Supplies the two pages of the invite-friends pager: position 0 is an InviteFriendFragment and
 * position 1 is a SecondInviteFragment.
 */
package com.ixmenia.uniflea.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ixmenia.uniflea.fragments.InviteFriendFragment;
import com.ixmenia.uniflea.fragments.SecondInviteFragment;

public class InviteFriendsAdapter extends FragmentStatePagerAdapter {
    public InviteFriendsAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Returns a new fragment on each call; FragmentStatePagerAdapter may destroy off-screen pages,
     * keep their saved state and ask for them again.
     */
    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new InviteFriendFragment() : position == 1 ? new SecondInviteFragment() : new InviteFriendFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
