/*
 * Header view for a pull-to-refresh frame that switches between three child views: pull hint,
 * release hint and refreshing. onUIPositionChange picks the pull or release hint by comparing the
 * drag offset with the frame's refresh threshold. onUIRefreshBegin shows the refreshing view with
 * a random line of text and starts a frame animation, and onUIRefreshComplete hides all three
 * views and stops it. The refreshing flag keeps the animation's start and stop calls paired.
 */
package com.sollalix.zhuishushenqi.ui.bookcity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.Random;

public class BookCityRefreshHeader extends FrameLayout implements PtrUIHandler {

    private LinearLayout pullToRefreshView;
    private LinearLayout releaseToRefreshView;
    private LinearLayout refreshingView;
    private ImageView refreshingImage;
    private TextView refreshingText;

    private AnimationDrawable animation;
    /**
     * True only between a start in onUIRefreshBegin and the next stopAnimation call.
     */
    private boolean refreshing = false;
    private String[] refreshTexts;

    public BookCityRefreshHeader(Context context) {
        this(context, null);
    }

    public BookCityRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookCityRefreshHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.bookcity_refresh_header, this);
        pullToRefreshView = (LinearLayout) findViewById(R.id.pull_to_refresh);
        releaseToRefreshView = (LinearLayout) findViewById(R.id.release_to_refresh);
        refreshingView = (LinearLayout) findViewById(R.id.refreshing);
        refreshingImage = (ImageView) findViewById(R.id.refreshing_img);
        refreshingText = (TextView) findViewById(R.id.refreshing_text);

        refreshingImage.setImageResource(R.drawable.shelf_animation);
        // The shelf_animation resource must be an animation list; another drawable type would make
        // this cast throw.
        animation = (AnimationDrawable) refreshingImage.getDrawable();
        refreshTexts = getResources().getStringArray(R.array.refresh_text_array);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        pullToRefreshView.setVisibility(View.GONE);
        releaseToRefreshView.setVisibility(View.GONE);
        refreshingView.setVisibility(View.VISIBLE);
        try {
            Random r = new Random();
            // nextInt(99) yields 0 to 98; an array shorter than the chosen index throws, and the
            // catch leaves the previous text in place, e.g. 50 entries with num 70.
            int num = r.nextInt(99);
            refreshingText.setText(refreshTexts[num]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stopping first clears the flag, so the check below always passes and every refresh
        // begins the animation afresh.
        stopAnimation();
        if (!refreshing) {
            refreshing = true;
            animation.start();
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        pullToRefreshView.setVisibility(View.GONE);
        releaseToRefreshView.setVisibility(View.GONE);
        refreshingView.setVisibility(View.GONE);
        stopAnimation();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {

    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        ptrIndicator.getLastPosY();
        // Below the threshold during a prepare status the pull hint is shown; above it while still
        // touched the release hint is shown; exactly at the threshold nothing changes.
        if (currentPos < mOffsetToRefresh) {
            if (status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                pullToRefreshView.setVisibility(View.VISIBLE);
                releaseToRefreshView.setVisibility(View.GONE);
                refreshingView.setVisibility(View.GONE);
            }
        } else if (currentPos > mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                pullToRefreshView.setVisibility(View.GONE);
                releaseToRefreshView.setVisibility(View.VISIBLE);
                refreshingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Safe to call repeatedly, since only the first call after a start stops the animation.
     */
    private void stopAnimation() {
        if (refreshing) {
            refreshing = false;
            animation.stop();
        }
    }
}
