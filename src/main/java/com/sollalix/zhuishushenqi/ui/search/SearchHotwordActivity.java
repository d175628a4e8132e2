/*
 * Lists search hot words fetched from the API and lets a tap start a search for one. onCreate sets
 * the action bar, starts HotwordTask and then looks up the list and progress views. When the task
 * completes, a non-null result hides the progress bar, sets a new adapter and fills it.
 * HotwordItemClickListener reads the adapter field directly, so that field has to be the adapter
 * currently set on the list.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.githang.statusbar.e;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.HotwordAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.model.SearchHotWords;
import com.sollalix.zhuishushenqi.ui.BaseActivity;

public class SearchHotwordActivity extends BaseActivity {
    /**
     * Package-private so HotwordItemClickListener can read items; null until the first non-null
     * result arrives.
     */
    HotwordAdapter adapter;
    private ListView listView;
    private ProgressBar progressBar;

    final class HotwordTask extends BaseAsyncTask {
        private SearchHotwordActivity activity = SearchHotwordActivity.this;

        /**
         * Returns null on any exception. onPostExecute then skips setup, leaving the progress bar
         * showing and the list without an adapter.
         */
        private SearchHotWords fetchHotWords() {
            try {
                return ApiClient.getInstance().getSearchHotWords();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected final Object doInBackground(Object... params) {
            return fetchHotWords();
        }

        @Override
        protected final void onPostExecute(Object result) {
            SearchHotWords hotWords = (SearchHotWords) result;
            try {
                if (hotWords != null) {
                    this.activity.progressBar.setVisibility(8);
                    // A new adapter is built for each result instead of reusing one.
                    this.activity.adapter = new HotwordAdapter(this.activity.getLayoutInflater());
                    this.activity.listView.setAdapter(this.activity.adapter);
                    this.activity.adapter.setItems(hotWords.getSearchHotWords());
                }
                super.onPostExecute(hotWords);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_history);
        e.a(this, getResources().getColor(R.color.bg_white_FF));
        try {
            initActionBar("搜索热词");
            getIntent().getBooleanExtra("monthly", false);
            new HotwordTask().start(new String[0]);
            this.listView = (ListView) findViewById(R.id.read_history_list);
            this.progressBar = (ProgressBar) findViewById(R.id.pb_loading);
            this.listView.setOnItemClickListener(new HotwordItemClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            finish();
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
