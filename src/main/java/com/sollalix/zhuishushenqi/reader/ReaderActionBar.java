/*
 * Runs the reader's menu overlay. After inflation it finds its two bars, icons and settings panel,
 * sends most button taps through one shared listener, and starts hidden. setup must come before
 * use: it supplies the ReaderStyle that refresh reads for night mode and theme, and the listener
 * that handleClick passes view ids to. show, dismiss and showSettings switch between the bars and
 * the settings panel and keep the hidden flag in step with what is on screen.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;

/**
 * The reader's menu: the top bar (back, title, chapter link, change source, book detail, more),
 * the bottom bar (table of contents, night mode, settings, download) and the settings panel.
 * Button taps go, by view id, to the {@link PagerWidget.PageChangeListener} the reader sets.
 */
public class ReaderActionBar extends FrameLayout {

    /**
     * Stays null until setup is called; until then refresh returns without doing anything.
     */
    ReaderStyle nightSettings;
    /**
     * Null before setup, in which case handleClick drops the tap.
     */
    private PagerWidget.PageChangeListener clickListener;
    private View topBar;
    private View bottomBar;
    private TextView titleView;
    private TextView chapterUrlView;
    private ImageView backIcon;
    private ImageView detailIcon;
    private ImageView tocIcon;
    private ImageView nightIcon;
    private ImageView settingIcon;
    private ImageView downloadIcon;
    private SettingWidget settingWidget;
    /**
     * Starts true because onFinishInflate hides the whole view. Only show, dismiss and
     * showSettings change it, so it mirrors the overlay's visibility.
     */
    private boolean hidden = true;

    public ReaderActionBar(Context context) {
        super(context);
    }

