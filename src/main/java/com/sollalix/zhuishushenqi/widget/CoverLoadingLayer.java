/*
 * A TextView over the cover that holds one of six states. Each show method sets the state, the
 * text and a half-black background, while idle is blank and transparent. The view handles its own
 * taps: it calls the listener for its current state and then moves to paused after a pause, or to
 * waiting after a start or resume. Progress, completion and failure come from outside through
 * setProgress, showDownloaded and showFailed.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The layer over a shelf cover that shows the book's download: waiting, a percentage while it
 * runs, paused, failed or done; idle shows nothing. Tapping a running download pauses it, tapping
 * a paused or failed one resumes it, tapping an idle one starts it.
 */
public class CoverLoadingLayer extends TextView implements View.OnClickListener {

    public interface CoverLoadingListener {
        void onStartDownload();

        void onResumeDownload();

        void onPauseDownload();
    }

    /**
     * Only onClick and isLoading read these values.
     */
    private static final int IDLE = 0;
    private static final int WAITING = 1;
    private static final int LOADING = 2;
    private static final int PAUSED = 3;
    private static final int DONE = 4;
    private static final int FAILED = 5;

    private int state = IDLE;
    private CoverLoadingListener listener;

    public CoverLoadingLayer(Context context) {
        super(context);
        init();
    }

    public CoverLoadingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setOnClickListener(this);
        showIdle();
    }

    public void setCoverListener(CoverLoadingListener listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        // A queued download counts as loading too.
        return this.state == LOADING || this.state == WAITING;
    }

    public void setProgress(int percent) {
        // Any call switches to the loading state, so 37 shows "37%". The value is not checked
        // against the range 0 to 100.
        show(LOADING, percent + "%");
    }

    public void showWaiting() {
        show(WAITING, "等待中");
    }

    public void showPaused() {
        show(PAUSED, "已暂停");
    }

    public void showFailed() {
        show(FAILED, "缓存失败");
    }

    public void showDownloaded() {
        show(DONE, "已缓存");
    }

    public void showIdle() {
        this.state = IDLE;
        setText("");
        setBackgroundColor(Color.TRANSPARENT);
        // Leaves the view not clickable, so taps pass through to the view under it.
        setClickable(false);
    }

    private void show(int state, String text) {
        this.state = state;
        setText(text);
        // 0x80000000 is black at half opacity, which dims the cover under the text.
        setBackgroundColor(0x80000000);
        // A finished download cannot be tapped, while every other state shown here can.
        setClickable(state != DONE);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, a tap changes nothing, not even the state shown.
        if (this.listener == null) {
            return;
        }
        switch (this.state) {
        case LOADING:
        case WAITING:
            this.listener.onPauseDownload();
            showPaused();
            break;
        case PAUSED:
        case FAILED:
            this.listener.onResumeDownload();
            showWaiting();
            break;
        case IDLE:
            this.listener.onStartDownload();
            showWaiting();
            break;
        default:
            break;
        }
    }
}
