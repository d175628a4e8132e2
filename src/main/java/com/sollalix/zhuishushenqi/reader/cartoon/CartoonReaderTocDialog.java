/*
 * Chapter list dialog for the cartoon reader. The owner calls setTocData with the chapter manager,
 * downloaded chapter ids and current index before showing it. onCreateView reads that data to size
 * and wire the window. onResume loads TocAdapter with either the plain copy or the sorted copy,
 * following the "IsTocSortDown" preference. onStart scrolls near the current chapter and positions
 * the seek bar. In descending mode row positions are mirrored through toDisplayIndex, both when
 * binding rows and when reporting taps to the DialogInterface.OnClickListener.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.adapter.BaseListAdapter;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;
import com.sollalix.zhuishushenqi.view.VerticalSeekBar;

import java.util.LinkedList;

/***
 * 漫画目录
 */
public class CartoonReaderTocDialog extends DialogFragment implements AdapterView.OnItemClickListener {
    /**
     * One style resource drives setStyle, the adapter's themed inflater and its two colour
     * lookups.
     */
    private int themeRes;
    /***
     * 为 true 时不显示锁定标志
     */
    private boolean compactMode;
    /**
     * 目录数据
     */
    CartoonChapterManager tocData;
    /**
     * Chapter indexes as decimal strings. A row shows the cache icon only when its index string is
     * present here and the chapter is unlocked.
     */
    private LinkedList<String> downloadedChapters;
    /**
     * 当前章节的index
     */
    int currentIndex;
    /**
     * 正序还是逆序
     */
    Boolean sortDesc;
    /**
     * 列表适配器
     */
    TocAdapter tocAdapter;
    boolean initialized;
    private TextView titleView;

    VerticalSeekBar progressSeekBar;
    ImageButton sortButton;
    ListView tocList;
    private DialogInterface.OnClickListener itemClickListener;

    /**
     * Only this constructor sets compactMode. When the system re-creates the fragment it uses the
     * public no-arg constructor, which leaves compactMode false.
     */
    @SuppressLint("ValidFragment")
    private CartoonReaderTocDialog(boolean compactMode) {
        this.compactMode = compactMode;
    }

    public CartoonReaderTocDialog() {
    }

