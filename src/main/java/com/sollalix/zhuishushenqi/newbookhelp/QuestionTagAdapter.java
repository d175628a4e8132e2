/*
 * Builds one text view per question tag for the tag flow layout, inflating the tag item layout
 * from the loading task's activity.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.QuestionTag;
import com.sollalix.zhuishushenqi.ui.tagflowlayout.DXFlowlayout;
import com.sollalix.zhuishushenqi.ui.tagflowlayout.TagAdapter;

import java.util.List;

final class QuestionTagAdapter extends TagAdapter
{
	private ChooseQuestionTagsActivity.LoadTagsTask owner;
	
	QuestionTagAdapter(ChooseQuestionTagsActivity.LoadTagsTask task, List list)
	{
		super(list);
		owner = task;
	}
	
	@Override
	public final View getView(DXFlowlayout parent, int position, Object o)
    {
        QuestionTag.Tag tag = (QuestionTag.Tag)o;
        
        // attachToRoot is false: the tag layout only supplies layout params, and the view is
        // returned unattached.
        View view = (TextView)LayoutInflater.from(owner.activity).
        		inflate(R.layout.book_info_tags_item, owner.activity.tagLayout, false);
        // A null tag still gets the inflated view, just without text or background.
        if(tag != null)
        {
        	((TextView) view).setText(tag.getName());
        	((TextView) view).setBackgroundResource(R.drawable.bg_book_info_tag_10);
        }

        return view;
    }
}
