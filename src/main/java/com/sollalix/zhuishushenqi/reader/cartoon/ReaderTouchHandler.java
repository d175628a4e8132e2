/*
 * Turns a tap's raw screen position into a page turn or a menu toggle, using the zones of the
 * reader mode in the manager's settings. Without a manager, settings or event nothing happens, and
 * onTouch returns false in every case.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.content.Context;
import android.view.MotionEvent;

import com.zenririo.comicsreader.manager.ComicsReaderManager;
import com.zenririo.comicsreader.reader.setting.Habit;
import com.zenririo.comicsreader.reader.setting.ReaderMode;
import com.zenririo.comicsreader.reader.setting.Setting;
import com.peltario.epubreader.util.ScreenUtils;

public final class ReaderTouchHandler implements ReaderTouchListener
{
  private Context context;
  private ComicsReaderManager readerManager;
  private MenuLayout menuLayout;

  public ReaderTouchHandler(Context paramContext, ComicsReaderManager paramComicsReaderManager, MenuLayout paramMenuLayout)
  {
    this.context = paramContext;
    this.readerManager = paramComicsReaderManager;
    this.menuLayout = paramMenuLayout;
  }

  private void previousPage()
  {
    if (this.readerManager != null)
      this.readerManager.onPreviousPager();
  }

  private void nextPage()
  {
	if (this.readerManager != null)
		this.readerManager.onNextPager();
  }


public final boolean onTouch(MotionEvent paramMotionEvent)
  {
    if (paramMotionEvent == null)
      return false;
    float f1 = paramMotionEvent.getRawX();
    float f2 = paramMotionEvent.getRawY();
    Setting localSetting;
    int i;
    if (this.readerManager != null)
    	localSetting = this.readerManager.getSetting();
    else
    	localSetting = null;
    if (localSetting != null) 
    {
    	ReaderMode mode = localSetting.getReaderMode();
    	switch (mode) {
			case MODE_LAND_LIST:
				// j / 3 << 1 is (j / 3) * 2 because division binds tighter than shift. Example on
				// a 1080 by 1920 screen: y below 640 goes back; lower down, x below 360 or above
				// 720 goes forward and x between them toggles the menu.
				int j = ScreenUtils.getScreenWidth(this.context);
				int k = ScreenUtils.getScreenHeight(this.context) / 3;
				if (f2 < k)
					previousPage();
				else if ((f2 > k) && ((f1 < j / 3)||(f1 > j / 3 << 1)))
					nextPage();
				else if ((f2 > k) && (f1 > j / 3) && (f1 < j / 3 << 1) && (this.menuLayout != null))
					this.menuLayout.toggleMenu();
				break;
			case MODE_PORTRAIT_LIST:
				 // Three horizontal bands: top goes to the previous page, middle toggles the menu,
				 // bottom goes to the next page; a tap exactly on a band edge does nothing.
				 i = ScreenUtils.getScreenHeight(this.context) / 3;
				 if (f2 < i)
					 previousPage();
				 else if ((f2 > i) && (f2 < i << 1)) {
					 if (this.menuLayout != null)
						 this.menuLayout.toggleMenu();
				 } else if (f2 > i << 1)
					 nextPage();
				break;
			case MODE_VIEWPAGER:
			    i = ScreenUtils.getScreenWidth(this.context);
			    int j1 = ScreenUtils.getScreenHeight(this.context);
			    Setting localSetting2 = this.readerManager.getSetting();
			    if (localSetting2 != null) 
			    {
			        // The left third, or the top quarter of the left two-thirds, turns backward,
			        // and LEFT_HABIT swaps it to nextPage. Example on 1080 by 1920: x 500, y 300
			        // lands here since 300 is under 480.
			        if (((f1 < i / 3 << 1) && (f2 < j1 / 4)) || (f1 < i / 3)) {
			          if (localSetting2.getmHabit() != Habit.LEFT_HABIT)
				              previousPage();
			          else
			            nextPage();
			            break;
			        }
			          // The centre column between one and three quarters of the height toggles the
			          // menu.
			          if ((f1 > i / 3) && (f1 < i / 3 << 1) && (f2 > j1 / 4) && (f2 < j1 / 4 * 3)) 
			          {
			              if (this.menuLayout != null)
			                this.menuLayout.toggleMenu();
			              break;
			          }
			          // The right third, or the bottom quarter to the right of the left third,
			          // turns forward, swapped to previousPage under LEFT_HABIT.
			          if (((f1 > i / 3) && f2 > j1 / 4 * 3) || (f1 > i / 3 << 1))
					        if (localSetting2.getmHabit() == Habit.LEFT_HABIT)
					            previousPage();
					          else
					            nextPage();
				    }
					break;
			default:
				break;
		}
	}
    return false;
  }
}
