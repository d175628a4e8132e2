/*
 * Category screen with a title list and a container that shows one fragment for the chosen
 * category. The presenter loads the categories and answers through showData, which keeps the
 * ordered titles in strings and the items for each title in dataMap. A title tap looks up its
 * items by name and swaps in a new CategoryItemFragment. On failure, showError reveals the network
 * error layout, whose buttons either retry the load or open the system settings.
 */
package cn.lorvetro.comic.ui.activity;

import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.lorvetro.comic.R;
import cn.lorvetro.comic.adapter.CategoryTitleAdapter;
import cn.lorvetro.comic.base.BaseActivity;
import cn.lorvetro.comic.base.adapter.BaseRecyclerAdapter;
import cn.lorvetro.comic.bean.BaseBean;
import cn.lorvetro.comic.bean.CategoryBean;
import cn.lorvetro.comic.presenter.CategoryPresenter;
import cn.lorvetro.comic.presenter.iveiw.ICategoryView;
import cn.lorvetro.comic.ui.fragment.CategoryItemFragment;
import cn.lorvetro.comic.utils.LogUtils;
import cn.lorvetro.comic.utils.NetworkUtils;
import cn.lorvetro.comic.view.MyToolBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CategoryActivity extends BaseActivity<CategoryPresenter> implements BaseRecyclerAdapter.OnItemPositionClickListener,
        ICategoryView<BaseBean>, View.OnClickListener {

    CategoryTitleAdapter titleAdapter;
    @BindView(cn.feisu1229.erciyuanmanhkong.R.id.myToolBar)
    MyToolBar myToolBar;
    @BindView(R.id.recycle_view_title)
    RecyclerView titleRecycler;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @BindView(cn.feisu1229.erciyuanmanhkong.R.id.net_error_layout)
    RelativeLayout net_error_layout;
    @BindView(cn.feisu1229.erciyuanmanhkong.R.id.set_net)
    TextView set_net;
    @BindView(cn.feisu1229.erciyuanmanhkong.R.id.net_refresh)
    TextView net_refresh;

    /**
     * Ordered titles that mirror what the title adapter shows; a click position indexes into this
     * list.
     */
    List<String> strings = new ArrayList<>();
    /**
     * Items per title, replaced whole by each showData call; null until the first successful load.
     */
    HashMap<String, ArrayList<CategoryBean.Data>> dataMap;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_category;
    }

    @Override
    protected void initView() {
        myToolBar.setTitle2("分类");
        net_refresh.setOnClickListener(this);
        set_net.setOnClickListener(this);
        // The dialog opens before the request so that showData or showError can dismiss it;
        // getMPresenter must already return the presenter set in initPresenter.
        getLoadingDialog().show();
        getMPresenter().loadCategoryHost();
        titleAdapter = new CategoryTitleAdapter(this, this);
        titleRecycler.setLayoutManager(new LinearLayoutManager(this));
        titleRecycler.setAdapter(titleAdapter);
    }

    @Override
    protected void initPresenter(Intent intent) {
        setMPresenter(new CategoryPresenter(this, this));
    }

    @Override
    public void onItemPositionClick(RecyclerView parent, View itemView, int position) {
        LogUtils.e("CategoryActivity  " + "左边标题点击事件==" + strings);
        // Taps before any data loads, or past the end of strings, are ignored, and a negative
        // position becomes the first title: with three titles, -1 shows title 0 and 5 does
        // nothing.
        if (strings.size() > 0) {//左侧点击事件
            if (position < strings.size()) {//防止越界
                if (position < 0) position = 0;
                LogUtils.e("CategoryActivity  " + "onItemPositionClick==" + strings.get(position));
                // The container's views are removed here; fragments added earlier are replaced
                // below.
                if (fragmentContainer.getChildCount() > 0) {
                    fragmentContainer.removeAllViews();
                }
                titleAdapter.notifyDataSetChanged();
                itemView.setSelected(true);
                // commitAllowingStateLoss lets the swap go through even after the activity state
                // is saved, but the change is then lost if that state is restored.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, CategoryItemFragment.newInstance(dataMap.get(strings.get(position))))
                        .commitAllowingStateLoss();
            }
        }
    }


    @Override
    public void showArrayData(@NotNull ArrayList<Object> data) {

    }

    @Override
    public void showData(@NotNull ArrayList<String> data, @NotNull HashMap<String, ArrayList<CategoryBean.Data>> dataMap) {
        // Dismisses the dialog opened in initView or by the retry button, and hides any earlier
        // error view.
        getLoadingDialog().dismiss();
        net_error_layout.setVisibility(View.GONE);
        // strings is emptied and refilled so its positions stay aligned with the adapter, which is
        // cleared and refilled the same way.
        if (!strings.isEmpty()) strings.clear();
        strings.addAll(data);
        titleAdapter.updateWithClear(data);
        this.dataMap = dataMap;
        LogUtils.e("CategoryActivity showData==" + data + ",map==" + dataMap);
        // no category to show first when the list is empty
        if (data.isEmpty()) return;
        // Shows the first title's items straight away: for titles [A, B], the container gets the
        // fragment for dataMap.get(A).
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, CategoryItemFragment.newInstance(dataMap.get(data.get(0))))
                .commitAllowingStateLoss();
    }

    @Override
    public void showError(Throwable e) {
        // The error layout stays visible until a later showData hides it.
        getLoadingDialog().dismiss();
        net_error_layout.setVisibility(View.VISIBLE);
        toast(e.getMessage());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case cn.feisu1229.erciyuanmanhkong.R.id.net_refresh:
                // A retry is sent only when both network checks pass; otherwise a toast reports
                // the network error.
                if (NetworkUtils.isConnected(this) && NetworkUtils.isAvailable(this)) {
                    getLoadingDialog().show();
                    getMPresenter().loadCategoryHost();
                } else {
                    toast("网络异常");
                }
                break;
            case cn.feisu1229.erciyuanmanhkong.R.id.set_net:
                // Opens the general system settings screen so the user can fix the connection.
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
                break;

        }
    }
}
