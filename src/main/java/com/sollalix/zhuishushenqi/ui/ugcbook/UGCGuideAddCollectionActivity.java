/*
 * Builds a new user book list across several screens that share one collection object, reached
 * through getUGCNewCollection(). onCreate fills the title and description fields from that
 * collection. onResume redraws its books and count after the picker screens have added to it, and
 * onPause writes the trimmed fields back, so typed input survives while the user is away picking
 * books. Publishing runs onCollectionAdded, which checks the account and the input and then starts
 * CreateTask. Only a result the server reports as ok clears the shared collection and closes the
 * screen.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.adapter.SearchResultAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.ResultStatus;
import com.sollalix.zhuishushenqi.model.UGCNewCollection;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.ActivityStack;

/**
 * 创建书单: the guide for making a new book list. The user names and describes the list, picks its
 * books from the book city or the shelf (both add to the shared new collection), and the action bar
 * button (AddCollectionCallback) publishes it; publishing needs a signed-in user.
 */
public class UGCGuideAddCollectionActivity extends BaseActivity {
    private EditText titleEdit;
    private EditText descEdit;
    private TextView countView;
    private ListView bookList;
    private SearchResultAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ugc_guide_add_collection);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
        initActionBar(getString(R.string.ugc_new_title), getString(R.string.ugc_new_publish), new AddCollectionCallback(this));
        titleEdit = (EditText) findViewById(R.id.ugc_new_title_edit);
        descEdit = (EditText) findViewById(R.id.ugc_new_desc_edit);
        countView = (TextView) findViewById(R.id.ugc_new_count);
        bookList = (ListView) findViewById(R.id.ugc_new_book_list);
        // The adapter starts empty; onResume, which always follows onCreate, gives it the books.
        adapter = new SearchResultAdapter(getLayoutInflater());
        bookList.setAdapter(adapter);
        findViewById(R.id.ugc_new_from_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UGCGuideAddCollectionActivity.this, UGCAddBookFromBookCityActivity.class));
            }
        });
        findViewById(R.id.ugc_new_from_shelf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UGCGuideAddCollectionActivity.this, UGCAddBookFromShelfActivity.class));
            }
        });
        // Reading the shared collection brings back the title and description of a list that was
        // begun earlier and not yet published.
        UGCNewCollection collection = getUGCNewCollection();
        titleEdit.setText(collection.getTitle());
        descEdit.setText(collection.getDesc());
    }

    @Override
    public void onResume() {
        super.onResume();
        // the pickers add to the shared collection while this screen is hidden
        adapter.setItems(getUGCNewCollection().getBooks());
        // The count string is formatted with the number of books, for example 3 after three picks.
        countView.setText(getString(R.string.ugc_new_count, getUGCNewCollection().getBooks().size()));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving here, and not only on publish, keeps what was typed when a picker screen opens on
        // top, because a new instance's onCreate reads the same shared collection.
        keepInput();
    }

    /**
     * Trimming stores a title of only spaces as empty, and onCollectionAdded then rejects it.
     */
    private void keepInput() {
        UGCNewCollection collection = getUGCNewCollection();
        collection.setTitle(titleEdit.getText().toString().trim());
        collection.setDesc(descEdit.getText().toString().trim());
    }

    /**
     * The publish button: a signed-out user is sent to sign-in; a list needs a title and at least
     * one book before it is sent.
     */
    final void onCollectionAdded() {
        // A null account means no user is signed in, so the publish stops after opening the
        // sign-in screen.
        Account account = BaseActivity.verifyAndGetAccount();
        if (account == null) {
            startActivity(AuthLoginActivity.createIntent(this));
            return;
        }
        // The fields are copied into the collection first, so the checks below and the request
        // both see what is on screen now.
        keepInput();
        UGCNewCollection collection = getUGCNewCollection();
        if (TextUtils.isEmpty(collection.getTitle())) {
            ActivityStack.showToast(this, R.string.ugc_new_need_title);
            return;
        }
        if (collection.getBooks().isEmpty()) {
            ActivityStack.showToast(this, R.string.ugc_new_need_book);
            return;
        }
        // The account's token is the task's only argument and is read as params[0] in
        // doInBackground.
        new CreateTask(this).start(account.getToken());
    }

    final class CreateTask extends BaseAsyncTask<String, Void, ResultStatus> {
        CreateTask(Context context) {
            super(context);
        }

        @Override
        protected ResultStatus doInBackground(String... params) {
            try {
                // Any exception from set-up or from the request becomes a null result, which
                // onPostExecute treats like a refused one.
                ApiClient.init();
                return ApiClient.getApi().createBookList(getUGCNewCollection(), params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ResultStatus result) {
            super.onPostExecute(result);
            // When the screen is already closing, no toast is shown and the collection is left as
            // it was, even after a successful request.
            if (isFinishing()) {
                return;
            }
            // Both a failed request (null) and a server answer that is not ok keep the collection,
            // so the user can publish it again.
            if (result == null || !result.isOk()) {
                ActivityStack.showToast(UGCGuideAddCollectionActivity.this, R.string.ugc_new_failed);
                return;
            }
            // the list is made; the next one starts empty
            ZSReaderSDK.get().mUGCNewCollection = null;
            ActivityStack.showToast(UGCGuideAddCollectionActivity.this, R.string.ugc_new_done);
            finish();
        }
    }
}
