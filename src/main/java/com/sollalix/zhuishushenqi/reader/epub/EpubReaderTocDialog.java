/*
 * Left-docked table-of-contents dialog for the EPUB reader. setChapterData must supply the chapter
 * manager and downloaded file names before the fragment starts. onCreate picks a theme from night
 * mode or the saved background mode. onCreateView sizes the window and wires the list, the sort
 * button and a vertical seek bar, and the list shows chapters ascending or reversed according to a
 * saved preference. Each row is converted back to its ascending chapter index before highlighting,
 * lock checks and click delivery to the listener given to setTocClickListener.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark2.pulltorefresh.library.internal.e;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.adapter.BaseListAdapter;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.view.VerticalSeekBar;

import java.util.LinkedList;
import java.util.Map;

public class EpubReaderTocDialog extends DialogFragment implements AdapterView.OnItemClickListener {
	/**
	 * Set only through newInstance; the empty constructor leaves it false. When true, rows show no
	 * lock icon.
	 */
	private boolean freeReading;
	private LinkedList<String> downloadedFiles;
	EpubChapterManager chapterManager;

	public EpubReaderTocDialog() {
		// Empty constructor required for DialogFragment
	}

	@SuppressLint("ValidFragment")
	private EpubReaderTocDialog(boolean freeRead) {
		freeReading = freeRead;
	}

	public static EpubReaderTocDialog newInstance(boolean read) {
		return new EpubReaderTocDialog(read);
	}

	/**
	 * Used by setStyle, by the adapter's themed inflater and by its three colour lookups; a saved
	 * mode other than 6, 3, 10 or 2 leaves it unchanged.
	 */
	private int themeStyle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved under "IsTocSortDown"; false, the default, means ascending order.
		sortDescending = SharedPreferencesUtil.get(getActivity(),
				"IsTocSortDown", false);

		int backgroundId;
		boolean yuqing = UserManager.isNightMode(getActivity());
		if (yuqing) {
			backgroundId = R.style.TocDialogYJ_EpubAndCartoon;
			themeStyle = backgroundId;
		} else {
			backgroundId = SharedPreferencesUtil.get(ZSReaderSDK.getApp(),
					"pref_key_bg_mode", 6);
			switch (backgroundId) {
			case 6:
				backgroundId = R.style.TocDialogDZ_EpubAndCartoon;
				themeStyle = backgroundId;
				break;

			case 3:
				backgroundId = R.style.TocDialogLDS_EpubAndCartoon;
				themeStyle = backgroundId;
				break;

			case 10:
				backgroundId = R.style.TocDialogTH_EpubAndCartoon;
				themeStyle = backgroundId;
				break;

			case 2:
				backgroundId = R.style.TocDialogSS_EpubAndCartoon;
				themeStyle = backgroundId;
				break;
			}
		}
		setStyle(DialogFragment.STYLE_NO_TITLE, themeStyle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			View v = inflater.inflate(R.layout.epub_toc_dialog, container , false);
			getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
			Window mWindow = getDialog().getWindow();
			mWindow.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams lp = mWindow.getAttributes();
			int[] point = e.h(ZSReaderSDK.getApp());
			// Width is 0.895 of the first value from e.h, truncated: 1080 gives 966.
			int width = (int) (point[0]*0.895f);
			lp.width = width;
			lp.height = WindowManager.LayoutParams.MATCH_PARENT;
			lp.gravity = Gravity.LEFT;
			lp.windowAnimations = R.style.EpbTocDialogAnimation;
			mWindow.setAttributes(lp);
			mWindow.setBackgroundDrawable(new ColorDrawable());
			titleView = (TextView) v.findViewById(R.id.dialog_toc_title_2);

			v.findViewById(R.id.dialog_toc_2);
			listView = (ListView) v.findViewById(R.id.dialog_toc_list_2);
			sortButton = (ImageButton)v.findViewById(R.id.sort_toc);
			progressSeekBar = (VerticalSeekBar)v.findViewById(R.id.progress_seek);
			//设置Seek Visibility
			if(chapterManager.getChapterCount() > 50) {
				progressSeekBar.setVisibility(View.VISIBLE);
			} else {
				progressSeekBar.setVisibility(View.GONE);
			}
			if(sortDescending) {
				sortButton.setImageResource(R.drawable.toc_sort_down);
			} else {
				sortButton.setImageResource(R.drawable.toc_sort_up);
			}
			
			// Wrapping the activity with themeStyle makes the rows inflate with the dialog's
			// theme.
			adapter = new ChapterListAdapter(LayoutInflater.from(new ContextThemeWrapper(getActivity(),
					themeStyle)));

			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			listView.setOnScrollListener(new TocScrollListener(this));
			sortButton.setOnClickListener(new EpubTocSortClickListener(this));
			progressSeekBar.setOnSeekBarChangeListener(new EpubTocSeekBarListener(this));
			
			return v;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while building the view yields a null view.
			return null;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		if(sortDescending) {
			if(chapterManager!=null)
				adapter.setItems(getChaptersReversed());
		}else {
			if(chapterManager!=null)
				adapter.setItems(getChapters());
		}
	}
	final ChapterLink[] getChapters() {
		return chapterManager.getChapterArray();
	}

	@Override
	public void onStart() {
		super.onStart();
		int po;
		if (chapterManager == null) {
			return;
		}
		// A category index of -1 scrolls to the top; otherwise the current chapter is placed about
		// four rows below the top.
		progressSeekBar.setMax(chapterManager.getChapterCount());
		titleView.setText(chapterManager.getBookName());
		po = chapterManager.getCategoryIndex();
		if (po == -1) {
			listView.setSelection(0);
			return;
		}
		
		if(sortDescending) {
			// With 100 chapters and po 10, reverseIndex gives 89, so the selection is 85 and the
			// progress is 10.
			listView.setSelection(Math.max(reverseIndex(po)-4, 0));
			progressSeekBar.setProgress(Math.max(po, 0));
		}else {
			// With 100 chapters and po 10, the selection is 6 and the progress is reverseIndex(10)
			// = 89.
			listView.setSelection(Math.max(po-4, 0));
			progressSeekBar.setProgress(Math.max(reverseIndex(po), 0));
		}
	}

	public final void setChapterData(EpubChapterManager chapter,LinkedList<String> downloadedFiles) {
		chapterManager = chapter;
		this.downloadedFiles = downloadedFiles;
	}

	Boolean sortDescending;
	ChapterListAdapter adapter;
	ListView listView;
	private TextView titleView;
	ImageButton sortButton;
	VerticalSeekBar progressSeekBar;
	boolean isScrolling;
	
	private boolean isChapterUnlocked(
			ChapterLink chapter, int postion) {
		// Non-VIP chapters are always unlocked; a VIP chapter needs a key at position + 1, and any
		// exception counts as unlocked.
		if (!chapter.isVip())
			return true;

		try {
			String fileName = chapter.getLink();
			fileName.substring(fileName.lastIndexOf("/") + 1);
			// ensureChapterKeys never returns null, so a manager with no keys yet reports every
			// VIP chapter as locked.
			Map<Integer,String> map = chapterManager.ensureChapterKeys();
			return map.containsKey(Integer.valueOf(postion+1));
		} catch (Exception e) {
			return true;
		}
	}

	/**
	 * The view fields below are shared and reassigned on each getView, so bindChapter must run
	 * inside the same getView call that set them.
	 */
	final class ChapterListAdapter extends BaseListAdapter<ChapterLink> {

		private LayoutInflater inflater;
		private ImageView cacheIcon;
		private EpubReaderTocDialog dialog;
		public ChapterListAdapter(LayoutInflater inflater) {
			this.dialog = EpubReaderTocDialog.this;
			this.inflater = inflater;
		}
		private TextView titleText;
		private ImageView lockIcon;
		/**
		 * All three colours are resolved from theme attributes once, when the adapter is built.
		 */
		private int titleColor = e.a(EpubReaderTocDialog.this.getActivity(), R.attr.dialog_text_color, themeStyle);
		private int highlightColor = e.a(EpubReaderTocDialog.this.getActivity(), R.attr.dialog_text_color_highlight, themeStyle);
		private int disabledColor = e.a(EpubReaderTocDialog.this.getActivity(), R.attr.dialog_text_color_disable, themeStyle);
		private ChapterLink currentChapter;

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			currentChapter = (ChapterLink) getItem(position);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.epub_list_item_toc,
						parent, false);
			}
			if (currentChapter == null)
				return convertView;
			titleText = (TextView) convertView.findViewById(R.id.tv_title_2);
			cacheIcon = (ImageView) convertView
					.findViewById(R.id.iv_chapter_cache_2);
			lockIcon = (ImageView) convertView
					.findViewById(R.id.iv_readable_2);
			// In descending order, row 0 of 100 chapters is chapter 99; binding uses that
			// ascending index.
			int index = reverseIndex(position);
				if(dialog.sortDescending) {
					bindChapter(index);
				}else {
					bindChapter(position);
				}
			
			return convertView;
		}

		// Titles look like "a_b_level..._name"; deeper levels are indented
		private void bindChapter(int position) {
			try {
				String title = currentChapter.getTitle();
				String[] data = title.split("_");
				// The case is the part count minus two: "a_b_name" gives "name"; "a_b_1_name"
				// gives " - name" padded 25; five parts give " - " at 25 when data[3] is "0", else
				// spaces at 35.
				switch (data.length - 2) {
				case 1:
					title = data[data.length - 1];
					break;

				case 2:
					if ("0".equals(data[2])) {
						title = data[data.length - 1];
					}else {
						titleText.setPadding(25, 0, 0, 0);
						title = " - "+data[data.length - 1];
					}
					break;

				case 3:
				  if("0".equals(data[3])){
					  titleText.setPadding(25, 0, 0, 0);
					  title = " - "+data[data.length - 1];
				 }else {
					  titleText.setPadding(35, 0, 0, 0);
					  title = "   "+data[data.length - 1];
				 }
				break;
					
				default:
					title = data[data.length-1];
					break;
				}

				titleText.setText(title);
				
				if (position == chapterManager.getCategoryIndex()) {
					titleText.setTextColor(highlightColor);
				}else {
					String fileName = UserManager.toFileName(currentChapter.getLink()) + ".epub"; 
					// The cache icon needs the chapter's file name among the downloaded files and
					// the chapter to be unlocked.
					if (downloadedFiles != null
							&& downloadedFiles.contains(fileName)
								&& isChapterUnlocked(currentChapter, position)) {
						cacheIcon.setVisibility(View.VISIBLE);
					} else {
						cacheIcon.setVisibility(View.GONE);
					}
					titleText.setTextColor(titleColor);
				}
			
				// Free reading hides the lock whatever keys exist; the current chapter stays
				// highlighted in every branch.
				if (dialog.freeReading) {
					lockIcon.setVisibility(View.GONE);
					if (position == chapterManager.getCategoryIndex()) {
						titleText.setTextColor(highlightColor);
					}else {
						titleText.setTextColor(titleColor);
					}
				} else if (!isChapterUnlocked(currentChapter, position)) {
					lockIcon.setVisibility(View.VISIBLE);
					if (position == chapterManager.getCategoryIndex()) {
						titleText.setTextColor(highlightColor);
					}else {
						titleText.setTextColor(disabledColor);
					}
				} else {
					lockIcon.setVisibility(View.GONE);
					if (position == chapterManager.getCategoryIndex()) {
						titleText.setTextColor(highlightColor);
					}else {
						titleText.setTextColor(titleColor);
					}
				}
			} catch (Exception e) {
			}
			
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Clicks are ignored until a listener is set; in descending order row 5 of 100 chapters is
		// delivered as chapter 94.
		if (dialog != null) {
			this.dialog.onClick(getDialog(), sortDescending?reverseIndex(position):position);
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}

	private android.content.DialogInterface.OnClickListener	dialog;

	int reverseIndex(int position) {
		// Maps in both directions between list rows and ascending indexes: with 100 chapters, 0
		// and 99 swap.
		return chapterManager.getChapterCount() - position - 1;
	}
	
	final ChapterLink[] getChaptersReversed() {
		ChapterLink[] chapters = chapterManager.getChapterArray();
		e.a(chapters);
		return chapters;
	}

	public final void setTocClickListener(android.content.DialogInterface.OnClickListener listener) {
		this.dialog = listener;
	}
}
