/*
 * Reports share results for a book as toasts. Cancel and error each show a toast on the held
 * activity, while completion does nothing.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.sollalix.zhuishushenqi.util.ActivityStack;

import java.util.HashMap;

final class ShareActionListener
  implements PlatformActionListener
{
  private BookInfoActivity activity;
  private int type;
  
  ShareActionListener(BookInfoActivity activity, int type)
  {
    this.activity = activity;
    this.type = type;
  }
  
  @Override
  public final void onCancel(Platform platform, int action)
  {
    // A null activity skips the toast.
    if (this.activity != null) {
      ActivityStack.showToast(this.activity, "");
    }
  }
  
  @Override
  public final void onComplete(Platform platform, int action, HashMap<String, Object> result) {}
  
  @Override
  public final void onError(Platform platform, int action, Throwable throwable)
  {
    if (this.activity != null)
    {
      // Type 0 takes its own branch, which calls showToast with the activity typed as Context.
      if (this.type == 0)
      {
        ActivityStack.showToast((Context)this.activity, "");
        return;
      }
      ActivityStack.showToast(this.activity, "");
    }
  }
}
