/*
 * Switches the reader to background style 2 when its option is clicked. It marks only the style-2
 * button as selected, stores the style in the settings, then refreshes the action bar, the theme
 * and the style images.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.event.BackgroundChangeEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;

final class BackgroundOptionListener implements View.OnClickListener {
	
	private SettingWidget widget;
	
	BackgroundOptionListener(SettingWidget wv) {
		this.widget = wv;
	}

	public final void onClick(View v) {
		widget.bgStyle2Button.setSelected(true);
		widget.bgStyle3Button.setSelected(false);
		widget.bgStyle6Button.setSelected(false);
		widget.bgStyle10Button.setSelected(false);
		widget.settings.setBgStyle(2);
		widget.actionBar.refresh();
		// 将相关配置应用到视图上
		widget.applyTheme();
		SettingWidget.updateBgStyleImages(widget, 2);
		// Records the chosen style number in a static SDK field as well.
		ZSReaderSDK.buttonNumber = 2;
		// 发布背景改变事件
		try {
			// A failure while posting is only printed, so the visual change already applied stays
			// in place.
			BusProvider.getInstance().post(new BackgroundChangeEvent());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
