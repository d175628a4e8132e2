/*
 * Lets the user pick a book to attach to an answer, either from the books on the local shelf or
 * through a search. onCreate installs a search bar as the custom action bar, fills the list with
 * the record of every shelf entry whose type is 0, and registers on the Otto bus; onDestroy
 * unregisters. When an AddBookSearchEvent carrying a book id arrives, BookInfoTask fetches that
 * book's details in the background. It then packs them into an AddBookItem and hands it back to
 * the calling activity with result code 88 before finishing.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.squareup.otto.Subscribe;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.async.BaseTask;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.event.AddBookSearchEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.model.AddBookItem;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.BookShelf;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.shelf.BookShelfLoader;
import com.sollalix.zhuishushenqi.widget.CoverView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AnswerAddBookActivity extends BaseActivity  {
	/**
	 * Shelf records shown in the list, one row per entry; BookListAdapter reads this list directly
	 * by position for its count and row contents.
	 */
	ArrayList<BookReadRecord> records =new ArrayList<BookReadRecord>();
	private BookListAdapter adapter;
	private BookShelfLoader bookShelfStore;
	private ListView bookList;
	private CoverView testCover;
	private ImageView backButton;
	private RelativeLayout searchLayout;
	private TextView cancelButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answer_add_book);
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
		// Pairs with the unregister in onDestroy; without this registration onAddBookSearch never
		// receives search events.
		BusProvider.getInstance().register(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		View searchView = inflater.inflate(R.layout.newbookhelp_serach, null,false);
		backButton=(ImageView) searchView.findViewById(R.id.ab_back);
		searchView.findViewById(R.id.search_input_edit);
		searchLayout=(RelativeLayout) searchView.findViewById(R.id.search_input_edit_layout);
		cancelButton=(TextView) searchView.findViewById(R.id.search_cancel);
		cancelButton.setText("");
		
		setCustomActionBar(searchView);
		searchLayout.setOnClickListener(new AnswerAddBookSearchClickListener(this));
		backButton.setOnClickListener(new AnswerAddBookCloseListener(this));
		
		bookList = (ListView) findViewById(R.id.book_list);
		testCover=(CoverView) findViewById(R.id.test_cover);
		bookShelfStore = new BookShelfLoader(this);
		List<BookShelf> list = bookShelfStore.getBookShelves();
		// Only shelf entries of type 0 contribute a record and other types are skipped; an empty
		// shelf leaves records empty.
		if (list.size() > 0) {
			records.clear();
			for (BookShelf shelf : list) {
				if (shelf.getType() == 0)
					records.add(shelf.getBookRecord());
			}
		}
		// With no qualifying records no adapter is installed and the list stays blank, but the
		// item click listener below is still attached.
		if(records.size()>0){
			adapter=new BookListAdapter();
			bookList.setAdapter(adapter);
		}
		bookList.setOnItemClickListener(new AnswerAddBookItemClickListener(this));
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusProvider.getInstance().unregister(this);
	}
	
	/**
	 * Binds each record to a book_shelf_item row. Recycled rows are reused through the ViewHolder
	 * stored in the row's tag, so the child views are looked up only once per inflated row.
	 */
	final class BookListAdapter extends BaseAdapter {
		private AnswerAddBookActivity owner;
		{
			owner = AnswerAddBookActivity.this;
		}

		@Override
		public final int getCount() {
			return owner.records.size();
		}

		@Override
		public final Object getItem(int position) {
			return null;
		}

		@Override
		public final long getItemId(int position) {
			return 0;
		}

		@Override
		public final View getView(final int position, View convertView, ViewGroup parent) {
			View view;
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(owner).inflate(R.layout.book_shelf_item, null);
				holder.cover = (CoverView)view.findViewById(R.id.cover);
				holder.title = (TextView)view.findViewById(R.id.book_title);
				holder.author = (TextView)view.findViewById(R.id.author);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			// The cover URL is the image base URL, the record's cover path and the "-coverxxl"
			// suffix joined together; the default cover drawable shows until the image loads.
			String cover = ApiService.IMAGE_BASE_URL + owner.records.get(position).getCover() + "-coverxxl";
			holder.cover.setImageUrl(cover, R.drawable.cover_default);
			holder.title.setText(owner.records.get(position).getTitle());
			holder.author.setText(owner.records.get(position).getAuthor());
			return view;
		}
	}

	class ViewHolder {
		CoverView cover;
		TextView title;
		TextView author;
	}
	
	
	/**
	 * Runs for each AddBookSearchEvent posted on the bus, and events without a book id are
	 * ignored. The id goes both to the constructor, where it is kept for the result, and in the
	 * single-element argument array used for the request.
	 */
	@Subscribe
	public void onAddBookSearch(AddBookSearchEvent e) {
		if (e.bookid != null) {
			new BookInfoTask(AnswerAddBookActivity.this,
					R.string.get_book_info, e.bookid).start(new String[]{e.bookid});
		}
	}
	
	
	/**
	 * Fetches one book's details in the background and returns them to the opening activity. If
	 * the request fails or yields null, or the activity is already finishing, no result is set and
	 * the screen stays open.
	 */
	final class BookInfoTask extends BaseTask {
		private String bookId;
		private AnswerAddBookActivity owner;
		{
			owner = AnswerAddBookActivity.this;
		}

		@Override
		public final Object doTaskInBackground(Object aobj[]) {
			return fetchBookInfo((String[]) aobj);
		}

		@Override
		public final void doStuffWithResult(Object obj) {
			BookInfo book = (BookInfo) obj;
			if (owner.isFinishing() || book == null)
				return;
			// Any exception while building the result is printed and the activity stays open
			// without setting a result.
			try {
				AddBookItem item=new AddBookItem();
				item.setCover(book.getCover());
				String cover = ApiService.IMAGE_BASE_URL + book.getCover() + "-coverxxl";
				owner.testCover.setImageUrl(cover, R.drawable.cover_default);
				// The id kept from the constructor, not one taken from the response, identifies
				// the returned item.
				item.setBookId(bookId);
				item.setTitle(book.getTitle());
				item.setAuthor(book.getAuthor());
				item.setLateFollower(book.getLatelyFollower());
				item.setWordCount(book.getWordCount());
				item.setRetentionRatio(book.getRetentionRatio());
				Intent intent =new Intent();
				intent.putExtra("bookItem", item);
				// The caller receives result code 88 with the item under the "bookItem" extra, and
				// finishing closes this picker straight away.
				owner.setResult(88, intent);
				owner.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * args[0] is the book id. Only IOException is caught here, and it produces null, which
		 * doStuffWithResult treats as no result.
		 */
		private BookInfo fetchBookInfo(String... args) {
			try {
				ApiClient.getInstance();
				ApiService apiService = ApiClient.getApiService();
				return apiService.getBookInfo(args[0]);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		public BookInfoTask(Activity activity, int loadingStringId, String bookId) {
			super(activity, loadingStringId);
			this.bookId = bookId;
		}
	}
}
