/*
 * Applies the loose line spacing option. It updates the three spacing icons, sets a line-spacing
 * factor of 0.5 and applies it, then stores level 3 under new_line_height.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;

final class LineSpacingLooseListener implements View.OnClickListener {
	private SettingWidget widget;

	LineSpacingLooseListener(SettingWidget sw) {
		this.widget = sw;
	}

	public final void onClick(View v) {
		widget.updateMiddleIconAlt();
		widget.updateSmallIcon();
		widget.updateBigIcon();

		widget.settings.setLineSpacing(0.5F);
		widget.settings.applySettings();
		// Level 3 pairs with factor 0.5; the tight option stores level 2 for 0.15.
		SharedPreferencesUtil.put(ZSReaderSDK.getApp(), "new_line_height", 3);
	}
	
	
}
