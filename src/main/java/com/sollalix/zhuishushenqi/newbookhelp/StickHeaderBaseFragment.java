/*
 * Base fragment for pages under a sticky header. Subclasses supply the content view, and
 * onCreateView then binds headerLayout for this page's position to the
 * StickHeaderViewPagerManager.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sollalix.zhuishushenqi.view.stickheaderlayout.PlaceHoderHeaderLayout;
import com.sollalix.zhuishushenqi.view.stickheaderlayout.StickHeaderViewPagerManager;

public abstract class StickHeaderBaseFragment extends Fragment {
	
	private StickHeaderViewPagerManager viewPagerManager;
	private int position;
	private boolean headerSticky;

	public StickHeaderBaseFragment() {
	}
	
	public StickHeaderBaseFragment(
			StickHeaderViewPagerManager viewPagerManager, int position,
			boolean headerSticky) {
		this.viewPagerManager = viewPagerManager;
		this.position = position;
		this.headerSticky = headerSticky;
	}

	/**
	 * Called before the header is bound, so a subclass can assign headerLayout here.
	 */
	public abstract View createContentView(LayoutInflater inflater, ViewGroup container);

	public PlaceHoderHeaderLayout headerLayout;

	/**
	 * Declared final so that every subclass goes through the header binding.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View contentView = createContentView(inflater, container);
		viewPagerManager.bindHeader(position, headerLayout, headerSticky);
		return contentView;
	}
}
