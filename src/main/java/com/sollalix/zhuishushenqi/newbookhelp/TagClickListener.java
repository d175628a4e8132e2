/*
 * Opens the book-help search screen for a tapped tag, passing the tag name as the "tag" extra,
 * unless a BookHelpIndexActivity host has its touched flag set. Any other host context always
 * proceeds.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.model.QuestionDetailBean.QuestionBean.TagListBean;

final class TagClickListener implements View.OnClickListener {
	
	private NewBookHelpAdapter adapter;
	private TagListBean tag;

	TagClickListener(NewBookHelpAdapter adapter, TagListBean tag) {
		this.adapter = adapter;
		this.tag = tag;
	}

	@Override
	public final void onClick(View v) {
		
		if (adapter.context instanceof BookHelpIndexActivity) {
			if(((BookHelpIndexActivity) adapter.context).touched) return;
		}
		
		Intent intent = new Intent(adapter.context, BookHelpSearchActivity.class);
		intent.putExtra("tag", tag.getName());
		adapter.context.startActivity(intent);
		
	}

}
