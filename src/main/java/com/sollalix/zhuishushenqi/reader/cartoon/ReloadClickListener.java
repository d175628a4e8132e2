/*
 * Forwards a click to the reload view's reLoadListener.onReload and does nothing when no listener
 * is set.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.view.View;

final class ReloadClickListener
  implements View.OnClickListener
{
  private CartoonReLoad reloadView;

  ReloadClickListener(CartoonReLoad reloadView)
  {
    this.reloadView = reloadView;
  }

  @Override
  public final void onClick(View view) {
    if (this.reloadView.reLoadListener != null)
      this.reloadView.reLoadListener.onReload();
  }
}
