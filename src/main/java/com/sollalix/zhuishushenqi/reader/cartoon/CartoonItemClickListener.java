/*
 * Menu callback that maps the chosen mode index to a ReaderMode. It builds a new Setting that
 * keeps the current reading habit, then applies it to both the reader manager and the menu so the
 * two stay in step.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.zenririo.comicsreader.reader.setting.Habit;
import com.zenririo.comicsreader.reader.setting.ReaderMode;
import com.zenririo.comicsreader.reader.setting.Setting;

/**
 * Reading-mode choice from the menu: 0 page turning, 1 vertical scrolling, 2 horizontal
 * scrolling. The reader switches at once and stays on the current picture.
 */
final class CartoonItemClickListener implements MenuLayout.MenuLayoutSelectCallback {
    private CartoonReaderActivity activity;

    CartoonItemClickListener(CartoonReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMenuSelected(int type) {
        ReaderMode mode;
        switch (type) {
            case 1:
                mode = ReaderMode.MODE_PORTRAIT_LIST;
                break;
            case 2:
                mode = ReaderMode.MODE_LAND_LIST;
                break;
            // Any index other than 1 or 2, including unexpected values, falls back to page
            // turning.
            default:
                mode = ReaderMode.MODE_VIEWPAGER;
                break;
        }
        // Without a reader manager nothing is applied, and the menu keeps its old setting too.
        if (activity.readerManager == null) {
            return;
        }
        Setting current = activity.readerManager.getSetting();
        // With no setting yet, the right-hand habit is used for the new setting.
        Habit habit = current != null ? current.getmHabit() : Habit.RIGHT_HABIT;
        Setting setting = new Setting.Builder().setHabit(habit).setReaderMode(mode).build();
        activity.readerManager.setSetting(setting);
        activity.menuLayout.setSetting(setting);
    }
}
