package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.util.ActivityStack;

final class TestUrlClickListener implements View.OnClickListener
{
  TestUrlClickListener(SecretOpWebActivity paramSecretOpWebActivity)
  {
	  this.activity = paramSecretOpWebActivity;
  }
  
  private SecretOpWebActivity activity;
  @Override
  public final void onClick(View v)
  {
    String url = ((EditText)this.activity.findViewById(R.id.edt_test_url)).getText().toString().trim();
    // The check is case-sensitive and runs on the trimmed text. Leading spaces are therefore
    // accepted, but an upper-case scheme is rejected with a toast.
    if ((!url.startsWith("http://")) && (!url.startsWith("https://")))
    {
      ActivityStack.showToast(activity, "");
      return;
    }
    Intent intent = AdWebViewActivity.newIntent(activity, "", url);
    activity.startActivity(intent);
  }
}
