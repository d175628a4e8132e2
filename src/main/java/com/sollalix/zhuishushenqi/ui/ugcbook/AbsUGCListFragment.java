/*
 * Shows a pull-to-refresh list of user-made book lists for the signed-in account, with a count
 * header, a loading footer and an empty-state text. Subclasses supply the page fetch and the empty
 * message. refresh runs RefreshTask, which fetches from offset 0 off the main thread and replaces
 * the shared books list; LoadMoreTask fetches from the adapter's current count and appends. Both
 * tasks write the same books, itemCount and header views, and each compares the page size with 10
 * to decide whether the last-item-visible listener stays set. onCreateView must run before
 * refresh, because the tasks touch the views it creates.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark2.pulltorefresh.library.PullToRefreshBase;
import com.handmark2.pulltorefresh.library.PullToRefreshListView;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.UgcBookAdapter;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.db.BookList.BookListRecordDao;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.UGCBookListRoot;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.LayoutItemAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class AbsUGCListFragment extends Fragment
  implements AdapterView.OnItemClickListener
{
  protected Handler handler = new Handler();
  /**
   * Backing list handed to the adapter: RefreshTask clears and refills it, LoadMoreTask appends to
   * it, and onItemClick indexes into it after subtracting header rows.
   */
  protected List<UGCBookListRoot.UGCBook> books = new ArrayList();
  protected UgcBookAdapter adapter;
  protected ListView listView;
  protected View loadingView;
  protected TextView emptyText;
  protected PullToRefreshListView pullListView;
  protected View footerView;
  protected RefreshTask refreshTask;
  protected LoadMoreTask loadMoreTask;
  /**
   * Written by RefreshTask on its background thread from the verified account; LoadMoreTask looks
   * up its own account instead of reading this.
   */
  private Account account;
  private TextView headerText;
  /**
   * Format applied with one integer argument, the running count, each time a task finishes with an
   * ok result.
   */
  private String headerFormat = "";
  /**
   * Running total of books received: set to the first page's size on refresh and increased by each
   * appended page's size.
   */
  private int itemCount;
  /**
   * Created once and installed on the pull list whenever another page may exist; passing null in
   * its place stops the callback.
   */
  private PullToRefreshBase.OnLastItemVisibleListener onLastItemListener = new UGCLastItemVisibleListener(this);

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    super.onCreateView(inflater, container, savedInstanceState);
    View fragmentView = inflater.inflate(R.layout.fragment_abs_ugc_list, container, false);
    this.pullListView = ((PullToRefreshListView)fragmentView.findViewById(R.id.ptr_list));
    // Item clicks, header and footer go on the inner ListView rather than the pull wrapper, so
    // click positions include the header row.
    this.listView = ((ListView)this.pullListView.getRefreshableView());
    this.listView.setOnItemClickListener(this);
    com.handmark2.pulltorefresh.library.internal.e.a(getActivity(), this.listView);

    // Inflated with listView as parent only for layout params; addHeaderView with isSelectable
    // false keeps it from being clicked, and it starts hidden (8 is View.GONE) until a task
    // reports a nonzero count.
    View headerView = inflater.inflate(R.layout.my_ugc_header_label, this.listView, false);
    this.headerText = ((TextView)headerView.findViewById(R.id.content));
    this.headerText.setVisibility(8);
    this.listView.addHeaderView(headerView, null, false);

    this.loadingView = fragmentView.findViewById(R.id.pb_loading);
    this.emptyText = ((TextView)fragmentView.findViewById(R.id.empty_text));

    // Footer holds a loading row; it is added once and hidden, and each task's onPostExecute hides
    // it again.
    this.footerView = LayoutInflater.from(getActivity()).inflate(R.layout.loading_item, null);
    if (com.handmark2.pulltorefresh.library.internal.e.h()) {
      this.listView.setFooterDividersEnabled(false);
    }
    // Header and footer are added before setAdapter, which older ListView versions require.
    this.listView.addFooterView(this.footerView);
    this.footerView.setVisibility(8);

    this.pullListView.setOnRefreshListener(new UGCRefreshListener(this));

    this.adapter = new UgcBookAdapter(getActivity().getLayoutInflater());
    this.listView.setAdapter(this.adapter);

    return fragmentView;
  }

  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    // The first page loads as soon as the host activity exists, so every instance fetches once on
    // creation.
    refresh();
  }

  /**
   * Implementations fetch one page for the account starting at the given offset; any exception is
   * caught by the calling task, which then treats the result as null.
   */
  protected abstract UGCBookListRoot fetchPage(Account paramAccount, int paramInt)
    throws IOException;

  protected abstract String getEmptyText();

  /**
   * Each call starts a new RefreshTask; the empty array is passed because doInBackground ignores
   * its params.
   */
  public final void refresh()
  {
    new RefreshTask().start(new String[0]);
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Position counts the header row, so with one header position 1 maps to books index 0; taps on
    // the header or footer fall outside the range and are ignored.
    int index = position - this.listView.getHeaderViewsCount();
    if ((index < 0) || (index >= this.books.size())) {
      return;
    }
    UGCBookListRoot.UGCBook book = this.books.get(index);
    if (book != null) {
      Intent intent = new Intent(getActivity(), UGCDetailActivity.class);
      intent.putExtra("", book.get_id());
      startActivity(intent);
    }
  }

  public final LayoutItemAdapter getAdapter() {
    return this.adapter;
  }

  /**
   * Loads the next page, using the adapter's item count as the offset, and appends it to books.
   */
  final class LoadMoreTask extends BaseAsyncTask<String, Void, UGCBookListRoot>
  {
    private AbsUGCListFragment fragment = AbsUGCListFragment.this;

    LoadMoreTask() {
    }
    protected final UGCBookListRoot doInBackground(String... params) {
      if (!isCancelled()) {
        try {
          // The account is verified again on each load; without one the result is null, which
          // onPostExecute reports with a toast while keeping the scroll listener for a retry.
          Account account = BaseActivity.verifyAndGetAccount();
          if (account != null) {
            return AbsUGCListFragment.this.fetchPage(account, AbsUGCListFragment.this.adapter.getCount());
          }
        }
        catch (Exception e) {
          e.printStackTrace();
        }
        return null;
      }

      return null;
    }

    protected final void onPostExecute(UGCBookListRoot result)
    {
      super.onPostExecute(result);
      // Loading indicators are hidden before any result check, so they clear on failure too.
      this.fragment.emptyText.setVisibility(8);
      this.fragment.loadingView.setVisibility(8);
      this.fragment.footerView.setVisibility(8);

      AbsUGCListFragment.this.pullListView.onRefreshComplete();
      if (isCancelled()) return;

      // A null or not-ok result re-installs the last-item listener so a later scroll can retry,
      // then shows a toast and leaves books unchanged.
      if (result == null) {
        AbsUGCListFragment.this.pullListView.setOnLastItemVisibleListener(AbsUGCListFragment.this.onLastItemListener);
        ActivityStack.showToast(AbsUGCListFragment.this.getActivity(), "");
        return;
      }

      if (!result.isOk()) {
        AbsUGCListFragment.this.pullListView.setOnLastItemVisibleListener(AbsUGCListFragment.this.onLastItemListener);
        ActivityStack.showToast(AbsUGCListFragment.this.getActivity(), "");
        return;
      }

      UGCBookListRoot.UGCBook[] bookMap = result.getBookLists();
      int size = bookMap.length;

      // Arrays.asList never returns null, so only the size check matters; null array entries are
      // appended as they are, whereas refresh skips them.
      List list = Arrays.asList(bookMap);

      if ((list != null) && (list.size() > 0)) {
        this.fragment.books.addAll(list);
        AbsUGCListFragment.this.adapter.setItems(AbsUGCListFragment.this.books);
      }

      // With 3 items already counted and a page of 10, itemCount becomes 13 and the header is
      // formatted with 13.
      AbsUGCListFragment.this.itemCount += size;
      AbsUGCListFragment.this.headerText.setText(String.format(AbsUGCListFragment.this.headerFormat, new Object[] { Integer.valueOf(AbsUGCListFragment.this.itemCount) }));
      if (AbsUGCListFragment.this.itemCount == 0) {
        AbsUGCListFragment.this.headerText.setVisibility(8);
      }
      else {
        AbsUGCListFragment.this.headerText.setVisibility(0);
      }
      // only a full page of 10 keeps loading more on scroll
      if (size > 0) {
        if (size >= 10) {
          if (size == 10)
            AbsUGCListFragment.this.pullListView.setOnLastItemVisibleListener(AbsUGCListFragment.this.onLastItemListener);
          return;
        }
      } else if (AbsUGCListFragment.this.adapter.getCount() == 0) {
        AbsUGCListFragment.this.emptyText.setVisibility(0);
        AbsUGCListFragment.this.emptyText.setText(AbsUGCListFragment.this.getEmptyText());
      }
      // Reached for short or empty pages; clearing the listener stops load-more callbacks until
      // the next refresh installs it again.
      AbsUGCListFragment.this.pullListView.setOnLastItemVisibleListener(null);
    }
  }

  /**
   * Reloads the first page, replaces books with it and records each id under the current user in
   * the local book list store.
   */
  final class RefreshTask extends BaseAsyncTask<String, Void, UGCBookListRoot>
  {
    private AbsUGCListFragment fragment = AbsUGCListFragment.this;

    RefreshTask() { } 
    protected final UGCBookListRoot doInBackground(String... params) {
      // If no account is verified, no fetch runs and the null result leads to a toast in
      // onPostExecute.
      try { AbsUGCListFragment.this.account = BaseActivity.verifyAndGetAccount();
        if (AbsUGCListFragment.this.account != null) {
          return AbsUGCListFragment.this.fetchPage(AbsUGCListFragment.this.account, 0);
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      return null;
    }

    protected final void onPostExecute(UGCBookListRoot result)
    {
      super.onPostExecute(result);

      this.fragment.emptyText.setVisibility(8);
      this.fragment.loadingView.setVisibility(8);
      this.fragment.footerView.setVisibility(8);
      AbsUGCListFragment.this.pullListView.onRefreshComplete();

      // The listener is installed before the result is checked, so even after a failed refresh
      // scrolling can still trigger it; it is cleared below only for pages under 10.
      AbsUGCListFragment.this.pullListView.setOnLastItemVisibleListener(AbsUGCListFragment.this.onLastItemListener);
      if (result != null)
      {
        if (!result.isOk()) {
          ActivityStack.showToast(AbsUGCListFragment.this.getActivity(), "");
          return;
        }

        // Books are cleared only on an ok result, so a failed refresh leaves the old rows on
        // screen.
        this.fragment.books.clear();
        Account account = BaseActivity.verifyAndGetAccount();

        UGCBookListRoot.UGCBook[] array = result.getBookLists();
        int size = array.length;

        for (UGCBookListRoot.UGCBook book : Arrays.asList(array)) {
          // Null entries are kept out of the list and the store, but size still counts them, so
          // itemCount and the header include them.
          if (book != null) {
            this.fragment.books.add(book);
            if (account != null) {
              BookListRecordDao.getInstance().add(
                account.getUser().getId(), book.get_id());
            }
          }
        }
        AbsUGCListFragment.this.adapter.setItems(AbsUGCListFragment.this.books);

        AbsUGCListFragment.this.itemCount = size;
        AbsUGCListFragment.this.headerText.setText(String.format(AbsUGCListFragment.this.headerFormat, new Object[] { Integer.valueOf(size) }));

        if (size == 0) {
          AbsUGCListFragment.this.headerText.setVisibility(8);
        }
        else {
          AbsUGCListFragment.this.headerText.setVisibility(0);
        }
        // Fewer than 10 means no further page, and 0 also shows the subclass's empty text; with 10
        // or more the listener installed above stays, so scrolling to the end can load more.
        if (size < 10) {
          AbsUGCListFragment.this.pullListView.setOnLastItemVisibleListener(null);

          if (size == 0) {
            AbsUGCListFragment.this.emptyText.setVisibility(0);
            AbsUGCListFragment.this.emptyText.setText(AbsUGCListFragment.this.getEmptyText());
          }
        }
      }
      else {
        // A null result, from no account or a failed fetch, shows a toast and leaves the previous
        // books in place.
        ActivityStack.showToast(AbsUGCListFragment.this.getActivity(), "");
      }
    }
  }
}
