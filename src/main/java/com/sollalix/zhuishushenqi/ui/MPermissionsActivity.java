package com.sollalix.zhuishushenqi.ui;

/**
 * Base of screens that ask for run-time permissions; the asking, the result hooks and the
 * settings page are BaseActivity's.
 */
public abstract class MPermissionsActivity extends BaseActivity {
}
