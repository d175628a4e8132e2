/*
 * Keeps the payment object passed at construction; its onClick body is empty, so a tap triggers no
 * action.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

final class PayNoOpClickListenerB implements View.OnClickListener {
    private com.alipay.b.f.a_2.a_3 payment;

    PayNoOpClickListenerB(BaseActivity activity, com.alipay.b.f.a_2.a_3 payment) {
        this.payment = payment;
    }

    @Override
    public final void onClick(View v) {

    }
}
