/*
 * Lists the books that carry one tag, fetched 50 at a time. onCreate reads the tag and two origin
 * flags from the intent, adds a hidden loading footer and a BookTagAdapter that shares the
 * activity's books list, and then initData starts RefreshTask, which fetches the first page and
 * replaces the rows. LoadMoreTask appends the next page, using the current row count as the
 * offset. Both tasks attach the scroll-to-end listener only after a full page of 50, so a shorter
 * page ends paging. A row tap goes through openBookInfo to the book's info screen.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.handmark2.pulltorefresh.library.internal.e;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.BookTagRoot;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.ClickStats;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.sollalix.zhuishushenqi.widget.ScrollLoadListView;
import com.sollalix.zhuishushenqi.widget.TagsLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookTagListActivity
		extends BaseLoadingActivity
{
	public static Intent createIntent(Context context, String type)
	{
		return new IntentBuilder().setClass(context, BookTagListActivity.class).withExtra("TAG_LIST_KEY", type).build();
	}

	private BookTagAdapter adapter;

	boolean fromSearch;
	private ScrollLoadListView listView;
	boolean labelFromBookinfo;
	/**
	 * The adapter holds this same list object, so adding to it or clearing it and then calling
	 * notifyDataSetChanged is how rows change; its size is also the next page offset.
	 */
	List<BookSummary> books = new ArrayList();

	LoadMoreTask loadMoreTask;
	View footerView;
	private String tagName;
	private Context context = this;

	/**
	 * Set on the list only after a full page arrives and removed when a page comes back short.
	 */
	private ScrollLoadListView.LoadMoreListener lastItemListener = new BookTagLoadMoreListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.scroll_listview);
		this.tagName = getIntent().getStringExtra("TAG_LIST_KEY");
		this.fromSearch = getIntent().getBooleanExtra("fromSearch", false);
		this.labelFromBookinfo = getIntent().getBooleanExtra("labelFromBookinfo", false);

		initActionBar(this.tagName);
		// Starts hidden; both tasks hide it again when they finish.
		this.footerView = LayoutInflater.from(this).inflate(R.layout.loading_item, null);
		this.footerView.setVisibility(View.GONE);

		this.listView = ((ScrollLoadListView)findViewById(R.id.content_scroll_list));
		// Added before setAdapter, which ListView requires for footers on releases before API
		// level 19.
		this.listView.addFooterView(this.footerView);
		this.listView.setOnItemClickListener(new BookTagItemClick(this));
		this.adapter = new BookTagAdapter(this.books, this.context);
		this.listView.setAdapter(this.adapter);
		initData();
	}

	@Override
	protected final void initData()
	{
		showLoading();
		// The byte argument only selects the package-visible constructor; the fetch needs no
		// parameters.
		new BookTagListActivity.RefreshTask((byte)0).start(new String[0]);
	}

	/**
	 * A null summary does nothing. fromSearch decides which click statistic is recorded and
	 * whether labelFromBookinfo is passed on; fromInput is put in both cases.
	 */
	static void openBookInfo(BookTagListActivity activity, BookSummary summary)
	{
		if (summary != null)
		{
			Intent intent = BookInfoActivity.newIntent(activity, summary.getId());
			if (activity.fromSearch)
			{
				ClickStats.recordSearchBookClick(activity, "");
				intent.putExtra("fromInput", activity.fromSearch);
			}
			else
			{
				ClickStats.recordTagBookClick(activity, "");
				intent.putExtra("labelFromBookinfo", activity.labelFromBookinfo);
			}
			intent.putExtra("fromInput", activity.fromSearch);
			activity.startActivity(intent);
		}
	}

	/**
	 * An inner class, so getView can pass the outer activity as the context for the size
	 * conversion.
	 */
	final class BookTagAdapter extends BaseAdapter
	{
		private List<BookSummary> books;
		private LayoutInflater inflater;

		public BookTagAdapter(List<BookSummary> books, Context context)
		{
			this.books = books;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public final int getCount()
		{
			// Counts the shared list, so the count follows whatever the tasks add or clear.
			return this.books.size();
		}

		@Override
		public final Object getItem(int position)
		{
			return this.books.get(position);
		}

		@Override
		public final long getItemId(int position)
		{
			// The position serves as the id, so an id names a row slot, not a particular book,
			// across refreshes.
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent)
		{
			TagViewHolder holder;
			// Builds a row and its holder only when no recycled view is offered; otherwise the
			// holder is taken from the view's tag.
			if (convertView == null)
			{
				convertView = this.inflater.inflate(R.layout.list_item_book_tags, parent, false);
				holder = new TagViewHolder();
				holder.cover = ((CoverView)convertView.findViewById(R.id.iv_cover));
				holder.title = ((TextView)convertView.findViewById(R.id.tv_title));
				holder.shortIntro = ((TextView)convertView.findViewById(R.id.tv_short_intro));
				convertView.findViewById(R.id.ll_lebals_tags_container);
				convertView.findViewById(R.id.book_info_label_root);
				holder.tagsLayout = ((TagsLayout)convertView.findViewById(R.id.label_tags_layout));
				convertView.setTag(holder);
			}else{
				holder = (TagViewHolder)convertView.getTag();
			}
			holder.cover.setImageUrl(this.books.get(position).getFullCover(), R.drawable.cover_default);
			holder.title.setText(this.books.get(position).getTitle());
			holder.shortIntro.setText(this.books.get(position).getShortIntro());
			String[] tags = this.books.get(position).getTags();
			int tagCount = tags.length;
			int tagSize = e.a(BookTagListActivity.this, 6.0F);
			// a recycled row still holds the tags of the book it showed before
			holder.tagsLayout.removeAllViews();
			// Adds one inflated label per tag string; an empty tags array leaves the row with no
			// labels.
			for (int k = 0; k < tagCount; k++)
			{
				View tagView = this.inflater.inflate(R.layout.book_info_label_tags_item, holder.tagsLayout, false);
				TextView tagText = (TextView)tagView.findViewById(R.id.tag_text);
				tagText.setText(tags[k]);
				holder.tagsLayout.addView(tagText, new ViewGroup.LayoutParams(tagSize, tagSize));
			}
			return convertView;
		}
	}

	final class TagViewHolder
	{
		public CoverView cover;
		public TextView shortIntro;
		public TagsLayout tagsLayout;
		public TextView title;
	}

	/**
	 * Fetches the page that follows the rows already shown and appends it.
	 */
	final class LoadMoreTask extends BaseAsyncTask
	{
		private LoadMoreTask() {
        }

		LoadMoreTask(byte ignored)
		{
			this();
		}

		@Override
		protected final Object doInBackground(Object[] params)
		{
			return fetchBooks();
		}

        @Override
        protected final void onPostExecute(Object result) {
            // Null means the request threw or the response had no books array.
            List books = (List) result;
            super.onPostExecute(books);
            footerView.setVisibility(View.GONE);
            // On failure only a toast shows; existing rows and the current scroll listener stay as
            // they are.
            if (books == null)
            {
                ActivityStack.showToast(BookTagListActivity.this, "");
                return;
            }

            showContent();

            int size = books.size();
            // With 50 rows back, they are appended and the listener stays, so reaching the end
            // loads again; with 30 rows they are appended and the listener is removed; with 0 the
            // list is unchanged and the listener is removed.
            if (size > 0)
            {
                BookTagListActivity.this.books.addAll(books);
                adapter.notifyDataSetChanged();
                if (size >= 50)
                {
                    listView.setOnLastItemListener(lastItemListener);
                    return;
                }
            }
            listView.setOnLastItemListener(null);
        }

        private List<BookSummary> fetchBooks()
        {
            try
            {
                // The offset is the current row count, so after 100 rows this asks for rows 100 to
                // 149.
                BookTagRoot bookTagRoot = ApiClient.getApi().getBookTags(tagName, books.size(), 50);
                if ((bookTagRoot == null) || (bookTagRoot.getBooks() == null))
                {
                    return null;
                }
                return Arrays.asList(bookTagRoot.getBooks());
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            return null;
        }
	}

	/**
	 * Fetches the first page and replaces the rows with it.
	 */
	final class RefreshTask extends BaseAsyncTask
	{
		private RefreshTask()
		{
		}

		RefreshTask(byte ignored)
		{
			this();
		}

		@Override
		protected final Object doInBackground(Object[] params)
		{
			return fetchBooks();
		}

		@Override
		protected final void onPostExecute(Object result) {
            List books = (List) result;
            super.onPostExecute(books);
            footerView.setVisibility(View.GONE);

            // Null shows the error state and an empty page shows the empty state; in both cases
            // any earlier rows stay in the list.
            if (books == null)
            {
                showError();
                return;
            }

            int size = books.size();
            if (size <= 0)
            {
                showEmpty();
                return;
            }

            showContent();
            // Clearing before adding makes a refresh replace the rows instead of adding to them.
            BookTagListActivity.this.books.clear();
            BookTagListActivity.this.books.addAll(books);
            adapter.notifyDataSetChanged();

            // Fewer than 50 rows means there is no next page, so the scroll listener is removed.
            if (size < 50)
            {
                listView.setOnLastItemListener(null);
                return;
            }
            listView.setOnLastItemListener(lastItemListener);
        }

        private List<BookSummary> fetchBooks()
        {
            try
            {
                // Always starts at offset 0, whatever is already loaded.
                BookTagRoot bookTagRoot = ApiClient.getApi().getBookTags(tagName, 0, 50);

                if ((bookTagRoot == null) || (bookTagRoot.getBooks() == null))
                {
                    return null;
                }

                return Arrays.asList(bookTagRoot.getBooks());
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            return null;
        }
    }
}
