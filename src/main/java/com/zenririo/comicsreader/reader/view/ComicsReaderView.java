/*
 * Keeps every loaded chapter's images in one flat list, pages, next to the chapters in reading
 * order, and shows that list through the content view the current mode built: a ViewPager with its
 * own adapter, or a RecyclerView with a LinearLayoutManager. Both adapters read pages directly, so
 * every change to the list is followed by a notify call. currentPosition and pendingMode are the
 * shared navigation state. onPositionChanged is the one place that updates and reports the
 * position, and requestChapter records the direction asked for so addChapter can jump into that
 * chapter when it arrives. dispatchTouchEvent watches for swipes past either end.
 */
package com.zenririo.comicsreader.reader.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenririo.comicsreader.bean.ChapterBean;
import com.zenririo.comicsreader.bean.PagerBean;
import com.zenririo.comicsreader.config.fresco.AutoTryLoadingImage;
import com.zenririo.comicsreader.listener.IComicsReaderListener;
import com.zenririo.comicsreader.reader.setting.ChapterMode;
import com.zenririo.comicsreader.reader.setting.PagerMode;
import com.zenririo.comicsreader.reader.setting.ReaderMode;
import com.zenririo.comicsreader.reader.setting.Setting;
import com.zenririo.comicsreader.reader.view.zoomable.ZoomableDraweeView;
import com.peltario.epubreader.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 漫画阅读视图。把已加载的相邻章节的图片排成一串：翻页模式用 ViewPager（每页一张可缩放图片），
 * 纵向/横向滑动模式用 RecyclerView（图片按屏幕宽度等比显示）。
 * 翻到已加载内容的末尾（或开头）再继续翻时，通过 {@link IComicsReaderListener#onChapterChanged} 请求下一章（或上一章）。
 */
public class ComicsReaderView extends FrameLayout {

    /**
     * Chapters in ascending chapterIndex order, kept contiguous by addChapter. The first and last
     * are compared to decide where a new chapter goes.
     */
    private final List<ChapterBean> chapters = new ArrayList<ChapterBean>();
    /**
     * The images of all chapters joined together. Adapter positions are indexes into this list,
     * and preparePages fills in each entry's chapter and index fields.
     */
    private final List<PagerBean> pages = new ArrayList<PagerBean>();

    private Setting setting = new Setting();
    private IComicsReaderListener listener;

    private ViewPager viewPager;
    private ReaderPagerAdapter pagerAdapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ReaderListAdapter listAdapter;

    /**
     * Index in pages of the image last reported. It is -1 when nothing is shown, so the first
     * report counts as NEXT_PAGER.
     */
    private int currentPosition = -1;
    /**
     * 已请求但尚未加入的章节方向；该章节加入后直接翻到它（下一章的第一张或上一章的最后一张）
     */
    private ChapterMode pendingMode;
    private final GestureDetector tapDetector;
    private final int swipeSlop;
    private float downX;
    private float downY;
    private boolean atStartOnDown;
    private boolean atEndOnDown;

    public ComicsReaderView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Four times the system touch slop: the distance a finger must travel at an edge before a
        // chapter request fires. A slop of 16px gives 64px.
        swipeSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
        // Uses the confirmed-tap callback, so the first tap of a double tap is not passed to the
        // listener as a single tap.
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return listener != null && listener.onSingleTapUp(e);
            }
        });
    }

    public void setReaderListener(IComicsReaderListener listener) {
        this.listener = listener;
    }

    public Setting getSetting() {
        return setting;
    }

    /**
     * 应用设置；浏览模式改变时重建显示控件，并停留在当前图片
     */
    public void setSetting(Setting newSetting) {
        if (newSetting == null) {
            newSetting = new Setting();
        }
        // True on first use, when no content view exists, or when the mode differs. A change of
        // habit alone keeps the existing views.
        boolean modeChanged = viewPager == null && recyclerView == null
                || newSetting.getReaderMode() != setting.getReaderMode();
        this.setting = newSetting;
        if (modeChanged) {
            // The position is read before rebuilding because the new view starts at item 0, and
            // moveTo restores the image. currentPosition stays valid because pages is unchanged.
            int position = currentPosition;
            buildContentView();
            if (position >= 0 && position < pages.size()) {
                moveTo(position);
            }
        }
    }

    private void buildContentView() {
        // Drops the old views and adapters before building new ones, because the null checks
        // elsewhere on viewPager, listAdapter and layoutManager decide which mode is active.
        removeAllViews();
        viewPager = null;
        pagerAdapter = null;
        recyclerView = null;
        listAdapter = null;
        layoutManager = null;
        if (setting.getReaderMode() == ReaderMode.MODE_VIEWPAGER) {
            viewPager = new ViewPager(getContext());
            pagerAdapter = new ReaderPagerAdapter();
            viewPager.setAdapter(pagerAdapter);
            // Keeps two images alive on each side, so neighbouring pages start loading before they
            // are swiped into view.
            viewPager.setOffscreenPageLimit(2);
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    onPositionChanged(position);
                }
            });
            addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            int orientation = setting.getReaderMode() == ReaderMode.MODE_LAND_LIST
                    ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL;
            recyclerView = new RecyclerView(getContext());
            layoutManager = new LinearLayoutManager(getContext(), orientation, false);
            recyclerView.setLayoutManager(layoutManager);
            listAdapter = new ReaderListAdapter();
            recyclerView.setAdapter(listAdapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    // findFirstVisibleItemPosition counts partly visible items, so the current
                    // image changes only once the previous image has fully scrolled out.
                    int position = layoutManager.findFirstVisibleItemPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        onPositionChanged(position);
                    }
                }
            });
            addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 清空后只显示该章节，并定位到 pagerIndex
     */
    public void showChapter(ChapterBean chapter, int pagerIndex) {
        // Builds the content view on first use, for a view that never received setSetting.
        if (viewPager == null && recyclerView == null) {
            buildContentView();
        }
        chapters.clear();
        pages.clear();
        // Resetting the position first makes the later onPositionChanged always report, even when
        // the new position equals the old index.
        currentPosition = -1;
        pendingMode = null;
        if (chapter != null) {
            chapters.add(chapter);
            pages.addAll(preparePages(chapter));
        }
        notifyContentChanged();
        if (!pages.isEmpty()) {
            // Clamps pagerIndex into range. With 20 images, 25 becomes 19 and -3 becomes 0.
            int position = Math.max(0, Math.min(pagerIndex, pages.size() - 1));
            moveTo(position);
            // Reported directly because moveTo may not produce a page or scroll callback, for
            // example when the ViewPager is already at that item. A duplicate report is dropped by
            // onPositionChanged.
            onPositionChanged(position);
        }
    }

    /**
     * 章节紧接在已加载内容之后时追加到末尾，紧接在之前时插到开头（当前图片不动）；
     * 已加载过的章节不重复加入；不相邻的章节替换全部内容。
     */
    public void addChapter(ChapterBean chapter, int pagerIndex) {
        if (chapter == null) {
            return;
        }
        if (chapters.isEmpty()) {
            showChapter(chapter, pagerIndex);
            return;
        }
        // A chapter already loaded is ignored, matched by chapterIndex even if its contents
        // differ, and pagerIndex is not used in that case.
        for (ChapterBean loaded : chapters) {
            if (loaded.chapterIndex == chapter.chapterIndex) {
                return;
            }
        }
        ChapterBean first = chapters.get(0);
        ChapterBean last = chapters.get(chapters.size() - 1);
        // With chapters 4 to 6 loaded, chapter 7 is appended, chapter 3 is prepended, and chapter
        // 9 or 2 replaces everything through showChapter.
        if (chapter.chapterIndex == last.chapterIndex + 1) {
            List<PagerBean> added = preparePages(chapter);
            chapters.add(chapter);
            int start = pages.size();
            pages.addAll(added);
            if (listAdapter != null) {
                // The list adapter gets a range insert so existing rows keep their place. The
                // pager adapter only supports a full refresh.
                listAdapter.notifyItemRangeInserted(start, added.size());
            } else if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
            // Jumps only when the user asked for the next chapter; otherwise the chapter is added
            // without moving. An empty chapter leaves pendingMode set.
            if (pendingMode == ChapterMode.NEXT_CHAPTER && !added.isEmpty()) {
                pendingMode = null;
                moveTo(start);
                onPositionChanged(start);
            }
        } else if (chapter.chapterIndex == first.chapterIndex - 1) {
            List<PagerBean> added = preparePages(chapter);
            chapters.add(0, chapter);
            pages.addAll(0, added);
            // Shifts the current index by the number of images inserted in front, so the same
            // image stays current: current 3 plus 12 new images becomes 15. The field is set
            // before scrolling, so the resulting callback sees no change and reports nothing.
            int keep = currentPosition < 0 ? 0 : currentPosition + added.size();
            currentPosition = keep;
            if (listAdapter != null) {
                listAdapter.notifyItemRangeInserted(0, added.size());
                layoutManager.scrollToPositionWithOffset(keep, 0);
            } else if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
                viewPager.setCurrentItem(keep, false);
            }
            if (pendingMode == ChapterMode.PREV_CHAPTER && !added.isEmpty()) {
                pendingMode = null;
                // Because the new images were inserted at 0, the new chapter's last image is at
                // index added.size() - 1.
                moveTo(added.size() - 1);
                onPositionChanged(added.size() - 1);
            }
        } else {
            showChapter(chapter, pagerIndex);
        }
    }

    /**
     * Writes chapter data and position into each PagerBean in place, so pages and
     * chapter.pagerList share the same objects; only the returned list is new. A null pagerList
     * gives an empty list and leaves chapter.totalPager untouched.
     */
    private List<PagerBean> preparePages(ChapterBean chapter) {
        List<PagerBean> list = new ArrayList<PagerBean>();
        if (chapter.pagerList == null) {
            return list;
        }
        int total = chapter.pagerList.size();
        for (int i = 0; i < total; i++) {
            PagerBean pager = chapter.pagerList.get(i);
            pager.chapterId = chapter.chapterId;
            pager.chapterName = chapter.chapterName;
            pager.chapterIndex = chapter.chapterIndex;
            pager.pagerIndex = i;
            pager.totalPager = total;
            list.add(pager);
        }
        chapter.totalPager = total;
        return list;
    }

    private void notifyContentChanged() {
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Jumps without animation. In list modes the item's start is aligned with the view's start.
     */
    private void moveTo(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position, false);
        } else if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * 跳到当前章节的第 pagerIndex 张
     */
    public void setCurrentPager(int pagerIndex) {
        // pagerIndex is matched only within the current chapter. An index that chapter lacks, or
        // having no current image, leaves the position unchanged.
        PagerBean current = getCurrentPager();
        if (current == null) {
            return;
        }
        for (int i = 0; i < pages.size(); i++) {
            PagerBean pager = pages.get(i);
            if (pager.chapterIndex == current.chapterIndex && pager.pagerIndex == pagerIndex) {
                moveTo(i);
                onPositionChanged(i);
                return;
            }
        }
    }

    public PagerBean getCurrentPager() {
        if (currentPosition < 0 || currentPosition >= pages.size()) {
            return null;
        }
        return pages.get(currentPosition);
    }

    /**
     * 下一张；已是最后一张时请求下一章
     */
    public void nextPager() {
        if (pages.isEmpty()) {
            return;
        }
        // In paging mode the next item may belong to the next loaded chapter; a chapter is
        // requested only past the last loaded image.
        if (viewPager != null) {
            int current = viewPager.getCurrentItem();
            if (current < pages.size() - 1) {
                viewPager.setCurrentItem(current + 1, true);
            } else {
                requestChapter(ChapterMode.NEXT_CHAPTER);
            }
        } else if (recyclerView != null) {
            if (!canScrollForward()) {
                requestChapter(ChapterMode.NEXT_CHAPTER);
            } else if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
                // Scrolls four fifths of the view's size so part of the previous screen stays
                // visible; a 2000px height scrolls 1600px.
                recyclerView.smoothScrollBy(0, getHeight() * 4 / 5);
            } else {
                recyclerView.smoothScrollBy(getWidth() * 4 / 5, 0);
            }
        }
    }

    /**
     * 上一张；已是第一张时请求上一章
     */
    public void previousPager() {
        if (pages.isEmpty()) {
            return;
        }
        if (viewPager != null) {
            int current = viewPager.getCurrentItem();
            if (current > 0) {
                viewPager.setCurrentItem(current - 1, true);
            } else {
                requestChapter(ChapterMode.PREV_CHAPTER);
            }
        } else if (recyclerView != null) {
            if (!canScrollBackward()) {
                requestChapter(ChapterMode.PREV_CHAPTER);
            } else if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
                recyclerView.smoothScrollBy(0, -getHeight() * 4 / 5);
            } else {
                recyclerView.smoothScrollBy(-getWidth() * 4 / 5, 0);
            }
        }
    }

    /**
     * In list modes this asks the RecyclerView whether it can still move, so an image taller than
     * the screen is not at the end until its bottom is shown.
     */
    private boolean canScrollForward() {
        if (recyclerView == null) {
            return viewPager != null && viewPager.getCurrentItem() < pages.size() - 1;
        }
        return layoutManager.getOrientation() == LinearLayoutManager.VERTICAL
                ? recyclerView.canScrollVertically(1) : recyclerView.canScrollHorizontally(1);
    }

    private boolean canScrollBackward() {
        if (recyclerView == null) {
            return viewPager != null && viewPager.getCurrentItem() > 0;
        }
        return layoutManager.getOrientation() == LinearLayoutManager.VERTICAL
                ? recyclerView.canScrollVertically(-1) : recyclerView.canScrollHorizontally(-1);
    }

    private void requestChapter(ChapterMode mode) {
        if (listener == null || pages.isEmpty()) {
            return;
        }
        // Passes the edge chapter's id and index to the listener: the last loaded chapter when
        // going forward, the first when going back.
        PagerBean edge = mode == ChapterMode.NEXT_CHAPTER ? pages.get(pages.size() - 1) : pages.get(0);
        // Set before the listener is called, so a listener that adds the chapter synchronously
        // through addChapter still gets the jump.
        pendingMode = mode;
        listener.onChapterChanged(mode, edge.chapterId, edge.chapterIndex);
    }

    private void onPositionChanged(int position) {
        if (position < 0 || position >= pages.size() || position == currentPosition) {
            return;
        }
        // From -1 any position counts as NEXT_PAGER. After a prepend, the shifted currentPosition
        // keeps the direction correct.
        PagerMode mode = position >= currentPosition ? PagerMode.NEXT_PAGER : PagerMode.PREV_PAGER;
        currentPosition = position;
        // Any move cancels a pending chapter jump, so a chapter that arrives after the user has
        // scrolled elsewhere is only added, with no jump.
        pendingMode = null;
        PagerBean pager = pages.get(position);
        if (listener != null) {
            listener.onPagerChanged(mode, pager.chapterId, pager.chapterName, pager.chapterIndex,
                    pager.pagerid, pager.pagerIndex, pager.totalPager);
        }
    }

    /**
     * 记录单击；在内容开头或末尾继续划动时请求上一章或下一章。事件照常分发给子视图。
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every event goes to the tap detector first. Its result is ignored, so tap detection
        // never consumes events meant for the children.
        tapDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Edge state is taken at ACTION_DOWN. A request needs the finger to both start and
                // end at an edge, so a swipe that only scrolls into the end does not trigger one.
                atStartOnDown = !canScrollBackward();
                atEndOnDown = !canScrollForward();
                break;
            case MotionEvent.ACTION_UP:
                // The vertical list uses the y distance, while paging and the horizontal list use
                // x. A negative delta means a swipe toward later content, either up or left.
                float delta = isVerticalList() ? event.getY() - downY : event.getX() - downX;
                // With a 64px threshold, a finger that goes down at the last image and moves 100px
                // left gives a delta of -100, which is below -64, so the next chapter is
                // requested.
                if (atEndOnDown && delta < -swipeSlop && !canScrollForward()) {
                    requestChapter(ChapterMode.NEXT_CHAPTER);
                } else if (atStartOnDown && delta > swipeSlop && !canScrollBackward()) {
                    requestChapter(ChapterMode.PREV_CHAPTER);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean isVerticalList() {
        return layoutManager != null && layoutManager.getOrientation() == LinearLayoutManager.VERTICAL;
    }

    /**
     * Empties the data and refreshes both adapters but keeps the content views and setting; a
     * later addChapter or showChapter fills the view again.
     */
    public void release() {
        chapters.clear();
        pages.clear();
        currentPosition = -1;
        notifyContentChanged();
        listener = null;
    }

    /**
     * 一张图片的容器：图片、加载中、加载失败（点击重试）
     */
    private RelativeLayout buildItem(View image, RelativeLayout loadingView, RelativeLayout failView) {
        // Child order sets drawing order: the image is added first, then the loading and failure
        // layers on top of it, both filling the item.
        RelativeLayout item = new RelativeLayout(getContext());
        item.addView(image);
        ProgressBar progressBar = new ProgressBar(getContext());
        RelativeLayout.LayoutParams center = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        center.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingView.addView(progressBar, center);
        TextView failText = new TextView(getContext());
        failText.setText("加载失败，点击重试");
        failText.setTextColor(Color.WHITE);
        failText.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams failCenter = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        failCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
        failView.addView(failText, failCenter);
        // The failure layer starts hidden, and the loading layer starts visible.
        failView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams fill = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        item.addView(loadingView, fill);
        item.addView(failView, new RelativeLayout.LayoutParams(fill));
        return item;
    }

    /**
     * Page views are built fresh in instantiateItem and removed in destroyItem; nothing is reused.
     */
    private final class ReaderPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page. This is needed because
            // a prepend changes which image each position shows.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final PagerBean pager = pages.get(position);
            final ZoomableDraweeView drawView = new ZoomableDraweeView(getContext());
            drawView.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            final RelativeLayout loadingView = new RelativeLayout(getContext());
            final RelativeLayout failView = new RelativeLayout(getContext());
            RelativeLayout item = buildItem(drawView, loadingView, failView);
            // Each page starts loading when it is created. A tap on the failure layer starts a new
            // load of the same image into the same view.
            new AutoTryLoadingImage(getContext(), pager, loadingView, failView).loadingImage(drawView);
            failView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AutoTryLoadingImage(getContext(), pager, loadingView, failView).loadingImage(drawView);
                }
            });
            container.addView(item, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Holds the three inner views of one list row, so binding does not have to look them up.
     */
    private static final class PagerHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView drawView;
        final RelativeLayout loadingView;
        final RelativeLayout failView;

        PagerHolder(View itemView, SimpleDraweeView drawView, RelativeLayout loadingView,
                    RelativeLayout failView) {
            super(itemView);
            this.drawView = drawView;
            this.loadingView = loadingView;
            this.failView = failView;
        }
    }

    private final class ReaderListAdapter extends RecyclerView.Adapter<PagerHolder> {

        @Override
        public PagerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // FIT_CENTER shows the whole image inside the row's bounds.
            SimpleDraweeView drawView = new SimpleDraweeView(getContext(),
                    new GenericDraweeHierarchyBuilder(getResources())
                            .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                            .build());
            drawView.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            RelativeLayout loadingView = new RelativeLayout(getContext());
            RelativeLayout failView = new RelativeLayout(getContext());
            RelativeLayout item = buildItem(drawView, loadingView, failView);
            return new PagerHolder(item, drawView, loadingView, failView);
        }

        @Override
        public void onBindViewHolder(final PagerHolder holder, int position) {
            final PagerBean pager = pages.get(position);
            final int screenWidth = ScreenUtils.getScreenWidth(getContext());
            final int screenHeight = ScreenUtils.getScreenHeight(getContext());
            boolean vertical = isVerticalList();
            // Until the image arrives the item takes one screen; AutoTryLoadingImage then sizes it
            // to the image's aspect ratio.
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    vertical ? ViewGroup.LayoutParams.MATCH_PARENT : screenWidth,
                    vertical ? screenHeight : ViewGroup.LayoutParams.MATCH_PARENT));
            // Rows are reused, so the loading and failure layers are reset before each new load.
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.failView.setVisibility(View.GONE);
            new AutoTryLoadingImage(getContext(), pager, holder.loadingView, holder.failView)
                    .loadingImage(holder.itemView, holder.drawView, screenWidth, screenHeight);
            // Replaces the click handler a reused row had before, so a retry always loads the
            // image now bound to that row.
            holder.failView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AutoTryLoadingImage(getContext(), pager, holder.loadingView, holder.failView)
                            .loadingImage(holder.itemView, holder.drawView, screenWidth, screenHeight);
                }
            });
        }

        @Override
        public int getItemCount() {
            return pages.size();
        }
    }
}
