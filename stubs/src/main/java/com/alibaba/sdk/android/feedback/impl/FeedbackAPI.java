/*
 * Stand-in for the Alibaba feedback SDK (com.alibaba.sdk.android.feedback, not served by any
 * registry): there is no feedback service, so nothing opens.
 */
package com.alibaba.sdk.android.feedback.impl;

public class FeedbackAPI {
    public static void openFeedbackActivity() {
    }
}
