/*
 * Shows the table-of-contents sources available for one book, with a list header holding a
 * last-read row, a source count and a download row. Arguments set by newInstance are read in
 * onCreate, and onCreateView finds the state views. onActivityCreated builds the header and
 * adapter and starts LoadTocTask, whose result fills the list and count and sets the loading,
 * empty and error views. onResume then refreshes the header from the shelf record and per-source
 * entries; it must run after onActivityCreated, since it uses the header views and the adapter.
 * The fragment stays registered with the event bus from onCreate until onDestroy.
 */
package com.sollalix.zhuishushenqi.reader;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.TocSummaryAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.db.TocReadRecord;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.model.TocSummary;

import java.util.Iterator;
import java.util.List;

public class ReaderResourceFragment extends Fragment {

    ListView listView;
    TocSummaryAdapter tocAdapter;
    View loadingView;
    View emptyView;
    View errorHintView;
    View countLayout;
    /**
     * Book id and title, read back from the arguments in onCreate. The id keys the shelf lookup,
     * the source search and the TOC request, and both values are passed to the reader.
     */
    String bookId;
    String bookTitle;
    
    /**
     * These header views are found in onActivityCreated and stay null until then, so onResume
     * relies on the lifecycle running onActivityCreated first.
     */
    private View lastReadLayout;
    private TextView lastReadTitle;
    private TextView countView;
    private View downloadHeaderLayout;

