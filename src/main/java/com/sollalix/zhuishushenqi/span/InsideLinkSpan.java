/*
 * Link span whose target Intent is built from an InsideLink by InsideLinkIntent.
 */
package com.sollalix.zhuishushenqi.span;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.exception.UnImplementException;
import com.sollalix.zhuishushenqi.model.InsideLink;
import com.sollalix.zhuishushenqi.util.InsideLinkIntent;

public final class InsideLinkSpan extends BaseLinkSpan {
	
	private InsideLink link;

	public InsideLinkSpan(Context ctx, InsideLink link) {
		super(ctx);
		this.link = link;
	}

	@Override
	final Intent createIntent() {
		Intent intent = null;
		// If InsideLinkIntent throws UnImplementException, the stack trace is printed and null is
		// returned to BaseLinkSpan.onClick.
		try {
			intent = new InsideLinkIntent(context, link);
		} catch (UnImplementException e) {
			e.printStackTrace();
		}
		return intent;
	}

	@Override
	public final void onClick(View widget) {
		super.onClick(widget);
		
	}

}
