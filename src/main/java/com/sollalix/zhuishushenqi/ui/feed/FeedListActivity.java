/*
 * onCreate wires the list to FeedListAdapter and the action bar button to FeedAddActivity.
 * onResume rebuilds the list from the saved read records each time the screen comes back. A tap
 * hands the record to BookModeHelper to be read. A long press opens a one-item dialog whose choice
 * runs removeFromFeed, which clears the record's feed flags, saves it, posts FeedRemovedEvent and
 * rebuilds the list.
 */
package com.sollalix.zhuishushenqi.ui.feed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.FeedRemovedEvent;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.BookModeHelper;
import com.sollalix.zhuishushenqi.util.LayoutItemAdapter;
import com.sollalix.zhuishushenqi.widget.CoverView;

import java.util.ArrayList;
import java.util.List;

/**
 * 养肥区: the shelf books put aside to "fatten" (feeding) until enough new chapters have come
 * out. A tap reads the book, a long press takes it back to the shelf, and the action bar button
 * adds more books (FeedAddActivity).
 */
public class FeedListActivity extends BaseActivity {
	/**
	 * 养肥书籍列表适配器
	 */
	FeedListAdapter mAdapter;
	private ListView mListView;
	private TextView mEmptyView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_list);
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
		initActionBar(R.string.feed_intro, R.string.feed_list_add, new ActionClickListener() {
			@Override
			public void onItemClick() {
				startActivity(new Intent(FeedListActivity.this, FeedAddActivity.class));
			}
		});
		mListView = (ListView) findViewById(R.id.feed_list);
		mEmptyView = (TextView) findViewById(R.id.feed_list_empty);
		mAdapter = new FeedListAdapter(getLayoutInflater());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped row's record goes straight to BookModeHelper, which decides how the
				// book is read.
				new BookModeHelper(FeedListActivity.this).read(mAdapter.getItem(position));
			}
		});
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				showRemoveDialog(mAdapter.getItem(position));
				// Returning true consumes the long press, so no tap follows it.
				return true;
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilt on every resume, so changes made in FeedAddActivity or the reader appear on
		// return.
		setList();
	}

	/**
	 * 设置列表: the books being fed, in shelf order; none shows the empty text.
	 */
	final void setList() {
		List<BookReadRecord> feeding = new ArrayList<>();
		// Only records that are not deleted are looked at, and their order is kept.
		for (BookReadRecord record : BookReadRecord.getAllNotDeleted()) {
			if (record.isFeeding()) {
				feeding.add(record);
			}
		}
		mAdapter.setItems(feeding);
		// The list and the empty text are shown in turn, never both at once.
		mListView.setVisibility(feeding.isEmpty() ? View.GONE : View.VISIBLE);
		mEmptyView.setVisibility(feeding.isEmpty() ? View.VISIBLE : View.GONE);
	}

	private void showRemoveDialog(final BookReadRecord book) {
		// The title goes into d and the single remove option through a(...); the object returned
		// by the last a() call is shown.
		uk.me.lewisdeane.ldialogs.f builder = new uk.me.lewisdeane.ldialogs.f(this);
		builder.d = book.getTitle();
		builder.a(new String[] { getString(R.string.feed_list_remove) }, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The record is the one captured when the long press opened the dialog.
				removeFromFeed(book);
			}
		}).a().show();
	}

	/**
	 * 移出养肥区: the book goes back to the shelf, and the shelf is told so.
	 */
	final void removeFromFeed(BookReadRecord book) {
		book.setFeeding(false);
		// Both flags are cleared, so a book put back later starts without the fat mark.
		book.setFeedFat(false);
		// Saved before the event goes out, so anything reacting to FeedRemovedEvent reads the
		// updated record.
		book.save();
		BusProvider.getInstance().post(new FeedRemovedEvent(book.getBookId()));
		ActivityStack.showToast(this, R.string.feed_list_removed);
		// Rebuilding drops the book from this list at once.
		setList();
	}

	class FeedListAdapter extends LayoutItemAdapter<BookReadRecord> {

		public FeedListAdapter(LayoutInflater inflater) {
			super(inflater, R.layout.list_item_feed);
		}

		@Override
		protected int[] getChildViewIds() {
			// The position in this array is the index that update passes to getView, setText and
			// setGone: 0 cover, 1 title, 2 description, 3 fat mark.
			return new int[] { R.id.book_feed_cover, R.id.book_feed_title, R.id.book_feed_desc, R.id.book_feed_fat };
		}

		@Override
		protected void update(int position, BookReadRecord item) {
			getView(0, CoverView.class).setImageUrl(item.getFullCover(), R.drawable.cover_default);
			setText(1, item.getTitle());
			setText(2, item.buildDesc());
			// The "fat" mark shows once enough chapters have come out since the book was put here.
			setGone(3, !item.isFeedFat());
		}
	}
}
