/*
 * Pager adapter serving a caller-supplied list of fragments by index. The list is kept by
 * reference, so changes the caller makes to it are reflected in getItem and getCount.
 */
package com.sollalix.zhuishushenqi.ui.bookcity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class BookCityPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> fragments;

    public BookCityPagerAdapter(FragmentManager fm, ArrayList<Fragment> datas) {
        super(fm);
        this.fragments = datas;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment result = null;
        // A position past the end of the list, or a null list, yields null instead of throwing.
        if (null != fragments && position < fragments.size()) {
            result = fragments.get(position);
        }
        return result;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
