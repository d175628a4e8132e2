/*
 * Lets the user pick books from stored read records and turn them into feeds. Each onResume
 * rebuilds the adapter, reloads the records, switches between the list and an empty view, and
 * clears the selection. Tapping a row toggles the book in mBookList and redraws the rows so the
 * checkboxes follow. The action bar button runs nextStep, which saves each selected book as
 * feeding, posts an event per book and opens FeedListActivity.
 */
package com.sollalix.zhuishushenqi.ui.feed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.githang.statusbar.StatusBarCompat;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.FeedAddedEvent;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.LayoutItemAdapter;
import com.sollalix.zhuishushenqi.widget.CoverView;

import java.util.ArrayList;
import java.util.List;

public class FeedAddActivity extends BaseActivity {
	/**
	 * 书籍列表适配器
	 */
	BookFeedAddAdapter mAdapter;
	private ListView mListView;
	/**
	 * 选择书籍列表
	 */
	ArrayList<BookReadRecord> mBookList = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_add);
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF),true);
		// The right-hand action bar button confirms the selection by calling nextStep.
		initActionBar(R.string.feed_select_book, R.string.feed_add_ok, new ActionClickListener() {
			@Override
			public void onItemClick() {
				nextStep();
			}
		});

		mListView = (ListView) findViewById(R.id.book_feed_add_list);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BookReadRecord book = mAdapter.getItem(position);
				// A tap toggles the book: a selected book is removed, any other book is added.
				if (mBookList.contains(book)) {
					mBookList.remove(book);
				} else {
					mBookList.add(book);
				}
				// Redrawing runs update for the visible rows, which sets each checkbox from
				// mBookList.
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		setList();
	}

	/**
	 * 设置列表
	 */
	private void setList() {
		// A new adapter on every resume reloads the rows each time the screen comes back to the
		// front.
		mAdapter = new BookFeedAddAdapter(getLayoutInflater());
		mListView.setAdapter(mAdapter);
		boolean hasBook = initBookList();
		View contentView = findViewById(R.id.book_feed_add_content);
		View emptyView = findViewById(R.id.book_feed_add_empty);

		if (hasBook) {
			contentView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			contentView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
		// The selection is cleared after each reload, so books picked before leaving the screen
		// are no longer selected on return.
		mBookList.clear();
	}

	/**
	 * 初始化选择书籍的列表
	 */
	private boolean initBookList() {
		List<BookReadRecord> bookList = BookReadRecord.getAllWithTopNoFeed();
		mAdapter.setItems(bookList);
		// An empty record list returns false, which hides the content and shows the empty view.
		return !bookList.isEmpty();
	}

	/**
	 * 下一步
	 */
	final void nextStep() {
		if (mBookList.isEmpty()) {
			ActivityStack.showToast(this, "你还没有选择移入的书籍");
		} else {
			for (BookReadRecord book : mBookList) {
				book.setFeeding(true);
				// Stores the chapter count at the moment the book becomes a feed.
				book.setChapterCountAtFeed(book.getChapterCount());
				book.save();
				// One event is posted per book, so three selected books produce three events.
				BusProvider.getInstance().post(new FeedAddedEvent(book));
			}
			Intent intent = new Intent(this, FeedListActivity.class);
			// With CLEAR_TOP, an existing FeedListActivity in the task is brought forward and the
			// activities above it are closed.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	class BookFeedAddAdapter extends LayoutItemAdapter<BookReadRecord> {

		public BookFeedAddAdapter(LayoutInflater inflater) {
			super(inflater, R.layout.list_item_feed_add);
		}

		@Override
		protected int[] getChildViewIds() {
			// The order fixes the indices used in update: 0 is the cover, 1 the title, 2 the
			// checkbox.
			return new int[] { R.id.book_feed_add_cover, R.id.book_feed_add_title, R.id.book_feed_add_checkbox };
		}

		@Override
		protected void update(int position, BookReadRecord item) {
			getView(0, CoverView.class).setImageUrl(item.getFullCover(), R.drawable.cover_default);
			setText(1, item.getTitle());
			CheckBox cb = getView(2, CheckBox.class);
			// The checkbox starts unchecked and is checked only if this row's book is in
			// mBookList.
			cb.setChecked(false);
			BookReadRecord book = mAdapter.getItem(position);
			for (int i = 0; i < mBookList.size(); i++) {
				if (mBookList.contains(book)) {
					cb.setChecked(true);
				} else {
					cb.setChecked(false);
				}
			}
		}
	}
}
