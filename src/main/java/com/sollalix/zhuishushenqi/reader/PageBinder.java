/*
 * Builds one page view as a FrameLayout with four stacked layers (the title/text/footer column, a
 * centred message, an error panel and the paying panel), and render shows at most one overlay
 * according to the page's status. setPage leads to render, which goes to showStatus, to
 * checkPayingChapter and showPayingPage, or to updateText. The payingShown flag is shared state:
 * while the paying panel is up, updateText and refreshPage leave the text alone. Purchases start
 * from startPay or the panel's buttons and end in the BaseTask subclasses, whose results go to
 * onChapterBought or onBuyFailed, which store the chapter key, lower the cached balance and
 * redraw.
 */
package com.sollalix.zhuishushenqi.reader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.model.ChapterKeysRoot;
import com.sollalix.zhuishushenqi.model.PurchaseChapterResult;
import com.sollalix.zhuishushenqi.task.BaseTask;
import com.sollalix.zhuishushenqi.ui.user.BookBatchBuyActivity;
import com.sollalix.zhuishushenqi.util.ChargeHelper;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.Map;

/**
 * Shows one page of the reader: the chapter title, the page text and the page number, or, in
 * place of the text, an error with a retry button or the paying page of a chapter that has not
 * been bought. The reader keeps five of them and hands each the page it must show.
 */
public final class PageBinder {

    public interface OnPageLoadListener {
        void onPageLoad();
    }

    public interface PageTurnCallback {
        void onPageTurn(int chapterIndex);
    }

    public interface RefreshCallback {
        void onRefresh();
    }

    public interface ActionListener {
        void onAction();
    }

    public interface RetryListener {
        /** Loads the binder's page again. */
        void onRetry();

        /** Loads the given chapter again. */
        void onRetry(int chapterIndex);
    }

    /** What the paying page asks for: signing in, buying the chapter, or charging first. */
    public enum PayingPageStatus {
        LOGIN, BUY, CHARGE
    }

    final Activity activity;
    /**
     * Holds the same object as activity under a second name.
     */
    final Activity context;
    private final ReaderStyle style;
    /**
     * May be null; render then blanks the title, text and footer.
     */
    ChapterPage page;
    ActionListener actionListener;
    RetryListener retryListener;
    OnPageLoadListener pageLoadListener;
    PageTurnCallback pageTurnCallback;
    RefreshCallback refreshCallback;

    /**
     * Children are stacked in the order they are added, so the paying panel, added last, covers
     * every other layer.
     */
    private final FrameLayout root;
    private final TextView titleView;
    private final TextView contentView;
    private final TextView footerView;
    /** Message of a page that could not be loaded; a tap retries its chapter. */
    final TextView textView;
    /** Error panel with a retry button. */
    final View errorView;
    private final LinearLayout payingView;
    private final TextView payingTitle;
    private final TextView payingPrice;
    private final Button payingButton;
    private final Button batchButton;
    private final CheckBox autoBuyBox;
    private int pageType = 2;
    /**
     * Set by showPayingPage and cleared by render and hidePayingPage; while it is true the page
     * text is not written back under the panel.
     */
    private boolean payingShown;

