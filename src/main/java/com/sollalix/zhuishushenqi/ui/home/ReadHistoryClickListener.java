/*
 * Opens the reading history screen with no login check. It then records an entrance-click event
 * and a my-page click event.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.ui.user.ReadHistoryActivity;
import com.sollalix.zhuishushenqi.util.EventTracker;

final class ReadHistoryClickListener
  implements View.OnClickListener
{
  private HomeMyFragment fragment;

  ReadHistoryClickListener(HomeMyFragment paramHomeMyFragment)
  {
    this.fragment = paramHomeMyFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.fragment.activity, ReadHistoryActivity.class);
    // Started through the fragment; its activity serves only as the Intent context.
    this.fragment.startActivity(localIntent);
    EventTracker.onReadHistoryEntranceClick(this.fragment.getActivity(), "从我的页面进入阅读历史");
    EventTracker.trackMyPageClick(ZSReaderSDK.getApp(), "本地阅读历史");
  }
}
