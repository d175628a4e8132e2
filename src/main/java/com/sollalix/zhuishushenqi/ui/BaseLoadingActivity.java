/*
 * Screen base with four stacked panes (content, loading, error and empty); showContent,
 * showLoading, showError and showEmpty leave only one of them visible. onCreate installs the
 * shared layout, so subclasses add their own views with addContentLayout after super.onCreate and
 * implement initData. A tap on the error pane goes to BaseLoadingRetryClick.
 */
package com.sollalix.zhuishushenqi.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.githang.statusbar.StatusBarCompat;
import com.sollalix.zhuishushenqi.R;

/**
 * 加载显示界面类
 */
public abstract class BaseLoadingActivity extends BaseActivity
{
	protected abstract void initData();

	private ViewGroup contentContainer;
	private View loadingView;// 加载动画
	private View errorView;// 错误界面
	private View emptyView;

	/**
	 * Holds all four panes; showOnly hides every entry except its target.
	 */
	private View[] childViews;// 用于遍历显示/隐藏不同的控制界面

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window options are adjusted before setContentView installs the content.
		enableSmartBar();
		setContentView(R.layout.activity_loading_base);
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);

		contentContainer = (ViewGroup) findViewById(R.id.content);
		loadingView = findViewById(R.id.common_list_pb);
		errorView = findViewById(R.id.common_list_error);
		emptyView = findViewById(R.id.common_list_empty);
		childViews = new View[] { contentContainer, loadingView, errorView, emptyView };

		errorView.setOnClickListener(new BaseLoadingRetryClick(this));
	}

	protected final void addContentLayout(int resId)
	{
		// Inflates into contentContainer and attaches the result there, so it needs onCreate to
		// have run first.
		LayoutInflater.from(this).inflate(resId, contentContainer);
	}

	public void showContent()
	{
		showOnly(contentContainer);
	}

	public final void showEmpty()
	{
		showOnly(emptyView);
	}

	public void showError()
	{
		showOnly(errorView);
	}

	public void showLoading()
	{
		showOnly(loadingView);
	}

	/**
	 * A null target leaves all visibility unchanged. Example: showError makes errorView VISIBLE
	 * and sets content, loading and empty to GONE.
	 */
	private void showOnly(View target)
	{
		if (target == null)
		{
			return;
		}

		target.setVisibility(View.VISIBLE);
		View[] arrayOfView;
		int j = (arrayOfView = childViews).length;
		for (int i = 0; i < j; i++)
		{
			View child = arrayOfView[i];
			if (target != child)
			{
				child.setVisibility(View.GONE);
			}
		}
	}

}
