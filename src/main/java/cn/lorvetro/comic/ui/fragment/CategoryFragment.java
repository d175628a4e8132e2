/*
 * Shows categories as a four-column grid in which each section title is followed by its entries.
 * initView shows the loading dialog and asks the presenter to load. The result comes back through
 * showData, which flattens titles and entries into one list for the adapter, or through showError,
 * which dismisses the dialog and reveals the network-error panel. A tap on an entry opens the
 * category option screen through IntentUtil. The panel's refresh button repeats the load when the
 * network checks pass, and its settings button opens the system settings.
 */
package cn.lorvetro.comic.ui.fragment;

import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.lorvetro.comic.R;
import cn.lorvetro.comic.adapter.CategoryAdapter;
import cn.lorvetro.comic.base.BaseFragment;
import cn.lorvetro.comic.base.adapter.BaseRecyclerAdapter;
import cn.lorvetro.comic.bean.BaseBean;
import cn.lorvetro.comic.bean.CategoryBean;
import cn.lorvetro.comic.presenter.CategoryPresenter;
import cn.lorvetro.comic.presenter.iveiw.ICategoryView;
import cn.lorvetro.comic.utils.IntentUtil;
import cn.lorvetro.comic.utils.LogUtils;
import cn.lorvetro.comic.utils.NetworkUtils;
import cn.lorvetro.comic.view.MyToolBar;
import cn.lorvetro.comic.view.NoScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CategoryFragment extends BaseFragment<CategoryPresenter> implements
        BaseRecyclerAdapter.OnItemPositionClickListener, ICategoryView<BaseBean>,View.OnClickListener {

    CategoryAdapter categoryAdapter;
    @BindView(R.id.recycle_view_category)
    RecyclerView categoryRecycler;
    @BindView(cn.feisu1229.erciyuanmanhkong.R.id.myToolBar)
    MyToolBar            myToolBar;
    HashMap<String, ArrayList<CategoryBean.Data>> dataMap;
    @BindView(cn.feisu1229.erciyuanmanhkong.R.id.net_error_layout)
    RelativeLayout net_error_layout;
    @BindView(cn.feisu1229.erciyuanmanhkong.R.id.net_refresh)
    TextView net_refresh;
    @BindView(cn.feisu1229.erciyuanmanhkong.R.id.set_net)
    TextView set_net;
    /**
     * Copy of the section title order from the latest showData; the flattening loop walks it.
     */
    List<String>              strings      = new ArrayList<>();
    // Section titles interleaved with their category entries
    List<Object>              categoryData = new ArrayList<>();

    @Override
    protected void initView() {
        myToolBar.setTitle2("分类");
        net_refresh.setOnClickListener(this);
        set_net.setOnClickListener(this);
        // The dialog is shown before the request so that showData or showError can dismiss it,
        // whichever way the load ends.
        loadingDialog.show();
        mPresenter.loadCategoryHost();
        NoScrollGridLayoutManager manager1 = new NoScrollGridLayoutManager(getActivity(), 4);
        manager1.setScrollEnabled(true);
        categoryAdapter = new CategoryAdapter(getContext(), this);
        categoryRecycler.setLayoutManager(manager1);
        categoryRecycler.setAdapter(categoryAdapter);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CategoryPresenter(getActivity(), this);
    }

    @Override
    public void onItemPositionClick(RecyclerView parent, View itemView, int position) {
        // A tap counts only when the position lies inside categoryData and holds an entry, so
        // section titles, which are stored as plain strings, are ignored; with [A, a1, a2, B, b1],
        // position 0 does nothing and position 1 opens a1.
        if (categoryData.size() > 0 && position < categoryData.size() && categoryData.get(position) instanceof  CategoryBean.Data) {
            CategoryBean.Data data = (CategoryBean.Data) categoryData.get(position);
            LogUtils.e("分类内容fragment onItemPositionClick==" + categoryData.get(position));
            IntentUtil.ToCategoryOption(getContext(), data.getId(), data.getName(), data.getUrlid());
        }
    }

    /**
     * Left empty; this fragment receives its data through showData.
     */
    @Override
    public void showArrayData(@NotNull ArrayList<Object> data) {

    }

    /**
     * Replaces the titles, then rebuilds categoryData by appending each title followed by all
     * entries the map holds for it, in title order; for titles [X, Y] with X mapped to [x1, x2]
     * and Y to [y1], the list becomes [X, x1, x2, Y, y1], which the adapter then shows.
     */
    @Override
    public void showData(@NotNull ArrayList<String> strings, @NotNull HashMap<String, ArrayList<CategoryBean.Data>> map) {
        loadingDialog.dismiss();
        net_error_layout.setVisibility(View.GONE);
        if (!this.strings.isEmpty()) {
            this.strings.clear();
        }
        this.strings.addAll(strings);
        if (!this.categoryData.isEmpty()) {
            this.categoryData.clear();
        }
        for (int i = 0; i < this.strings.size(); i++) {
            this.categoryData.add(this.strings.get(i));
            this.categoryData.addAll(map.get(this.strings.get(i)));
        }
        categoryAdapter.updateWithClear(categoryData);
    }

    @Override
    public void showError(Throwable throwable) {
        // The list is not cleared; only the error panel's visibility changes.
        loadingDialog.dismiss();
        net_error_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case cn.feisu1229.erciyuanmanhkong.R.id.net_refresh:
                // If either network check fails nothing happens and the panel stays visible;
                // otherwise the load is repeated with the dialog showing.
                if (!NetworkUtils.isConnected(getActivity()) || !NetworkUtils.isAvailable(getActivity())) {
                    break;
                }
                loadingDialog.show();
                mPresenter.loadCategoryHost();
                break;
            case cn.feisu1229.erciyuanmanhkong.R.id.set_net:
                startActivity(new Intent(Settings.ACTION_SETTINGS));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category;
    }


}
