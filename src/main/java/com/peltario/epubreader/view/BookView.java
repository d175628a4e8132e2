/*
 * Reader view that wraps an InnerView text view and forwards paging, settings and drawing to the
 * ReaderManager singleton. init must run after inflation, since it looks up the inner view and
 * wires link handling, image loading and the selection popup menu. Most setters check innerView
 * for null, but setOnTouchListener, setTextSelectionCallback and the selection getters assume init
 * has run. Touches go straight to innerView except while the manager's page turner is mid-turn.
 * Selected text is exposed to SelectionActionModeCallback through ReaderSelectionListener.
 */
package com.peltario.epubreader.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.sdk.Setting;
import com.peltario.epubreader.R;
import com.peltario.epubreader.selection.SelectionActionModeCallback;
import com.peltario.epubreader.selection.TextSelectionCallback;
import com.peltario.epubreader.util.PageOffsetStore;

import jedi.option.Option;
import jedi.option.Options;

import net.nightwhistler.htmlspanner.spans.MyLinkMovementMethod;

public class BookView extends LinearLayout implements
		SelectionActionModeCallback.ReaderSelectionListener {

	/**
	 * Null until init runs.
	 */
	public InnerView innerView;
	private String filePath;
	private View selectMenuView;
	private SelectMenuListener selectMenuListener;

	/**
	 * Margins are only recorded here; setMargins applies them as padding.
	 */
	public int horizontalMargin = 0;
	public int verticalMargin = 0;

	/**
	 * Passed to the text view as extra line spacing with a multiplier of 1.0.
	 */
	public int lineSpacing = 0;

	public BookView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void init() {
		// Without a child of this id the next line fails on null, so init must follow inflation of
		// the layout.
		this.innerView = (InnerView) findViewById(R.id.innerView);
		this.innerView.setBookView(this);
		this.innerView.setCursorVisible(false);
		this.innerView.setLongClickable(true);
		setVerticalFadingEdgeEnabled(false);
		this.innerView.setFocusable(true);

		this.innerView.setLinksClickable(true);

		// Registers a listener built around this view with the shared ImageCache.
		ImageCache.getInstance().register(ImageLoadListener.create(this));

		MyLinkMovementMethod method = (MyLinkMovementMethod) MyLinkMovementMethod.getInstance();
		this.innerView.setMovementMethod(method);

		// This later call wins over the earlier setLongClickable(true), so long click ends up
		// disabled.
		this.innerView.setLongClickable(false);

		this.innerView.setDefaultSelectionColor(Color.parseColor("#ADADAD"));

		// The menu is inflated with no parent and handed to innerView as its popup. A single
		// SelectMenuListener handles the copy, mark and share buttons.
		this.selectMenuView = LayoutInflater.from(this.innerView.getContext())
				.inflate(R.layout.tpl_select_menu, null);
		this.innerView.setPopupMenuView(this.selectMenuView);
		this.selectMenuListener = new SelectMenuListener(
				this.innerView.getContext(), this.innerView);
		this.selectMenuView.findViewById(R.id.select_menu_copy)
				.setOnClickListener(this.selectMenuListener);
		this.selectMenuView.findViewById(R.id.select_menu_mark)
				.setOnClickListener(this.selectMenuListener);
		this.selectMenuView.findViewById(R.id.select_menu_share)
				.setOnClickListener(this.selectMenuListener);

		this.innerView
				.setOnCursorStateChangedListener(new SelectableTextView.CursorStateListener() {

					@Override
					public void onCursorShown(View cursorView) {
					}

					@Override
					public void onCursorHidden(View cursorView) {
					}

					@Override
					public void onCursorChanged(View cursorView, int cursorId,
							int x, int y, int offsetY) {}

				});

		// setLetterSpacing exists only from API 21, so older devices keep the default spacing.
		if (Build.VERSION.SDK_INT >= 21) {
			this.innerView.setLetterSpacing(0.1f);
		}

	}

	/**
	 * top becomes verticalMargin and left becomes horizontalMargin; right and bottom affect only
	 * the padding.
	 */
	public void setMargins(int left, int top, int right, int bottom) {
		setVerticalMargin(top);
		setHorizontalMargin(left);

		setPadding(left, top, right, bottom);
	}

	/**
	 * The setting is applied first, then the offsets saved for this file are cleared by storing
	 * null under "offsets", and only then is the book reloaded. filePath here is the field set by
	 * setFilePath, not the path given to openFile.
	 */
	public void applySetting(Setting setting) {
		ReaderManager.getInstance().applySetting(setting);

		// Clear the stored page offsets for this file
		PageOffsetStore store = ReaderManager.getInstance().offsetStore;
		store.save(store.getFile(filePath), "offsets", null);

		ReaderManager.getInstance().reload();
	}

	public void openFile(String filePath) {
		ReaderManager.getInstance().openFile(filePath);
	}

	public void prevPage() {
		ReaderManager.getInstance().prevPage();
	}

	public void nextPage() {
		ReaderManager.getInstance().nextPage();
	}

	public void refreshPage() {
		ReaderManager.getInstance().refreshPage();
	}

	public boolean canScrollPage() {
		return ReaderManager.getInstance().canScrollPage();
	}

	public boolean canTurnPage() {
		return ReaderManager.getInstance().canTurnPage();
	}

	public String getFilePath() {
		return filePath;
	}

	public int getLineSpacing() {
		return this.lineSpacing;
	}

	@Override
	public Option<String> getSelectedText() {
		// A selection starting at offset 0 is reported as none. For example, start 0 and end 5
		// gives none, while start 3 and end 8 gives characters 3 to 7.
		if (getSelectionStart() > 0 && getSelectionEnd() > 0
				&& getSelectionEnd() > getSelectionStart()) {
			return Options.some(this.innerView.getText()
					.subSequence(getSelectionStart(), getSelectionEnd())
					.toString());
		} else {
			return Options.none();
		}
	}

	@Override
	public int getSelectionEnd() {
		return this.innerView.getSelectionEnd();
	}

	@Override
	public int getSelectionStart() {
		return this.innerView.getSelectionStart();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		ReaderManager.getInstance().draw(canvas);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While a page turn is in progress, the event goes to the layout's own handling instead of
		// the text view.
		if (ReaderManager.getInstance().pageTurner != null
				&& ReaderManager.getInstance().pageTurner.isTurning()) {
			return super.onTouchEvent(event);
		}
		return this.innerView.onTouchEvent(event);
	}

	public void setEnableScrolling(boolean enableScroll) {
		ReaderManager.getInstance().setScrollingEnabled(this, enableScroll);
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setHorizontalMargin(int horizontalMargin) {
		this.horizontalMargin = horizontalMargin;
	}

	public void setLineSpacing(int lineSpacing) {
		this.lineSpacing = lineSpacing;
		if (this.innerView != null) {
			this.innerView.setLineSpacing(lineSpacing, 1.0f);
		}
	}

	public void setLinkColor(int color) {
		if (this.innerView != null) {
			this.innerView.setLinkTextColor(color);
		}
	}

	@Override
	public void setOnTouchListener(View.OnTouchListener l) {
		super.setOnTouchListener(l);
		// The same listener is also set on innerView, because touches are usually delegated there.
		this.innerView.setOnTouchListener(l);
	}

	public void setTextColor(int color) {
		if (this.innerView != null) {
			this.innerView.setTextColor(color);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setTextSelectionCallback(TextSelectionCallback textSelectionCallback) {
		// Below API 14 no callback is installed and the default selection mode stays.
		if (Build.VERSION.SDK_INT >= 14) {
			this.innerView.setCustomSelectionActionModeCallback(
					new SelectionActionModeCallback(getContext(),
							textSelectionCallback, this));
		}
	}

	/**
	 * The size is in pixels, as the setting stores it; ReaderManager receives the same value.
	 */
	public void setTextSize(float textSize) {
		if (this.innerView != null) {
			// COMPLEX_UNIT_PX keeps the value from being scaled by screen density.
			this.innerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
		ReaderManager.getInstance().setFontSize(textSize);
	}

	public void setVerticalMargin(int verticalMargin) {
		this.verticalMargin = verticalMargin;
	}



}
