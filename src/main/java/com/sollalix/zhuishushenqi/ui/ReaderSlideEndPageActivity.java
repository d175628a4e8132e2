/*
 * Shows the end-of-book page: whether the book has finished, a carousel of related books, and a
 * popup menu to return home or share. onCreate reads book_id and sizes the pager. When the id is
 * present, it starts BookInfoLoader, whose callback is this activity, and RelatedBooksLoader.
 * Their callbacks, onBookInfo and onRelatedLoaded, update the end label and fill the pager. The
 * static helpers take the activity as an argument: touch hit-testing, building the menu on first
 * use, and sharing. Bus registration made in onCreate is undone in onDestroy, which also dismisses
 * the menu.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.BookRankDetail;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.RelateBookRoot;
import com.sollalix.zhuishushenqi.reader.RelatedBooksLoader;
import com.sollalix.zhuishushenqi.util.BookCommendAdapter;
import com.sollalix.zhuishushenqi.util.BookInfoLoader;
import com.sollalix.zhuishushenqi.util.ShareUtil;
import com.sollalix.zhuishushenqi.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读器滑动到底页面
 */
public class ReaderSlideEndPageActivity extends BaseActivity
        implements View.OnClickListener,
                   RelatedBooksLoader.RelatedBooksListener,
                   BookInfoLoader.BookInfoCallback {

    String bookId;
    private BookInfo bookInfo;
    Activity self;
    PopupWindow moreMenu;
    CustomViewPager viewPager;
    BookCommendAdapter adapter;

    /**
     * The extra key "book_id" must match the one read in onCreate.
     */
    public static Intent newIntent(Context context, String bookId) {
        return new IntentBuilder()
                .setClass(context, ReaderSlideEndPageActivity.class)
                .withExtra("book_id", bookId)
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader_slide_end_page);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF));
        BusProvider.getInstance().register(this);
        self = this;
        bookId = getIntent().getStringExtra("book_id");

        // The callback is set before fetchBookInfo is called so that the result is delivered to
        // onBookInfo here.
        BookInfoLoader.getInstance().setCallback(this);

        // 初始化 viewPager
        viewPager = (CustomViewPager) findViewById(R.id.viewPager);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // A third of the screen width is split across both sides. For example, a 1080px-wide
        // screen gives 360px, so each margin is 180px.
        int sideMargin = screenWidth / 3;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        lp.leftMargin = sideMargin / 2;
        lp.rightMargin = sideMargin / 2;

        // Pages are capped at half the screen height.
        viewPager.setMaxHeight(screenHeight / 2);
        viewPager.setLayoutParams(lp);
        // Keeps three pages on each side laid out, so neighbouring pages stay drawn beside the
        // current one. Pages are 25px apart.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageMargin(25);

        // 触摸事件拦截
        ((ViewGroup) viewPager.getParent())
                .setOnTouchListener(new SlideEndTouchListener(this));

        findViewById(R.id.find_more_tv).setOnClickListener(this);

        initActionBar2("", "", R.drawable.ic_action_overflow_red,
                new SlideEndBackListener(this));

        // Without a book id, neither loader runs and the pager stays empty.
        if (bookId != null) {
            BookInfoLoader.getInstance().fetchBookInfo(bookId);
            new RelatedBooksLoader(this, this).loadRelated(bookId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the popup window does not outlive the activity.
        if (moreMenu != null) {
            moreMenu.dismiss();
            moreMenu = null;
        }
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.find_more_tv) {
                startActivity(RelateBookListActivity.newIntent(this, null, "你可能感兴趣", bookId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 书籍信息加载完成回调。已完结的书显示完结提示。
     */
    @Override
    public final void onBookInfo(BookInfo bookInfo) {
        this.bookInfo = bookInfo;
        // The end text appears only when the book has an update time and is not serial. Otherwise
        // the layout's default stays.
        if (this.bookInfo != null && this.bookInfo.getUpdated() != null
                && !this.bookInfo.getIsSerial()) {
            findViewById(R.id.chapter_update_iv).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.chapter_update_tv))
                    .setText(getResources().getString(R.string.end_chapter_end));
        }
    }

    /* ------------------------------------------------------------------ */
    /*  RelatedBooksListener callback                                        */
    /* ------------------------------------------------------------------ */

    /**
     * 相关书籍加载完成回调，填充推荐书籍的 viewPager。
     */
    @Override
    public final void onRelatedLoaded(RelateBookRoot root, String[] bookIds) {
        try {
            // A null or failed response leaves the pager without an adapter.
            if (root != null && root.isOk()) {
                List<BookRankDetail> rankList = new ArrayList<BookRankDetail>();
                for (BookSummary summary : root.getBooks()) {
                    BookRankDetail rankDetail = toRankDetail(summary);
                    rankList.add(rankDetail);
                }
                // A new adapter replaces any previous one on each successful load.
                adapter = new BookCommendAdapter(this, rankList);
                viewPager.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return BookRankDetail built from BookSummary
     */
    private static BookRankDetail toRankDetail(BookSummary summary) {
        // Copies the summary fields; the retention ratio is converted to a String with
        // String.valueOf. Any exception returns null.
        try {
            BookRankDetail detail = new BookRankDetail();
            detail.set_id(summary.getId());
            detail.setAuthor(summary.getAuthor());
            detail.setCover(summary.getCover());
            detail.setLatelyFollower(summary.getLatelyFollower());
            detail.setRetentionRatio(String.valueOf(summary.getRetentionRatio()));
            detail.setShortIntro(summary.getShortIntro());
            detail.setTitle(summary.getTitle());
            detail.setCat(summary.getCat());
            return detail;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 返回触摸点所在的 viewPager 子视图，没有则返回 null
     */
    static View findTouchedChild(ReaderSlideEndPageActivity activity, MotionEvent event) {
        // Returns the first child whose on-screen horizontal span contains the touch, with the
        // vertical span taken from the pager. Comparisons are strict, so a touch exactly on an
        // edge matches nothing.
        int childCount = activity.viewPager.getChildCount();
        int[] location = new int[2];
        for (int i = 0; i < childCount; i++) {
            View childAt = activity.viewPager.getChildAt(i);
            childAt.getLocationOnScreen(location);
            int left = location[0];
            int top = activity.viewPager.getTop();
            int right = location[0] + childAt.getWidth();
            int bottom = activity.viewPager.getBottom();
            float x = event.getX();
            float y = event.getY();
            if (x > left && x < right && y > top && y < bottom) {
                return childAt;
            }
        }
        return null;
    }

    /**
     * 显示更多操作菜单（回书架/分享）
     */
    static void showMoreMenu(ReaderSlideEndPageActivity activity) {
        // Built once on first use and reused, so the listeners are attached only once. It is
        // cleared only in onDestroy.
        if (activity.moreMenu == null) {
            View menuView = activity.getLayoutInflater().inflate(R.layout.end_page_popupwindow, null);
            // -2 means wrap content, and true makes the popup focusable. The transparent
            // ColorDrawable lets outside touches dismiss it.
            activity.moreMenu = new PopupWindow(menuView, -2, -2, true);
            activity.moreMenu.setTouchable(true);
            activity.moreMenu.setOutsideTouchable(true);
            activity.moreMenu.setBackgroundDrawable(new ColorDrawable(0));
            activity.moreMenu.setOnDismissListener(new PopupDismissListener(activity));
            menuView.findViewById(R.id.back_toshelf_tv).setOnClickListener(new GoHomeClickListener(activity));
            // The share entry is hidden when the SDK disables sharing; its listener is still
            // attached.
            if (!ZSReaderSDK.get().isSupportShare()) {
                menuView.findViewById(R.id.book_share_tv).setVisibility(View.GONE);
            }
            menuView.findViewById(R.id.book_share_tv).setOnClickListener(new ShowDialogClickListener(activity));
        }
        View anchor = activity.getAbCustomView().findViewById(R.id.actionbar_custom_right_icon);
        activity.moreMenu.setAnimationStyle(R.style.home_menu_anim);
        activity.moreMenu.showAsDropDown(anchor);
        // 菜单弹出时让背景变暗
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        // Dims the window to 0.3 alpha while the menu is shown.
        attributes.alpha = 0.3F;
        activity.getWindow().addFlags(2);
        activity.getWindow().setAttributes(attributes);
    }

    /**
     * 分享当前书籍，标题和封面优先取阅读记录
     */
    static void shareBook(ReaderSlideEndPageActivity activity, int shareType) {
        String title = "";
        String cover = "";
        // Prefers the reading record. The SDK's book info is used only if its id matches;
        // otherwise the title and cover stay empty strings.
        BookReadRecord record = BookReadRecord.get(activity.bookId);
        if (record != null) {
            title = record.getTitle();
            cover = record.getFullCover();
        } else {
            BookInfo sdkBookInfo = ZSReaderSDK.get().getBookInfo();
            if (sdkBookInfo != null && sdkBookInfo.getId() != null && sdkBookInfo.getId().equals(activity.bookId)) {
                title = sdkBookInfo.getTitle();
                cover = sdkBookInfo.getFullCover();
            }
        }
        // The share type goes both to ShareUtil and to the result listener.
        ShareUtil.share(activity, title,
                "这本书写的很好，你怎么看？",
                "" + activity.bookId + "?shareFrom=app", cover, shareType, new ShareActionListener2(activity, shareType));
    }

}
