/*
 * Receives the editor comment result and moves its display onto the UI thread through
 * EditorCommendRunnable. Failures are ignored.
 */
package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;

final class BookInfoDataCallback
  implements ResultCallback
{
  final BookInfoActivity activity;
  
  BookInfoDataCallback(BookInfoActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onFailure(Object result) {}
  
  @Override
  public final void onSuccess(Object result)
  {
    // runOnUiThread runs the task at once when it is already called on the UI thread.
    this.activity.runOnUiThread(new EditorCommendRunnable(this, result));
  }
}
