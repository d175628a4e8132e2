/*
 * Builds and drives the comic reader's overlay menu. setRootView must run before the menu can
 * appear: it inflates the layout into the given root, wires the buttons and the seek bar, and
 * starts hidden. Before that, showMenu, hideMenu and setSeekBarChangeChapter only record state or
 * return. setParam and setSetting supply the data used when the download page, table of contents
 * or mode dialog opens. The shown flag and CartoonChapterManager.setFullScreen always change
 * together.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenririo.comicsreader.manager.ComicsReaderManager;
import com.zenririo.comicsreader.reader.setting.ReaderMode;
import com.zenririo.comicsreader.reader.setting.Setting;
import com.sollalix.zhuishushenqi.R;

import java.util.LinkedList;
import java.util.List;

/**
 * The comic reader's menu over the pages: a top bar (back, title, download) and a bottom bar (page
 * seek bar, table of contents, reading mode). Tapping the middle of the page toggles it.
 */
public class MenuLayout {

    /**
     * Receives the chosen menu entry; in the comic reader the reading-mode dialog reports its
     * position (0 page turning, 1 vertical scrolling, 2 horizontal scrolling).
     */
    public interface MenuLayoutSelectCallback {
        void onMenuSelected(int type);

        /**
         * Defaults to onMenuSelected with the same number, so an implementer overriding only
         * onMenuSelected still receives list positions.
         */
        default void onItemSelected(int position) {
            onMenuSelected(position);
        }
    }

    private final Activity activity;
    /**
     * Holds the most recently created mode dialog; it is replaced on every showModeDialog call.
     */
    AlertDialog dialog;
    MenuLayoutSelectCallback itemListener;
    /**
     * Handed to each new table-of-contents dialog; it stays null until setTocOnItemClickListener
     * is called.
     */
    private DialogInterface.OnClickListener tocListener;

    private String bookId;
    private String tocId;
    private String bookTitle;
    private boolean canUseMonthlyKey;
    /**
     * Optional; showModeDialog falls back to ComicsReaderManager's setting when this is null.
     */
    private Setting setting;
    /**
     * Last chapter passed to setSeekBarChangeChapter, and -1 until then; it is given to the table
     * of contents as the chapter to mark.
     */
    private int chapterIndex = -1;

    private RelativeLayout rootView;
    private View menuView;
    private SeekBar seekBar;
    private TextView pageText;
    private TextView titleView;
    /**
     * True between showMenu and hideMenu; toggleMenu reads it, and hideMenu reads it to decide
     * whether setFullScreen is called.
     */
    private boolean shown;

    public MenuLayout(Activity activity) {
        this.activity = activity;
    }

    public void setCartoonOnItemClickListener(MenuLayoutSelectCallback listener) {
        this.itemListener = listener;
    }

    public void setTocOnItemClickListener(DialogInterface.OnClickListener listener) {
        this.tocListener = listener;
    }

    public void setParam(String bookId, String tocId, String bookTitle, boolean canUseMonthlyKey) {
        this.bookId = bookId;
        this.tocId = tocId;
        this.bookTitle = bookTitle;
        this.canUseMonthlyKey = canUseMonthlyKey;
        // The title view exists only after setRootView; until then the title is kept and applied
        // there.
        if (titleView != null) {
            titleView.setText(bookTitle);
        }
    }

    public void setSetting(Setting setting) {
        this.setting = setting;
    }