    public static CartoonReaderTocDialog newInstance(boolean compactMode) {
        return new CartoonReaderTocDialog(compactMode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取是正序还是倒序 默认正序
        sortDesc = (Boolean) SharedPreferencesUtil.get(getActivity(), "IsTocSortDown", false);
        themeRes = R.style.TocDialog_EpubAndCartoon;
        setStyle(DialogFragment.STYLE_NO_TITLE, themeRes);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception during setup is printed and the method returns null, including a null
        // tocData when setTocData was not called.
        try {
            View view = inflater.inflate(R.layout.epub_toc_dialog, container, false);
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getDialog().getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Width is 0.895 times the first element of the array e.h returns, truncated: 1080
            // gives 966.
            attributes.width = ((int) (0.895F * com.handmark2.pulltorefresh.library.internal.e.h(ZSReaderSDK.getApp())[0]));
            attributes.height = -1;
            attributes.gravity = 3;
            attributes.windowAnimations = R.style.EpbTocDialogAnimation;
            window.setAttributes(attributes);
            window.setBackgroundDrawable(new ColorDrawable());
            titleView = ((TextView) view.findViewById(R.id.dialog_toc_title_2));
            view.findViewById(R.id.dialog_toc_2);//topVIew
            tocList = ((ListView) view.findViewById(R.id.dialog_toc_list_2));
            sortButton = ((ImageButton) view.findViewById(R.id.sort_toc));
            progressSeekBar = ((VerticalSeekBar) view.findViewById(R.id.progress_seek));
            // The vertical seek bar appears only for more than 50 chapters; 50 or fewer hide it.
            if (tocData.getChapterLinks().length > 50) {
                progressSeekBar.setVisibility(View.VISIBLE);
            } else {
                progressSeekBar.setVisibility(View.GONE);
            }
            if (sortDesc) {
                sortButton.setImageResource(R.drawable.toc_sort_down);
            } else {
                sortButton.setImageResource(R.drawable.toc_sort_up);
            }
            // Wrapping the activity with themeRes lets row layouts resolve the dialog theme's
            // attributes.
            tocAdapter = new TocAdapter(LayoutInflater.from(new ContextThemeWrapper(getActivity(), themeRes)));
            //适配器
            tocList.setAdapter(tocAdapter);
            //点击
            tocList.setOnItemClickListener(this);
            //滚动
            tocList.setOnScrollListener(new TocScrollListener(this));
            //点击排序按钮
            sortButton.setOnClickListener(new TocSortClickListener(this));
            //拖动进度条
            progressSeekBar.setOnSeekBarChangeListener(new TocSeekBarListener(this));
            return view;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Items are set on every resume, so the adapter always gets a fresh array from the
        // manager. With no tocData the list stays empty.
        if (sortDesc) {
            if (tocData != null) {
                //显示逆序
                tocAdapter.setItems(getSortedChapters());
            }
        } else if (tocData != null) {
            //显示正序
            tocAdapter.setItems(getChapters());
        }
    }

    /**
     * 读取目录数据
     */
    final ChapterLink[] getChapters() {
        return tocData.copyChapterLinks();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (tocData == null) {
            return;
        }
        // The seek bar's max is the chapter count.
        int tocNum = tocData.getChapterLinks().length;
        progressSeekBar.setMax(tocNum);
        titleView.setText(tocData.getSourceName());
        int index = currentIndex;
        if (index == -1) {
            tocList.setSelection(0);
        } else if (sortDesc) {
            // With 100 chapters and currentIndex 10, descending mode scrolls to row 85 and sets
            // progress 10, while ascending scrolls to row 6 and sets progress 89. An index of -1
            // scrolls to the top and leaves the seek bar unchanged.
            tocList.setSelection(Math.max(toDisplayIndex(index) - 4, 0));
            progressSeekBar.setProgress(Math.max(index, 0));
        } else {
            tocList.setSelection(Math.max(index - 4, 0));
            progressSeekBar.setProgress(Math.max(toDisplayIndex(index), 0));
        }
    }

    /**
     * Must run before the dialog is shown, since onCreateView reads tocData without a null check.
     */
    public final void setTocData(CartoonChapterManager tocData, LinkedList<String> chapterIds, int index) {
        this.tocData = tocData;
        downloadedChapters = chapterIds;
        currentIndex = index;
    }

    /**
     * getView stores the row's chapter and views in fields that bindRow then reads, so bindRow is
     * valid only right after getView has set them for the same row.
     */
    final class TocAdapter extends BaseListAdapter<ChapterLink> {
        private int normalColor;
        private int highlightColor;
        private LayoutInflater inflater;
        private TextView titleView;
        private ChapterLink chapter;
        private ImageView cacheIcon;
        private ImageView readableIcon;
        private CartoonReaderTocDialog owner = CartoonReaderTocDialog.this;


        public TocAdapter(LayoutInflater inflater) {
            this.normalColor = com.handmark2.pulltorefresh.library.internal.e.a(CartoonReaderTocDialog.this.getActivity(), R.attr.dialog_text_color, themeRes);
            this.highlightColor = com.handmark2.pulltorefresh.library.internal.e.a(CartoonReaderTocDialog.this.getActivity(), R.attr.dialog_text_color_highlight, themeRes);
            this.inflater = inflater;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            int displayIndex = 0;
            this.chapter = ((ChapterLink) getItem(position));
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.epub_list_item_toc, parent, false);
            }
            // A null item returns the inflated or recycled view without binding.
            if (this.chapter == null) {
                return convertView;
            }

            titleView = ((TextView) convertView.findViewById(R.id.tv_title_2));
            cacheIcon = ((ImageView) convertView.findViewById(R.id.iv_chapter_cache_2));
            readableIcon = ((ImageView) convertView.findViewById(R.id.iv_readable_2));
            // In descending mode bindRow receives the mirrored index, so row 0 of 10 is compared
            // as chapter 9 against currentIndex and downloadedChapters. Ascending passes the
            // position unchanged.
            displayIndex = CartoonReaderTocDialog.this.toDisplayIndex(position);
            if (CartoonReaderTocDialog.this.sortDesc) {
                bindRow(displayIndex);
                return convertView;
            }

            bindRow(position);
            return convertView;
        }


        /**
         * Any exception while binding is swallowed, leaving the row partly updated.
         */
        private void bindRow(int index) {

            try {
                this.titleView.setText(this.chapter.getTitle());
                if (index == currentIndex) {
                    this.titleView.setTextColor(this.highlightColor);
                } else {
                    //不是正在看的章 仍可以检索已缓存
                    if ((CartoonReaderTocDialog.this.downloadedChapters != null) && (CartoonReaderTocDialog.this.downloadedChapters.contains("" + index) && owner.isChapterUnlocked(this.chapter, index))) {
                        this.cacheIcon.setVisibility(View.VISIBLE);
                    } else {
                        this.cacheIcon.setVisibility(View.GONE);
                    }
                    this.titleView.setTextColor(this.normalColor);
                }

                // Compact mode hides the lock icon on every row and colours titles only by current
                // versus other.
                if (compactMode) {
                    readableIcon.setVisibility(View.GONE);
                    if (index == currentIndex) {
                        titleView.setTextColor(highlightColor);
                    } else {
                        titleView.setTextColor(normalColor);
                    }
                } else {
                    if (!isChapterUnlocked(chapter, index)) {
                        readableIcon.setVisibility(View.VISIBLE);//可读标志(显示锁)
                        if (index == currentIndex) {
                            titleView.setTextColor(highlightColor);
                        } else {
                            // A locked chapter that is not current gets a fixed colour constant
                            // instead of normalColor.
                            titleView.setTextColor(-6710887);
                        }
                    } else {

                        readableIcon.setVisibility(View.GONE);
                        if (index != currentIndex) {
                            titleView.setTextColor(normalColor);
                        } else {
                            titleView.setTextColor(highlightColor);
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    }


    /**
     * Mirrors an index across the list: with 10 chapters 0 and 9 swap, and so do 3 and 6. Applying
     * it twice gives the original index back.
     */
    int toDisplayIndex(int index) {
        return this.tocData.getChapterLinks().length - 1 - index;
    }

    /**
     * onResume uses this when sortDesc is true. The array from copyChapterLinks is handed to e.a
     * and then returned.
     */
    final ChapterLink[] getSortedChapters() {
        ChapterLink[] chapters = tocData.copyChapterLinks();
        com.handmark2.pulltorefresh.library.internal.e.a(chapters);
        return chapters;
    }

    /**
     * Non-VIP chapters are unlocked. A VIP chapter is unlocked when getChapterKeys contains its
     * one-based number, chapter + 1. Any exception, such as a null link or key map, yields true.
     */
    private boolean isChapterUnlocked(ChapterLink chapterLink, int chapter) {

        boolean vip = chapterLink.isVip();
        if (!vip) {
            return true;
        }
        try {
            String link = chapterLink.getLink();
            link.substring(link.lastIndexOf("/") + 1);
            return this.tocData.getChapterKeys().containsKey(chapter + 1);
        } catch (Exception e) {
        }
        return true;
    }


    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.itemClickListener != null) {
            // The listener gets the dialog and, in descending mode, the mirrored position, so row
            // 0 of 10 reports 9.
            this.itemClickListener.onClick(getDialog(), sortDesc.booleanValue() ? toDisplayIndex(position) : position);
        }
    }

    /**
     * Optional; while it is null, row taps do nothing.
     */
    public final void setItemClickListener(DialogInterface.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
