/*
 * Sets the test screen's layout and titled action bar, and hands the button's clicks to a
 * TestUrlClickListener built with this activity.
 */
package com.sollalix.zhuishushenqi.ui;

import android.os.Bundle;

import com.sollalix.zhuishushenqi.R;

/**
 * A test screen for opening any web address in the app's web page screen: an address field and a
 * button that opens it (http and https only).
 */
public class SecretOpWebActivity extends BaseActivity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_secret_op_web);
    initActionBar("打开网页");
    findViewById(R.id.btn_test_url).setOnClickListener(new TestUrlClickListener(this));
  }
}
