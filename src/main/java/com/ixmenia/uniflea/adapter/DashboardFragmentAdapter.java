/*
 * Supplies the explore pager with a new fragment for each tab position, and takes the tab count
 * and titles from a string array resource. The count and titles both come from that array, while
 * the fragment for each position is fixed in code. The array and the switch must therefore keep
 * the same order and length.
 */
package com.ixmenia.uniflea.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixmenia.uniflea.R;
import com.ixmenia.uniflea.fragments.EventFragment;
import com.ixmenia.uniflea.fragments.ForYouFragment;
import com.ixmenia.uniflea.fragments.OthersFragment;
import com.ixmenia.uniflea.fragments.ProductAndServiceFragment;
import com.ixmenia.uniflea.fragments.UniversityFragment;

/**
 * The five tabs of the explore section, in this order: For you, Products and services,
 * Universities, Events and Others. The titles come from R.array.exploreTabs.
 */
public class DashboardFragmentAdapter extends FragmentPagerAdapter {

    private final String[] titles;

    public DashboardFragmentAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        titles = context.getResources().getStringArray(R.array.exploreTabs);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new ForYouFragment();
            case 1:
                return new ProductAndServiceFragment();
            case 2:
                return new UniversityFragment();
            case 3:
                return new EventFragment();
            // Every position from 4 upward gets OthersFragment, so if the array grows past five
            // entries the extra tabs all show it.
            default:
                return new OthersFragment();
        }
    }

    @Override
    public int getCount() {
        // The tab count is the array length, e.g. five titles give five pages with positions 0 to
        // 4.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
