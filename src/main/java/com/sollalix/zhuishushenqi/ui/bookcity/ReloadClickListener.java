/*
 * Reloads the fragment's WebView when tapped. The fragment attaches it to the error page, so it
 * serves as a retry after a failed load.
 */
package com.sollalix.zhuishushenqi.ui.bookcity;

import android.view.View;

final class ReloadClickListener
  implements View.OnClickListener
{
  private BookCityWebViewFragment fragment;

  ReloadClickListener(BookCityWebViewFragment bookCityWebViewFragment)
  {
    this.fragment = bookCityWebViewFragment;
  }

  @Override
  public final void onClick(View view)
  {
    this.fragment.webView.reload();
  }
}
