/*
 * Receives the outcome of a ShareSDK platform share started from the slide-end page. It shows a
 * toast on error or cancel; a completed share does nothing.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.sollalix.zhuishushenqi.util.ActivityStack;

import java.util.HashMap;

final class ShareActionListener2 implements PlatformActionListener
{
  
  private ReaderSlideEndPageActivity activity;
  private int shareType;

ShareActionListener2(ReaderSlideEndPageActivity paramReaderSlideEndPageActivity,int type)
{
this.activity = paramReaderSlideEndPageActivity;
this.shareType = type;

}


  @Override
  public final void onComplete(Platform paramPlatform, int paramInt, HashMap<String, Object> paramHashMap)
  {
     
  }

  @Override
  public final void onError(Platform paramPlatform, int status, Throwable throwable)
  {
	  // Toasts are skipped when the activity's self reference is null. On error the message
	  // depends on whether the share type is 0.
	  if (this.activity.self != null) {
	      if (this.shareType == 0) {
	      	ActivityStack.showToast((Context) this.activity.self,"");
	      } else {
	      	ActivityStack.showToast(this.activity.self,"");
	      } 
	    }
  }

  @Override
  public final void onCancel(Platform paramPlatform, int paramInt)
  {
	  if (this.activity.self!= null) 
	      ActivityStack.showToast(this.activity.self,"");
  }
}
