/*
 * Lists the books found by an author search. The keyword from the launching intent titles the
 * action bar and is sent to the API in a background task. That task returns the book list, or null
 * on any failure. Back on the main thread it switches the screen between content, empty and error
 * states and fills the adapter. Item clicks go to AuthorBookItemClickListener.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.SearchResultAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.model.SearchResultRoot;
import com.sollalix.zhuishushenqi.util.ActivityStack;

import java.util.List;

public class AuthorBooksActivity extends BaseLoadingActivity
{
    SearchResultAdapter adapter;
    private String keyword;
    ListView listView;
    boolean fromBookinfo;
    boolean fromSearch;

    public static Intent createIntent(Context context, String keyword)
    {
        // Only the keyword extra is set here, so fromSearch and fromBookinfo stay false unless a
        // caller adds them.
        return new IntentBuilder().setClass(context, AuthorBooksActivity.class).withExtra("keyword", keyword).build();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        addContentLayout(R.layout.listview_search);
        this.keyword = getIntent().getStringExtra("keyword");
        this.fromSearch = getIntent().getBooleanExtra("fromSearch", false);
        this.fromBookinfo = getIntent().getBooleanExtra("fromBookinfo", false);
        initActionBar(this.keyword);
        this.listView = ((ListView)this.findViewById(R.id.search_list));
        this.adapter = new SearchResultAdapter(LayoutInflater.from(this));
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new AuthorBookItemClickListener(this));
        // Loading starts only after the list and adapter exist, because the task's result is
        // written into the adapter.
        this.initData();
    }

    @Override
    protected final void initData() {
        this.showLoading();
        // Each call starts a new task, and the loading state stays until onPostExecute picks the
        // content, empty or error state.
        new SearchTask().start(new String[] { this.keyword });
    }

    final class SearchTask extends BaseAsyncTask {
        private AuthorBooksActivity activity;

        protected final Object doInBackground(Object[] objects)
        {
            // The argument array is the String[] passed to start, so the keyword is element 0.
            String[] keyword = (String[])objects;
            List books = null;
            try
            {
                SearchResultRoot searchResult = ApiClient.getInstance().searchBooksByAuthor(keyword[0]);
                // A null response or any exception leaves books null. onPostExecute treats that as
                // an error, not as an empty result.
                if (searchResult != null)
                    books = searchResult.getBooks();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return books;
        }

        private SearchTask()
        {
            // Binds the task to the enclosing activity, whose adapter and state methods
            // onPostExecute uses.
            this.activity = AuthorBooksActivity.this;
        }

        protected final void onPostExecute(Object results)
        {
            List books = (List)results;
            super.onPostExecute(books);
            if (books != null)
            {
                // An empty but non-null list shows the empty state, and setItems still runs with
                // that empty list.
                if (books.size() > 0)
                    this.activity.showContent();
                else
                    this.activity.showEmpty();
                this.activity.adapter.setItems(books);
            }
            else
            {
                this.activity.showError();
                ActivityStack.showToast(this.activity, R.string.search_failed);
            }
        }
    }
}
