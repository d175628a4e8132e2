/*
 * Shows the strings passed as the "ITEMS" argument in a plain single-line list, with every tap
 * handed to MenuLeftItemClickListener.
 */
package com.sollalix.zhuishushenqi.reader;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.widget.ArrayAdapter;

/**
 * A side list of the reader's menu entries, given as the "ITEMS" argument. Taps are accepted
 * without an action of their own.
 */
public class MenuLeftFragment extends ListFragment {

    public static MenuLeftFragment newInstance(String[] items) {
        MenuLeftFragment fragment = new MenuLeftFragment();
        Bundle args = new Bundle();
        args.putStringArray("ITEMS", items);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Missing arguments or a missing "ITEMS" entry give an empty list instead of a null array.
        String[] items = getArguments() != null ? getArguments().getStringArray("ITEMS") : null;
        setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
                items != null ? items : new String[0]));
        getListView().setOnItemClickListener(new MenuLeftItemClickListener(this));
    }
}
