/*
 * Retry button handler. When e.j on the binder's activity returns true, it hides the binder's
 * textView and, if a retry listener is set, asks it to retry the current page's chapter index.
 * Otherwise it shows the network-unconnected toast.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.util.ActivityStack;

final class NetworkRetryClickListener
  implements View.OnClickListener
{
  private PageBinder binder;

  NetworkRetryClickListener(PageBinder paramPageBinder)
  {
    this.binder = paramPageBinder;
  }

  public final void onClick(View paramView)
  {
    if (com.handmark2.pulltorefresh.library.internal.e.j(this.binder.activity))
    {
      // 8 is View.GONE.
      this.binder.textView.setVisibility(8);
      if (this.binder.retryListener != null)
        this.binder.retryListener.onRetry(this.binder.page.getChapterIndex());
    }
    else
    {
      ActivityStack.showToast(this.binder.activity, R.string.network_unconnected);
    }
  }
}
