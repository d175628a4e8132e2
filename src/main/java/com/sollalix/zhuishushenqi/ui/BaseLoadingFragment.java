/*
 * Fragment base that inflates the same four-pane loading layout as BaseLoadingActivity and places
 * the subclass layout from getLayoutId inside its content pane. A tap on the error pane goes to
 * LoadingFragmentClick.
 */
package com.sollalix.zhuishushenqi.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sollalix.zhuishushenqi.R;

/**
 * 加载显示Fragment类
 */
public abstract class BaseLoadingFragment extends Fragment
{
	private ViewGroup contentContainer;
	private View loadingView;// 加载动画
	private View errorView;// 错误界面
	private View emptyView;

	protected abstract int getLayoutId();

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		// 显示加载动画的layout
		View view = inflater.inflate(R.layout.activity_loading_base, container, false);

		contentContainer = (ViewGroup) view.findViewById(R.id.content);
		loadingView = view.findViewById(R.id.common_list_pb);
		errorView = view.findViewById(R.id.common_list_error);
		emptyView = view.findViewById(R.id.common_list_empty);
		// The subclass layout is inflated with the host activity's inflater and attached as a
		// child of the content pane.
		LayoutInflater.from(getActivity()).inflate(getLayoutId(), contentContainer);
		View[] childViews = new View[] { contentContainer, loadingView, errorView, emptyView };
		errorView.setOnClickListener(new LoadingFragmentClick(this));
		// Returned unattached; the fragment framework adds it to container itself.
		return view;
	}

}
