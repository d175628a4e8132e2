/*
 * Runs the EPUB reading screen: it binds the layout, applies the reader settings (margins, text
 * size, line spacing, theme, brightness) to the book view, and wires touch gestures to page turns.
 * ReaderManager holds the shared state: current Setting, page state, page loader and body style.
 * FileManager moves between chapter files when a turn runs past the first or last page. A slide
 * turn draws the current page into a bitmap shown by a snapshot view, then switches the
 * ViewSwitcher back to the live book view, which plays the animation. Loader callbacks drive a
 * progress dialog, the title and the page counter, and a battery receiver and the clock feed the
 * info strip.
 */
package com.peltario.epubreader.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.sdk.CoverView;
import com.sdk.EpubReaderManager;
import com.sdk.FileManager;
import com.sdk.Setting;
import com.sdk.ZLColor;
import com.peltario.epubreader.DimensionUtils;
import com.peltario.epubreader.R;
import com.peltario.epubreader.anim.PageAnimations;
import com.peltario.epubreader.callback.ReaderCallback;
import com.peltario.epubreader.state.PageState;
import com.peltario.epubreader.util.ColorUtils;
import com.peltario.epubreader.util.InfoPainter;
import com.peltario.epubreader.view.AnimatedImageView;
import com.peltario.epubreader.view.BookView;
import com.peltario.epubreader.view.ContextHolder;
import com.peltario.epubreader.view.PageGestureListener;
import com.peltario.epubreader.view.PageLoader;
import com.peltario.epubreader.view.PageNavigator;
import com.peltario.epubreader.view.ReaderManager;

import java.io.InputStream;
import java.util.Date;

import epub.book.domain.model.ChapterLoadResult;

import jedi.option.Option;
import jedi.option.Options;

import net.nightwhistler.htmlspanner.spans.BodyTaghandler;
import net.nightwhistler.htmlspanner.style.StyleValue;

/**
 * Implements the file-change, reader and navigation callbacks, so the file manager, the reader
 * engine and the gesture listener all call back into this one activity.
 */
