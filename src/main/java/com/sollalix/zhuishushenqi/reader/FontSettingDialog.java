/*
 * Builds its list in onCreate from FontManager using the saved font name, and keeps that list and
 * its adapter as state shared by the click handler and the bus callbacks. The dialog is on the bus
 * only between onStart and onStop, so events sent while it is stopped do not reach it. Each bus
 * callback moves its work onto the activity's UI thread with runOnUiThread before touching the
 * list or the adapter. A chosen font is saved under "reader_font_name" and passed to the
 * ReaderStyle.
 */
package com.sollalix.zhuishushenqi.reader;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.devicefont.DeviceHelper;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.FailureEvent;
import com.sollalix.zhuishushenqi.event.ProgressEvent;
import com.sollalix.zhuishushenqi.event.SuccessEvent;
import com.sollalix.zhuishushenqi.model.FontDataModel;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;
import com.sollalix.zhuishushenqi.util.font.FontManager;

import java.util.ArrayList;

/**
 * Lists the reader fonts: a tap on a downloaded font makes the reader use it, a tap on another
 * starts its download; download progress, success and failure come back on the bus by list
 * position. Font states: 1 not downloaded, 2 downloaded, 3 downloading, 4 in use.
 */
public class FontSettingDialog extends Dialog implements AdapterView.OnItemClickListener {
    /**
     * Used both as the saved preference value and as the file name that mark the device font; it
     * maps to a null font path.
     */
    private static final String SYSTEM_FONT = "system_font_default";

    private final Activity activity;
    private final ReaderStyle style;
    ArrayList<FontDataModel> fontList;
    BaseAdapter adapter;

    public FontSettingDialog(Activity activity, ReaderStyle style) {
        super(activity);
        this.activity = activity;
        this.style = style;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontManager.ensureFontDir();
        // The list is built against the saved font name and the style's current theme.
        fontList = FontManager.buildFontList(getFontName(), true, style.getTheme());
        ListView listView = new ListView(getContext());
        adapter = new FontAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        setContentView(listView);
        setTitle("字体");
    }

    private String getFontName() {
        // Falls back to SYSTEM_FONT when no font name has been saved.
        return SharedPreferencesUtil.get(getContext(), "reader_font_name", SYSTEM_FONT);
    }

    @Override
    protected void onStart() {
        super.onStart();
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onStop() {
        // Unregisters before super.onStop, pairing with the register in onStart.
        BusProvider.getInstance().unregister(this);
        super.onStop();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions map straight onto fontList, because the ListView has no header views.
        FontDataModel font = fontList.get(position);
        switch (font.getState()) {
            case 1:
                // The state is set to downloading before the request, so a second tap falls into
                // default and starts nothing.
                font.setState(3);
                // The position travels with the request and comes back in the bus events, which
                // use it to find the row.
                DeviceHelper.downloadFont(font.getDownUrl(), font, position);
                break;
            case 2:
                // The system font is saved by its plain name and other fonts as file name plus
                // extension; for example "kai" and ".ttf" give "kai.ttf".
                String name = SYSTEM_FONT.equals(font.getFileName()) ? SYSTEM_FONT
                        : font.getFileName() + font.getFileNameExt();
                SharedPreferencesUtil.put(getContext(), "reader_font_name", name);
                // SYSTEM_FONT gives a null path; every other font is looked up under
                // AppConstants.FONT_PATH.
                style.setFontPath(SYSTEM_FONT.equals(name) ? null : AppConstants.FONT_PATH + name);
                // Recomputes every state against the newly saved name, so the picked font becomes
                // the one in use.
                FontManager.updateFontStates(fontList, name);
                break;
            // Fonts that are downloading (3) or already in use (4) ignore taps.
            default:
                break;
        }
        // Redraws after every tap, even one that changed nothing.
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onFontFailed(FailureEvent event) {
        // FontStateUpdater gets the dialog and the event and runs on the UI thread.
        activity.runOnUiThread(new FontStateUpdater(this, event));
    }

    @Subscribe
    public void onFontDownloaded(final SuccessEvent event) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The downloaded font is set to 2 first; updateFontStates then re-applies the
                // saved name, so the in-use mark stays on the current font.
                fontList.get(event.getPosition()).setState(2);
                FontManager.updateFontStates(fontList, getFontName());
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Subscribe
    public void onFontProgress(final ProgressEvent event) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Progress for a position outside the list is dropped.
                if (event.getPosition() >= 0 && event.getPosition() < fontList.size()) {
                    fontList.get(event.getPosition()).setProgress(event.getProgress());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private final class FontAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return fontList.size();
        }

        @Override
        public Object getItem(int position) {
            return fontList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a row only when it is a LinearLayout; otherwise it builds a new one with an
            // image that takes the spare width (width 0, weight 1, height -2, which is
            // WRAP_CONTENT) and a status text.
            LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : null;
            if (row == null) {
                row = new LinearLayout(getContext());
                row.setPadding(24, 24, 24, 24);
                row.addView(new ImageView(getContext()), new LinearLayout.LayoutParams(0, -2, 1F));
                row.addView(new TextView(getContext()));
            }
            FontDataModel font = fontList.get(position);
            ((ImageView) row.getChildAt(0)).setImageResource(font.getDraweImage());
            String state;
            // State 2 and any unknown state fall to default and show the plain "使用" label.
            switch (font.getState()) {
                case 1:
                    state = "下载 " + font.getSize().trim();
                    break;
                case 3:
                    state = "下载中 " + font.getProgress() + "%";
                    break;
                case 4:
                    state = "使用中";
                    break;
                default:
                    state = "使用";
                    break;
            }
            ((TextView) row.getChildAt(1)).setText(state);
            return row;
        }
    }
}
