/*
 * Pairs a LoadingStatus with an optional Throwable. Both fields are final, and either may be null
 * because the constructor does not check them.
 */
package com.zenririo.comicsreader.reader.setting;

/**
 * 一张图片的加载状态，失败时带上失败原因
 */
public class Status {
    private final Throwable throwable;
    private final LoadingStatus status;

    public Status(Throwable throwable, LoadingStatus status) {
        this.throwable = throwable;
        this.status = status;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public LoadingStatus getStatus() {
        return status;
    }
}
