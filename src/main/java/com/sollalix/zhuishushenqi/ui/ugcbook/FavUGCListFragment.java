/*
 * Lists the book lists the account has collected and adds a long-press dialog on each row, whose
 * action is handled with the pressed book. UnfavoriteTask removes a collected list on the server
 * and, on success, refreshes from the first page. onActivityCreated finds the parent's list view
 * and adapter again after the parent has built the view and started its first refresh. fetchPage
 * pages through the collection with the account token and the offset the parent passes.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark2.pulltorefresh.library.PullToRefreshListView;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.ResultStatus;
import com.sollalix.zhuishushenqi.model.UGCBookListRoot;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.LayoutItemAdapter;

import java.io.IOException;

import uk.me.lewisdeane.ldialogs.f;

public class FavUGCListFragment extends AbsUGCListFragment
  implements AdapterView.OnItemLongClickListener
{
  /**
   * These refer to the same pull list, list view and adapter the parent created, found again by id
   * and through getAdapter.
   */
  PullToRefreshListView pullListView2;
  private ListView listView2;
  private LayoutItemAdapter adapter2;

  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    // getView is not null here because onCreateView has already returned the layout.
    this.pullListView2 = ((PullToRefreshListView)getView().findViewById(R.id.ptr_list));
    this.listView2 = ((ListView)this.pullListView2.getRefreshableView());
    this.listView2.setOnItemLongClickListener(this);
    this.adapter2 = getAdapter();
  }

  protected final UGCBookListRoot fetchPage(Account account, int start) throws IOException
  {
    ApiClient.getInstance();
    // start comes from the parent: 0 on refresh, the adapter's count on load more.
    return ApiClient.getApi().getCollectedBookLists(account.getToken(), start);
  }

  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Same header offset as item clicks, bounded by the adapter's count; returning false for
    // header or out-of-range rows leaves the press unhandled.
    int index = position - this.listView2.getHeaderViewsCount();
    if ((index < 0) || (index >= this.adapter2.getCount()))
      return false;
    UGCBookListRoot.UGCBook book = (UGCBookListRoot.UGCBook)this.adapter2.getItem(index);

    if (book == null) {
      return false;
    }
    String title = book.getTitle();
    String[] items = { "" };
    f builder = new f(getActivity());
    builder.d = title;
    // The single dialog item goes to FavUGCDialogListener with the pressed book; returning true
    // consumes the long press so no item click follows.
    builder.a(items, new FavUGCDialogListener(this, book)).a().show();
    return true;
  }

  protected final String getEmptyText() {
    return "";
  }

  final class UnfavoriteTask extends BaseAsyncTask<String, Void, ResultStatus>
  {
    private FavUGCListFragment fragment = FavUGCListFragment.this;

    public UnfavoriteTask(Context context) {
      super(context);
    }

    /**
     * Both params are required; with fewer, the index throws inside the try and the catch turns it
     * into a null result.
     */
    protected final ResultStatus doInBackground(String... params) {
      try {
        ApiClient.getInstance();
        return ApiClient.getApi().removeCollectedBookList(params[0], params[1]);
      }
      catch (Exception e) {
        e.printStackTrace();
      }return null;
    }

    protected final void onPostExecute(ResultStatus result)
    {
      super.onPostExecute(result);
      // A null or not-ok result only shows a toast; on success the list refreshes from offset 0 so
      // the removed entry drops out.
      if ((result == null) || (!result.isOk())) {
        ActivityStack.showToast(FavUGCListFragment.this.getActivity(), "");
        return;
      }
      this.fragment.refresh();
      ActivityStack.showToast(FavUGCListFragment.this.getActivity(), "");
    }
  }
}
