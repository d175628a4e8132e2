package com.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import com.peltario.epubreader.R;
import com.peltario.epubreader.util.ScreenUtils;

import java.io.File;

public class CoverView extends LinearLayout {
    private TextView mAuthorTv;
    private TextView mBookNameHorSubTv;
    private TextView mBookNameHorTv;
    private EclipseView mBookNameVerSubEndTv;
    private TextView mBookNameVerSubTv;
    private TextView mBookNameVerTv;
    private Context mContext;
    private TextView mCopyrightTv;
    private ImageView mCoverIv;
    private ImageView mCoverImgView;
    private RelativeLayout mTextlayout;
    /**
     * Parent given to setCoverUIDisplay; while it is null, removeCover and both attach steps do
     * nothing.
     */
    private ViewGroup viewGroup;
    private int myPressedX;
    private int myPressedY;
    /**
     * Cleared on ACTION_DOWN and ACTION_CANCEL; each qualifying ACTION_MOVE overwrites it, so the
     * last such move decides what ACTION_UP does.
     */
    private boolean isLeftToRight = false;

    /**
     * When false, setViewStatus and the click listener return without changing visibility.
     */
    private boolean clickable = true;

    private Scroller mScroller;

    /**
     * The view keeps its contents after removal, so a later setCoverUIDisplay call can attach it
     * again because getParent is then null.
     */
    public void removeCover() {
        if (viewGroup != null) {
            viewGroup.removeView(CoverView.this);
        }
    }

    /**
     * Reads metrics through the Activity's window manager, so the context must be an Activity. Any
     * other context throws ClassCastException, which setCoverUIDisplay catches before falling back
     * to the text-only layout.
     */
    private DisplayMetrics getMetrics(Context paramContext) {
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        ((Activity) paramContext).getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        return localDisplayMetrics;
    }

