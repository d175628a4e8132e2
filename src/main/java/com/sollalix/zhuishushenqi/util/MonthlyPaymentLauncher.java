/*
 * Opens MonthlyPaymentActivity on top of the activity given to the constructor, putting the
 * caller's string in the intent under the "whereFrom" extra; each launch call starts it again.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.content.Intent;

import com.sollalix.zhuishushenqi.ui.MonthlyPaymentActivity;

public final class MonthlyPaymentLauncher {
    private Activity activity;

    public MonthlyPaymentLauncher(Activity activity) {
        this.activity = activity;
    }

    public final void launch(String whereFrom) {
        Intent intent = new Intent(this.activity, MonthlyPaymentActivity.class);
        intent.putExtra("whereFrom", whereFrom);
        this.activity.startActivity(intent);
    }
}
