/*
 * Adds a protected TabHost field to BaseActivity for subclasses; nothing here assigns it.
 */
package com.sollalix.zhuishushenqi.ui;

import android.widget.TabHost;

/**
 * 在 TabHost 中使用
 */
public abstract class BaseTabActivity extends BaseActivity
{
	protected TabHost tabHost;
}
