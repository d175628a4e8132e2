/*
 * Runnable that calls MonthlyPaymentActivity.prepareAliPay for its activity. Any exception is
 * printed and swallowed, so nothing propagates out of run().
 */
package com.sollalix.zhuishushenqi.ui;

final class MonthlyPaymentRetryTask implements Runnable {
    private MonthlyPaymentActivity activity;

    MonthlyPaymentRetryTask(MonthlyPaymentActivity activity) {
	    this.activity = activity;
    }

    @Override
    public final void run() {
        try {
	        MonthlyPaymentActivity.prepareAliPay(this.activity);
        } catch (Exception e) {
	        e.printStackTrace();
        }
    }
}
