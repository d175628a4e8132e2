/*
 * Table-of-contents panel for the reader: it picks a theme from saved preferences, lists the
 * chapters of the Reader passed to setData in ascending or descending order, and marks the
 * current, cached and locked chapters. setData must run before the view is created, because
 * onCreateView, onStart and the adapter all read the reader. Row taps, scrolling, the sort button
 * and the vertical seek bar are handled by separate listener classes that receive this fragment. A
 * leftward drag on the list calls the OnSwipeListener. Which rows show a lock depends on the two
 * flags given to newInstance and on the user's unlock state.
 */
package com.sollalix.zhuishushenqi.reader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.BaseListAdapter;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.view.VerticalSeekBar;

import java.util.LinkedList;

public class ReaderTocFragment extends Fragment implements View.OnTouchListener
{
  Reader reader;
  private LinkedList<String> purchasedLinks;
  private TextView titleView;
  ListView tocList;
  ChapterAdapter adapter;
  boolean keepOpen;
  ImageButton sortButton;
  /**
   * Loaded from the IsTocSortDown preference in onCreate; when true, the list and its chapter
   * numbers run from the last chapter down to the first.
   */
  Boolean sortDesc;
  VerticalSeekBar progressBar;
  PagerWidget.OnChapterSelectListener pageListener;
  private OnSwipeListener swipeListener;
  private int themeRes;
  private float downX = 0.0F;
  private float downY = 0.0F;
  /**
   * readFree hides every lock icon; vipUser keeps the reading-unlocked shortcut in bindChapter
   * from applying.
   */
  private boolean readFree, vipUser;

  @SuppressLint({"ValidFragment"})
  private ReaderTocFragment(boolean vipOrFree23, boolean isVIP)
  {
    this.readFree = vipOrFree23;
    this.vipUser = isVIP;
  }

  public ReaderTocFragment()
  {
  }