    public void setRootView(RelativeLayout root) {
        this.rootView = root;
        // attachToRoot is false and the view is added explicitly, so the root's layout params from
        // the XML still apply.
        menuView = LayoutInflater.from(activity).inflate(R.layout.cartoon_reader_menu, root, false);
        root.addView(menuView);
        titleView = (TextView) menuView.findViewById(R.id.cartoon_menu_title);
        titleView.setText(bookTitle);
        pageText = (TextView) menuView.findViewById(R.id.cartoon_menu_page);
        seekBar = (SeekBar) menuView.findViewById(R.id.cartoon_menu_seek);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    // During a drag only the label follows; the page changes once, on release. A
                    // progress of 4 with max 9 reads 5/10.
                    pageText.setText((progress + 1) + "/" + (bar.getMax() + 1));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Reached only after a user touch, so the setProgress calls in
                // setSeekBarChangeChapter never move the reader.
                ComicsReaderManager.getInstance(activity).setCurrentPager(bar.getProgress());
            }
        });
        menuView.findViewById(R.id.cartoon_menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden first so that shown and setFullScreen are reset before the activity
                // handles back.
                hideMenu();
                activity.onBackPressed();
            }
        });
        menuView.findViewById(R.id.cartoon_menu_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
                openDownload();
            }
        });
        menuView.findViewById(R.id.cartoon_menu_toc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
                showToc();
            }
        });
        menuView.findViewById(R.id.cartoon_menu_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showModeDialog();
            }
        });
        // A fresh menu starts hidden; shown is still false here, so setFullScreen is not called.
        hideMenu();
    }

    /**
     * Hides the menu before something is shown above the pages (e.g. the first-run guidance).
     */
    public void prepare() {
        hideMenu();
    }

    /**
     * Page seek bar and page number of the chapter being read; the chapter is marked in the table
     * of contents.
     */
    public void setSeekBarChangeChapter(int pagerIndex, int pagerCount, int chapterIndex) {
        // Stored before the null check, so the table of contents marks the right chapter even when
        // the menu was never built.
        this.chapterIndex = chapterIndex;
        if (seekBar == null) {
            return;
        }
        // Max is clamped to 0 for empty chapters. With pagerCount 12 and pagerIndex 3, the bar
        // spans 0..11 at 3 and the label reads 4/12.
        seekBar.setMax(Math.max(0, pagerCount - 1));
        seekBar.setProgress(Math.max(0, pagerIndex));
        pageText.setText((pagerIndex + 1) + "/" + pagerCount);
    }

    public void toggleMenu() {
        if (shown) {
            hideMenu();
        } else {
            showMenu();
        }
    }

    private void showMenu() {
        if (menuView == null) {
            return;
        }
        shown = true;
        menuView.setVisibility(View.VISIBLE);
        menuView.bringToFront();
        CartoonChapterManager.setFullScreen(activity, true);
    }

    private void hideMenu() {
        if (menuView == null) {
            return;
        }
        // Full screen is switched back only when the menu was open, so repeated hides, including
        // the one in setRootView, skip setFullScreen.
        boolean wasShown = shown;
        shown = false;
        menuView.setVisibility(View.GONE);
        if (wasShown) {
            CartoonChapterManager.setFullScreen(activity, false);
        }
    }

    /**
     * Opens the chapter picker for downloading this book's chapters.
     */
    private void openDownload() {
        Intent intent = new Intent(activity, CartoonReaderDownLoadActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("tocId", tocId);
        intent.putExtra("canUseMonthlyKey", canUseMonthlyKey);
        activity.startActivity(intent);
    }

    private void showToc() {
        CartoonChapterManager manager = CartoonChapterManager.getInstance();
        // Without loaded chapter links there is nothing to list, so the tap only closes the menu.
        if (manager.getChapterLinks() == null) {
            return;
        }
        // A new list is built on each call, so the dialog never gets the manager's own list, and a
        // null cache becomes an empty list.
        LinkedList<String> downloaded = new LinkedList<String>();
        List<String> cached = manager.getCachedNames();
        if (cached != null) {
            downloaded.addAll(cached);
        }
        CartoonReaderTocDialog tocDialog = CartoonReaderTocDialog.newInstance(false);
        tocDialog.setTocData(manager, downloaded, chapterIndex);
        tocDialog.setItemClickListener(tocListener);
        tocDialog.show(activity.getFragmentManager(), "cartoon_toc");
    }

    private void showModeDialog() {
        String[] modes = {"翻页阅读", "上下滑动", "左右滑动"};
        int checked = 0;
        // Positions follow the modes array; any mode other than the two list modes checks position
        // 0.
        Setting current = setting != null ? setting : ComicsReaderManager.getInstance(activity).getSetting();
        if (current != null) {
            if (current.getReaderMode() == ReaderMode.MODE_PORTRAIT_LIST) {
                checked = 1;
            } else if (current.getReaderMode() == ReaderMode.MODE_LAND_LIST) {
                checked = 2;
            }
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle("阅读模式")
                .setSingleChoiceItems(modes, checked, new MenuDialogClickListener(this))
                .create();
        dialog.show();
    }
}
