/*
 * Sends one post-comment report on its own thread. The API client is initialised first, and any
 * failure is only printed.
 */
package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.api.ApiClient;

/**
 * Reports a comment of a post off the calling thread. Failures are only printed, never retried.
 */
final class TargetReportThread extends Thread {
    private String postId;
    private String commentId;
    private String reason;

    TargetReportThread(String postId, String commentId, String reason) {
        this.postId = postId;
        this.commentId = commentId;
        this.reason = reason;
    }

    @Override
    public final void run() {
        try {
            // Initialisation comes first because the thread may run before anything else has set
            // up the client.
            ApiClient.ensureInit();
            ApiClient.getService().reportPostComment(this.postId, this.commentId, this.reason);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
