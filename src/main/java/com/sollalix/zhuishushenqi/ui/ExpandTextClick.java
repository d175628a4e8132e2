/*
 * Toggles the description between three lines and full length, using the activity's isLoaded field
 * as the expanded flag.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

final class ExpandTextClick
  implements View.OnClickListener
{
  private ExpandTextRunnable parent;
  
  ExpandTextClick(ExpandTextRunnable parent)
  {
    this.parent = parent;
  }
  
  @Override
  public final void onClick(View view)
  {
    if (this.parent.activity.isLoaded)
    {
      this.parent.textView.setMaxLines(3);
      this.parent.layout.setVisibility(0);
      this.parent.activity.isLoaded = false;
      return;
    }
    this.parent.layout.setVisibility(8);
    // Integer.MAX_VALUE lines removes the limit, and the layout is hidden while the text is
    // expanded.
    this.parent.textView.setMaxLines(2147483647);
    this.parent.activity.isLoaded = true;
  }
}
