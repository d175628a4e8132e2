/*
 * Recolours a tapped tag: a checked tag gets one of the activity's tag backgrounds at random, an
 * unchecked one the default tag background.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.tagflowlayout.TagFlowLayout;
import com.sollalix.zhuishushenqi.ui.tagflowlayout.TagView;

import java.util.Random;

final class TagClickListener2 implements TagFlowLayout.OnTagClickListener
{
	private ChooseQuestionTagsActivity activity;
	
	TagClickListener2(ChooseQuestionTagsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onTagClick(int position) {
		TagView tagView = (TagView)activity.tagLayout.getChildAt(position);
		TextView textView = (TextView)tagView.getChildAt(0);
		// nextInt(6) yields 0 to 5, so tagBackgrounds must hold at least six entries.
		int colorIndex = (new Random()).nextInt(6);
		if(tagView.isChecked())
		{
			textView.setBackgroundResource(activity.tagBackgrounds[colorIndex]);
		} else
		{
			textView.setBackgroundResource(R.drawable.bg_book_info_tag_10);
		}
		// Always reports the click as handled.
		return true;
	}
}
