/*
 * Resets the text layout in one click. It updates three icons, sets line spacing to 0.85 and asks
 * the settings to refresh the layout. Finally it stores 1 under "new_line_height" in shared
 * preferences.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;

final class ResetLayoutClickListener
  implements View.OnClickListener
{
  private SettingWidget widget;

  ResetLayoutClickListener(SettingWidget paramSettingWidget)
  {
    this.widget = paramSettingWidget;
  }

  public final void onClick(View paramView)
  {
    this.widget.updateMiddleIcon();
    this.widget.updateSmallIcon();
    this.widget.updateBigIconAlt();
    this.widget.settings.setLineSpacing(0.85F);
    this.widget.settings.refreshLayout();
    SharedPreferencesUtil.put(ZSReaderSDK.getApp(), "new_line_height", 1);
  }
}
