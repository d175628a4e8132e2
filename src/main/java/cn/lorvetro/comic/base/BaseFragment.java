/*
 * Base of the app's fragments, generic in the presenter type. onCreateView inflates getLayoutId
 * without attaching it, binds views and builds loadingDialog. onViewCreated then calls
 * initPresenter and initView, so both run with bound views. Teardown is split by lifecycle:
 * onDestroyView dismisses the dialog and unbinds the views, while onDestroy destroys the page ad
 * and clears the presenter, since a fragment's view can be destroyed and recreated while the
 * fragment itself lives on.
 */
package cn.lorvetro.comic.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.lorvetro.comic.ad.AdController;
import cn.lorvetro.comic.presenter.BasePresenter;

/**
 * Fragment 基类：inflate 布局 → 绑定视图 → initPresenter → initView
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    /**
     * Set by subclasses in initPresenter; onDestroy clears it only when it is not null.
     */
    protected P mPresenter;
    protected Activity mActivity;
    protected ProgressDialog loadingDialog;
    /** 页面的广告 */
    protected AdController builder;
    /** 列表里插入的原生广告 */
    protected List<NativeExpressADView> mAdViewList = new ArrayList<>();
    protected NativeExpressAD mADManager;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initPresenter();

    protected abstract void initView();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        // false leaves attaching to the fragment manager; attaching here as well would add the
        // view twice.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // A new dialog each time the view is created, tied to the host activity.
        loadingDialog = new ProgressDialog(mActivity);
        loadingDialog.setMessage("加载中...");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPresenter();
        initView();
    }

    public void gone(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    public void visible(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (builder != null) {
            builder.destroy();
        }
        if (mPresenter != null) {
            mPresenter.clearPresenter();
        }
        super.onDestroy();
    }
}
