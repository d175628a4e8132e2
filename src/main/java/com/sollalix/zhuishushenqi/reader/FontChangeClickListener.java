/*
 * Forwards a view click to the FontChangeListener given at construction by calling its
 * onFontChange. The SettingWidget argument is not kept.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

final class FontChangeClickListener
  implements View.OnClickListener
{
  private SettingWidget.FontChangeListener callback;

  FontChangeClickListener(SettingWidget paramSettingWidget, SettingWidget.FontChangeListener paramFontChangeListener)
  {
    this.callback = paramFontChangeListener;
  }

  public final void onClick(View paramView)
  {
    this.callback.onFontChange();
  }
}
