package com.sollalix.zhuishushenqi.ui;

import android.content.DialogInterface;

import com.handmark2.pulltorefresh.library.internal.e;
import com.umeng.analytics.MobclickAgent;
import com.sollalix.zhuishushenqi.util.ActivityStack;

/**
 * Handles a click in the ad download dialog, whichever button was pressed: it shows a toast,
 * passes the URL and a value computed from it by e.n to the activity's downloadFile, then logs a
 * splash_ad_download event that carries the URL.
 */
final class AdDownloadClickListener
  implements DialogInterface.OnClickListener
{
  private AdWebViewActivity activity;
  private String url;

  AdDownloadClickListener(AdWebViewActivity paramAdWebViewActivity, String paramString)
  {
    this.activity = paramAdWebViewActivity;
    this.url = paramString;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    ActivityStack.showToast(this.activity, "");
    String str = e.n(this.url);
    this.activity.downloadFile(this.url, str);
    MobclickAgent.onEvent(this.activity, "splash_ad_download", this.url);
  }
}
