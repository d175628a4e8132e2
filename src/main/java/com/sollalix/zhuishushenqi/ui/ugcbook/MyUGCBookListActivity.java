/*
 * Sets the activity's layout, colours the status bar with the white colour resource through
 * StatusBarCompat with its flag set to true, and sets up the action bar through initActionBar.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.os.Bundle;

import com.githang.statusbar.StatusBarCompat;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.BaseActivity;

public class MyUGCBookListActivity extends BaseActivity
{
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_ugc_book_list);
    StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);

    initActionBar("");
  }
}
