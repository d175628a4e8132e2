/*
 * Receives text size change callbacks from ReaderBackgroundRes and, after logging a warning-level
 * trace, refreshes the setting widget's font buttons so they match the new size.
 */
package com.sollalix.zhuishushenqi.reader;

import com.sollalix.zhuishushenqi.util.DebugLog;

/**
 * 字体改变监听器
 */
 final class SettingTextSizeListener implements ReaderBackgroundRes.TextSizeListener {
	private SettingWidget widget;

	 SettingTextSizeListener(SettingWidget sw) {
		this.widget = sw;
	}
	
	// 字体改变后，就会调用这个方法
	public void onTextSizeChanged() {
		
		DebugLog.logWarning("SettingWidget","onTextSizeChange:");
		widget.updateFontButtons();
	}
	
}