    public PageBinder(Activity activity, ReaderStyle style) {
        this.activity = activity;
        this.context = activity;
        this.style = style;
        root = new FrameLayout(activity);
        // Here and below, -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
        root.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        int pad = style.dp(16);
        column.setPadding(pad, style.dp(8), pad, style.dp(8));
        titleView = new TextView(activity);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView.setSingleLine(true);
        column.addView(titleView, new LinearLayout.LayoutParams(-1, -2));
        contentView = new TextView(activity);
        contentView.setPadding(0, style.dp(8), 0, 0);
        // Zero height with weight 1 makes the text take all the space left between the title and
        // the footer.
        column.addView(contentView, new LinearLayout.LayoutParams(-1, 0, 1F));
        footerView = new TextView(activity);
        footerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        footerView.setGravity(Gravity.RIGHT);
        column.addView(footerView, new LinearLayout.LayoutParams(-1, -2));
        root.addView(column, new FrameLayout.LayoutParams(-1, -1));

        textView = new TextView(activity);
        textView.setGravity(Gravity.CENTER);
        textView.setVisibility(View.GONE);
        textView.setOnClickListener(new NetworkRetryClickListener(this));
        root.addView(textView, new FrameLayout.LayoutParams(-1, -1));

        LinearLayout error = new LinearLayout(activity);
        error.setOrientation(LinearLayout.VERTICAL);
        error.setGravity(Gravity.CENTER);
        TextView errorText = new TextView(activity);
        errorText.setText("章节加载失败");
        error.addView(errorText);
        Button retry = new Button(activity);
        retry.setText("重试");
        retry.setOnClickListener(new RetryClickListener(this));
        error.addView(retry);
        Button source = new Button(activity);
        source.setText("换源");
        source.setOnClickListener(new ActionClickListener(this));
        error.addView(source);
        error.setVisibility(View.GONE);
        errorView = error;
        root.addView(error, new FrameLayout.LayoutParams(-1, -1));

        payingView = new LinearLayout(activity);
        payingView.setOrientation(LinearLayout.VERTICAL);
        payingView.setGravity(Gravity.CENTER);
        payingView.setPadding(pad, pad, pad, pad);
        payingTitle = new TextView(activity);
        payingTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        payingView.addView(payingTitle);
        payingPrice = new TextView(activity);
        payingView.addView(payingPrice);
        payingButton = new Button(activity);
        payingView.addView(payingButton);
        batchButton = new Button(activity);
        batchButton.setText("批量购买");
        batchButton.setOnClickListener(new BatchBuyClickListener());
        payingView.addView(batchButton);
        autoBuyBox = new CheckBox(activity);
        autoBuyBox.setText("自动购买下一章");
        payingView.addView(autoBuyBox);
        Button monthly = new Button(activity);
        monthly.setText("开通包月");
        monthly.setOnClickListener(new MonthlyPassClickListener(this));
        payingView.addView(monthly);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(new CancelPayingClickListener(this));
        payingView.addView(cancel);
        payingView.setVisibility(View.GONE);
        root.addView(payingView, new FrameLayout.LayoutParams(-1, -1));
        // Runs last because repaint colours payingTitle and payingPrice, which must already exist.
        repaint();
    }

    public View getView() {
        return root;
    }

    public int getHeight() {
        // Before the first layout pass the root reports 0, so style.paddingTop is returned
        // instead.
        return root.getHeight() > 0 ? root.getHeight() : style.paddingTop;
    }

    public ChapterPage getPage() {
        return page;
    }

    boolean isAutoBuyChecked() {
        return autoBuyBox.isChecked();
    }

