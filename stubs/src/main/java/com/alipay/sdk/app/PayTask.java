/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app, not served by any registry). There is
 * no payment service behind it: pay() never takes money and always answers with the SDK's
 * "cancelled by the user" result (resultStatus 6001), so every charge through it stays unpaid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static final String RESULT_CANCELLED = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Answers in the SDK's result format: resultStatus={..};memo={..};result={..}. */
    public String pay(String orderInfo, boolean showLoading) {
        // Ignores both arguments and shows no screen, unlike the SDK, which runs its payment flow.
        return "resultStatus={" + RESULT_CANCELLED + "};memo={no payment service};result={}";
    }
}
