/*
 * Link span that opens the search screen with the linked title as the keyword.
 */
package com.sollalix.zhuishushenqi.span;

import android.content.Context;
import android.content.Intent;

import com.sollalix.zhuishushenqi.ui.RichTextParser;
import com.sollalix.zhuishushenqi.ui.search.SearchActivity;
import com.sollalix.zhuishushenqi.util.EventTracker;

public final class SearchLinkSpan extends BaseLinkSpan {
	private RichTextParser.TitleRange item;

	public SearchLinkSpan(Context ctx, RichTextParser.TitleRange item) {
		super(ctx);
		this.item = item;
	}

	@Override
	public final Intent createIntent() {
		// Each intent built also records a tracking event. isFromNormalPost marks where the search
		// came from, and the keyword is the title from the range.
		Intent intent = SearchActivity.newIntent(this.context, 2);
		intent.putExtra("isFromNormalPost", true);
		EventTracker.onPostToBookInfo(this.context, "普通区点击进入书籍详情页次数");
		intent.putExtra("keyword", item.getTitle());
		return intent;
	}
}
