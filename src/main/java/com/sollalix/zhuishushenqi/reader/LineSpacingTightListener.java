/*
 * Applies the tight line spacing option. It updates the spacing icons, sets a factor of 0.15 and
 * applies it, then persists level 2 under new_line_height, while the loose option uses 0.5 and
 * level 3.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;

final class LineSpacingTightListener implements View.OnClickListener {
	private SettingWidget widget;

	LineSpacingTightListener(SettingWidget sw) {
		this.widget = sw;
	}

	public final void onClick(View v) {
		widget.updateMiddleIcon();
		widget.updateSmallIconAlt();
		widget.updateBigIcon();
		widget.settings.setLineSpacing(0.15F);
		widget.settings.applySettings();
		SharedPreferencesUtil.put(ZSReaderSDK.getApp(), "new_line_height",2);
	}
}
