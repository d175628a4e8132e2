/*
 * onCreate runs a single ActiveAndroid query on the main thread, newest Last_Date first, and
 * copies the rows into items. The adapter and the click handler share that list, so a clicked
 * position maps straight to its record.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.activeandroid.query.Select;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.ReadHistoryAdapter;
import com.sollalix.zhuishushenqi.db.ReadHistory.ReadHistoryInfo;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;
import com.sollalix.zhuishushenqi.util.ActivityStack;

import java.util.ArrayList;
import java.util.List;

/**
 * The local reading history (the books read on this device, most recent first); a row opens the
 * book's detail page. It needs no sign-in.
 */
public class ReadHistoryActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Shared with the adapter, so list positions match the adapter's positions.
	 */
	private final ArrayList<ReadHistoryInfo> items = new ArrayList<ReadHistoryInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_read_history);
		initActionBar("阅读历史");
		ListView listView = (ListView) findViewById(R.id.read_history_list);
		// Every row is loaded at once, with no paging; the list reflects the table only as it was
		// when the screen opened.
		List<ReadHistoryInfo> records = new Select().from(ReadHistoryInfo.class).orderBy("Last_Date DESC").execute();
		if (records != null) {
			this.items.addAll(records);
		}
		// The loading indicator is hidden right away because the query has already finished.
		findViewById(R.id.pb_loading).setVisibility(View.GONE);
		listView.setAdapter(new ReadHistoryAdapter(this, this.items));
		listView.setOnItemClickListener(this);
		// An empty history still shows the empty list, plus a toast.
		if (this.items.isEmpty()) {
			ActivityStack.showToast(this, "暂无阅读历史");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ReadHistoryInfo info = this.items.get(position);
		// Rows with no book id do nothing when tapped.
		if (info.getBook_Id() != null) {
			startActivity(BookInfoActivity.newIntent(this, info.getBook_Id()));
		}
	}
}
