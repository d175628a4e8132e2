/*
 * Shows a book's chapter list as a themed dialog, newest chapter first, with night mode choosing
 * between a dark and a light style. onCreate picks the theme, and onCreateView and TocAdapter
 * reuse it for the inflater and the text colors. onResume reloads the adapter from the reader's
 * chapter links. Each row numbers its chapter, highlights the current one and shows a marker for
 * VIP chapters whose key is not held.
 */
package com.sollalix.zhuishushenqi.reader;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.BaseListAdapter;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.LinkedList;

public class ReaderTocDialog extends DialogFragment implements AdapterView.OnItemClickListener {
	/**
	 * Chosen in onCreate from the night-theme setting. It is used for the dialog style, the themed
	 * inflater and the adapter's colors, so it must be set before onCreateView runs.
	 */
	private int themeResId;
	private TextView titleView;
	private ListView listView;
	private ReaderTocDialog.TocAdapter tocAdapter;

	public ReaderTocDialog() {
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (UserManager.isNightTheme(this.getActivity())) {
			this.themeResId = R.style.TocDialogDark;
		} else {
			this.themeResId = R.style.TocDialog;
		}

		// Style 1 is DialogFragment's no-title style, applied with the chosen theme.
		this.setStyle(1, this.themeResId);
	}

	/**
	 * The annotation covers setFastScrollAlwaysVisible, which needs API 11; the call is made only
	 * when e.h() returns true.
	 */
	@TargetApi(11)
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			View view = inflater.inflate(R.layout.dialog_toc, container, false);
			this.titleView = (TextView) view.findViewById(R.id.dialog_toc_title);
			this.listView = (ListView) view.findViewById(R.id.dialog_toc_list);
			this.tocAdapter = new ReaderTocDialog.TocAdapter(LayoutInflater.from(new ContextThemeWrapper(this.getActivity(), this.themeResId)));
			this.listView.setOnItemClickListener(this);
			this.listView.setAdapter(this.tocAdapter);
			if(com.handmark2.pulltorefresh.library.internal.e.h()) {
				this.listView.setFastScrollAlwaysVisible(true);
			}
			return view;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void onResume() {
		super.onResume();
		// Runs on every resume, so the list is rebuilt from a fresh copy of the chapter links,
		// passed through e.a before the adapter gets it.
		ReaderTocDialog.TocAdapter adapter = this.tocAdapter;
		ChapterLink[] links = ((Reader) null).copyChapterLinks();
		com.handmark2.pulltorefresh.library.internal.e.a(links);
		adapter.setItems(links);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	public void onStart() {
		super.onStart();
		dismissAllowingStateLoss();
	}

	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
	}

	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}

	/**
	 * Non-VIP chapters are always readable. For a VIP chapter the key is the text after the last
	 * slash, up to any question mark; for example, a/b/k12?x=1 gives k12. The chapter is readable
	 * only if the reader's chapter keys contain that key, and any exception, such as one from a
	 * null link, counts as readable.
	 */
	private boolean isReadable(ChapterLink link) {
		if (!link.isVip()) {
			return true;
		} else {
			try {
				String[] items = link.getLink().substring(link.getLink().lastIndexOf("/") + 1).split("\\?");
				return ((Reader) null).getChapterKeys().containsKey(items[0]);
			} catch (Exception e) {
				return true;
			}
		}
	}

	/**
	 * Row adapter over ChapterLink items; it resolves its two text colors once from the dialog
	 * theme when it is built.
	 */
	final class TocAdapter extends BaseListAdapter<ChapterLink> {
		private LayoutInflater inflater;
		private int normalTextColor;
		private int highlightTextColor;
		/**
		 * Holds links whose rows get icon level 2 when they are not the current chapter; while it
		 * is null, no row gets that level.
		 */
		private LinkedList<String> cachedLinks;

		public TocAdapter(LayoutInflater inflater) {
			this.normalTextColor = com.handmark2.pulltorefresh.library.internal.e.a(ReaderTocDialog.this.getActivity(), R.attr.dialog_text_color, ReaderTocDialog.this.themeResId);
			this.highlightTextColor = com.handmark2.pulltorefresh.library.internal.e.a(ReaderTocDialog.this.getActivity(), R.attr.dialog_text_color_highlight, ReaderTocDialog.this.themeResId);
			this.inflater = inflater;
		}

		public final View getView(int position, View convertView, ViewGroup parent) {
			ChapterLink item = (ChapterLink) this.getItem(position);
			if (convertView == null) {
				convertView = this.inflater.inflate(R.layout.list_item_toc, parent, false);
			}

			// A null item leaves the view as inflated or recycled, without filling it.
			if (item == null) {
				return convertView;
			} else {
				ImageView iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
				TextView titleView = (TextView) convertView.findViewById(R.id.tv_title);
				// Rows run in reverse: with 10 chapters, position 0 maps to index 9 and is
				// labelled 10, and position 9 maps to index 0 and is labelled 1. The row whose
				// index equals the reader's current chapter index gets icon level 1 and the
				// highlight color.
				int titleInDesc = ((Reader) null).getChapterCount() - 1 - position;
				titleView.setText(titleInDesc + 1 + ". " + item.getTitle());
				if (titleInDesc == ((Reader) null).getChapterIndex()) {
					iconView.setImageLevel(1);
					titleView.setTextColor(this.highlightTextColor);
				} else {
					String url = item.getLink();
					if (this.cachedLinks != null && this.cachedLinks.contains(url)) {
						iconView.setImageLevel(2);
					} else {
						iconView.setImageLevel(0);
					}

					titleView.setTextColor(this.normalTextColor);
				}

				// The marker uses raw visibility values, 0 being VISIBLE and 8 GONE, and shows
				// only for chapters that isReadable rejects.
				if (!ReaderTocDialog.this.isReadable(item)) {
					convertView.findViewById(R.id.iv_readable).setVisibility(0);
				} else {
					convertView.findViewById(R.id.iv_readable).setVisibility(8);
				}
				return convertView;
			}
		}
	}
}
