/*
 * Forwards every click to ReaderActionBar.handleClick with the clicked view's id, so one listener
 * can serve several buttons of the bar.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

final class ActionBarClickListener
  implements View.OnClickListener
{
  private ReaderActionBar bar;

  ActionBarClickListener(ReaderActionBar paramReaderActionBar)
  {
    this.bar = paramReaderActionBar;
  }

  public final void onClick(View paramView)
  {
    ReaderActionBar.handleClick(this.bar, paramView.getId());
  }
}