public class CoreReaderActivity extends Activity implements FileManager.FileChangeListener,
        ReaderCallback, PageNavigator {

    /**
     * Only HORIZONTAL lets a turn at a chapter boundary open the neighbouring file; every call
     * shown passes HORIZONTAL.
     */
    private static enum PageTurnDirection {HORIZONTAL, VERTICAL}

    private RelativeLayout rootLayout;
    private ViewSwitcher mainContainer;
    private BookView bookView;
    /**
     * Holds the page snapshot during a slide turn; the ViewSwitcher alternates between it and the
     * book view.
     */
    private AnimatedImageView dummyView;
    private EpubReaderManager.AppDeployIF deployListener;

    private LinearLayout titleLayout;
    private TextView titleView;
    private RelativeLayout infoArea;
    private TextView timeView, batteryView, pageNumView;
    /**
     * Last level from the battery broadcast, 0 until the first one arrives; InfoPainter draws it
     * into captured pages.
     */
    private int batteryLevel;
    //封面
    private CoverView coverView;
    /**
     * Result of setting up the cover; cover updates and hiding happen only when it is true.
     */
    private boolean coverShown = false;

    private ProgressDialog progressDialog;
    /**
     * Set by the theme menu action and cleared in onEntryLoaded, which reapplies the theme once
     * the reload finishes.
     */
    private boolean pendingSettingsUpdate = false;

    /**
     * Makes Scroll mode apply the body-style background only once; finish resets it.
     */
    private boolean scrollBackgroundApplied = false;
    private String locale = "en";
    /**
     * The next three fields record the body-style background image, its pixel size and its offset
     * so drawWallPaper can compose them later.
     */
    private Bitmap wallPaperBitmap;
    private Pair<Integer, Integer> wallPaperSize;
    private Pair<Float, Float> wallPaperOffset;
    private InfoPainter infoPainter;

    /**
     * Reads the "level" extra, using 100 when the intent has none.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra("level", 100);
            onBatteryChanged(level);
        }
    };

    /**
     * Consumes every key, so the back key cannot dismiss the progress dialog.
     */
    static boolean onDialogKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return true;
    }

    /**
     * Hands each touch to the shared gesture detector and reports whether it used the event.
     */
    static boolean onGestureTouch(GestureDetector gestureDetector, View view, MotionEvent motionEvent) {
        return gestureDetector.onTouchEvent(motionEvent);
    }

    /**
     * Converts a CSS size to pixels. A percentage is scaled by screen width or height as chosen by
     * isWidth. PX goes through dipToPixels. PT uses a fixed factor: 12pt gives 12 × 1.3333334 =
     * 16. CM uses another: 1cm gives 37. Any other unit yields dipToPixels of 0.
     */
    private int toPixels(StyleValue styleValue, boolean isWidth) {
        if (styleValue.getUnit() == StyleValue.Unit.PERCENTAGE) {
            // The fraction is multiplied by the screen size, then the product is cast.
            return (int) (styleValue.getFloatValue()
                    * (isWidth ? DimensionUtils.getScreenWidth(this) : DimensionUtils.getScreenHeight(this)));
        } else {
            if (styleValue.getUnit() == StyleValue.Unit.PX) {
                return DimensionUtils.dipToPixels(this, styleValue.getIntValue());
            }
            if (styleValue.getUnit() == StyleValue.Unit.PT) {
                return (int) (styleValue.getFloatValue() * 1.3333334f);
            }
            if (styleValue.getUnit() != StyleValue.Unit.CM) {
                return DimensionUtils.dipToPixels(this, 0);
            }
            return (int) (styleValue.getFloatValue() * 37.795277f);
        }
    }


    /**
     * Paints the body-style background. With canvasPrepared true, it records the image, size and
     * offset and composes them into the book view's background through drawWallPaper. With false,
     * it draws a scaled copy straight onto the given canvas and then the info strip. Without an
     * image, it sets a colour parsed from text or stored as an int. Any exception, such as a bad
     * colour string, is printed and skipped, and the info strip is still drawn.
     */
    private void drawBackground(Canvas canvas, boolean canvasPrepared) {
        BodyTaghandler.BodyStyle conputedBodyStyle = ReaderManager.getInstance().getBodyStyle();
        if (conputedBodyStyle != null) {
            Bitmap bitmap = conputedBodyStyle.backgroundImage;
            int color = 0;
            try {
                Pair backgroundSize = conputedBodyStyle.backgroundSize;
                Pair backgroundPos = conputedBodyStyle.backgroundPos;
                Pair backgroundRepeat = conputedBodyStyle.backgroundRepeat;
                if (bitmap != null) {
                    float f_posx_px = (float) toPixels(StyleValue.parse((String) backgroundPos.first), true);
                    float f_posy_px = (float) toPixels(StyleValue.parse((String) backgroundPos.second), false);
                    int b_width_px = toPixels(StyleValue.parse((String) backgroundSize.first), true);
                    int b_height_px = toPixels(StyleValue.parse((String) backgroundSize.second), false);
                    this.wallPaperBitmap = bitmap;
                    this.wallPaperOffset = new Pair(Float.valueOf(f_posx_px), Float.valueOf(f_posy_px));
                    this.wallPaperSize = new Pair(Integer.valueOf(b_width_px), Integer.valueOf(b_height_px));
                    if (canvasPrepared) {
                        drawWallPaper();
                    } else {
                        // The scaled copy is only needed for this one draw, so it is recycled
                        // right after.
                        Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, b_width_px, b_height_px, true);
                        canvas.drawBitmap(bitmap1, f_posx_px, f_posy_px, new Paint());
                        bitmap1.recycle();
                    }
                } else if (conputedBodyStyle.getColorType() == BodyTaghandler.COLOR_DIDITAL) {
                    String background = conputedBodyStyle.background;
                    if (!TextUtils.isEmpty(background)) {
                        color = Color.parseColor(background);
                        bookView.setBackgroundColor(color);
                    }
                } else {
                    color = conputedBodyStyle.backgroundInt;
                    if (color != 0) {
                        bookView.setBackgroundColor(color);
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // Draws the strip only when the title and info areas have been laid out with a non-zero
        // size. It reuses the current texts of the live views so the snapshot matches what is on
        // screen.
        if (!canvasPrepared && titleLayout.getWidth() > 0 && titleLayout.getHeight() > 0 && infoArea.getWidth() > 0 && infoArea.getHeight() > 0) {
            if (infoPainter == null) {
                infoPainter = new InfoPainter();
            }
            String s1 = titleView.getText().toString();
            String s2 = timeView.getText().toString();
            String s3 = pageNumView.getText().toString();
            infoPainter.drawInfo(s1, s2, s3, canvas, this, batteryView.getTextSize(), batteryLevel, EpubReaderManager.getInstance().getViewSetting().getThemeMode());
        }
    }

    private void onAnimationFinished() {
        refreshInfoArea();
    }

    /**
     * Copies the current page into the snapshot view, then switches to it. The first showNext uses
     * whatever animations the previous turn set. The new pair set here plays when the caller calls
     * showNext again to bring the book view back. On a failed capture, the snapshot view keeps its
     * old image.
     */
    private void startPageAnimation(Animation inAnimation, Animation outAnimation) {
        Option<Bitmap> capture = captureBitmap();
        capture.forEach((jedi.functional.Command<Bitmap>) dummyView::setImageBitmap);

        inAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                CoreReaderActivity.this.onAnimationFinished();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        // Both views are laid out to the container size first, because the capture and the switch
        // assume they fill it.
        mainContainer.layout(0, 0, mainContainer.getWidth(), mainContainer.getHeight());
        dummyView.layout(0, 0, mainContainer.getWidth(), mainContainer.getHeight());
        mainContainer.showNext();
        mainContainer.setInAnimation(inAnimation);
        mainContainer.setOutAnimation(outAnimation);
    }

    private void refreshInfoArea() {
        updateTimeText();
    }

    /**
     * A null setting is replaced by defaults: 18sp text, 10dp line spacing, 20dp side and 40dp top
     * and bottom margins, day theme, slide mode and a wallpaper asset. A given setting keeps its
     * other values, but its margins are overwritten.
     */
    private void applySetting(Setting setting) {
        if (setting == null) {
            setting = new Setting.Builder().textColor(new ZLColor(15, 15, 15)).
                    textsize(DimensionUtils.spToPx(this, 18.0f)).
                    linespace(DimensionUtils.dpToPx(this, 10.0f)).
                    leftMargin(DimensionUtils.dpToPx(this, 20.0f)).
                    topMargin(DimensionUtils.dpToPx(this, 40.0f)).
                    rigthMargin(DimensionUtils.dpToPx(this, 20.0f)).
                    bottomMargin(DimensionUtils.dpToPx(this, 40.0f)).
                    themeMode(EpubReaderManager.ThemeMode.DayLight).pageMode(EpubReaderManager.PageMode.Slide).builder();
            setting.setWallPaper("wallpapers/bg_vine_grey.png");
        } else {
            int tmpMargin = DimensionUtils.dpToPx(this, 20.0f);
            setting.setLeftMargin(tmpMargin);
            setting.setRigthMargin(tmpMargin);
            // The compound assignment doubles tmpMargin before it is passed, so top and bottom
            // both get twice the side margin.
            setting.setTopMargin(tmpMargin *= 2);
            setting.setBottomMargin(tmpMargin);
        }

        applyLayout(setting);
    }

    /**
     * On the first page, a horizontal turn opens the previous file only when a deploy listener
     * exists, page state is known and this is not the first file. It returns without animating.
     * Otherwise it stops any running turn, animates only in Slide mode, and pages up.
     */
    private void turnBack(PageTurnDirection direction) {
        if (bookView.isAtStart()) {
            if (direction == PageTurnDirection.HORIZONTAL
                    && EpubReaderManager.getInstance().getManagerDeployListener() != null) {
                PageState state = ReaderManager.getInstance().pageState;
                if (state == null) {
                    return;
                }
                if (!state.isFirstFile()) {
                    // The loader is told before the previous file opens.
                    ReaderManager.getInstance().pageLoader.prepareForPrevious();
                    FileManager.getInstance().openPrevFile();
                }
            }
            return;
        }

        stopAnimation();
        if (ReaderManager.getInstance().getSetting().getPageMode() == EpubReaderManager.PageMode.Slide) {
            startPageAnimation(
                    PageAnimations.backIn(),
                    PageAnimations.backOut()
            );
            // This second switch returns to the book view and plays the back animations while
            // pageUp renders the new page.
            mainContainer.showNext();
        }
        bookView.pageUp();
    }

    /**
     * Maps a 0–100 percentage to the window's 0–1 brightness: 50 gives 0.5. The value is not
     * clamped here.
     */
    private void setScreenBrightness(int light) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.screenBrightness = light / 100f;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Pushes text size, margins and line spacing to the book view, then applies the theme.
     */
    private void applyLayout(Setting setting) {
        bookView.setTextSize(setting.getTextsize());
        int topPadding = setting.getTopMargin();
        int bottomPadding = setting.getBottomMargin();
        int leftPadding = setting.getLeftMargin();
        int rightPadding = setting.getRigthMargin();
        bookView.setMargins(leftPadding, topPadding, rightPadding, bottomPadding);
        setting.getPageMode();
        bookView.setLineSpacing(setting.getLinespace());
        applyTheme(setting);
    }

    /**
     * Mirrors turnBack: at the last page it may open the next file, and no loader preparation is
     * made before it.
     */
    private void turnForward(PageTurnDirection direction) {
        if (bookView.isAtEnd()) {
            if (direction == PageTurnDirection.HORIZONTAL
                    && EpubReaderManager.getInstance().getManagerDeployListener() != null) {
                PageState state = ReaderManager.getInstance().pageState;
                if (state == null) {
                    return;
                }
                if (!state.isLastFile()) {
                    FileManager.getInstance().openNextFile();
                }
            }
            return;
        }

        stopAnimation();
        if (ReaderManager.getInstance().getSetting().getPageMode() == EpubReaderManager.PageMode.Slide) {
            startPageAnimation(
                    PageAnimations.forwardIn(),
                    PageAnimations.forwardOut()
            );
            mainContainer.showNext();
        }
        bookView.pageDown();
    }

    /**
     * Refreshing the time text also invalidates the book view, so the new battery level is
     * redrawn.
     */
    private void onBatteryChanged(int batteryLevel) {
        this.batteryLevel = batteryLevel;
        updateTimeText();
    }

    /**
     * The day theme uses black text and links. The background is the wallpaper asset if it
     * decodes, else the setting's colour, else white. Any other theme uses white text, orange
     * links (255, 165, 0) and black, and ignores the wallpaper. A brightness of 0 is treated as
     * 50.
     */
    private void applyTheme(Setting setting) {
        if (setting.getThemeMode() == EpubReaderManager.ThemeMode.DayLight) {
            bookView.setTextColor(Color.BLACK);
            bookView.setLinkColor(Color.BLACK);

            String wallPaperAsset = setting.getWallPaper();
            if (TextUtils.isEmpty(wallPaperAsset)) {
                if (setting.getBackground() != null) {
                    ZLColor zlColor = setting.getBackground();
                    int color = ColorUtils.toColor(zlColor);
                    bookView.setBackgroundColor(color);
                } else {
                    bookView.setBackgroundColor(Color.WHITE);
                }
            } else {
                Bitmap bitmap = loadBitmap(wallPaperAsset);
                if (bitmap != null) {
                    bookView.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
                } else {
                    bookView.setBackgroundColor(Color.WHITE);
                }
            }

            timeView.setTextColor(Color.BLACK);
            titleView.setTextColor(Color.BLACK);
            pageNumView.setTextColor(Color.BLACK);
            batteryView.setTextColor(Color.BLACK);
        } else {
            timeView.setTextColor(Color.WHITE);
            titleView.setTextColor(Color.WHITE);
            pageNumView.setTextColor(Color.WHITE);
            batteryView.setTextColor(Color.WHITE);

            bookView.setTextColor(Color.WHITE);
            bookView.setLinkColor(Color.rgb(0xFF, 0xA5, 0x00));
            bookView.setBackgroundColor(Color.BLACK);
        }

        int screenLight = setting.getScreenLight();
        setScreenBrightness(screenLight == 0 ? 50 : screenLight);
    }

    /**
     * An empty title falls back to the book's title. Titles of 20 or more characters keep the
     * first 20 plus "...", so a 25-character title shows as 23. Any exception falls back to
     * setting the title as is.
     */
    private void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            title = ReaderManager.getInstance().getBookInfo().getTitle();
        }
        try {
            if (title.length() >= 20) {
                titleView.setText(title.substring(0, 20) + "...");
            } else {
                titleView.setText(title);
            }
        } catch (Exception e) {
            this.titleView.setText(title);
        }
    }

    /**
     * Returns null on any Exception or Error, such as a missing asset or running out of memory
     * while decoding.
     */
    private Bitmap loadBitmap(String asset) {
        try {
            AssetManager assets = getAssets();
            InputStream inputStream = assets.open(asset);
            return BitmapFactory.decodeStream(inputStream);
        } catch (Exception | Error e) {
            return null;
        }
    }

    /**
     * Finds the views, sets up the cover over the root layout, and initialises the book view
     * before its callback is set and setupReader runs.
     */
    private void bindViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.rel);
        mainContainer = findViewById(R.id.mainContainer);
        dummyView = findViewById(R.id.dummyView);
        bookView = findViewById(R.id.bookView);
        titleLayout = (LinearLayout) findViewById(R.id.llyt_title);
        titleView = (TextView) findViewById(R.id.tv_title);
        infoArea = findViewById(R.id.rlyt_infoArea);
        timeView = findViewById(R.id.tv_time);
        batteryView = findViewById(R.id.tv_battery);
        pageNumView = findViewById(R.id.tv_pageNum);

        //封面
        coverView = new CoverView(this);
        coverShown = coverView.setCoverUIDisplay(FileManager.getInstance().getCurrentCategoryFile(), rootLayout);

        bookView.init();
        bookView.setTextSelectionCallback(this);
        setupReader();
    }

    /**
     * ContextHolder is initialised first, and the setting is applied before ReaderManager.attach,
     * so the book view already has its layout. One gesture detector is shared by all four views,
     * so a touch anywhere reaches PageGestureListener. FileManager is initialised last.
     */
    private void setupReader() {
        ContextHolder.getInstance().init(this);
        Setting setting = EpubReaderManager.getInstance().getViewSetting();
        applySetting(setting);
        ReaderManager.getInstance().attach(bookView, this, rootLayout, setting);

        //封面
        if (coverShown && ReaderManager.getInstance().hideCover) {
            // The cover is hidden only when it was set up and ReaderManager asks for it hidden.
            coverView.setVisibility(View.GONE);
        } else {
            coverView.setVisibility(View.VISIBLE);
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        GestureDetector gestureDetector = new GestureDetector(this, new PageGestureListener(this, displayMetrics));
        View.OnTouchListener touchListener = (view, event) -> onGestureTouch(gestureDetector, view, event);
        rootLayout.setOnTouchListener(touchListener);
        mainContainer.setOnTouchListener(touchListener);
        bookView.setOnTouchListener(touchListener);
        dummyView.setOnTouchListener(touchListener);
        registerForContextMenu(bookView);
        FileManager.getInstance().init(this, this);
        refreshInfoArea();
    }

    /**
     * Shows ".." when formatting gives an empty string, and invalidates the book view so the strip
     * repaints.
     */
    private void updateTimeText() {
        String timeText = currentTimeText();
        timeView.setText(TextUtils.isEmpty(timeText) ? ".." : timeText);
        bookView.invalidate();
    }

    /**
     * Builds the dialog lazily and reuses it until dismissProgressDialog clears it. The key
     * listener is set again on each call.
     */
    private ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setOwnerActivity(this);
        }
        progressDialog.setOnKeyListener(CoreReaderActivity::onDialogKey);
        return progressDialog;
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes the next call build a fresh dialog.
            progressDialog = null;
        }
    }

    /**
     * Makes an ARGB bitmap the size of the container and lays the book view out to that size
     * before drawing it. It then draws the body background and info strip over the page. On
     * OutOfMemoryError, it paints the container white and returns none, so no snapshot is set.
     */
    private Option<Bitmap> captureBitmap() {
        try {
            int width = mainContainer.getWidth();
            int height = mainContainer.getHeight();

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            bookView.layout(0, 0, mainContainer.getWidth(), mainContainer.getHeight());
            bookView.draw(canvas);

            drawBackground(canvas, false);
            return Options.option(bitmap);
        } catch (OutOfMemoryError e) {
            mainContainer.setBackgroundColor(Color.WHITE);
            return Options.none();
        }
    }

    /**
     * Needs the size and offset recorded by drawBackground. It stretches the setting's wallpaper
     * asset to the book view's size, draws the body image at its recorded size and offset on top,
     * and uses the result as the book view's background. It returns early if the asset fails to
     * load.
     */
    private void drawWallPaper() {

        if (wallPaperSize == null || wallPaperOffset == null) {
            return;
        }

        if (wallPaperSize == null)
            return;
        Bitmap settingWallPaper = loadBitmap(ReaderManager.getInstance().getSetting().getWallPaper());
        if (settingWallPaper == null) {
            return;
        }
        int width = bookView.getWidth();
        int height = bookView.getHeight();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Bitmap bitmap1 = Bitmap.createScaledBitmap(
                settingWallPaper.copy(Bitmap.Config.ARGB_8888, true),
                width, height, true);

        Bitmap bitmap2 = Bitmap.createScaledBitmap(wallPaperBitmap, wallPaperSize.first, wallPaperSize.second, true);

        canvas.drawBitmap(bitmap1, 0, 0, null);
        canvas.drawBitmap(bitmap2, wallPaperOffset.first, wallPaperOffset.second, null);

        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        bookView.setBackgroundDrawable(new BitmapDrawable(bitmap));
        Log.e("onDraw", "===================drawInfoArea========" + titleLayout.getHeight() + "," + titleLayout.getWidth());
    }

    /**
     * Stops any snapshot animator, switches back if the snapshot is showing, and lets the screen
     * sleep again.
     */
    private void stopAnimation() {
        if (dummyView.getAnimator() != null) {
            dummyView.getAnimator().stop();
            dummyView.setAnimator(null);
        }
        if (mainContainer.getCurrentView() == dummyView) {
            mainContainer.showNext();
        }
        dummyView.setKeepScreenOn(false);
    }

    /**
     * DateFormat.getTimeFormat follows the user's 12- or 24-hour preference.
     */
    private String currentTimeText() {
        return DateFormat.getTimeFormat(this).format(new Date());
    }

    /**
     * Only sets the message; the dialog is shown in onLoadingStart.
     */
    @Override
    public void onOpeningFile() {
        ProgressDialog progressDialog1 = getProgressDialog();
        progressDialog1.setMessage(getString(R.string.opening_file));
    }

    /**
     * Clears the container's animation and background, then shows the dialog; it cannot be closed
     * by touching outside.
     */
    @Override
    public void onLoadingStart(int i) {
        mainContainer.clearAnimation();
        mainContainer.setBackgroundDrawable(null);
        ProgressDialog progressDialog = getProgressDialog();
        progressDialog.setMessage(getString(R.string.loading_wait));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * A page of -1 shows a fixed placeholder string. A page of 0 shows as 1 without telling
     * ReaderManager: page 0 of 120 reads "1/120". Any other page is sent to ReaderManager first,
     * so page 3 of 120 reads "3/120".
     */
    @Override
    public void onProgressUpdate(int progressPercentage, int pageNumber, int totalPages) {
        Log.d("reader_dev", "progressPercentage====" + progressPercentage + ", pageNumber====" + pageNumber + ", totalPages====" + totalPages);
        String pageInfo;
        if (pageNumber != -1) {
            if (pageNumber == 0) {
                pageNumber = 1;
            } else {
                ReaderManager.getInstance().updatePageInfo(totalPages, pageNumber);
            }

            if (pageNumView.getVisibility() != View.VISIBLE) {
                pageNumView.setVisibility(View.VISIBLE);
            }
            pageNumView.setText("");
            pageInfo = String.valueOf(pageNumber) + "/" + String.valueOf(totalPages);
        } else {
            pageInfo = "分页中";
        }
        pageNumView.setText(pageInfo);
    }

    @Override
    public void onTextSelected(int i, int i2, String str) {
    }

    /**
     * Takes the locale from the book's language metadata when present. It then reapplies the
     * setting, which resets the margins.
     */
    @Override
    public void onBookOpened(ChapterLoadResult chapterLoadResult) {
        if (!(chapterLoadResult == null || chapterLoadResult.getMetadata() == null)) {
            this.locale = chapterLoadResult.getMetadata().getLanguage();
        }
        applySetting(ReaderManager.getInstance().getSetting());
    }

    /**
     * In Scroll mode, the body background is applied once through the composed wallpaper, and the
     * clock is refreshed on each call. In paged modes, the background and info strip are painted
     * on the given canvas on every call.
     */
    @Override
    public void onDrawInfoArea(Canvas canvas) {
        if (ReaderManager.getInstance().getSetting().getPageMode() == EpubReaderManager.PageMode.Scroll) {
            if (ReaderManager.getInstance().getBodyStyle() == null || scrollBackgroundApplied) {
                refreshInfoArea();
                return;
            }
            drawBackground(canvas, true);
            scrollBackgroundApplied = true;
            refreshInfoArea();
            return;
        }
        Log.e("reader_dev", "-------------------ondrawInfoArea-----");
        drawBackground(canvas, false);
    }

    @Override
    public void onOpenError(String msg) {
        dismissProgressDialog();
    }

    @Override
    public void onRenderingText() {
        getProgressDialog().setMessage(getString(R.string.loading_text));
    }

    /**
     * Reapplies the theme a menu action deferred while a reload was running.
     */
    @Override
    public void onEntryLoaded(String title) {
        dismissProgressDialog();
        setTitle(title);
        if (pendingSettingsUpdate) {
            applyTheme(ReaderManager.getInstance().getSetting());
            pendingSettingsUpdate = false;
        }
    }

    /**
     * Turns only in paged modes; returns false without turning in Scroll mode.
     */
    @Override
    public boolean onNextPage() {
        if (ReaderManager.getInstance().getSetting().getPageMode() != EpubReaderManager.PageMode.Scroll) {
            turnForward(CoreReaderActivity.PageTurnDirection.HORIZONTAL);
            return true;
        }
        return false;
    }

    @Override
    public boolean onPreviousPage() {
        if (ReaderManager.getInstance().getSetting().getPageMode() != EpubReaderManager.PageMode.Scroll) {
            turnBack(CoreReaderActivity.PageTurnDirection.HORIZONTAL);
            return true;
        }
        return false;
    }

    /**
     * Swipes turn in every page mode, unlike taps.
     */
    @Override
    public boolean onSwipePrevious() {
        turnBack(CoreReaderActivity.PageTurnDirection.HORIZONTAL);
        return true;
    }

    @Override
    public boolean onSwipeNext() {
        turnForward(CoreReaderActivity.PageTurnDirection.HORIZONTAL);
        return true;
    }

    /**
     * After the activity finishes, it resets the scroll flag, marks the book as closed and
     * releases ReaderManager.
     */
    @Override
    public void finish() {
        super.finish();
        this.scrollBackgroundApplied = false;
        EpubReaderManager.getInstance().setBookOpenStatus(this, EpubReaderManager.Status.Close);
        ReaderManager.getInstance().release();
    }

    @Override
    public boolean onSwipeUp() {
        return false;
    }

    @Override
    public boolean onSwipeDown() {
        return false;
    }

    /**
     * The animation is stopped first so the settings view opens over the live book view rather
     * than the snapshot.
     */
    @Override
    public void onShowMenu() {
        stopAnimation();
        if (deployListener != null && rootLayout != null) {
            deployListener.onShowSettingView(this, rootLayout);
        }
    }

    @Override
    public void onScrollStart() {
    }

    @Override
    public void onScrollEnd() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Posts to the UI thread so the cover can be updated from any caller's thread, and only when a
     * cover was set up.
     */
    @Override
    public void onCoverViewShow(final int start, final int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (coverView != null && coverShown) {
                    coverView.setViewStatus(start, position);
                }
            }
        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

    }

    /**
     * Android needs the no-title feature requested before setContentView. The deploy listener is
     * read only after bindViews has run setupReader. ACTION_BATTERY_CHANGED is a sticky broadcast,
     * so the receiver gets the current level on registration.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_reading);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        bindViews();

        deployListener = EpubReaderManager.getInstance().getManagerDeployListener();
        if (deployListener != null && rootLayout != null) {
            deployListener.onGetRootLayout(this, rootLayout);
        }

        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
        }
    }

    @Override
    public void onFileChange(EpubReaderManager.CategoryFile file) {
        FileManager.getInstance().openFile(file);
    }

    /**
     * Back is always consumed and handed to the deploy listener if there is one; other keys return
     * false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (deployListener != null) {
                deployListener.onBackPressed(this);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Only the "4" and "9" branches reach the invalidate at the end; every other id returns early.
     * "13", "6", "10", "8" and "5" do nothing here.
     */
    @Override
    public void onMenuItemClickListener(Setting setting) {
        switch (setting.menuId) {
            case "13":
            case "6":
            case "10":
            case "8":
            case "5":
                return;
            case "4":
                EpubReaderManager.getInstance().getCategoryFile().clearMarkCoordinate();
                bookView.updateSetting(setting);
                bookView.setTextSize(setting.getTextsize());
                break;
            case "9":
                // Spacing below the pixel value of 5dp is rejected before any mark is cleared.
                if (setting.getLinespace() < DimensionUtils.dpToPx(this, 5.0f)) {
                    return;
                }
                EpubReaderManager.getInstance().getCategoryFile().
                        clearMarkCoordinate();

                bookView.setLineSpacing(setting.getLinespace());
                bookView.updateSetting(setting);
                break;
            case "7":
                // The flag is set even when the theme is applied at once, so the next
                // onEntryLoaded applies it again. While a load is running, only the setting is
                // updated, and the theme waits for that load to finish.
                pendingSettingsUpdate = true;
                if (ReaderManager.getInstance().pageLoader != null) {
                    PageLoader pageController = (PageLoader) ReaderManager.getInstance().pageLoader;
                    if (pageController != null && pageController.isLoading()) {
                        bookView.updateSetting(setting);
                        return;
                    }
                    applyTheme(setting);
                    ReaderManager.getInstance().pageLoader.reload();
                }
                return;
            case "12":
                // Unlike applyTheme, a 0 here is passed through and gives brightness 0.
                setScreenBrightness(setting.getScreenLight());
                return;
            case "11":
                ReaderManager.getInstance().changePageMode(setting);
                return;
            case "15":
                // An empty wallpaper uses the background colour; otherwise the asset becomes the
                // background. drawWallPaper then lays any recorded body image over it.
                if (TextUtils.isEmpty(setting.getWallPaper())) {
                    int color = ColorUtils.toColor(setting.getBackground());
                    bookView.setBackgroundColor(color);
                } else {
                    Drawable wallPaperDrawable =
                            new BitmapDrawable(
                                    getResources(),
                                    loadBitmap(setting.getWallPaper())
                            );
                    bookView.setBackgroundDrawable(wallPaperDrawable);
                }
                bookView.setTextColor(Color.BLACK);
                bookView.setLinkColor(Color.BLACK);
                drawWallPaper();
                return;
            default:
                return;
        }

        bookView.innerView.invalidate();
    }

}
