/*
 * Applies a choice from the scroll-mode dialog. A new index is kept on the activity, shown as a
 * label, saved under "reader_page_scroll", passed to ReaderBackgroundRes, used to refresh the
 * options and posted as a ReadingScrollModeEvent. Then, for any index, 0 disables and clears tap
 * and volume-key flipping, 1 turns on the click-flip animation flag, and any other index clears
 * that flag and makes both toggles clickable again.
 */
package com.sollalix.zhuishushenqi.reader;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.ReadingScrollModeEvent;
import com.sollalix.zhuishushenqi.ui.ReportDialog;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;

final class ScrollModeListener implements ReportDialog.OnReportListener {
    private ReaderOptionActivity activity;

    ScrollModeListener(ReaderOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReport(int index) {
        // Only a changed index saves, refreshes and posts; the per-index rules below run even when
        // the same entry is picked again.
        if (this.activity.scrollModeIndex != index) {
            this.activity.scrollModeIndex = index;
            this.activity.scrollModeText.setText(this.activity.scrollModeLabels[index]);
            SharedPreferencesUtil.put(this.activity, "reader_page_scroll",
                    this.activity.scrollModeValues[this.activity.scrollModeIndex]);
            ReaderBackgroundRes.setScrollMode(this.activity.scrollModeValues[this.activity.scrollModeIndex]);
            this.activity.refreshOptions(true);
            SharedPreferencesUtil.put(this.activity, "reader_page_scroll", this.activity.scrollModeValues[index]);
            ReaderBackgroundRes.setScrollMode(this.activity.scrollModeValues[index]);
            ReadingScrollModeEvent event = new ReadingScrollModeEvent();
            event.setScrollMode(this.activity.scrollModeValues[index]);
            BusProvider.getInstance().post(event);
        }
        // The first mode turns off tap and volume-key page flipping
        if (index == 0) {
            this.activity.volumeKeysToggle.setImageResource(R.drawable.ic_check_button_false);
            this.activity.volumeKeysToggle.setClickable(false);
            this.activity.flipOnClickToggle.setImageResource(R.drawable.ic_check_button_false);
            this.activity.flipOnClickToggle.setClickable(false);
            // The stored flags are cleared along with the icons, so the saved settings match what
            // is shown.
            SharedPreferencesUtil.put(this.activity, "flip_on_screen_click", false);
            SharedPreferencesUtil.put(this.activity, "volume_keys_flip", false);
            return;
        }
        // Index 1 leaves the toggles' clickable state as it was.
        if (index == 1) {
            SharedPreferencesUtil.put(this.activity, "click_flip_animation", true);
            return;
        }
        SharedPreferencesUtil.put(this.activity, "click_flip_animation", false);
        this.activity.volumeKeysToggle.setClickable(true);
        this.activity.flipOnClickToggle.setClickable(true);
    }
}