    /**
     * Stores both values in the arguments bundle under the keys onCreate reads, so they survive
     * the fragment being recreated by the system.
     */
    public static ReaderResourceFragment newInstance(String bookId, String bookTitle) {
        ReaderResourceFragment fragment = new ReaderResourceFragment();
        Bundle args = new Bundle();
        args.putString("BOOK_ID", bookId);
        args.putString("BOOK_TITLE", bookTitle);
        fragment.setArguments(args);
        return fragment;
    }
    
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the fragment receives bus events for
        // its whole created life.
        BusProvider.getInstance().register(this);
        this.bookId = getArguments().getString("BOOK_ID");
        this.bookTitle = getArguments().getString("BOOK_TITLE");
    }

    public void onResume()
    {
        super.onResume();
        // The last-read row shows only when the book has a shelf record with a TOC id and a read
        // record exists for that id. If any link in that chain is missing, the row is hidden.
        BookReadRecord bookReadRecord = BookReadRecord.getOnShelf(bookId);
        if ((bookReadRecord != null) && (bookReadRecord.getTocId() != null))
        {
            String str = bookReadRecord.getTocId();
            TocReadRecord localTocReadRecord = TocReadRecord.get(str);
            if (localTocReadRecord != null) {
                lastReadLayout.setVisibility(View.VISIBLE);
                lastReadTitle.setText(localTocReadRecord.getChapterTitle());
                // The listener carries the TOC id of the last-read source, not the chapter title
                // shown.
                lastReadLayout.setOnClickListener(new ResourceKeyClickListener(this, str));
            } else {
                lastReadLayout.setVisibility(View.GONE);
            }
        } else {
            lastReadLayout.setVisibility(View.GONE);
        }
        // The search runs only when e.l() returns true; otherwise the flag stays false. The
        // labelled break stops both loops at the first qualifying key. For example, key a1 with
        // entries ["newtoc"] and key b_2 with any entries give false, because b_2 is skipped for
        // its underscore.
        boolean hasDownloadedSource = false;
        String currentBookId = bookId;
        if (com.handmark2.pulltorefresh.library.internal.e.l()) {
            searchSources:
            for (String tocKey : com.handmark2.pulltorefresh.library.internal.e.t(currentBookId)) {
                if (!tocKey.contains("MIX_TOC_ID") && !tocKey.contains("_")) {
                    // a source counts once it holds an entry other than "newtoc"
                    Iterator<String> iterator = com.handmark2.pulltorefresh.library.internal.e.g(currentBookId, tocKey).iterator();
                    while (iterator.hasNext()) {
                        if (!"newtoc".equals(iterator.next())) {
                            hasDownloadedSource = true;
                            break searchSources;
                        }
                    }
                }
            }
        }
        if(hasDownloadedSource){
            downloadHeaderLayout.setVisibility(View.VISIBLE);
            // The download row takes the full width with a fixed height from the 55 value. The 40
            // value is used as a top margin only when the last-read row is hidden, so this check
            // relies on the last-read block above having already set that row's visibility.
            int downloadLayoutWithMarginHeight = com.handmark2.pulltorefresh.library.internal.e.a(getActivity(), 55.0F);
            int downloadLayoutMarginTop = com.handmark2.pulltorefresh.library.internal.e.a(getActivity(), 40.0F);
            if(lastReadLayout.getVisibility() == View.VISIBLE){
            	LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, downloadLayoutWithMarginHeight);
                localLayoutParams.setMargins(0, 0, 0, 0);
                downloadHeaderLayout.setLayoutParams(localLayoutParams);
            }else{
            	LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, downloadLayoutWithMarginHeight);
                localLayoutParams.setMargins(0, downloadLayoutMarginTop, 0, 0);
                downloadHeaderLayout.setLayoutParams(localLayoutParams);
            }
        }else{
        	downloadHeaderLayout.setVisibility(View.GONE);
        }
        //update list
        tocAdapter.notifyDataSetChanged();
    }

    public void onDestroy()
    {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the layout parameters on the root in XML are not applied.
		View view = inflater.inflate(R.layout.fragment_resource_list, null);
		loadingView = view.findViewById(R.id.pb_loading);
		emptyView = view.findViewById(R.id.empty);
		errorHintView = view.findViewById(R.id.load_error_hint);
		listView = ((ListView) view.findViewById(R.id.list));
		
	    errorHintView.setOnClickListener(new ResourceDownloadClickListener(this));
		return view;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The header is inflated against the list so it gets list layout parameters, but it is not
		// attached. Passing isSelectable false keeps it from firing item clicks. The header holds
		// position 0, so positions given to the item click listener are one higher than adapter
		// item indexes.
		View listHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.reader_resource_header, listView, false);
		listView.addHeaderView(listHeaderView, null, false);
	    this.lastReadLayout = listHeaderView.findViewById(R.id.resource_last_read_layout);
	    this.lastReadTitle = ((TextView)listHeaderView.findViewById(R.id.resource_last_read_title));
	    countLayout = listHeaderView.findViewById(R.id.resource_count_layout);
	    countView = ((TextView)listHeaderView.findViewById(R.id.resource_count));
	    this.downloadHeaderLayout = listHeaderView.findViewById(R.id.resource_header_download_layout);
	    downloadHeaderLayout.setOnClickListener(new LocalChapterListClickListener(this));
	    tocAdapter = new TocSummaryAdapter(getActivity().getLayoutInflater());
	    // The header is added before setAdapter, which older platform versions require for header
	    // views to appear.
	    listView.setAdapter(tocAdapter);
		listView.setOnItemClickListener(new ResourceTocItemClickListener(this));
		// The book id is passed as the task's only parameter, and loadToc reads it as bookId[0].
		// The list stays empty until onPostExecute fills the adapter.
		new LoadTocTask().start(new String[]{bookId});
	}

	// 0: loading, 1: loaded, 2: load error, 3: empty
	void showState(int state) {
		// Maps each state code to the four views. Case 0 uses break and the others use return,
		// which end the method the same way; an unknown code changes nothing. The empty state
		// keeps the count row visible, unlike the loading and error states.
		switch (state) {
			case 0:
				loadingView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				errorHintView.setVisibility(View.GONE);
				countLayout.setVisibility(View.GONE);
				break;
			case 1:
				loadingView.setVisibility(View.GONE);
				emptyView.setVisibility(View.GONE);
				errorHintView.setVisibility(View.GONE);
				countLayout.setVisibility(View.VISIBLE);
				return;
			case 2:
				loadingView.setVisibility(View.GONE);
				emptyView.setVisibility(View.GONE);
				errorHintView.setVisibility(View.VISIBLE);
				countLayout.setVisibility(View.GONE);
				return;
			case 3:
				loadingView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				errorHintView.setVisibility(View.GONE);
				countLayout.setVisibility(View.VISIBLE);
				return;
			default:
				break;
		}
	}

	/**
	 * Opens the reader on the chosen source for this fragment's book, with every other option left
	 * false or null.
	 */
	void openReader(String tocId) {
		startActivity(ReaderActivity.createIntent(getActivity(), bookId, bookTitle, tocId, null, false, false,
				false, false, false, null));
	}
	
    /**
     * Fetches the TOC summaries off the UI thread. It then sets the loaded, empty or error view
     * state directly, matching showState codes 1, 3 and 2.
     */
    final class LoadTocTask extends BaseAsyncTask {
    	
    	/**
    	 * Keeps the outer instance so onPostExecute can tell whether the fragment is still
    	 * attached to an activity.
    	 */
    	private ReaderResourceFragment fragment = ReaderResourceFragment.this;
        @Override
        protected final Object doInBackground(Object[] params) {
            // The cast holds only while the task is started with a String array, as
            // onActivityCreated does.
            return loadToc((String[])params);
        }

        @Override
        protected final void onPostExecute(Object o) {
        	@SuppressWarnings("unchecked")
			List<TocSummary> result = (List<TocSummary>)o;
            super.onPostExecute(result);
            // A detached fragment has no activity, and getResources would then fail, so results
            // that arrive after detach are dropped.
            if(fragment.getActivity() == null)
            	return;
            // Null means loadToc caught an exception, which shows the error hint. An empty list
            // shows the empty view with the count row, but leaves the count text unset.
            if(result != null){
            	if(!result.isEmpty()){
                    loadingView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    errorHintView.setVisibility(View.GONE);
                    countLayout.setVisibility(View.VISIBLE);
                    // The count text is formatted from the list size before the adapter receives
                    // the items; for example, three sources pass 3 into source_list_title.
                    countView.setText(fragment.getResources().getString(R.string.source_list_title, new Object[] { Integer.valueOf(result.size()) }));
                    tocAdapter.setItems(result);
            	}else{
                    loadingView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    errorHintView.setVisibility(View.GONE);
                    countLayout.setVisibility(View.VISIBLE);
            	}
            }else{
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                errorHintView.setVisibility(View.VISIBLE);
                countLayout.setVisibility(View.GONE);
            }
        }
        private List<TocSummary> loadToc(String... bookId) {
        	List<TocSummary> list = null;
        	try {
        		ApiClient.getInstance();
        		// The getInstance result is not used. Only the summaries from getApi are returned,
        		// fetched for the first id alone.
        		list = ApiClient.getApi().getTocSummaries(bookId[0], false, false);
			} catch (Exception e) {
				// Any failure is printed and leaves list null, which onPostExecute treats as the
				// error state.
				e.printStackTrace();
			}
			return list;
        }
    }
}
