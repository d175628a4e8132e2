package com.sollalix.zhuishushenqi.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.ResultStatus;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.UserManager;

/**
 * "Find a book across the web": when a search found nothing, the user tells which book was meant
 * (title, author, a remark) and the request is sent to the server's search feedback, together
 * with the word that was searched ("AddBookKey") and the token of a signed-in user.
 */
public class CustomSearchActivity extends BaseActivity
{
  private String searchKey;
  private EditText bookInput;
  private EditText authorInput;
  private EditText opinionInput;
  private boolean sending;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_custom_search);
    initActionBar("全网精确找书", "提交", new CustomSearchItemClickListener(this));
    this.searchKey = getIntent().getStringExtra("AddBookKey");
    if (this.searchKey == null)
      this.searchKey = "";
    this.bookInput = (EditText)findViewById(R.id.et_custom_search_book);
    this.authorInput = (EditText)findViewById(R.id.et_custom_search_author);
    this.opinionInput = (EditText)findViewById(R.id.et_custom_search_opinion);
    this.bookInput.setText(this.searchKey);
    this.bookInput.setSelection(this.searchKey.length());
  }

  /** Sends the request; a title is required, and a second tap waits for the first answer. */
  final void submit()
  {
    if (this.sending)
      return;
    String book = this.bookInput.getText().toString().trim();
    String author = this.authorInput.getText().toString().trim();
    String opinion = this.opinionInput.getText().toString().trim();
    if (TextUtils.isEmpty(book))
    {
      ActivityStack.showToast(this, "请输入书名");
      return;
    }
    Account account = UserManager.getAccount();
    String token = account == null ? null : account.getToken();
    this.sending = true;
    ApiClient.init();
    ApiClient.getApi().submitSearchFeedback(this.searchKey, book, author, opinion, token, new SubmitCallback());
  }

  final class SubmitCallback implements ResultCallback
  {
    @Override
    public void onSuccess(final Object result)
    {
      runOnUiThread(new Runnable()
      {
        @Override
        public void run()
        {
          sending = false;
          if ((result instanceof ResultStatus) && (((ResultStatus)result).isOk()))
          {
            ActivityStack.showToast(CustomSearchActivity.this, "提交成功，我们会尽快为您找书");
            finish();
            return;
          }
          ActivityStack.showToast(CustomSearchActivity.this, "提交失败，请稍后重试");
        }
      });
    }

    @Override
    public void onError(Object error)
    {
      runOnUiThread(new Runnable()
      {
        @Override
        public void run()
        {
          sending = false;
          ActivityStack.showToast(CustomSearchActivity.this, "提交失败，请检查网络后重试");
        }
      });
    }
  }
}
