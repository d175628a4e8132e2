/*
 * Builds a one-choice list dialog: a list of item strings with one row marked as selected, an
 * optional title and a cancel action. createDialog inflates the layout, fills a ReportAdapter,
 * wires ReportItemClickListener and ReportCancelListener to the same CommonDialog, and returns it
 * unshown. When the host is a ReaderActivity, the dialog and its rows follow the reader's night
 * mode or colour theme. createDialog stores the theme mode in a field that the adapter reads when
 * it colours rows.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.reader.ReaderActivity;
import com.sollalix.zhuishushenqi.reader.ReaderThemeRes;
import com.sollalix.zhuishushenqi.util.LayoutItemAdapter;
import com.widget.dialog.CommonDialog;

public final class ReportDialog {
	private View container;
	private TextView titleView;
	private ListView itemList;
	private TextView cancelView;
	private Activity activity;
	private String title;
	private String[] items;
	/**
	 * Package-visible so ReportItemClickListener can pass it the clicked position. It may be null,
	 * in which case a click only closes the dialog.
	 */
	com.sollalix.zhuishushenqi.ui.ReportDialog.OnReportListener listener;
	private ReportAdapter adapter;
	/**
	 * Row whose marker is shown and whose text is red. A value that matches no position, such as
	 * -1, marks no row.
	 */
	private int selectedIndex;
	/**
	 * Reader theme mode read in createDialog and reused by ReportAdapter. It stays 0 in night mode
	 * or outside the reader, where the adapter does not consult it.
	 */
	private int themeMode;
	private View titleLine;
	private View divider;

	/**
	 * Only stores its arguments; no view exists until createDialog is called.
	 */
	public ReportDialog(Activity paramActivity, String paramString,
			String[] paramArrayOfString, int paramInt,
			com.sollalix.zhuishushenqi.ui.ReportDialog.OnReportListener paramOnReportListener) {
		this.activity = paramActivity;
		this.title = paramString;
		this.items = paramArrayOfString;
		this.selectedIndex = paramInt;
		this.listener = paramOnReportListener;
	}

	public final Dialog createDialog() {
		View localView1 = LayoutInflater
				.from(this.activity)
				.inflate(R.layout.dialog_report_items, null, false);
		this.container = localView1.findViewById(R.id.container);
		this.titleView = ((TextView) localView1.findViewById(R.id.title));
		this.itemList = ((ListView) localView1.findViewById(R.id.item_list));
		this.cancelView = ((TextView) localView1.findViewById(R.id.cancel));

		this.adapter = new ReportAdapter(this.activity,
				R.layout.report_error_item);
		this.titleLine = localView1.findViewById(R.id.title_line);
		this.divider = localView1.findViewById(R.id.view6);
		this.itemList.setAdapter(this.adapter);
		this.adapter.setItems(this.items);
		// The dialog is built before the listeners so that both can hold it and dismiss it.
		CommonDialog localb = new CommonDialog.Builder(
				this.activity).hideTitle().setView(localView1).create();
		this.itemList.setOnItemClickListener(new ReportItemClickListener(this,
				localb));
		this.cancelView.setOnClickListener(new ReportCancelListener(this,
				localb));
		// An empty or null title hides both the title and the line under it.
		if (TextUtils.isEmpty(this.title)) {
			this.titleView.setVisibility(View.GONE);
			localView1.findViewById(R.id.title_line).setVisibility(View.GONE);
		} else {
			this.titleView.setVisibility(View.VISIBLE);
			localView1.findViewById(R.id.title_line).setVisibility(
					View.VISIBLE);
			this.titleView.setText(this.title);
		}
		// Inside the reader, the dialog follows the reader's colour theme
		if ((this.activity != null)
				&& ((this.activity instanceof ReaderActivity))) {
			// Night mode takes priority; the theme mode is not read in this branch.
			if (((ReaderActivity) this.activity).readerConfig.isNightMode()) {
				this.container
						.setBackgroundResource(ReaderThemeRes.dialogBgNight);
				this.cancelView.setTextColor(Color.parseColor(""));
				this.titleView.setTextColor(Color.parseColor(""));
				this.titleLine
						.setBackgroundColor(this.activity
								.getResources()
								.getColor(
										ReaderThemeRes.dividerNight));
				this.divider.setBackgroundColor(this.activity
						.getResources().getColor(
								ReaderThemeRes.dividerNight));
			} else {
				this.themeMode = ((ReaderActivity) this.activity).readerConfig.getThemeMode();
				// Theme modes 2, 3, 6 and 10 have their own dialog resources. Every other value,
				// including 0, falls to the default colours.
				switch (this.themeMode) {
					default:
						this.container.setBackgroundResource(ReaderThemeRes.dialogBgDefault);
	  					this.cancelView.setTextColor(Color.parseColor(""));
	  					this.titleView.setTextColor(Color.parseColor(""));
	  					this.titleLine
	  							.setBackgroundColor(this.activity.getResources()
	  									.getColor(
	  											ReaderThemeRes.dividerDefault));
	  					this.divider.setBackgroundColor(this.activity
	  							.getResources().getColor(
	  									ReaderThemeRes.dividerDefault));
	  					break;
					case 2:
						this.container.setBackgroundResource(ReaderThemeRes.dialogBgTheme2);
	  					this.cancelView.setTextColor(this.activity.getResources()
	  							.getColor(ReaderThemeRes.dialogTextTheme2));
	  					this.titleView.setTextColor(this.activity.getResources()
	  							.getColor(ReaderThemeRes.dialogTextTheme2));
	  					this.titleLine
	  							.setBackgroundColor(this.activity.getResources()
	  									.getColor(
	  											ReaderThemeRes.dividerTheme2));
	  					this.divider.setBackgroundColor(this.activity
	  							.getResources().getColor(
	  									ReaderThemeRes.dividerTheme2));
	  					break;
					case 3:
						this.container.setBackgroundResource(ReaderThemeRes.dialogBgTheme3);
	  					this.cancelView.setTextColor(this.activity.getResources()
	  							.getColor(ReaderThemeRes.dialogTextTheme3));
	  					this.titleView.setTextColor(this.activity.getResources()
	  							.getColor(ReaderThemeRes.dialogTextTheme3));
	  					this.titleLine
	  							.setBackgroundColor(this.activity.getResources()
	  									.getColor(
	  											ReaderThemeRes.dividerTheme3));
	  					this.divider.setBackgroundColor(this.activity
	  							.getResources().getColor(
	  									ReaderThemeRes.dividerTheme3));
	  					break;
					case 6:
						this.container.setBackgroundResource(ReaderThemeRes.dialogBgTheme6);
	  					this.cancelView.setTextColor(this.activity.getResources()
	  							.getColor(ReaderThemeRes.dialogTextTheme6));
	  					this.titleView.setTextColor(this.activity.getResources()
	  							.getColor(ReaderThemeRes.dialogTextTheme6));
	  					this.titleLine
	  							.setBackgroundColor(this.activity.getResources()
	  									.getColor(
	  											ReaderThemeRes.dividerTheme6));
	  					this.divider.setBackgroundColor(this.activity
	  							.getResources().getColor(
	  									ReaderThemeRes.dividerTheme6));
	  					break;
					case 10:
						this.container.setBackgroundResource(ReaderThemeRes.dialogBgTheme10);
	  					this.cancelView.setTextColor(this.activity.getResources()
	  							.getColor(ReaderThemeRes.dialogTextTheme10));
	  					this.titleView.setTextColor(this.activity.getResources()
	  							.getColor(ReaderThemeRes.dialogTextTheme10));
	  					this.titleLine
	  							.setBackgroundColor(this.activity.getResources()
	  									.getColor(
	  											ReaderThemeRes.dividerTheme10));
	  					this.divider.setBackgroundColor(this.activity
	  							.getResources().getColor(
	  									ReaderThemeRes.dividerTheme10));
	  					break;
				}
				
			}
		}

		// Returned without being shown; the caller has to call show().
		return localb;

	}

	/**
	 * Binds one item string per row and marks the row at selectedIndex.
	 */
	final class ReportAdapter extends LayoutItemAdapter {
		public ReportAdapter(Activity context, int layoutId) {
			super(context, layoutId);
		}

		@Override
		protected final int[] getChildViewIds() {
			return new int[] { R.id.item_text, R.id.iv_selected, R.id.rl_back_color  };
		}

		@Override
		protected final void update(int position, Object item) {
			String menu = (String) item;
			TextView textView = getView(0, TextView.class);
			textView.setText(menu);

			// Rows are reused, so both branches set the marker's visibility for the new position.
			// The non-selected branch also resets the text colour whenever the activity is known.
			if (selectedIndex == position) {
				setGone(1, false);
				textView.setTextColor(activity.getResources().getColor(R.color.text_red_F0));
			} else {
				setGone(1, true);
				if(activity!=null){
					if((activity instanceof ReaderActivity)){
						if(((ReaderActivity) activity).readerConfig.isNightMode()){
							textView.setTextColor(Color.parseColor("")); 
						}else{
							// Uses the same mode-to-colour mapping as the dialog itself. Any other
							// mode gets the default colour.
							switch (themeMode) {
							default:
								textView.setTextColor(Color.parseColor("")); 
			  					break;
							case 2:
								textView.setTextColor(activity.getResources()
			  							.getColor(ReaderThemeRes.dialogTextTheme2));
			  					break;
							case 3:
								textView.setTextColor(activity.getResources()
			  							.getColor(ReaderThemeRes.dialogTextTheme3));
			  					break;
							case 6:
								textView.setTextColor(activity.getResources()
			  							.getColor(ReaderThemeRes.dialogTextTheme6));
			  					break;
							case 10:
								textView.setTextColor(activity.getResources()
			  							.getColor(ReaderThemeRes.dialogTextTheme10));
			  					break;
							}
						}
					}else{
						textView.setTextColor(Color.parseColor(""));
					}
				}
			}

		}
	}

	/**
	 * Receives the position of the clicked item after the dialog has been dismissed.
	 */
	public static abstract interface OnReportListener {
		public abstract void onReport(int paramInt);
	}
}