    /** 1 for the first page the pager shows, 2 for the others. */
    public void setPageType(int type) {
        this.pageType = type;
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    public void setRetryListener(RetryListener listener) {
        this.retryListener = listener;
    }

    public void setOnPageLoadListener(OnPageLoadListener listener) {
        this.pageLoadListener = listener;
    }

    public void setPageTurnCallback(PageTurnCallback callback) {
        this.pageTurnCallback = callback;
    }

    public void setRefreshCallback(RefreshCallback callback) {
        this.refreshCallback = callback;
    }

    /**
     * Shows a page: its text, the paying page when its chapter has not been bought, or the
     * message for its status.
     */
    public void setPage(ChapterPage page) {
        this.page = page;
        render();
    }

    public void render() {
        // Every overlay is hidden first so that nothing from the page shown before stays visible.
        textView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        payingView.setVisibility(View.GONE);
        payingShown = false;
        if (page == null) {
            titleView.setText("");
            contentView.setText("");
            footerView.setText("");
            return;
        }
        int status = page.getStatus();
        // Only status 1 carries text; every other status is handled by showStatus.
        if (status != 1) {
            showStatus(status);
            return;
        }
        titleView.setText(page.getTitle());
        if (checkPayingChapter(page.getChapter())) {
            contentView.setText("");
            footerView.setText("");
            // With auto-buy on and a cached balance that covers the price, the purchase starts
            // without a tap: price 20 and balance 50 start it, while balance 10 leaves the CHARGE
            // panel that checkPayingChapter has just shown.
            if (UserManager.isAutoBuyEnabled(activity) && getBalance() >= page.getChapter().getCurrency()) {
                startPay("2");
            }
            return;
        }
        updateText();
    }

    /** Message for a page without text; -1 (nothing came back) can be retried. */
    private void showStatus(int status) {
        titleView.setText(page.getTitle());
        contentView.setText("");
        footerView.setText("");
        if (status == -4) {
            textView.setText("正在加载目录…");
            textView.setVisibility(View.VISIBLE);
        } else if (status == -2 || status == -3) {
            textView.setText("本章暂不可读，请换源阅读");
            textView.setVisibility(View.VISIBLE);
            if (pageLoadListener != null) {
                pageLoadListener.onPageLoad();
            }
        } else {
            // Every other status, -1 among them, shows the panel with the retry and change-source
            // buttons.
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /** Puts the page's (possibly converted) text, title and number in place. */
    public void updateText() {
        if (page == null || page.getStatus() != 1 || payingShown) {
            return;
        }
        contentView.setText(page.getDisplayText(activity));
        int count = page.getPageCount();
        // The page index is 0-based and the footer is 1-based: index 2 of 10 shows "3/10", and a
        // count of 0 shows nothing.
        footerView.setText(count > 0 ? (page.getPageIndex() + 1) + "/" + count : "");
    }

    /** Applies the current theme, text size, spacing and font to the page views. */
    public void repaint() {
        root.setBackgroundResource(style.getPageBackground());
        // The style gives a colour resource id, which is resolved here on every repaint.
        int color = activity.getResources().getColor(style.getTextColorRes());
        titleView.setTextColor(color);
        contentView.setTextColor(color);
        footerView.setTextColor(color);
        textView.setTextColor(color);
        payingTitle.setTextColor(color);
        payingPrice.setTextColor(color);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.textSize);
        // With the multiplier fixed at 1.0, style.lineSpacing is extra space added to each line in
        // pixels.
        contentView.setLineSpacing(style.lineSpacing, 1.0F);
        Typeface typeface = null;
        if (style.fontPath != null) {
            try {
                // The font file is read again on every repaint; a file that cannot be loaded falls
                // back to Typeface.DEFAULT.
                typeface = Typeface.createFromFile(style.fontPath);
            } catch (Exception e) {
                typeface = null;
            }
        }
        contentView.setTypeface(typeface != null ? typeface : Typeface.DEFAULT);
    }

    public void refreshPage() {
        if (payingShown) {
            return;
        }
        updateText();
        root.invalidate();
    }

    /** After a screen option changed (full screen, orientation), lays the page out again. */
    public void onOptionChanged() {
        root.requestLayout();
    }

    public void relayout() {
        root.requestLayout();
        refreshPage();
    }

    /** Cuts the page's chapter into pages again, keeping the reader's place in it. */
    public void reload() {
        if (page == null || page.getLoader() == null) {
            return;
        }
        ReaderPageLoader loader = page.getLoader();
        Reader reader = loader.getReader();
        // For the reader's current chapter the position is saved first, so loadCurrentChapter can
        // bring the reader back to the same offset; any other page is reloaded from its own
        // chapter index and offset.
        if (page.getStatus() == 1 && page.getChapterIndex() == reader.getChapterIndex()) {
            reader.savePosition(page.getChapterIndex(), page.getOffset());
            loader.loadCurrentChapter(new PageBinderUpdateCallback(null, this));
        } else {
            loader.loadChapterByOffset(page.getChapterIndex(), new PageBinderUpdateCallback(null, this), false);
        }
    }

    // ---- paying page ----

    /**
     * Whether the chapter still has to be bought (paid and no key). The paying page is shown then,
     * asking to sign in, to buy, or to charge when the balance is below the chapter's price.
     */
    boolean checkPayingChapter(ReaderChapter chapter) {
        if (chapter == null || !chapter.isLocked()) {
            return false;
        }
        PayingPageStatus status;
        // Sign-in is checked before money: a signed-in user with a balance of 30 and a price of 50
        // gets CHARGE, and the same price with a balance of 60 gets BUY.
        if (!UserManager.isLoggedIn()) {
            status = PayingPageStatus.LOGIN;
        } else if (getBalance() < chapter.getCurrency()) {
            status = PayingPageStatus.CHARGE;
        } else {
            status = PayingPageStatus.BUY;
        }
        showPayingPage(chapter, status);
        return true;
    }

    private int getBalance() {
        // The balance is the value cached in preferences, with 0 when none is stored, so any
        // chapter with a price above 0 then asks to charge.
        return SharedPreferencesUtil.get(activity, "user_account_balance", 0);
    }

    private void showPayingPage(ReaderChapter chapter, PayingPageStatus status) {
        payingShown = true;
        textView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        payingTitle.setText(chapter.getTitle());
        payingPrice.setText("本章需购买：" + chapter.getCurrency() + " 书币    余额：" + getBalance() + " 书币");
        // All three cases reuse payingButton and replace its listener, so the button's action
        // always matches the label last set.
        switch (PayingPageStatusSwitchMap.$SwitchMap$com$sollalix$zhuishushenqi$reader$PageBinder$PayingPageStatus[status.ordinal()]) {
            case 1:
                payingButton.setText("登录后购买");
                payingButton.setOnClickListener(new LoginClickListener(this));
                break;
            case 2:
                payingButton.setText("购买本章");
                payingButton.setOnClickListener(new PayClickListener(this));
                break;
            case 3:
                payingButton.setText("余额不足，去充值");
                payingButton.setOnClickListener(new ChargeClickListener());
                break;
            default:
                break;
        }
        // The auto-buy box is shown only for BUY, and the batch button is hidden only for LOGIN.
        autoBuyBox.setVisibility(status == PayingPageStatus.BUY ? View.VISIBLE : View.GONE);
        batchButton.setVisibility(status == PayingPageStatus.LOGIN ? View.GONE : View.VISIBLE);
        payingView.setVisibility(View.VISIBLE);
    }

    void hidePayingPage() {
        // The page text is not restored here; callers follow with a refresh or a reload.
        payingShown = false;
        payingView.setVisibility(View.GONE);
    }

    /**
     * Buys the shown chapter: the chapter is fetched and handed to {@link ChapterLoadedCallbackImpl},
     * which starts the auto, batch or single purchase. mode is the payment mode of the button.
     */
    void startPay(String mode) {
        if (page == null || page.getLoader() == null) {
            return;
        }
        // Sign-in is checked again because the paying page may have been shown while the user was
        // signed in.
        if (!UserManager.isLoggedIn()) {
            new LoginClickListener(this).onClick(payingButton);
            return;
        }
        Reader reader = page.getLoader().getReader();
        int index = page.getChapterIndex();
        // Nothing is bought here: the chapter is fetched, and the callback decides which purchase
        // to run; the mode argument is not read in this method.
        reader.loadChapter(index, new ChapterLoadedCallbackImpl(this, reader, index - 1), false, false);
    }

    private final class ChargeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            new ChargeHelper(activity).start();
        }
    }