    /**
     * Inflates cover_epub without a parent, adds it as a child of this layout and caches its
     * subviews. mContext is set here, so both constructors make it available before
     * setCoverUIDisplay runs.
     */
    private void initUI(Context paramContext) {
        View localView = LayoutInflater.from(paramContext).inflate(R.layout.cover_epub, null);
        mContext = paramContext;
        mAuthorTv = ((TextView) localView.findViewById(R.id.tv_author));
        mCoverIv = ((ImageView) localView.findViewById(R.id.iv_cover));
        mBookNameHorTv = ((TextView) localView.findViewById(R.id.tv_bookTitleHor));
        mBookNameHorSubTv = ((TextView) localView.findViewById(R.id.tv_bookTitleSubHor));
        mBookNameVerSubTv = ((TextView) localView.findViewById(R.id.tv_bookTitleVer2));
        mBookNameVerSubEndTv = ((EclipseView) localView.findViewById(R.id.tv_end));
        mBookNameVerTv = ((TextView) localView.findViewById(R.id.tv_bookTitleVer));
        mCopyrightTv = ((TextView) localView.findViewById(R.id.tv_company));
        mCoverImgView = (ImageView) localView.findViewById(R.id.img_layout);
        mTextlayout = (RelativeLayout) localView.findViewById(R.id.text_layout);
        addView(localView);
        localView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                if (!clickable) {
                    return;
                }
                // 8 is the value of View.GONE, the same state the ACTION_UP path sets.
                setViewStatus(8, R.anim.activity_open_exit);
            }
        });
        localView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View paramAnonymousView, MotionEvent paramAnonymousMotionEvent) {

                int x = (int) paramAnonymousMotionEvent.getX();
                int y = (int) paramAnonymousMotionEvent.getY();

                switch (paramAnonymousMotionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        myPressedX = x;
                        myPressedY = y;
                        isLeftToRight = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The touch slop is the platform's scaled distance before a touch counts
                        // as a drag; travel beyond it on either axis qualifies.
                        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
                        final int mTouchSlop = configuration.getScaledTouchSlop();
                        boolean movable = Math.abs(myPressedX - x) > mTouchSlop ||
                                Math.abs(myPressedY - y) > mTouchSlop;
                        if (!movable) {
                            break;
                        }
                        // 向右滑动表示翻到上一章
                        isLeftToRight = myPressedX - x <= 0;
                        // The flag treats zero horizontal travel as rightward. For example, down
                        // at x=100 then a move to x=100, y=200 with a slop of 24 qualifies through
                        // y and sets the flag, so the release shows the toast instead of hiding
                        // the cover.
                        return true;
                    case MotionEvent.ACTION_UP:
                        // A plain tap with no qualifying move keeps the flag cleared on
                        // ACTION_DOWN, so it hides the cover.
                        if (isLeftToRight) {
                            // A rightward release leaves the cover visible and only shows a short
                            // toast.
                            Toast.makeText(mContext, "没有上一章了", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                        // Goes through setViewStatus, so nothing changes while clickable is false;
                        // the event is consumed either way.
                        setViewStatus(View.GONE, R.anim.activity_open_exit);
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        // With the flag cleared here, an ACTION_UP arriving without a new
                        // ACTION_DOWN hides the cover rather than showing the toast.
                        isLeftToRight = false;
                        myPressedX = 0;
                        myPressedY = 0;
                        return true;
                }

                return true;
            }
        });
    }

    public CoverView(Context paramContext) {
        super(paramContext);
        initUI(paramContext);
        mScroller = new Scroller(paramContext);
    }

    public CoverView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        initUI(paramContext);
        mScroller = new Scroller(paramContext);
    }

    private void setCoverView(EpubReaderManager.CategoryFile paramCategoryFile) {
        try {
            mCoverImgView.setVisibility(View.GONE);
            mTextlayout.setVisibility(View.VISIBLE);
            setVerticalBookName(paramCategoryFile);
            mBookNameHorTv.setVisibility(View.GONE);
            mCoverIv.setVisibility(View.GONE);
            mBookNameVerTv.setVisibility(View.VISIBLE);
            mCopyrightTv.setText(paramCategoryFile.bookCopyRight);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (viewGroup != null && getParent() == null) {
            viewGroup.addView(this);
        }
    }

    /**
     * Up to 10 characters use one label. From 11 to 20 the title splits at length/2, so 15
     * characters give 7 and 8. Longer titles put the first 10 characters on the first label and
     * the whole rest on the second, so 25 give 10 and 15.
     */
    private void setHorizonBookName(EpubReaderManager.CategoryFile paramCategoryFile) {
        String name = paramCategoryFile.bookName;
        mBookNameHorTv.setVisibility(View.VISIBLE);
        int length = name.length();
        if (length <= 10) {
            mBookNameHorTv.setText(paramCategoryFile.bookName);
            mBookNameHorSubTv.setVisibility(View.GONE);
            return;
        }
        if (length <= 20) {
            int a = length / 2;
            mBookNameHorTv.setText(name.substring(0, a));
            mBookNameHorSubTv.setVisibility(View.VISIBLE);
            mBookNameHorSubTv.setText(name.substring(a, length));
            return;
        }
        mBookNameHorTv.setText(name.substring(0, 10));
        mBookNameHorSubTv.setVisibility(View.VISIBLE);
        mBookNameHorSubTv.setText(name.substring(10, name.length()));
    }

    /**
     * Same thresholds as the horizontal version, but over 20 characters only characters 10 to 19
     * appear on the second label and the dotted EclipseView is shown after them. So 25 characters
     * show 10, then 10, then the dots.
     */
    private void setVerticalBookName(EpubReaderManager.CategoryFile paramCategoryFile) {
        String str = paramCategoryFile.bookName;
        int length = str.length();
        if (length <= 10) {
            mBookNameVerTv.setText(paramCategoryFile.bookName);
            mBookNameVerSubTv.setVisibility(View.GONE);
            mBookNameVerSubEndTv.setVisibility(View.GONE);
            return;
        }
        if (length <= 20) {
            int a = length / 2;
            mBookNameVerTv.setText(str.substring(0, a));
            mBookNameVerSubTv.setVisibility(View.VISIBLE);
            mBookNameVerSubEndTv.setVisibility(View.GONE);
            mBookNameVerSubTv.setText(str.substring(a, length));
            return;
        }
        mBookNameVerTv.setText(str.substring(0, 10));
        mBookNameVerSubTv.setVisibility(View.VISIBLE);
        mBookNameVerSubEndTv.setVisibility(View.VISIBLE);
        mBookNameVerSubTv.setText(str.substring(10, 20));
    }

    /**
     * Maps characters by arithmetic on their code values: 12288 becomes 32, a space, and any value
     * strictly between 65280 and 65375 drops by 65248, so 65281 becomes 33 and 65374 becomes 126.
     * Other characters are kept, and null input throws NullPointerException.
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }


    public boolean setCoverUIDisplay(EpubReaderManager.CategoryFile paramCategoryFile, ViewGroup paramViewGroup) {
        viewGroup = paramViewGroup;
        if ((paramCategoryFile == null) || (TextUtils.isEmpty(paramCategoryFile.bookAuthor)) || (TextUtils.isEmpty(paramCategoryFile.bookCopyRight)) || (TextUtils.isEmpty(paramCategoryFile.bookName))) {
            return false;
        }
        try {
            // The background is stretched, without filtering, to the width and height ScreenUtils
            // reports, regardless of the drawable's own proportions.
            Bitmap bg = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.epub_cover_bg);
            Bitmap newBmp = Bitmap.createScaledBitmap(bg, ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenHeight(mContext), false);
            mTextlayout.setBackground(new BitmapDrawable(newBmp));

            mAuthorTv.setText(paramCategoryFile.bookAuthor);
            if (TextUtils.isEmpty(paramCategoryFile.bookCover) || !new File(paramCategoryFile.bookCover).exists()) {
                setCoverView(paramCategoryFile);
                return true;
            }
            Bitmap localBitmap = BitmapFactory.decodeFile(paramCategoryFile.bookCover);
            RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) mCoverIv.getLayoutParams();
            // Width is half the screen and height keeps a 520:700 ratio, multiplying first for
            // integer precision: 1080 pixels wide gives 540 by 726 (378000 / 520, truncated).
            localLayoutParams.width = getMetrics(mContext).widthPixels / 2;
            localLayoutParams.height = (700 * localLayoutParams.width / 520);
            mCoverIv.setLayoutParams(localLayoutParams);
            mCoverIv.setImageBitmap(localBitmap);
            setHorizonBookName(paramCategoryFile);
            mBookNameVerSubTv.setVisibility(View.GONE);
            mBookNameVerSubEndTv.setVisibility(View.GONE);
            mCoverIv.setVisibility(View.VISIBLE);
            mBookNameVerTv.setVisibility(View.GONE);
            mCopyrightTv.setText(paramCategoryFile.bookCopyRight);
            // addView throws IllegalStateException for a view that already has a parent, so a
            // repeat call keeps the existing placement.
            if (viewGroup != null && getParent() == null) {
                viewGroup.addView(CoverView.this);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        setCoverView(paramCategoryFile);
        return true;
    }

    /**
     * Sets this view's visibility to paramInt unless clickable is false; both touch paths pass
     * View.GONE.
     */
    public void setViewStatus(int paramInt, int animIn) {

        if (!clickable) {
            return;
        }

        setVisibility(paramInt);
    }
}
