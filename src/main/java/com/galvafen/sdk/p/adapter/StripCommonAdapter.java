/*
 * Pager adapter that serves fragments from a list and tab titles from a parallel array indexed by
 * the same position. The page count comes only from the list, so titles needs at least as many
 * entries.
 */
package com.galvafen.sdk.p.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class StripCommonAdapter extends FragmentStatePagerAdapter {
    public ArrayList<Fragment> fragments;
    public String[] titles;

    public StripCommonAdapter(FragmentManager fm, String[] titles, ArrayList<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
