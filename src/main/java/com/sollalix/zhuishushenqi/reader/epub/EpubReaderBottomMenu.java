/*
 * Shows and hides the EPUB reader's top and bottom menu from one shared instance, which inflates
 * its layout on the first showMenu and afterwards only toggles its visibility. Each show or hide
 * also switches full-screen mode through EpubReaderSettings, and the mode icon and menu colors
 * follow the night flag and the stored background mode. Clicks open settings, the report dialog,
 * the table of contents, book detail or sharing, or flip the theme; a table of contents pick
 * returns through menuCallback. The close and background-mode callbacks must be set before the
 * back or download buttons are used, and reset() makes the next showMenu inflate anew.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.reader.ReaderResources;
import com.sollalix.zhuishushenqi.reader.cartoon.MenuLayout;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;
import com.sollalix.zhuishushenqi.ui.ShareMenuDialog;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class EpubReaderBottomMenu implements View.OnClickListener {
    private EpubBgModeCallback bgModeCallback;
    MenuLayout.MenuLayoutSelectCallback menuCallback;
    private EpubMenuCloseCallback menuCloseCallback;
    /**
     * Created on the first getInstance call without locking and only assigned there, so it
     * outlives any one activity.
     */
    private static EpubReaderBottomMenu instance;
    private View contentView;
    /**
     * Context of the latest showMenu call; onClick casts it to Activity, so it has to be one.
     */
    private Context context;
    private ImageView backButton;
    private RelativeLayout topLayout;
    private LinearLayout actionBottomLayout;
    private LinearLayout nightModeButton;
    private ImageView modeImage;

    private LinearLayout reportIssueButton;
    private LinearLayout settingButton;
    private LinearLayout downloadButton;
    private LinearLayout tocButton;
    private LinearLayout bookDetailButton;
    private LinearLayout popupLayout;
    private ImageView moreButton;
    private ImageView tocIcon;
    private ImageView settingIcon;
    private ImageView downloadIcon;
    private TextView titleView;
    private ImageView bookDetailIcon;

    /**
     * Dialog from the latest table-of-contents click; EpubTocItemClickListener dismisses it after
     * a pick.
     */
    EpubReaderTocDialog tocDialog;

    private EpubReaderBottomMenu() {
    }

    /**
     * Later calls return the same object with whatever context and views it already holds.
     */
    public static EpubReaderBottomMenu getInstance() {
        if (null == instance) {
            instance = new EpubReaderBottomMenu();
        }
        return instance;
    }

    /**
     * The first call inflates, wires and attaches the view to parentView; later calls ignore
     * parentView and flip visibility, so successive calls alternate show and hide. Returns the
     * content view either way.
     */
    public final View showMenu(Context context, RelativeLayout parentView) {
        this.context = context;
        if (null == contentView) {
            contentView = LayoutInflater.from(context).inflate(R.layout.epub_reader_bottom_layout, null);
            backButton = contentView.findViewById(R.id.reader_oper_back);
            backButton.setOnClickListener(this);
            topLayout = contentView.findViewById(R.id.top);
            actionBottomLayout = contentView.findViewById(R.id.reader_action_bottom);
            nightModeButton = contentView.findViewById(R.id.read_opt_night);
            modeImage = contentView.findViewById(R.id.btn_mode_image);
            contentView.findViewById(R.id.btn_mode_text);
            reportIssueButton = contentView.findViewById(R.id.read_report_issue);
            settingButton = contentView.findViewById(R.id.read_opt_setting);
            downloadButton = contentView.findViewById(R.id.reader_download);
            tocButton = contentView.findViewById(R.id.read_opt_toc);
            contentView.findViewById(R.id.reader_ab_read_mode).setVisibility(View.GONE);
            bookDetailIcon = contentView.findViewById(R.id.reader_ab_book_detail);
            bookDetailButton = contentView.findViewById(R.id.ll_epub_book_detail);
            popupLayout = contentView.findViewById(R.id.ll_epub_pop);
            moreButton = contentView.findViewById(R.id.reader_ab_more);
            tocIcon = contentView.findViewById(R.id.ic_read_opt_toc);
            settingIcon = contentView.findViewById(R.id.ic_read_opt_setting);
            downloadIcon = contentView.findViewById(R.id.ic_reader_download);
            titleView = contentView.findViewById(R.id.reader_oper_top_title);
            moreButton.setOnClickListener(this);
            nightModeButton.setOnClickListener(this);
            reportIssueButton.setOnClickListener(this);
            settingButton.setOnClickListener(this);
            downloadButton.setOnClickListener(this);
            tocButton.setOnClickListener(this);
            bookDetailButton.setOnClickListener(this);
            bookDetailIcon.setOnClickListener(this);
            popupLayout.setOnClickListener(this);
            contentView.findViewById(R.id.ll_epub_book_share).setOnClickListener(this);
            // Made visible so the check below treats the first call as a show.
            contentView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            // -1 is MATCH_PARENT, so the menu overlays the whole parent.
            parentView.addView(contentView, layoutParams);
        } else if (View.GONE == contentView.getVisibility()) {
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }
        // applyFullScreen gets true when the menu has just become visible and false when it is
        // hidden; opening also closes the popup left from last time.
        if (View.GONE == contentView.getVisibility()) {
            EpubReaderSettings.getInstance().applyFullScreen(context, false, contentView);
        } else {
            popupLayout.setVisibility(View.GONE);
            EpubReaderSettings.getInstance().applyFullScreen(context, true, contentView);
        }
        // showMenu picks the night icon when the reader is not in daylight, the opposite test from
        // applyTheme.
        int bgMode = SharedPreferencesUtil.get(ZSReaderSDK.getApp(), "pref_key_bg_mode", 6);
        if (!EpubReaderSettings.getInstance().isDayLight()) {
            setNightModeIcon(bgMode);
        } else {
            setDayModeIcon(bgMode);
        }
        return contentView;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // menuCloseCallback must be set through setMenuCloseCallback before this button is used.
        if (id == R.id.reader_oper_back) {
            menuCloseCallback.onMenuClosed(context);
            return;
        }
        if (id == R.id.read_opt_night) {
            // The icon is set before toggleThemeMode, and the colors after it through
            // applyThemeColors, which reads the stored night flag and background mode.
            applyTheme();
            EpubReaderSettings.getInstance().toggleThemeMode();
            EpubSettingView.getInstance().updateBackground(false);
            applyThemeColors(SharedPreferencesUtil.get(context, "pref_key_bg_mode", 6));
            return;
        }
        if (id == R.id.read_report_issue) {
            // Both the report and settings actions hide the menu before opening their view.
            contentView.setVisibility(View.GONE);
            EpubReaderSettings.getInstance().showReportDialog();
            return;
        }
        if (id == R.id.read_opt_setting) {
            contentView.setVisibility(View.GONE);
            // Settings opens EpubSettingView's shared view rather than a dialog.
            EpubSettingView.getInstance().getView().setVisibility(View.VISIBLE);
            return;
        }
        if (id == R.id.reader_download) {
            contentView.setVisibility(View.GONE);
            // When the key map is null or its size differs from the number of chapter links, e.g.
            // 12 keys for 20 links, onBgModeChanged(3) is called; when the counts match only a
            // toast is shown. bgModeCallback must already be set.
            Map<Integer, String> cachedKeys = EpubChapterManager.getInstance().getChapterKeys();
            if (cachedKeys == null || cachedKeys.size() != EpubChapterManager.getInstance().getChapterLinks().length) {
                bgModeCallback.onBgModeChanged(3);
                return;
            }
            ActivityStack.showToast((Activity) context, "");
            return;
        }
        if (id == R.id.read_opt_toc) {
            try {
                // VIP users get a dialog built with true, others one built with the book's VIP
                // flag.
                if (UserManager.isVipUser(ZSReaderSDK.getApp())) {
                    tocDialog = EpubReaderTocDialog.newInstance(true);
                } else {
                    tocDialog = EpubReaderTocDialog.newInstance(EpubChapterManager.getInstance().isVipBookFlag());
                }
                // A LinkedList copy of the cached file list is handed over, so the dialog gets its
                // own collection.
                LinkedList<String> cachedFiles = new LinkedList<>(EpubChapterManager.getInstance().getCachedFiles());
                tocDialog.setChapterData(EpubChapterManager.getInstance(), cachedFiles);
                tocDialog.setTocClickListener(new EpubTocItemClickListener(this));
                FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
                tocDialog.show(fragmentManager, "ReaderTocDialog");
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return;
        }
        if (id == R.id.reader_ab_more) {
            // Each tap on the more button flips the popup between shown and hidden.
            if (popupLayout.getVisibility() != View.VISIBLE) {
                popupLayout.setVisibility(View.VISIBLE);
                return;
            } else {
                popupLayout.setVisibility(View.GONE);
                return;
            }
        }
        // The popup entry and the top icon open the same detail screen, after which the popup
        // closes.
        if (id == R.id.ll_epub_book_detail || id == R.id.reader_ab_book_detail) {
            Intent intent = BookInfoActivity.newEpubIntent(context, EpubChapterManager.getInstance().getBookId(), true);
            context.startActivity(intent);
            popupLayout.setVisibility(View.GONE);
            return;
        }
        if (id == R.id.ll_epub_book_share) {
            // Share choices go to EpubMenuOptionListener, which passes them to the chapter
            // manager.
            new ShareMenuDialog((Activity) context, new EpubMenuOptionListener(this)).createDialog().show();
            popupLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only drops the reference; the old view is not removed from its parent, and the next showMenu
     * inflates and attaches a new one.
     */
    public final void reset() {
        contentView = null;
    }

    /**
     * Runs before the theme toggle and sets the icon from the inverse of the current daylight
     * state, so daylight now shows the night icon.
     */
    public final void applyTheme() {
        int bgMode = SharedPreferencesUtil.get(ZSReaderSDK.getApp(), "pref_key_bg_mode", 6);
        if (EpubReaderSettings.getInstance().isDayLight()) {
            setNightModeIcon(bgMode);
        } else {
            setDayModeIcon(bgMode);
        }
    }

    /**
     * Modes other than 6, 2, 3 and 10 leave the icon unchanged; modeImage exists only after the
     * first showMenu.
     */
    public final void setDayModeIcon(int mode) {
        switch (mode) {
            case 6:
                modeImage.setImageResource(ReaderResources.dayModeIconDz);
                break;
            case 2:
                modeImage.setImageResource(ReaderResources.dayModeIconSs);
                break;
            case 3:
                modeImage.setImageResource(ReaderResources.dayModeIconLds);
                break;
            case 10:
                modeImage.setImageResource(ReaderResources.dayModeIconTh);
                break;
        }
    }

    /**
     * Same mode mapping as setDayModeIcon, with the night images.
     */
    public final void setNightModeIcon(int mode) {
        switch (mode) {
            case 6:
                modeImage.setImageResource(ReaderResources.nightModeIconDz);
                break;
            case 2:
                modeImage.setImageResource(ReaderResources.nightModeIconSs);
                break;
            case 3:
                modeImage.setImageResource(ReaderResources.nightModeIconLds);
                break;
            case 10:
                modeImage.setImageResource(ReaderResources.nightModeIconTh);
                break;
        }
    }

    /**
     * Does nothing before the first showMenu. applyFullScreen with false runs only when the menu
     * was showing, while the popup is closed in either case.
     */
    public final void hideMenu(Context context) {
        if (null != contentView) {
            if (View.GONE != contentView.getVisibility()) {
                EpubReaderSettings.getInstance().applyFullScreen(context, false, contentView);
                contentView.setVisibility(View.GONE);
            }
            if (null != popupLayout) {
                popupLayout.setVisibility(View.GONE);
            }
        }
    }

    public final void setBgModeCallback(EpubBgModeCallback callback) {
        this.bgModeCallback = callback;
    }

    public final void setMenuCallback(MenuLayout.MenuLayoutSelectCallback callback) {
        this.menuCallback = callback;
    }

    public final void setMenuCloseCallback(EpubMenuCloseCallback callback) {
        this.menuCloseCallback = callback;
    }

    /**
     * The night_mode preference overrides mode and applies the night palette; otherwise mode 6, 2,
     * 3 or 10 picks its palette and any other value changes nothing. The views come from showMenu,
     * so it must have run.
     */
    public final void applyThemeColors(int mode) {
        if (SharedPreferencesUtil.get(context, "night_mode", false)) {
            topLayout.setBackgroundColor(context.getResources().getColor(ReaderResources.menuBgColorNight));
            actionBottomLayout.setBackgroundColor(context.getResources().getColor(ReaderResources.menuBgColorNight));
            backButton.setImageResource(ReaderResources.backIconNight);
            tocIcon.setImageResource(ReaderResources.tocIconNight);
            settingIcon.setImageResource(ReaderResources.settingIconNight);
            downloadIcon.setImageResource(ReaderResources.downloadIconNight);
            bookDetailIcon.setImageResource(ReaderResources.bookDetailIconNight);
            titleView.setTextColor(context.getResources().getColor(ReaderResources.titleColorNight));
            return;
        }
        switch (mode) {
            case 6:
                topLayout.setBackgroundColor(context.getResources().getColor(ReaderResources.menuBgColorDz));
                actionBottomLayout.setBackgroundColor(context.getResources().getColor(ReaderResources.menuBgColorDz));
                backButton.setImageResource(ReaderResources.backIconDz);
                tocIcon.setImageResource(ReaderResources.tocIconDz);
                settingIcon.setImageResource(ReaderResources.settingIconDz);
                downloadIcon.setImageResource(ReaderResources.downloadIconDz);
                bookDetailIcon.setImageResource(ReaderResources.bookDetailIconDz);
                titleView.setTextColor(context.getResources().getColor(ReaderResources.titleColorDz));
                break;
            case 2:
                topLayout.setBackgroundColor(context.getResources().getColor(ReaderResources.menuBgColorSs));
                actionBottomLayout.setBackgroundColor(context.getResources().getColor(ReaderResources.menuBgColorSs));
                backButton.setImageResource(ReaderResources.backIconSs);
                tocIcon.setImageResource(ReaderResources.tocIconSs);
                settingIcon.setImageResource(ReaderResources.settingIconSs);
                downloadIcon.setImageResource(ReaderResources.downloadIconSs);
                bookDetailIcon.setImageResource(ReaderResources.bookDetailIconSs);
                titleView.setTextColor(context.getResources().getColor(ReaderResources.titleColorSs));
                break;
            case 3:
                topLayout.setBackgroundColor(context.getResources().getColor(ReaderResources.menuBgColorLds));
                actionBottomLayout.setBackgroundColor(context.getResources().getColor(ReaderResources.menuBgColorLds));
                backButton.setImageResource(ReaderResources.backIconLds);
                tocIcon.setImageResource(ReaderResources.tocIconLds);
                settingIcon.setImageResource(ReaderResources.settingIconLds);
                downloadIcon.setImageResource(ReaderResources.downloadIconLds);
                bookDetailIcon.setImageResource(ReaderResources.bookDetailIconLds);
                titleView.setTextColor(context.getResources().getColor(ReaderResources.titleColorLds));
                break;
            case 10:
                topLayout.setBackgroundColor(context.getResources().getColor(ReaderResources.menuBgColorTh));
                actionBottomLayout.setBackgroundColor(context.getResources().getColor(ReaderResources.menuBgColorTh));
                backButton.setImageResource(ReaderResources.backIconTh);
                tocIcon.setImageResource(ReaderResources.tocIconTh);
                settingIcon.setImageResource(ReaderResources.settingIconTh);
                downloadIcon.setImageResource(ReaderResources.downloadIconTh);
                bookDetailIcon.setImageResource(ReaderResources.bookDetailIconTh);
                titleView.setTextColor(context.getResources().getColor(ReaderResources.titleColorTh));
                break;
        }
    }

    /**
     * Called with the menu's current context when the back button is pressed.
     */
    public interface EpubMenuCloseCallback {
        void onMenuClosed(Context context);
    }

    /**
     * Receives 3 from the download action when the key map does not match the chapter list.
     */
    public interface EpubBgModeCallback {
        void onBgModeChanged(int mode);
    }
}
