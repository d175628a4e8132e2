/*
 * Stand-in for the pull-to-refresh library (a renamed copy that no registry serves): only the
 * members the SDK calls. A LinearLayout that holds the refreshable view; a drag down from the top
 * of that view, or setRefreshing(), calls the refresh listener; onRefreshComplete() ends it. For
 * list views the last-item listener is called when the last row comes into sight.
 */
package com.handmark2.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout
{
  public enum Mode
  {
    /**
     * Two modes only; the library also has pulls from the end, from both ends and manual-only
     * refresh.
     */
    DISABLED, PULL_FROM_START
  }

  public interface OnRefreshListener<V extends View>
  {
    void onRefresh(PullToRefreshBase<V> refreshView);
  }

  /** The same call as OnRefreshListener under the library's short name. */
  public interface b_2<V extends View>
  {
    void a(PullToRefreshBase<V> refreshView);
  }

  public interface OnLastItemVisibleListener
  {
    void a();
  }

  public interface a_2 extends OnLastItemVisibleListener
  {
  }

  private final T refreshableView;
  private Mode mode = Mode.PULL_FROM_START;
  private boolean pullEnabled = true;
  private boolean refreshing;
  private OnRefreshListener<T> onRefreshListener;
  private b_2<T> onRefreshListener2;
  protected OnLastItemVisibleListener onLastItemVisibleListener;
  private float downY = -1;
  private final int touchSlop;

  public PullToRefreshBase(Context context)
  {
    this(context, null);
  }

  public PullToRefreshBase(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    setOrientation(VERTICAL);
    // Four times the touch slop decides a refresh here; the library instead needs the pull to pass
    // its header's height before a release starts one.
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    refreshableView = createRefreshableView(context, attrs);
    refreshableView.setId(android.R.id.list);
    refreshableView.setVisibility(VISIBLE); // this layout's own visibility is not the wrapped view's
    addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  /** Builds the wrapped view from the XML attributes of this layout. */
  protected abstract T createRefreshableView(Context context, AttributeSet attrs);

  /** True when the wrapped view shows its top, so a drag down means "refresh". */
  protected abstract boolean isReadyForPull();

  public final T getRefreshableView()
  {
    return refreshableView;
  }

  /** Same as getRefreshableView(). */
  public final T i()
  {
    return refreshableView;
  }

  public final void setMode(Mode mode)
  {
    this.mode = mode == null ? Mode.DISABLED : mode;
  }

  public final void setPullToRefreshEnabled(boolean enabled)
  {
    pullEnabled = enabled;
  }

  public final void setOnRefreshListener(OnRefreshListener<T> listener)
  {
    onRefreshListener = listener;
  }

  public final void setOnRefreshListener(b_2<T> listener)
  {
    onRefreshListener2 = listener;
  }

  public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener)
  {
    onLastItemVisibleListener = listener;
  }

  /** Shows the refreshing state and calls the refresh listener. */
  public final void setRefreshing()
  {
    if (refreshing)
      return;
    // Only a flag: no loading header is shown or scrolled into view, as the library does, and the
    // view does not follow the finger, so the screen gives no sign of refreshing.
    refreshing = true;
    if (onRefreshListener != null)
      onRefreshListener.onRefresh(this);
    if (onRefreshListener2 != null)
      onRefreshListener2.a(this);
  }

  /** Same as setRefreshing() (a refresh started by the screen itself). */
  public final void b()
  {
    setRefreshing();
  }

  /** Ends the refreshing state. */
  public final void onRefreshComplete()
  {
    refreshing = false;
  }

  /** Same as onRefreshComplete(). */
  public final void o()
  {
    onRefreshComplete();
  }

  private boolean canPull()
  {
    return pullEnabled && mode != Mode.DISABLED && !refreshing;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    if (!canPull())
      return false;
    switch (event.getAction())
    {
    case MotionEvent.ACTION_DOWN:
      downY = isReadyForPull() ? event.getY() : -1;
      return false;
    case MotionEvent.ACTION_MOVE:
      return downY >= 0 && event.getY() - downY > touchSlop && isReadyForPull();
    default:
      return false;
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    if (!canPull())
      return false;
    switch (event.getAction())
    {
    case MotionEvent.ACTION_DOWN:
      downY = event.getY();
      return true;
    case MotionEvent.ACTION_UP:
      if (downY >= 0 && event.getY() - downY > touchSlop)
        setRefreshing();
      downY = -1;
      return true;
    case MotionEvent.ACTION_CANCEL:
      downY = -1;
      return true;
    default:
      return true;
    }
  }
}
