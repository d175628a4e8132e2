/*
 * Builds a reusable list screen that subclasses fill with book rows. onCreate inflates the shared
 * list layout, finds the loading, empty and error views, and attaches a BookRankAdapter to the
 * list before calling the subclass's loadData. Subclasses put rows into the protected adapter and
 * switch the status views with showState. A row tap reaches openBookDetail, which opens the info
 * screen for that row's book.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.githang.statusbar.e;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.BookRankAdapter;
import com.sollalix.zhuishushenqi.model.BookRankDetail;

public abstract class BookListActivity
  extends BaseActivity
{
  /**
   * Protected so subclasses can fill it from loadData; openBookDetail casts its items to
   * BookRankDetail, so subclasses must put that type in it.
   */
  protected BookRankAdapter adapter;
  private View errorView;
  private View loadingView;
  private TextView emptyText;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_list);
    e.a(this, getResources().getColor(R.color.bg_white_FF), true);
    String title = getIntent().getStringExtra("book_list_title");
    initActionBar(title);

    this.loadingView = findViewById(R.id.content_loading_pb);
    this.emptyText = ((TextView)findViewById(R.id.content_empty_text));
    this.errorView = findViewById(R.id.content_load_error);
    this.errorView.setOnClickListener(new BookListBackClick(this));

    this.adapter = new BookRankAdapter(getLayoutInflater());

    ListView listView = (ListView)findViewById(R.id.content_list);
    listView.setAdapter(this.adapter);
    listView.setOnItemClickListener(new BookListItemClick(this));

    // Called last, so a subclass's loadData can already use adapter, the status views and
    // showState.
    loadData();
  }

  protected abstract void loadData();

  protected void openBookDetail(int position)
  {
    // Skips positions outside the adapter's range: with 5 rows, positions 5 and -1 open nothing.
    if ((position >= 0) && (position < this.adapter.getCount()))
    {
      BookRankDetail bookRankDetail = (BookRankDetail)this.adapter.getItem(position);
      Intent intent = BookInfoActivity.newIntent(this, bookRankDetail.get_id());
      intent.putExtra("isFromBookRank", true);
      startActivity(intent);
    }
  }

  /**
   * Code 0 shows only the loading view, 1 hides all three so the list alone shows, 2 shows only
   * the error view and 3 only the empty text; any other code leaves the views as they are.
   */
  protected final void showState(int stateCode)
  {
    switch (stateCode)
    {
    case 0:
      this.loadingView.setVisibility(View.VISIBLE);
      this.errorView.setVisibility(View.GONE);
      this.emptyText.setVisibility(View.GONE);
      break;
    case 1:
      this.loadingView.setVisibility(View.GONE);
      this.errorView.setVisibility(View.GONE);
      this.emptyText.setVisibility(View.GONE);
      break;
    case 2:
      this.loadingView.setVisibility(View.GONE);
      this.errorView.setVisibility(View.VISIBLE);
      this.emptyText.setVisibility(View.GONE);
      break;
    case 3:
      this.loadingView.setVisibility(View.GONE);
      this.errorView.setVisibility(View.GONE);
      this.emptyText.setVisibility(View.VISIBLE);
      break;
    }
  }
}