    /** Opens the batch purchase sheet from this chapter (it must be paid) to the end of the book. */
    private final class BatchBuyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // It uses page and its loader without null checks, so it depends on the paying page
            // having been shown for a page that has a loader.
            Reader reader = page.getLoader().getReader();
            // CAN_USE_FREE_BUY is false only when the activity is a ReaderActivity with monthly
            // set.
            activity.startActivity(new Intent(activity, BookBatchBuyActivity.class).putExtra("bookId", reader.bookId)
                    .putExtra("tocID", reader.tocId).putExtra("currentChapterOrder", page.getChapter().getOrder())
                    .putExtra("currentChapterNumber", page.getChapterIndex())
                    .putExtra("totalChapterNumber", reader.getLastChapterIndex()).putExtra("needPay", true)
                    .putExtra("WhereFrom", "1").putExtra("ReaderTheme", style.getReaderTheme())
                    .putExtra("CAN_USE_FREE_BUY", !(activity instanceof ReaderActivity && ((ReaderActivity) activity).monthly)));
        }
    }

    /** Stores the key of a bought chapter and shows the chapter again. */
    private void onChapterBought(PurchaseChapterResult result) {
        // Without a page loader, the reader held by ZSReaderSDK receives the key.
        Reader reader = page != null && page.getLoader() != null ? page.getLoader().getReader() : ZSReaderSDK.get().getReader();
        if (reader != null && result.getKey() != null) {
            // Keys are stored by chapter order, so a later key for the same order replaces the
            // earlier one.
            reader.getChapterKeys().put(result.getOrder(), result.getKey());
        }
        // The cached balance drops by both the currency and the vouchers spent: 100 minus 20 and 5
        // leaves 75.
        SharedPreferencesUtil.put(activity, "user_account_balance", getBalance() - result.getUseCurrency() - result.getUseVoucher());
        hidePayingPage();
        // In a ReaderActivity the whole reader is refreshed; otherwise only this binder's page is
        // cut and shown again.
        if (activity instanceof ReaderActivity) {
            ((ReaderActivity) activity).refreshReader();
        } else {
            reload();
        }
    }

    private void onBuyFailed(PurchaseChapterResult result) {
        String code = result != null ? result.getCode() : null;
        // A code containing "BALANCE" in any letter case switches the panel to CHARGE; a null
        // result or any other code only shows the generic toast.
        if (code != null && code.toUpperCase().contains("BALANCE")) {
            Toast.makeText(activity, "余额不足，请充值", Toast.LENGTH_SHORT).show();
            if (page != null) {
                showPayingPage(page.getChapter(), PayingPageStatus.CHARGE);
            }
        } else {
            Toast.makeText(activity, "购买失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Buys one chapter: params are token, book id and chapter order.
     */
    final class BuyChapterTask extends BaseTask<String, PurchaseChapterResult> {
        private final ReaderChapter chapter;

        BuyChapterTask(Activity activity, ReaderChapter chapter) {
            super(activity, "购买中...");
            this.chapter = chapter;
        }

        @Override
        public PurchaseChapterResult doTaskInBackground(String... params) {
            // The last argument is 0 here and 1 in the two automatic tasks.
            return getApiService().buyChapter(params[0], params[1], params[2], 0);
        }

        @Override
        public void doStuffWithResult(PurchaseChapterResult result) {
            if (result != null && result.isOk()) {
                onChapterBought(result);
            } else {
                onBuyFailed(result);
            }
        }
    }

    /**
     * Buys with the user's auto-buy switch on: params are token, book id, toc id, chapter order and
     * "1"; the reader then buys further chapters without asking.
     */
    final class AutoBuyTask extends BaseTask<String, PurchaseChapterResult> {
        AutoBuyTask(Activity activity) {
            super(activity, "自动购买中...");
        }

        @Override
        public PurchaseChapterResult doTaskInBackground(String... params) {
            // params[2] is skipped, so callers must pass at least four values, with the chapter
            // order at index 3.
            return getApiService().buyChapter(params[0], params[1], params[3], 1);
        }

        @Override
        public void doStuffWithResult(PurchaseChapterResult result) {
            if (result != null && result.isOk()) {
                if (activity instanceof ReaderActivity) {
                    ((ReaderActivity) activity).autoBuyStarted = true;
                }
                onChapterBought(result);
            } else {
                onBuyFailed(result);
            }
        }
    }

    /**
     * Buys with the paying page's "buy the next chapters too" box ticked: the purchase is made as
     * an automatic one and the auto-buy switch is turned on.
     */
    final class BatchBuyTask extends BaseTask<String, PurchaseChapterResult> {
        BatchBuyTask(Activity activity) {
            super(activity, "购买中...");
        }

        @Override
        public PurchaseChapterResult doTaskInBackground(String... params) {
            // The request is the same as AutoBuyTask's; the tasks differ only in what they record
            // after success.
            return getApiService().buyChapter(params[0], params[1], params[3], 1);
        }

        @Override
        public void doStuffWithResult(PurchaseChapterResult result) {
            if (result != null && result.isOk()) {
                // This turns on the stored auto-buy preference, while AutoBuyTask sets
                // autoBuyStarted on the ReaderActivity.
                SharedPreferencesUtil.put(activity, "auto_buy_chapter", true);
                onChapterBought(result);
            } else {
                onBuyFailed(result);
            }
        }
    }

    /**
     * Fetches the keys of the chapters the user has bought (params: token, book id, chapter
     * order) and shows the page again, e.g. after signing in or buying elsewhere. On failure the
     * message offers to try again.
     */
    final class LoadTask extends BaseTask<String, ChapterKeysRoot> {
        final PageBinder binder = PageBinder.this;
        private String[] params;

        LoadTask(Activity activity, String message) {
            super(activity, message);
        }

        @Override
        public ChapterKeysRoot doTaskInBackground(String... params) {
            // The arguments are kept so that the retry tap can run the load again with the same
            // values.
            this.params = params;
            try {
                // Book id and token are passed in the reverse of their order in params.
                return getApiService().getBoughtChapterKeys(params[1], params[0]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void doStuffWithResult(ChapterKeysRoot result) {
            if (result == null || !result.isOk()) {
                textView.setText("加载失败，点击重试");
                textView.setVisibility(View.VISIBLE);
                // With three or more arguments the retry reloads that chapter through
                // ChapterLoadClickListener; otherwise OrderedLoadClickListener handles it.
                textView.setOnClickListener(params != null && params.length > 2
                        ? new ChapterLoadClickListener(this, params) : new OrderedLoadClickListener(this));
                return;
            }
            Reader reader = page != null && page.getLoader() != null ? page.getLoader().getReader() : null;
            if (reader != null && result.getKeys() != null) {
                Map<Integer, String> keys = reader.getChapterKeys();
                // Fetched keys are merged into the reader's map: orders already present are
                // overwritten, and other entries are kept.
                for (ChapterKeysRoot.ChapterKey key : result.getKeys()) {
                    keys.put(key.getOrder(), key.getKey());
                }
            }
            // The failure branch may have replaced the message's listener, so the usual retry
            // listener is put back here.
            textView.setOnClickListener(new NetworkRetryClickListener(binder));
            activity.runOnUiThread(new ActivityRefreshRunnable(binder));
        }
    }
}
