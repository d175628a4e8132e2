/*
 * Shows a comic book's chapters for download, lets the user select chapters, and passes the
 * selection to CartoonDownloadService. onCreate wires the views and adapters, registers on the
 * event bus, makes this activity the CartoonDownloader listener and starts LoadChaptersTask. That
 * task loads the saved chapters and the book's DownloadStatusRecord; onChaptersLoaded then
 * rebuilds the queue from the saved chapters or fetches the table of contents through
 * ChapterTocCallback and ChapterBuildThread. DownloadAdapterListener collects the selected
 * chapters in myDownloadedChapters, and a batch-buy event persists them, starts the service and
 * moves them into queuedChapters. Downloader callbacks and worker-thread results reach the views
 * only as messages on uiHandler.
 */
package com.sollalix.zhuishushenqi.cartoondownload;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.DownloadChapterAdapter;
import com.sollalix.zhuishushenqi.net.cartoon.CartoonApi;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.cartoondownload.cache.DownloadChapterDao;
import com.sollalix.zhuishushenqi.db.DownloadChapterInfo;
import com.sollalix.zhuishushenqi.db.DownloadStatusRecord;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.CartoonBatchBuyEvent;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 下载管理页
 */
public class CartoonDownloadActivity extends BaseActivity implements View.OnClickListener, DownloadListener
{
	GridView myDownloadGrid;
	GridView allChapterGrid;
	private RelativeLayout downloadButtonLayout;
	private TextView myDownloadTab;
	private TextView addDownloadTab;
	private View loadingView;
	private LinearLayout emptyLayout;

	/**
	 * Taken from the launching intent, default false; canUseDownloadKey ORs it with the user's
	 * monthly privilege.
	 */
	boolean canUseMonthlyKey;

	DownloadChapterAdapter myDownloadAdapter;
	DownloadChapterAdapter allChapterAdapter;
	
	TextView downloadButtonText;
	View addDownloadLine;
	View myDownloadLine;

	DownloadStatusRecord downloadStatusRecord;

	String bookId;
	String tocId;
	ChapterLink[] chapters;
	/**
	 * Set from the saved record, from the first downloading or paused chapter found in
	 * onChaptersLoaded, or to 1 by a batch-buy event.
	 */
	int downloadState;
	/**
	 * Filled in LoadChaptersTask.onPostExecute before onChaptersLoaded and updateDownloadButton
	 * read it.
	 */
	int savedDownloadState;// db中的downloadState

	/** 选中待下载的章节 */
	ArrayList<DownloadChapterInfo> myDownloadedChapters = new ArrayList<DownloadChapterInfo>();
	/**
	 * Parallel to myDownloadedChapters; DownloadAdapterListener stores each chapter's 1-based
	 * number as a string, so index 0 is kept as "1".
	 */
	ArrayList<String> myDownloadedTitles = new ArrayList<String>();

	/** 全部章节 */
	ArrayList<DownloadChapterInfo> allChapters = new ArrayList<DownloadChapterInfo>();
	/** 包含正在下载和已经下载的chapter */
	ArrayList<DownloadChapterInfo> queuedChapters = new ArrayList<DownloadChapterInfo>();

	/** 进度条 */
	ProgressBar progressBar;
	TextView progressText;
	/** 手机空间大小 */
	private String freeSpaceText;
	/**
	 * The UserManager totals divided by 1000 and truncated to int; they become the space bar's max
	 * and progress, so the bar fill is the free share of the total.
	 */
	private int totalSpaceMb;
	private int freeSpaceMb;
	private ProgressBar spaceProgressBar;
	private TextView phoneSpaceText;

	/**
	 * Chapter list from the most recent CartoonBatchBuyEvent.
	 */
	private List<BatchPayResponse.ChaptersBean> batchPayChapters;

