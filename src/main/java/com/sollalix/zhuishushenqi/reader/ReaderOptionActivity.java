/*
 * Screen of reader settings that reads every saved value on creation and shows it through
 * refreshOptions. Each switch or dialog writes its preference straight away, and the screen is
 * redrawn from the preferences rather than from local state. Only the scroll mode index, the
 * screen-off index and the auto-buy flag are held in fields. The scroll mode also controls whether
 * the tap and volume-key switches can be used.
 */
package com.sollalix.zhuishushenqi.reader;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.ReportDialog;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;

/**
 * More reader options: page flip mode, tap and volume-key page turning, screen-off time, full
 * screen, orientation, traditional characters and automatic chapter buying. Every switch is saved
 * at once; the reader applies them when it comes back.
 */
public class ReaderOptionActivity extends FragmentActivity {

    /**
     * Parallel arrays: the label at position i describes the value at the same position, and the
     * fields below store positions, not values.
     */
    final String[] scrollModeLabels = {"上下滚动", "覆盖翻页", "平移翻页", "无动画"};
    final int[] scrollModeValues = {0, 1, 2, 3};
    final String[] screenOffLabels = {"1分钟", "5分钟", "10分钟", "常亮"};
    /**
     * Timeouts in milliseconds; -1 goes with the last label, the only entry without a duration.
     */
    final int[] screenOffValues = {60000, 300000, 600000, -1};
    int scrollModeIndex;
    int screenOffIndex;
    boolean autoBuyEnabled;
    TextView scrollModeText;
    TextView screenOffText;
    ImageView autoBuyToggle;
    ImageView convertToggle;
    ImageView flipOnClickToggle;
    ImageView volumeKeysToggle;
    ImageView fullScreenToggle;
    ImageView orientationToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader_option);
        scrollModeText = (TextView) findViewById(R.id.reader_opt_scroll_mode_text);
        screenOffText = (TextView) findViewById(R.id.reader_opt_screen_off_text);
        autoBuyToggle = (ImageView) findViewById(R.id.reader_opt_auto_buy);
        convertToggle = (ImageView) findViewById(R.id.reader_opt_convert);
        flipOnClickToggle = (ImageView) findViewById(R.id.reader_opt_flip_click);
        volumeKeysToggle = (ImageView) findViewById(R.id.reader_opt_volume_keys);
        fullScreenToggle = (ImageView) findViewById(R.id.reader_opt_full_screen);
        orientationToggle = (ImageView) findViewById(R.id.reader_opt_orientation);

        // A saved value missing from the list falls back to index 0; the default 1 maps to index
        // 1.
        scrollModeIndex = indexOf(scrollModeValues, SharedPreferencesUtil.get(this, "reader_page_scroll", 1));
        // The default 300000 maps to index 1.
        screenOffIndex = indexOf(screenOffValues, SharedPreferencesUtil.get(this, "reader_screen_off_time", 300000));
        // Read once into a field, unlike the other switches, which refreshOptions reads from
        // preferences on every call.
        autoBuyEnabled = SharedPreferencesUtil.get(this, "auto_buy_chapter", true);

        findViewById(R.id.reader_opt_scroll_mode).setOnClickListener(new FlipAnimationToggleListener(this));
        findViewById(R.id.reader_opt_screen_off).setOnClickListener(new ScreenOffClick());
        autoBuyToggle.setOnClickListener(new AutoBuyToggleListener(this));
        convertToggle.setOnClickListener(new ConvertToggleListener(this));
        flipOnClickToggle.setOnClickListener(new FlipOnClickToggleListener(this));
        volumeKeysToggle.setOnClickListener(new ReaderOptionClickListener(this));
        fullScreenToggle.setOnClickListener(new FullScreenToggleListener(this));
        orientationToggle.setOnClickListener(new OrientationToggleListener(this));
        findViewById(R.id.reader_opt_back).setOnClickListener(new ReaderOptionBack());
        // Every view and field is in place by now, because refreshOptions dereferences all of
        // them.
        refreshOptions(false);
    }

    private static int indexOf(int[] values, int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                return i;
            }
        }
        // Unknown values show as the first entry, e.g. a saved 120000 displays the first
        // screen-off label, and an unknown scroll mode displays vertical scrolling.
        return 0;
    }

    private static int icon(boolean on) {
        return on ? R.drawable.ic_check_button_true : R.drawable.ic_check_button_false;
    }

    /**
     * Shows every switch as saved. In scroll mode (index 0) tap and volume-key turning are off and
     * cannot be switched on; fromScrollMode is true when the mode was just changed.
     */
    final void refreshOptions(boolean fromScrollMode) {
        scrollModeText.setText(scrollModeLabels[scrollModeIndex]);
        screenOffText.setText(screenOffLabels[screenOffIndex]);
        autoBuyToggle.setImageResource(icon(autoBuyEnabled));
        convertToggle.setImageResource(icon(SharedPreferencesUtil.get(this, "convert_t", false)));
        fullScreenToggle.setImageResource(icon(SharedPreferencesUtil.get(this, "reader_opt_full_screen", false)));
        orientationToggle.setImageResource(icon(SharedPreferencesUtil.get(this, "reader_orientation", true)));
        // Index 0 of the values is vertical scrolling, the mode in which tap and volume-key
        // turning are shown off.
        boolean scrolling = scrollModeValues[scrollModeIndex] == 0;
        // Only the icon is forced off; the saved preference stays, so choosing a flip mode again
        // shows its earlier state.
        flipOnClickToggle.setImageResource(icon(!scrolling && SharedPreferencesUtil.get(this, "flip_on_screen_click", false)));
        volumeKeysToggle.setImageResource(icon(!scrolling && SharedPreferencesUtil.get(this, "volume_keys_flip", false)));
        // Blocks the two switches in scroll mode, so their preferences cannot change while they
        // are shown as off.
        flipOnClickToggle.setClickable(!scrolling);
        volumeKeysToggle.setClickable(!scrolling);
    }

    /** The volume-key page turning switch. */
    final void handleOptionClick() {
        // Flips the stored value; with the default false, the first tap turns volume-key turning
        // on.
        boolean enabled = !SharedPreferencesUtil.get(this, "volume_keys_flip", false);
        SharedPreferencesUtil.put(this, "volume_keys_flip", enabled);
        volumeKeysToggle.setImageResource(icon(enabled));
    }

    final void showFlipAnimationDialog() {
        // Passes the current index so the dialog opens on the selected mode, and
        // ScrollModeListener receives the choice.
        new ReportDialog(this, "翻页方式", scrollModeLabels, scrollModeIndex, new ScrollModeListener(this))
                .createDialog().show();
    }

    private final class ScreenOffClick implements android.view.View.OnClickListener {
        @Override
        public void onClick(android.view.View v) {
            // Opens on the current timeout, and ScreenOffTimeListener receives the choice.
            new ReportDialog(ReaderOptionActivity.this, "屏幕关闭时间", screenOffLabels, screenOffIndex,
                    new ScreenOffTimeListener(ReaderOptionActivity.this)).createDialog().show();
        }
    }

    private final class ReaderOptionBack implements android.view.View.OnClickListener {
        @Override
        public void onClick(android.view.View v) {
            // Nothing is saved here, because every change was already written when it was made.
            finish();
        }
    }
}
