/*
 * A screen that shows the logged-in user's id and offers one button to clear device info. A click
 * does nothing unless the user is logged in; otherwise it starts a background task and passes it
 * the account token. The task calls the API and returns null on an I/O error. The post-execute
 * step then branches three ways: a null result, a result that is not ok, or an ok result. Only the
 * ok result clears the stored login info and closes the screen before it shows a toast.
 */
package com.sollalix.zhuishushenqi.event;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.model.ClearResult;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.IOException;

public class CodeTestActivity extends BaseActivity
{
  private Button mClearDeviceId;
  private EditText mEtUserId;

  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.activity_coder_test);
    this.mEtUserId = ((EditText)findViewById(R.id.et_userId));
    this.mClearDeviceId = ((Button)findViewById(R.id.clear_device_id));
    // When the user is logged out, the field is left empty.
    if (UserManager.isLoggedIn())
      this.mEtUserId.setText(UserManager.getUserId());
    this.mClearDeviceId.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // Login is checked again at click time, not just in onCreate, so getAccount is reached
        // only while the user is logged in.
        if (UserManager.isLoggedIn())
          clearDeviceID();
      }
    });
  }

  final void clearDeviceID()
  {
    new ClearDeviceInfoTask().start(new String[] { UserManager.getAccount().getToken() });
  }

  class ClearDeviceInfoTask extends BaseAsyncTask<String, Void, ClearResult>
  {
    private ClearDeviceInfoTask()
    {
    }

    @Override
    protected ClearResult doInBackground(String... tokens)
    {
      try
      {
        ApiClient.init();
        // Only the first argument is read; clearDeviceID always passes exactly one token.
        ClearResult result = ApiClient.getApi().getRegisterInfo(tokens[0]);
        return result;
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      return null;
    }

    @Override
    protected void onPostExecute(ClearResult result)
    {
      super.onPostExecute(result);
      if (result != null)
      {
        if (result.isOk())
        {
          // The login info is cleared before finish is called, and the toast still uses this
          // activity as its context after finish.
          UserManager.clearLoginInfo(ZSReaderSDK.getApp());
          CodeTestActivity.this.finish();
          ActivityStack.showToast(CodeTestActivity.this, "");
          return;
        }
        ActivityStack.showToast(CodeTestActivity.this, "");
        return;
      }
      ActivityStack.showToast(CodeTestActivity.this, "");
    }
  }
}
