/*
 * Closes the more-menu popup of the slide-end page, then finishes activities from the top of the
 * shared ActivityStack until a HomeActivity is on top or the stack is empty.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.util.ActivityStack;

final class GoHomeClickListener implements View.OnClickListener{
  GoHomeClickListener(ReaderSlideEndPageActivity paramReaderSlideEndPageActivity)
  {
	  this.activity = paramReaderSlideEndPageActivity;
  }
	private ReaderSlideEndPageActivity activity;
  @Override
  public final void onClick(View paramView){
    this.activity.moreMenu.dismiss();
    ActivityStack localActivityStack = ActivityStack.getInstance();
    // Finish activities from the top until the home screen is on top
    while (localActivityStack.activities.size() > 0
        && localActivityStack.getTopActivity().getClass() != HomeActivity.class)
    {
            Activity localActivity = localActivityStack.getTopActivity();
            if (localActivity != null)
            {
               localActivity.finish();
                // Removing the finished activity from the stack is what lets the loop see the next
                // one on top. The contains check makes this a no-op if it is already gone.
                if (localActivityStack.activities.contains(localActivity))
                    localActivityStack.activities.remove(localActivity);
            }
    }
  }
}
