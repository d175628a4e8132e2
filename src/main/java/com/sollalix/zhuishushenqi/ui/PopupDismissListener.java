/*
 * When the popup closes, restores the activity window to full opacity and adds flag 2,
 * WindowManager.LayoutParams.FLAG_DIM_BEHIND. setAttributes is what makes the changed alpha take
 * effect.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.WindowManager;
import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener{
	private ReaderSlideEndPageActivity activity;
	PopupDismissListener(ReaderSlideEndPageActivity paramReaderSlideEndPageActivity)
    {
     this.activity = paramReaderSlideEndPageActivity;
    }

    @Override
    public final void onDismiss(){
      WindowManager.LayoutParams localLayoutParams = this.activity.getWindow().getAttributes();
      localLayoutParams.alpha = 1.0F;
      this.activity.getWindow().addFlags(2);
      this.activity.getWindow().setAttributes(localLayoutParams);
    }
}
