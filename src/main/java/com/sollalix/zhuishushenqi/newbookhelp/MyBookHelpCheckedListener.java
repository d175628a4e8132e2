/*
 * Keeps the pager in step with the tab radio buttons: checking the publish button shows page 0 and
 * the attention button page 1.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.support.annotation.IdRes;
import android.widget.RadioGroup;

import com.sollalix.zhuishushenqi.R;

final class MyBookHelpCheckedListener implements RadioGroup.OnCheckedChangeListener
{
	private MyBookHelpActivity activity;
	
	MyBookHelpCheckedListener(MyBookHelpActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(RadioGroup group, @IdRes int checkedId)
    {
        // Any other checked id, including -1 when the group is cleared, leaves the pager
        // unchanged.
        if(checkedId == R.id.rb_publish)
            activity.viewPager.setCurrentItem(0);
        else
        if(checkedId == R.id.rb_attention)
            activity.viewPager.setCurrentItem(1);
    }
}
