/*
 * Keeps the tab radio group in step with the pager: selecting page 0 checks the publish button and
 * page 1 the attention button; other page events are ignored.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.support.v4.view.ViewPager;

import com.sollalix.zhuishushenqi.R;

final class MyBookHelpPageChangeListener implements ViewPager.OnPageChangeListener
{
	private MyBookHelpActivity activity;
	
	MyBookHelpPageChangeListener(MyBookHelpActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

	@Override
	public final void onPageSelected(int position)
    {
        // Pages other than 0 and 1 change no check state.
        switch(position)
        {
        case 0: 
            activity.tabGroup.check(R.id.rb_publish);
            break;

        case 1: 
            activity.tabGroup.check(R.id.rb_attention);
            break;
        }
    }

	@Override
	public final void onPageScrollStateChanged(int state)
    {
    }
}
