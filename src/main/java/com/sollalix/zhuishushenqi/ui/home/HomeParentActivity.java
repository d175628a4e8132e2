/*
 * Adds nothing to BaseActivity; its onCreate only delegates to the superclass implementation.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.os.Bundle;

import com.sollalix.zhuishushenqi.ui.BaseActivity;

public class HomeParentActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
