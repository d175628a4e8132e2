/*
 * Shows a two-column grid of category entries handed over at creation; a tap opens the category
 * option screen for that entry. newInstance stores the list in the fragment's arguments, and
 * initView reads it back, builds the grid and fills the adapter. initPresenter creates no
 * presenter; all data comes from the arguments.
 */
package cn.lorvetro.comic.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.lorvetro.comic.R;
import cn.lorvetro.comic.adapter.CategorySubTitleAdapter;
import cn.lorvetro.comic.base.BaseFragment;
import cn.lorvetro.comic.base.adapter.BaseRecyclerAdapter;
import cn.lorvetro.comic.bean.CategoryBean;
import cn.lorvetro.comic.presenter.CategoryPresenter;
import cn.lorvetro.comic.utils.IntentUtil;
import cn.lorvetro.comic.utils.LogUtils;
import cn.lorvetro.comic.view.NoScrollGridLayoutManager;

import java.util.ArrayList;

public class CategoryItemFragment extends BaseFragment<CategoryPresenter>
        implements BaseRecyclerAdapter.OnItemPositionClickListener {


    @BindView(R.id.category_sub_recycler)
    RecyclerView recyclerView;
    CategorySubTitleAdapter adapter;
    ArrayList<CategoryBean.Data> rankBeans;

    public static CategoryItemFragment newInstance(ArrayList<CategoryBean.Data> rankBeans) {
        CategoryItemFragment rankItemFragment = new CategoryItemFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read in initView; keeping the list in the arguments lets it
        // be restored when the system re-creates the fragment.
        bundle.putParcelableArrayList("category_bean", rankBeans);
        rankItemFragment.setArguments(bundle);
        return rankItemFragment;
    }

    @Override
    protected void initView() {
        // Without arguments nothing is set up: the grid gets no layout manager or adapter.
        if (getArguments() != null) {
            rankBeans = getArguments().getParcelableArrayList("category_bean");
            NoScrollGridLayoutManager layout = new NoScrollGridLayoutManager(getActivity(), 2);
            layout.setScrollEnabled(true);
            adapter = new CategorySubTitleAdapter(getContext(), this);
            recyclerView.setLayoutManager(layout);
            recyclerView.setAdapter(adapter);
            adapter.updateWithClear(rankBeans);
            LogUtils.e("分类内容fragment ");
        }
    }
    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item_category;
    }


    @Override
    public void onItemPositionClick(RecyclerView parent, View itemView, int position) {
        // Positions index rankBeans directly, since the adapter was filled with that same list in
        // the same order.
        if (rankBeans.size() > 0 && position < rankBeans.size()) {
            LogUtils.e("分类内容fragment onItemPositionClick==" +String.valueOf(rankBeans.get(position))  );
            IntentUtil.ToCategoryOption(getContext(), rankBeans.get(position).getId(), rankBeans.get(position).getName(),rankBeans.get(position).getUrlid());
        }
    }
}
