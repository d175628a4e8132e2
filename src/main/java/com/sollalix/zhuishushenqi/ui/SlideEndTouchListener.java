/*
 * Lets a tap on a neighbouring page select that page in the slide-end ViewPager. All other touches
 * are forwarded to the pager, so swiping still works.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.MotionEvent;
import android.view.View;

final class SlideEndTouchListener implements View.OnTouchListener{
    private float downX;
    private ReaderSlideEndPageActivity activity;

	SlideEndTouchListener(ReaderSlideEndPageActivity paramReaderSlideEndPageActivity)
    {
        this.activity = paramReaderSlideEndPageActivity;
    }

    @Override
    public final boolean onTouch(View paramView, MotionEvent event){
      // Action 0 is ACTION_DOWN and 1 is ACTION_UP. An up event less than 20 pixels to either side
      // of the down point counts as a tap; for example, down at 100 and up at 112 is a tap.
      int i = event.getAction();
      if (i == 0)
        this.downX = event.getX();
      if ((i == 1) && (Math.abs(event.getX() - this.downX) < 20.0F))
      {
        View localView = ReaderSlideEndPageActivity.findTouchedChild(this.activity, event);
        if (localView != null){
          int j = this.activity.adapter.getItemPosition(localView);
          int k = this.activity.viewPager.getCurrentItem();
          if (j != k){
            this.activity.viewPager.setCurrentItem(j);
            // Returning here without dispatching means the pager never receives this up event.
            return true;
          }
        }
      }
      boolean bool = this.activity.viewPager.dispatchTouchEvent(event);
      return bool;
    }
}
