/*
 * Top bar of the web reading screen. After inflation it looks up its title, read-mode and
 * chapter-URL views, and one shared ActionBarClickListener2 built with this bar handles clicks on
 * the read-mode view, the URL row and the back button. dispatchButtonClick forwards an index to
 * the listener set through setOnBtnClickListener.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;

public class ReaderWebActionBar extends RelativeLayout
{
  private TextView titleView;
  PagerWidget.OnChapterSelectListener listener;
  private View readModeView;
  private TextView chapterUrlView;

  public ReaderWebActionBar(Context context)
  {
    super(context);
  }

  public ReaderWebActionBar(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public ReaderWebActionBar(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }

  /**
   * The child views must exist in the inflated layout; calling setTitle or setChapterLink before
   * inflation finishes would hit null fields.
   */
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    this.titleView = ((TextView)findViewById(R.id.reader_oper_top_title));
    this.readModeView = findViewById(R.id.reader_ab_read_mode);
    this.chapterUrlView = ((TextView)findViewById(R.id.reader_ab_chapter_url));
    View backBtn = findViewById(R.id.reader_oper_back);

    ActionBarClickListener2 clickListener = new ActionBarClickListener2(this);
    this.readModeView.setOnClickListener(clickListener);
    findViewById(R.id.reader_ab_chapter_url_view).setOnClickListener(clickListener);
    backBtn.setOnClickListener(clickListener);
  }

  public void setTitle(String title) {
    this.titleView.setText(title);
  }

  public void setChapterLink(String link) {
    // Both null and an empty string hide the URL row; any other link shows the row with the link
    // text.
    if ((link == null) || ("".equals(link)))
      setChapterLinkVisible(false);
    else {
      setChapterLinkVisible(true);
      this.chapterUrlView.setText(link);
    }
  }

  public void setTopicCount(String link)
  {
  }

  private void setChapterLinkVisible(boolean isVisable)
  {
    // GONE also removes the row from the layout, so the bar closes the gap instead of leaving
    // blank space.
    findViewById(R.id.reader_ab_chapter_url_view).setVisibility(isVisable ? View.VISIBLE : View.GONE);
  }

  // forwards a button click to the registered listener, if any
  static void dispatchButtonClick(ReaderWebActionBar bar, int which)
  {
    if (bar.listener != null) {
      bar.listener.onSelect(which);
    }
  }

  public void setOnBtnClickListener(PagerWidget.OnChapterSelectListener listener)
  {
    this.listener = listener;
  }
}