    public ReaderActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topBar = findViewById(R.id.reader_action_top);
        bottomBar = findViewById(R.id.reader_action_bottom);
        titleView = (TextView) findViewById(R.id.reader_oper_top_title);
        chapterUrlView = (TextView) findViewById(R.id.reader_ab_chapter_url);
        backIcon = (ImageView) findViewById(R.id.reader_oper_back);
        detailIcon = (ImageView) findViewById(R.id.reader_ab_book_detail);
        tocIcon = (ImageView) findViewById(R.id.read_opt_toc);
        nightIcon = (ImageView) findViewById(R.id.read_opt_night);
        settingIcon = (ImageView) findViewById(R.id.read_opt_setting);
        downloadIcon = (ImageView) findViewById(R.id.reader_download);
        settingWidget = (SettingWidget) findViewById(R.id.reader_setting_widget);
        // One ActionBarClickListener instance serves every id in the list. handleClick tells the
        // buttons apart only by view id, so a new button has to be added here and handled by id in
        // the receiver. The night button is left out and gets its own listener below.
        ActionBarClickListener listener = new ActionBarClickListener(this);
        int[] ids = {R.id.reader_oper_back, R.id.reader_ab_chapter_url_view, R.id.reader_ab_read_mode,
                R.id.reader_ab_more, R.id.reader_ab_book_detail, R.id.read_opt_toc, R.id.read_opt_setting,
                R.id.reader_download};
        for (int id : ids) {
            findViewById(id).setOnClickListener(listener);
        }
        nightIcon.setOnClickListener(new NightModeClickListener(this));
        // Hidden from the start, which matches hidden = true. The overlay appears only through
        // show or showSettings.
        setVisibility(GONE);
    }

    /** Binds the bar to the reader's settings and the listener for its buttons. */
    public void setup(ReaderStyle style, PagerWidget.PageChangeListener listener) {
        this.nightSettings = style;
        this.clickListener = listener;
        // The settings panel gets the same ReaderStyle object and a reference back to this bar.
        settingWidget.setReaderStyle(style, this);
        // Applies the stored night mode and theme straight away, so the bars never first appear in
        // default colours.
        refresh();
    }

    public SettingWidget getSettingWidget() {
        return settingWidget;
    }

    static void handleClick(ReaderActionBar bar, int viewId) {
        // A tap that arrives before setup has no listener and is ignored rather than failing.
        if (bar.clickListener != null) {
            bar.clickListener.onPageChanged(viewId);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setChapterLink(String link) {
        // A null link becomes an empty text, so no "null" text is ever shown.
        chapterUrlView.setText(link == null ? "" : link);
        // The whole link row is hidden when the link is null or empty. For example,
        // setChapterLink("") leaves the text empty and the row gone.
        findViewById(R.id.reader_ab_chapter_url_view).setVisibility(link == null || link.length() == 0 ? GONE : VISIBLE);
    }

    /** Icons and colours of the bars for the current theme or night mode. */
    public void refresh() {
        if (nightSettings == null) {
            return;
        }
        boolean night = nightSettings.isNightMode();
        int theme = nightSettings.getTheme();
        int bg;
        int title;
        // Night mode takes priority over the theme. Themes 2, 3 and 10 have their own resource
        // sets, and every other theme value falls back to the Dz set.
        if (night) {
            bg = ReaderResources.menuBgColorNight;
            title = ReaderResources.titleColorNight;
            backIcon.setImageResource(ReaderResources.backIconNight);
            detailIcon.setImageResource(ReaderResources.bookDetailIconNight);
            tocIcon.setImageResource(ReaderResources.tocIconNight);
            settingIcon.setImageResource(ReaderResources.settingIconNight);
            downloadIcon.setImageResource(ReaderResources.downloadIconNight);
        } else if (theme == 2) {
            bg = ReaderResources.menuBgColorSs;
            title = ReaderResources.titleColorSs;
            backIcon.setImageResource(ReaderResources.backIconSs);
            detailIcon.setImageResource(ReaderResources.bookDetailIconSs);
            tocIcon.setImageResource(ReaderResources.tocIconSs);
            settingIcon.setImageResource(ReaderResources.settingIconSs);
            downloadIcon.setImageResource(ReaderResources.downloadIconSs);
        } else if (theme == 3) {
            bg = ReaderResources.menuBgColorLds;
            title = ReaderResources.titleColorLds;
            backIcon.setImageResource(ReaderResources.backIconLds);
            detailIcon.setImageResource(ReaderResources.bookDetailIconLds);
            tocIcon.setImageResource(ReaderResources.tocIconLds);
            settingIcon.setImageResource(ReaderResources.settingIconLds);
            downloadIcon.setImageResource(ReaderResources.downloadIconLds);
        } else if (theme == 10) {
            bg = ReaderResources.menuBgColorTh;
            title = ReaderResources.titleColorTh;
            backIcon.setImageResource(ReaderResources.backIconTh);
            detailIcon.setImageResource(ReaderResources.bookDetailIconTh);
            tocIcon.setImageResource(ReaderResources.tocIconTh);
            settingIcon.setImageResource(ReaderResources.settingIconTh);
            downloadIcon.setImageResource(ReaderResources.downloadIconTh);
        } else {
            bg = ReaderResources.menuBgColorDz;
            title = ReaderResources.titleColorDz;
            backIcon.setImageResource(ReaderResources.backIconDz);
            detailIcon.setImageResource(ReaderResources.bookDetailIconDz);
            tocIcon.setImageResource(ReaderResources.tocIconDz);
            settingIcon.setImageResource(ReaderResources.settingIconDz);
            downloadIcon.setImageResource(ReaderResources.downloadIconDz);
        }
        // The night button shows the mode it switches to.
        if (night) {
            // In night mode the icon shows the day mode of the current theme, and otherwise the
            // night mode of the current theme. It uses the same theme mapping as above, with the
            // Dz set as the fallback.
            nightIcon.setImageResource(theme == 2 ? ReaderResources.dayModeIconSs : theme == 3
                    ? ReaderResources.dayModeIconLds : theme == 10 ? ReaderResources.dayModeIconTh
                    : ReaderResources.dayModeIconDz);
        } else {
            nightIcon.setImageResource(theme == 2 ? ReaderResources.nightModeIconSs : theme == 3
                    ? ReaderResources.nightModeIconLds : theme == 10 ? ReaderResources.nightModeIconTh
                    : ReaderResources.nightModeIconDz);
        }
        // bg and title are colour resource ids and are resolved only here. Both bars share a
        // single background colour.
        int color = getResources().getColor(bg);
        topBar.setBackgroundColor(color);
        bottomBar.setBackgroundColor(color);
        titleView.setTextColor(getResources().getColor(title));
        // The panel is restyled only while it is open. showSettings calls applyTheme itself before
        // opening it, so a closed panel never shows stale colours.
        if (settingWidget.isShowing()) {
            settingWidget.applyTheme();
        }
    }

    public boolean isHidden() {
        return hidden;
    }

    public void show() {
        // show always brings back both bars and closes the settings panel. Calling it after
        // showSettings therefore returns the overlay to the normal menu.
        hidden = false;
        topBar.setVisibility(VISIBLE);
        bottomBar.setVisibility(VISIBLE);
        settingWidget.hide();
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        hidden = true;
        // The panel is closed as well, so the next show does not open with the panel already
        // showing.
        settingWidget.hide();
        setVisibility(GONE);
    }

    /** Swaps the bottom bar for the settings panel. */
    public void showSettings() {
        // The overlay counts as shown here, so ReaderActivity's back press and middle tap close
        // the panel through hideMenuPanel.
        hidden = false;
        setVisibility(VISIBLE);
        topBar.setVisibility(GONE);
        bottomBar.setVisibility(GONE);
        settingWidget.applyTheme();
        // toggleVisibility flips the panel's state, so it is called only when the panel is closed.
        // Calling it every time would close a panel that is already open.
        if (!settingWidget.isShowing()) {
            settingWidget.toggleVisibility();
        }
    }

    public void setReadButtonEnable(boolean enable) {
        settingWidget.setReadButtonEnable(enable);
    }

    public void setReadOptionEnable(boolean enable) {
        settingWidget.setReadOptionEnable(enable);
    }
}
