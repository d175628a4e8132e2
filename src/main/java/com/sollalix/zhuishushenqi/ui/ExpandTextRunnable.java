/*
 * Collapses a long description to three lines, shows the given layout and makes the text clickable
 * so it can be expanded.
 */
package com.sollalix.zhuishushenqi.ui;

import android.widget.FrameLayout;
import android.widget.TextView;

final class ExpandTextRunnable
  implements Runnable
{
  final BookInfoActivity activity;
  final TextView textView;
  final FrameLayout layout;
  
  ExpandTextRunnable(BookInfoActivity activity, TextView textView, FrameLayout layout)
  {
    this.activity = activity;
    this.textView = textView;
    this.layout = layout;
  }
  
  @Override
  public final void run()
  {
    // getLineCount is only meaningful after layout. At four lines or more the text collapses to
    // three, while three or fewer lines stay as they are.
    if (this.textView.getLineCount() >= 4)
    {
      this.textView.setMaxLines(3);
      this.layout.setVisibility(0);
      this.textView.setOnClickListener(new ExpandTextClick(this));
    }
  }
}