  /**
   * The flags go through the private constructor rather than an arguments Bundle, so only an
   * instance built here carries them; the public no-argument constructor leaves both false.
   */
  public static ReaderTocFragment newInstance(boolean vipOrFree23, boolean isVIP)
  {
    ReaderTocFragment fragment = new ReaderTocFragment(vipOrFree23, isVIP);
    return fragment;
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.sortDesc = SharedPreferencesUtil.get(getActivity(), "IsTocSortDown", false);
    // Night mode takes priority over the background mode. A missing background mode counts as 6
    // (TocDialogDZ), and a value other than 1, 2, 3, 6 or 10 leaves themeRes at 0.
    if (SharedPreferencesUtil.get(getActivity(), "night_mode", false))
      this.themeRes = R.style.TocDialogYJ;
    else
      switch (SharedPreferencesUtil.get(getActivity(), "reader_background_mode", 6))
      {
      case 1:
        this.themeRes = R.style.TocDialog;
        break;
      case 2:
        this.themeRes = R.style.TocDialogSS;
        break;
      case 3:
        this.themeRes = R.style.TocDialogLDS;
        break;
      case 10:
        this.themeRes = R.style.TocDialogTH;
        break;
      case 6:
        this.themeRes = R.style.TocDialogDZ;
        break;
      default:
        break;
      }
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    try
    {
      // The inflater is cloned onto a themed context so the layout's attributes resolve against
      // the chosen TOC style.
      Context context = new ContextThemeWrapper(getActivity(), this.themeRes);
      inflater = inflater.cloneInContext(context);
      View localView = inflater.inflate(R.layout.dialog_toc_2, container, false);
      this.titleView = ((TextView)localView.findViewById(R.id.dialog_toc_title_2));
      localView.findViewById(R.id.dialog_toc_2);
      this.tocList = ((ListView)localView.findViewById(R.id.dialog_toc_list_2));
      this.sortButton = ((ImageButton)localView.findViewById(R.id.sort_toc));
      this.progressBar = ((VerticalSeekBar)localView.findViewById(R.id.progress_seek));
      // The seek bar appears only for books with more than 50 chapters; with 50 or fewer it is
      // GONE and takes no space.
      if (this.reader.getChapterCount() > 50)
        this.progressBar.setVisibility(View.VISIBLE);
      else
        this.progressBar.setVisibility(View.GONE);
      if (this.sortDesc)
        this.sortButton.setImageResource(R.drawable.toc_sort_down);
      else
        this.sortButton.setImageResource(R.drawable.toc_sort_up);
      this.adapter = new ChapterAdapter(LayoutInflater.from(new ContextThemeWrapper(getActivity(), this.themeRes)));
      this.tocList.setAdapter(this.adapter);
      this.tocList.setOnItemClickListener(new TocFragmentItemClickListener(this));
      this.tocList.setOnTouchListener(this);
      this.tocList.setOnScrollListener(new TocScrollListener(this));

      this.sortButton.setOnClickListener(new TocSortClickListener(this));

      this.progressBar.setOnSeekBarChangeListener(new TocSeekBarListener(this));
      return localView;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public void onResume()
  {
    super.onResume();
    // The adapter is refilled from the reader's links on every resume, in the order sortDesc
    // selects; nothing happens until a reader is set.
    if (this.sortDesc)
    {
      if (this.reader != null)
        this.adapter.setItems(getSortedChapters());
    } else if (this.reader != null) {
      this.adapter.setItems(getChapters());
    }
  }

  public void onStart()
  {
    super.onStart();
    if (this.reader == null) {
      return;
    }
    // The seek bar's range equals the chapter count.
    this.progressBar.setMax(this.reader.getChapterCount());

    this.titleView.setText(this.reader.getSourceId());
    this.titleView.getPaint().setFakeBoldText(true);
    int currentChapter = this.reader.getChapterIndex();
    // -1 means there is no current chapter, so the list starts at the top.
    if (currentChapter == -1) {
      this.tocList.setSelection(0);
    }
    else {
      // The list is scrolled so the current row sits about four rows down. For 100 chapters with
      // current chapter 10, descending gives selection 89-4=85 and progress 10, while ascending
      // gives selection 6 and progress 89.
      if (this.sortDesc) {
        this.tocList.setSelection(Math.max(reverseIndex(currentChapter) - 4, 0));
        this.progressBar.setProgress(Math.max(currentChapter, 0));
      }
      else {
        this.tocList.setSelection(Math.max(currentChapter - 4, 0));
        this.progressBar.setProgress(Math.max(reverseIndex(currentChapter), 0));
      }
    }
  }

  public boolean onTouch(View view, MotionEvent event)
  {
    // Action codes are the MotionEvent constants: 0 down, 2 move, 1 up and 3 cancel. Only down,
    // which records the start point, and move, which tests for a swipe, do any work.
    switch (event.getAction())
    {
    case 0:
      this.downX = event.getX();
      this.downY = event.getY();
      break;
    case 1:
      break;
    case 2:
      float x = event.getX();
      float y = event.getY();
      // a mostly horizontal swipe to the left of more than 200px
      if ((this.downX - x <= 0.0F) || (Math.abs(this.downX - x) <= 200.0F) || (Math.abs(this.downY - y) >= 200.0F))
        break;
      // This runs on every move event past the threshold, so one drag can call it several times,
      // and swipeListener must be set by then. For example, a press at x=500 that moves to x=250
      // with y changed by 30 triggers it.
      this.swipeListener.onSwipe();
    case 3: }
    // Returning false leaves the event to the ListView, so scrolling and item clicks still work.
    return false;
  }

  /**
   * Converts between ascending and descending positions: with 100 chapters, 0 maps to 99 and 99
   * maps to 0.
   */
  int reverseIndex(int index)
  {
    return this.reader.getChapterCount() - 1 - index;
  }

  /**
   * Passes the array from copyChapterLinks to e.a and returns that same array; onResume uses it
   * when sortDesc is true.
   */
  final ChapterLink[] getSortedChapters() {
    ChapterLink[] sortedLinks = this.reader.copyChapterLinks();
    com.handmark2.pulltorefresh.library.internal.e.a(sortedLinks);
    return sortedLinks;
  }

  final ChapterLink[] getChapters() {
    return this.reader.copyChapterLinks();
  }

  /**
   * Non-VIP chapters are always readable. A VIP chapter counts as readable when the reader's
   * chapter keys contain its order, and any exception during the check also yields true.
   */
  private boolean isChapterReadable(ChapterLink link)
  {
    String url;
    if (!link.isVip()) {
      return true;
    }
    try {
      url = link.getLink().substring(link.getLink().lastIndexOf("/") + 1);
      url.split("\\?");
      return this.reader.getChapterKeys().containsKey(link.getOrder());
    } catch (Exception e) {
    }
    return true;
  }

  public final void setData(Reader reader, LinkedList<String> purchasedLinks)
  {
    this.reader = reader;
    this.purchasedLinks = purchasedLinks;
  }

  public final void setChapterSelectListener(PagerWidget.OnChapterSelectListener listener)
  {
    this.pageListener = listener;
  }

  public final void setPageListener(OnSwipeListener swipeListener)
  {
    this.swipeListener = swipeListener;
  }

  public static abstract interface OnSwipeListener
  {
    public abstract void onSwipe();
  }

  /**
   * The row-view fields and chapter are reassigned on each getView call and then read by
   * bindChapter, so they only describe the row currently being bound.
   */
  final class ChapterAdapter extends BaseListAdapter<ChapterLink>
  {
    private LayoutInflater inflater;
    private TextView titleView;
    private ImageView cacheIcon;
    private ImageView lockIcon;
    private ChapterLink chapter;
    /**
     * The three text colors are resolved once, when the adapter is built, from the dialog text
     * attributes of themeRes.
     */
    private int normalColor = com.handmark2.pulltorefresh.library.internal.e.a(ReaderTocFragment.this.getActivity(), R.attr.dialog_text_color, ReaderTocFragment.this.themeRes);
    private int highlightColor = com.handmark2.pulltorefresh.library.internal.e.a(ReaderTocFragment.this.getActivity(), R.attr.dialog_text_color_highlight, ReaderTocFragment.this.themeRes);
    private int disabledColor = com.handmark2.pulltorefresh.library.internal.e.a(ReaderTocFragment.this.getActivity(), R.attr.dialog_text_color_disable, ReaderTocFragment.this.themeRes);

    public ChapterAdapter(LayoutInflater inflater) {
      this.inflater = inflater;
    }

    public final View getView(int position, View view, ViewGroup parent)
    {
      this.chapter = ((ChapterLink)getItem(position));
      int pos = position;
      if (view == null) {
        view = this.inflater.inflate(R.layout.list_item_toc_2, parent, false);
      }
      // A null item leaves the row as inflated or recycled, without binding it.
      if (this.chapter == null) {
        return view;
      }
      this.titleView = ((TextView)view.findViewById(R.id.tv_title_2));
      this.cacheIcon = ((ImageView)view.findViewById(R.id.iv_chapter_cache_2));
      this.lockIcon = ((ImageView)view.findViewById(R.id.iv_readable_2));
      // bindChapter needs the chapter's real index. In descending order, list position 0 of 100
      // chapters is chapter 99, while ascending order uses the list position as it is.
      position = reverseIndex(position);

      if (sortDesc)
        bindChapter(position);
      else
        bindChapter(pos);
      return view;
    }

    private void bindChapter(int position)
    {
      this.titleView.setText(position + 1 + ". " + this.chapter.getTitle());
      if (position == ReaderTocFragment.this.reader.getChapterIndex()) {
        this.titleView.setTextColor(this.highlightColor);
      }
      else {
        String link = this.chapter.getLink();
        // The cache icon shows only for a link in the purchased list that is also readable, and
        // this block runs only for rows other than the current chapter.
        if ((ReaderTocFragment.this.purchasedLinks != null) && (ReaderTocFragment.this.purchasedLinks.contains(link)) && (ReaderTocFragment.this.isChapterReadable(this.chapter))) {
          this.cacheIcon.setVisibility(View.VISIBLE);
        } else {
          this.cacheIcon.setVisibility(View.GONE);
        }
        this.titleView.setTextColor(this.normalColor);
      }

      // Order matters here: a reading-unlocked non-VIP user and the readFree flag both return
      // before the lock check, so no lock is shown. Only in the remaining case does
      // isChapterReadable decide.
      if (UserManager.isReadingUnlocked(ReaderTocFragment.this.getActivity()) && !ReaderTocFragment.this.vipUser)
      {
        this.lockIcon.setVisibility(View.GONE);
        if (position == ReaderTocFragment.this.reader.getChapterIndex())
          this.titleView.setTextColor(this.highlightColor);
        else {
          this.titleView.setTextColor(this.normalColor);
        }
        return;
      }
      if (ReaderTocFragment.this.readFree) {
        this.lockIcon.setVisibility(View.GONE);
        if (position == ReaderTocFragment.this.reader.getChapterIndex())
          this.titleView.setTextColor(this.highlightColor); else {
          this.titleView.setTextColor(this.normalColor);
        }
        return;
      }
      // A locked chapter gets the lock icon and the disabled color, except for the current
      // chapter, which stays highlighted.
      if (!ReaderTocFragment.this.isChapterReadable(this.chapter)) {
        this.lockIcon.setVisibility(View.VISIBLE);

        if (position == ReaderTocFragment.this.reader.getChapterIndex())
          this.titleView.setTextColor(this.highlightColor);
        else
          this.titleView.setTextColor(this.disabledColor);
      }
      else {
        this.lockIcon.setVisibility(View.GONE);
        if (position == ReaderTocFragment.this.reader.getChapterIndex())
          this.titleView.setTextColor(this.highlightColor); else
          this.titleView.setTextColor(this.normalColor);
      }
    }
  }

}