	/**
	 * Downloader callbacks and ChapterBuildThread post messages here (what 1 to 4) instead of
	 * touching views from their own threads.
	 */
	final Handler uiHandler = new DownloadProgressHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_cartoon_download);
		Intent intent = getIntent();

		this.bookId = intent.getStringExtra("bookId");
		this.tocId = intent.getStringExtra("tocId");

		this.canUseMonthlyKey = intent.getBooleanExtra("canUseMonthlyKey", false);


		File datadFile = Environment.getDataDirectory();
		freeSpaceText = UserManager.getSpaceText(this, datadFile);
		// The int cast truncates any fraction left after the division.
		totalSpaceMb = (int) (UserManager.getTotalSpace(datadFile) / 1000);
		freeSpaceMb = (int) (UserManager.getFreeSpace(datadFile) / 1000);

		this.myDownloadGrid = (GridView) this.findViewById(R.id.cartoon_mydownload);
		this.allChapterGrid = (GridView) this.findViewById(R.id.cartoon_all_chapter);

		this.downloadButtonLayout = (RelativeLayout) this.findViewById(R.id.download_button);
		this.downloadButtonText = (TextView) this.findViewById(R.id.download_button_text);
		
		this.addDownloadTab = (TextView) this.findViewById(R.id.tv_add_dn);
		this.myDownloadTab = (TextView) this.findViewById(R.id.tv_my_dn);
		this.addDownloadLine = findViewById(R.id.tv_add_dn_line);
		this.myDownloadLine = findViewById(R.id.tv_my_dn_line);
		
		this.progressBar = (ProgressBar) this.findViewById(R.id.cartoon_download_progressbar);
		this.loadingView = this.findViewById(R.id.pb_loading);
		this.emptyLayout = (LinearLayout) this.findViewById(R.id.ll_download_empty);
		this.spaceProgressBar = (ProgressBar) this.findViewById(R.id.pb_space_progress);
		this.phoneSpaceText = (TextView) findViewById(R.id.tv_left_phone_pace);
		phoneSpaceText.setText(freeSpaceText);
		spaceProgressBar.setMax(totalSpaceMb);
		spaceProgressBar.setProgress(freeSpaceMb);

		progressText = (TextView) this.findViewById(R.id.tv_download_progress);
		this.progressBar.setProgress(0);
		this.progressBar.setMax(100);
		this.initActionBar(R.string.download_management);
		// From here until the unregister in onDestroy, the bus delivers CartoonBatchBuyEvent to
		// onBuyEvent.
		BusProvider.getInstance().register(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("download_progress");

		// The adapters are assigned crosswise: allChapterGrid shows myDownloadAdapter, which
		// reports selections, and myDownloadGrid shows allChapterAdapter, whose listener ignores
		// them.
		myDownloadAdapter = new DownloadChapterAdapter(this, canUseDownloadKey(), new DownloadAdapterListener(this));
		allChapterGrid.setAdapter(myDownloadAdapter);
		
		allChapterAdapter = new DownloadChapterAdapter(this, canUseDownloadKey(), new NoopAdapterListener(this));
		myDownloadGrid.setAdapter(allChapterAdapter);
		downloadButtonLayout.setOnClickListener(new DownloadToggleListener(this));
		addDownloadTab.setOnClickListener(new ResetClickListener(this));

		myDownloadTab.setOnClickListener(new StopAllClickListener(this));

		// From here on, this activity receives the downloader's onProgress and onChapterComplete
		// callbacks.
		CartoonDownloader.getInstance(this).listener = this;
		// Loading runs last, so every view and adapter it touches already exists.
		new LoadChaptersTask(this).start(new String[0]);
		
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		BusProvider.getInstance().unregister(this);
		// 停掉该服务
		Intent intent = new Intent(this, CartoonDownloadService.class);
		// Asks the service to stop, then hands myDownloadAdapter's current chapter list to a
		// ChapterSaveThread.
		this.stopService(intent);
		startDownloadThread();
	}

	@Override
	public void onClick(View v)
	{

	}
	
	/**
	 * Reads the book's saved chapters off the UI thread, then on the UI side sets up the status
	 * record and calls onChaptersLoaded.
	 */
	final class LoadChaptersTask extends BaseAsyncTask
	{
		private CartoonDownloadActivity activity;

		public LoadChaptersTask(Context context)
		{
			super(context);
			// Always binds the enclosing activity; the context argument only reaches the
			// superclass.
			this.activity = CartoonDownloadActivity.this;
		}

		@Override
		protected final void onPreExecute()
		{
			super.onPreExecute();
			CartoonDownloadActivity.showLoading(this.activity);
		}

		private ArrayList<DownloadChapterInfo> loadChapters()
		{
			try
			{
				return DownloadChapterDao.getInstance().getChaptersByTocId(activity.tocId);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			// Any exception yields an empty list, which onChaptersLoaded handles the same way as
			// no saved chapters and fetches the table of contents from the network.
			return new ArrayList<DownloadChapterInfo>();
		}

		@Override
		protected final Object doInBackground(Object[] params)
		{
			return this.loadChapters();
		}

		@Override
		protected final void onPostExecute(Object result)
		{

			ArrayList<DownloadChapterInfo> allchapters = (ArrayList<DownloadChapterInfo>) result;
			this.activity.allChapters = allchapters;

			this.activity.downloadStatusRecord = DownloadStatusRecord.get(activity.bookId);
			// On a first visit, a record with every counter at zero is created and saved, so later
			// lookups for this bookId find it.
			if(this.activity.downloadStatusRecord == null){
				this.activity.downloadStatusRecord = new DownloadStatusRecord();
				this.activity.downloadStatusRecord.setBook_id(activity.bookId);
				this.activity.downloadStatusRecord.setTotalDownPageCnt(0);
				this.activity.downloadStatusRecord.setTotalChapterPage(0);
				this.activity.downloadStatusRecord.setCurDownloadCnt(0);
				this.activity.downloadStatusRecord.setCurChapterIdx(0);
				this.activity.downloadStatusRecord.setCurChapterCounter(0);
				this.activity.downloadStatusRecord.setCurrentDownloadStatus(0);
				this.activity.downloadStatusRecord.setCurAllFileDownSize(0L);
				this.activity.downloadStatusRecord.save();
			}
			
			// This must happen before onChaptersLoaded, whose empty-list branch copies
			// savedDownloadState into downloadState.
			this.activity.savedDownloadState = this.activity.downloadStatusRecord.getCurrentDownloadStatus();

			CartoonDownloadActivity.onChaptersLoaded(this.activity);
		}
	}

	final void showDownloadButton()
	{
		loadingView.setVisibility(View.GONE);
		downloadButtonLayout.setVisibility(View.VISIBLE);
	}

	static void showLoading(CartoonDownloadActivity activity)
	{
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.downloadButtonLayout.setVisibility(View.GONE);
	}

	/**
	 * Non-empty list: queues the saved chapters and sets the button and state from their statuses.
	 * Null or empty list: restores the saved state and requests the table of contents.
	 */
	static void onChaptersLoaded(CartoonDownloadActivity activity)
	{
		Boolean isDownloading = false;
		if (activity.allChapters != null && activity.allChapters.size() > 0)
		{
			activity.showDownloadButton();
			
			for (int i = 0; i < activity.allChapters.size(); i++)
			{
				// 加入已有数据
				if (!activity.allChapters.get(i).chapterDnldStatus.equals("0"))
				{
					// Every chapter whose status is not "0" is appended; the queue is not cleared
					// first, so a second call adds the same chapters again.
					activity.queuedChapters.add(activity.allChapters.get(i));
				}
				
				// Only the first chapter with status "5" or "2" sets the state; for statuses 0, 2,
				// 5 the state becomes 1 and the pause styling is never applied.
				if(!isDownloading){
					if(activity.allChapters.get(i).chapterDnldStatus.equals("5")){
						activity.downloadState = 2;
						isDownloading = true;
						
						activity.downloadButtonText.setText("全部暂停");
						activity.downloadButtonText.setTextColor(activity.getResources()
								.getColor(R.color.dark_text_color));
						activity.downloadButtonText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cartoon_pause_all, 0, 0, 0);
						activity.progressBar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.cartoon_pause_progressbar));
					} 
					if (activity.allChapters.get(i).chapterDnldStatus.equals("2")){
						activity.downloadState = 1;
						isDownloading = true;
					}
				}
			}
			// 显示已下载文件大小
			Message msg = activity.uiHandler.obtainMessage();
			// what=3 carries the saved total size from the status record.
			msg.what = 3;
			msg.obj = activity.downloadStatusRecord.getCurAllFileDownSize();
			activity.uiHandler.sendMessage(msg);
		}
		else
		{
			// Both branches leave downloadState equal to savedDownloadState.
			if(activity.savedDownloadState != 0){
				activity.downloadState = activity.savedDownloadState;
			} else{
				activity.downloadState = 0;
			}
			// The reply goes to ChapterTocCallback, which builds the chapter list on a
			// ChapterBuildThread.
			CartoonApi.getInstance().fetchChapters(activity.tocId, new ChapterTocCallback(activity));
		}
	}

	/**
	 * Relabels the download button from the size the selection listener reports; a size of zero
	 * also resets downloadState to the saved state.
	 */
	static void updateDownloadButton(CartoonDownloadActivity activity, long fileSize)
	{
		if(fileSize == 0){
			activity.downloadButtonText.setText("下载");
			activity.downloadButtonText.setTextColor(activity.getResources()
					.getColor(R.color.dark_text_color));
			activity.downloadButtonText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			if(activity.savedDownloadState == 0){
				activity.downloadState = 0;
			} else{
				activity.downloadState = activity.savedDownloadState;
			}
		} else{
			// Integer division to whole MiB: 3,670,016 bytes gives 3584 then 3, so "下载(3M)";
			// anything under 1,048,576 shows 0M.
			activity.downloadButtonText.setText("下载(" + fileSize/ 1024 / 1024 + "M)");
			activity.downloadButtonText.setTextColor(activity.getResources()
					.getColor(R.color.red_text_color));
			activity.downloadButtonText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}

	/**
	 * Changes every "2" status in the adapter's list to "5"; other statuses are left as they are.
	 */
	static void updateQueuedChapterStatus(CartoonDownloadActivity activity, DownloadChapterAdapter adapter)
	{
		for (DownloadChapterInfo info : adapter.getChapters())
		{
			if (info.chapterDnldStatus.equals("2"))
			{
				info.chapterDnldStatus = "5";
			}
		}
		adapter.notifyDataSetChanged();
	}

	static void hideEmptyViewAndRefresh(CartoonDownloadActivity activity)
	{
		activity.hideEmptyView();
		activity.runOnUiThread(new ShowProgressRunnable(activity));
	}

	/**
	 * Sets status "7" on every chapter whose index matches, then passes the list back to the
	 * adapter with the changed flag; with no match the list is resubmitted unchanged.
	 */
	static void markChapterStatusAt(CartoonDownloadActivity activity, DownloadChapterAdapter adapter, int index,
			boolean changed)
	{
		ArrayList<DownloadChapterInfo> chapterInfos = adapter.getChapters();
		for (int i = 0; i < chapterInfos.size(); i++)
		{
			if (chapterInfos.get(i).getIndex() == index)
			{
				chapterInfos.get(i).chapterDnldStatus = "7";
			}
		}
		adapter.setChapters(chapterInfos, changed);
	}

	final void startDownloadService()
	{
		// Sorted ascending by index, so the service receives chapters in reading order.
		Collections.sort(myDownloadedChapters, new ChapterIndexComparator());
		for (int i = 0; i < myDownloadedChapters.size(); i++)
		{
			DownloadChapterInfo chapterInfo = myDownloadedChapters.get(i);
			chapterInfo.chapterDnldStatus = "2";
		}
		// 永久保存
		DownloadChapterDao.getInstance().saveChapters(myDownloadedChapters);
		List<ContentValues> items = new ArrayList<ContentValues>();
		for (int i = 0; i < myDownloadedChapters.size(); ++i)
		{
			DownloadChapterInfo chapterInfo = myDownloadedChapters.get(i);
			ContentValues cv = new ContentValues();
			cv.put("tocId", chapterInfo.getTocId());
			cv.put("chapterId", chapterInfo.getChapterId());
			cv.put("link", chapterInfo.getLink());
			cv.put("indx", chapterInfo.getIndex());
			items.add(cv);
		}
		Intent intent = new Intent(this, CartoonDownloadService.class);
		intent.putExtra("type", 5);
		intent.setPackage(getPackageName());
		intent.putExtra("bookid", this.bookId);
		intent.putExtra("tocid", this.tocId);
		// ContentValues is Parcelable, so the cast holds; the extra names type 5, bookid, tocid
		// and add_downtask are the ones CartoonDownloadService.onStartCommand reads.
		intent.putParcelableArrayListExtra("add_downtask", (ArrayList<? extends Parcelable>) items);
		this.startService(intent);
	}

	final void startDownloadThread()
	{
		// A new lock is made on each call and shared only with the thread started below.
		ReentrantLock lock = new ReentrantLock();
		try
		{
			// A null list starts no thread; any exception is printed and swallowed.
			ArrayList<DownloadChapterInfo> chapterInfos = myDownloadAdapter.getChapters();
			if (chapterInfos != null)
			{
				new ChapterSaveThread(this, chapterInfos, lock).start();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	final void hideEmptyView()
	{
		emptyLayout.setVisibility(View.GONE);
	}

	public static final class ChapterIndexComparator implements Comparator<Object>
	{
		@Override
		public final int compare(Object left, Object right)
		{
			// Orders by index difference, so 3 against 7 gives -4 and 3 comes first; the
			// difference stays exact for nonnegative indexes such as those ChapterBuildThread
			// assigns.
			DownloadChapterInfo leftChapter = (DownloadChapterInfo) left;
			DownloadChapterInfo rightChapter = (DownloadChapterInfo) right;
			return leftChapter.index - rightChapter.index;
		}
	}
	
	public final void queueDownloads(){
		ArrayList<DownloadChapterInfo> newDownloadChaters = myDownloadAdapter.getChapters();
		
		DownloadChapterInfo info;
		for(Iterator<DownloadChapterInfo> iter = newDownloadChaters.iterator();iter.hasNext();){
			info = iter.next();
			// Selected chapters and chapters with status "5" are unselected and set to "2"; all
			// others are left alone.
			if(info.isSelected || info.chapterDnldStatus.equals("5")){
				info.isSelected = false;
				info.chapterDnldStatus = "2";
			}
		}
		
		myDownloadAdapter.notifyDataSetChanged();
		// This consumes the current selection, so it must run after startDownloadService has read
		// myDownloadedChapters; the clear below empties the selection for the next round.
		queuedChapters.addAll(myDownloadedChapters);
		allChapterAdapter.setChapters(queuedChapters, true);
		myDownloadedChapters.clear();
	}

	/**
	 * Handles a finished batch purchase: stores the chapter URLs, switches to the started look,
	 * starts the service, shows the download tab, then queues the chapters in that order.
	 */
	@Subscribe
	public void onBuyEvent(CartoonBatchBuyEvent event)
	{
		batchPayChapters = event.getList();
		

		// Uses the CartoonDownloader in the reader.cartoon package, not the one in this package.
		com.sollalix.zhuishushenqi.reader.cartoon.CartoonDownloader.getInstance()
				.saveChapterUrls(batchPayChapters, bookId);
		
		downloadState = 1;

		downloadButtonText.setText("全部开始");
		downloadButtonText.setTextColor(getResources()
				.getColor(R.color.red_text_color));
		downloadButtonText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cartoon_download_start, 0, 0, 0);
		progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.cartoon_downloading_progressbar));
		
		startDownloadService();
		this.showDownloadTab(false);
		queueDownloads();
		
	}

	/**
	 * Highlights the my-download tab line, shows myDownloadGrid, and shows the empty view only
	 * when nothing is queued, unless hasChange forces it hidden.
	 */
	private void showDownloadTab(boolean hasChange){
		addDownloadLine.setBackgroundColor(getResources().getColor(R.color.bg_gray));
		
		
		myDownloadLine.setBackgroundColor(getResources().getColor(R.color.btn_bg_red_zs));
		
		
		myDownloadGrid.setVisibility(View.VISIBLE);
		allChapterGrid.setVisibility(View.GONE);
		if (queuedChapters.size() > 0)
		{
			hideEmptyView();
		}
		else
		{
			emptyLayout.setVisibility(View.VISIBLE);
		}
		if(hasChange){
			hideEmptyView();
		}
	}

	static void switchToDownloadTab(CartoonDownloadActivity activity, boolean hasChange)
	{
		activity.showDownloadTab(hasChange);
	}
	
	private boolean canUseDownloadKey()
	{
		// Each adapter reads this once, when onCreate builds it.
		return canUseMonthlyKey || UserManager.hasMonthlyPrivilege(CartoonDownloadActivity.this);
	}
	
	@Override
	public final void onChapterComplete(int chapterIndex)
	{
		// Posted as what=4 with the chapter index in arg1.
		Message msg = uiHandler.obtainMessage();
		msg.what = 4;
		msg.arg1 = chapterIndex;
		uiHandler.sendMessage(msg);
	}
	
	@Override
	public final void onProgress(int totalSize, int currentSize, int curChapterIndex)
	{
		// For example, 450 of 900 gives 50 with arg2 0, and 900 of 900 gives 100 with arg2 1; a
		// totalSize of zero throws ArithmeticException, and currentSize times 100 must fit in an
		// int.
		int percent = currentSize * 100 / totalSize;
		Message msg = uiHandler.obtainMessage();
		msg.what = 1;
		msg.arg1 = percent;
		msg.arg2 = 0;
		if (percent >= 100)
		{
			msg.arg1 = 100;
			msg.arg2 = 1;
		}
		msg.obj = curChapterIndex;
		uiHandler.sendMessage(msg);
	}
	
}
