/*
 * Base class for list adapters that look up a row's child views once and then reach them by index.
 * initialize finds each id in order, stores the resulting View array as the row's tag and makes it
 * the shared holder's current set; for a recycled row, setCurrentView reloads that set from the
 * tag. Overloads without a View act on whichever row was set last, while overloads taking a View
 * read that view's tag directly. Index i is the position of the id in the array given to
 * initialize.
 */
package com.sollalix.zhuishushenqi.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class BaseViewHolderAdapter extends BaseAdapter
{
  /**
   * All rows share one holder, so its views field points at the last row prepared; call initialize
   * or setCurrentView before using the index-only accessors.
   */
  protected final ViewHolder updater = new ViewHolder();

  // Looks up the child views once and caches them in the view's tag
  protected View initialize(View currentView, int[] paramArrayOfInt) {
    ViewHolder localViewHolder = this.updater;
    View[] arrayOfView = new View[paramArrayOfInt.length];

    // findViewById returns null for an id not found in the row, so that slot holds null and any
    // setter called on it throws a NullPointerException.
    for (int i = 0; i < paramArrayOfInt.length; ++i)
      arrayOfView[i] = currentView.findViewById(paramArrayOfInt[i]);

    currentView.setTag(arrayOfView);
    localViewHolder.views = arrayOfView;
    return currentView;
  }

  protected void setCurrentView(View view) {
    // The view's tag must be the View array set by initialize; any other tag type makes the cast
    // throw ClassCastException.
    this.updater.views = ViewHolder.getTagViews(view);
  }

  protected View[] getChildren(View view) {
    return ViewHolder.getTagViews(view);
  }

  protected TextView textView(int i) {
    return this.updater.getTextView(i);
  }

  protected TextView textView(View view, int i) {
    return this.updater.getTextView(view, i);
  }

  protected ImageView imageView(int i) {
    return (ImageView)this.updater.views[i];
  }

  protected ImageView imageView(View view, int i) {
    return (ImageView)ViewHolder.getTagViews(view)[i];
  }

  protected <V extends View> V view(int i) {
    return (V) this.updater.views[i];
  }

  protected <V extends View> V view(View view, int i) {
    return (V) ViewHolder.getTagViews(view)[i];
  }

  protected TextView setText(int i, CharSequence text) {
    TextView textView = this.updater.getTextView(i);
    textView.setText(text);
    return textView;
  }

  protected TextView setText(View view, int i, CharSequence text) {
    TextView textView = this.updater.getTextView(view, i);
    textView.setText(text);
    return textView;
  }

  protected TextView setText(int i, int text) {
    TextView textView = this.updater.getTextView(i);
    textView.setText(text);
    return textView;
  }

  protected TextView setText(View view, int i, int text) {
    TextView textView = this.updater.getTextView(view, i);
    textView.setText(text);
    return textView;
  }

  protected <T> T getView(int i, Class<T> cls) {
    return (T) this.updater.views[i];
  }

  protected <T> T getView(View view, int i, Class<T> cls) {
    return (T) ViewHolder.getTagViews(view)[i];
  }

  protected View setGone(int i, boolean gone) {
    return com.handmark2.pulltorefresh.library.internal.e.a(this.updater.views[i], gone);
  }

  protected View setGone(View view, int i, boolean gone) {
    return com.handmark2.pulltorefresh.library.internal.e.a(ViewHolder.getTagViews(view)[i], gone);
  }

  protected CompoundButton setChecked(int i, boolean checked) {
    // The cast throws ClassCastException if the view at i is not a CompoundButton; the TextView
    // and ImageView accessors cast the same way.
    CompoundButton button = (CompoundButton) this.updater.views[i];
    button.setChecked(checked);
    return button;
  }

  protected CompoundButton setChecked(View view, int i, boolean checked) {
    CompoundButton button = (CompoundButton) ViewHolder.getTagViews(view)[i];
    button.setChecked(checked);
    return button;
  }

  // Sets the text and hides the view when the text is empty
  public TextView setVisibleText(int i, CharSequence text) {
    TextView textView = this.updater.getTextView(i);
    textView.setText(text);
    com.handmark2.pulltorefresh.library.internal.e.a(textView, TextUtils.isEmpty(text));
    return textView;
  }

  public TextView setVisibleText(View view, int i, CharSequence text) {
    TextView textView = this.updater.getTextView(view, i);
    textView.setText(text);
    com.handmark2.pulltorefresh.library.internal.e.a(textView, TextUtils.isEmpty(text));
    return textView;
  }
}
