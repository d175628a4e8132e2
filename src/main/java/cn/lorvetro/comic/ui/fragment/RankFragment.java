/*
 * Shows rankings as pages of a ViewPager under a row of check boxes used as tabs. initView
 * collects the ten boxes in order, shows the loading dialog and asks the presenter to load.
 * Results arrive through showTags, which labels and wires the boxes, and showRankBean, which
 * builds the pager from a map of tag to ranking list, or through showError. Box i, tags.get(i) and
 * page i are tied by index, and checking a box or selecting a page keeps the other in step.
 */
package cn.lorvetro.comic.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.feisu1229.erciyuanmanhkong.R;
import cn.lorvetro.comic.base.BaseFragment;
import cn.lorvetro.comic.bean.RankBean;
import cn.lorvetro.comic.bean.RankResultBean;
import cn.lorvetro.comic.presenter.RankPresenter;
import cn.lorvetro.comic.presenter.iveiw.IRankView;
import cn.lorvetro.comic.utils.LogUtils;
import cn.lorvetro.comic.utils.NetworkUtils;
import cn.lorvetro.comic.view.MyToolBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RankFragment extends BaseFragment<RankPresenter> implements IRankView<RankResultBean.RankTypeBean>,
        View.OnClickListener {

    @BindView(R.id.myToolBar)
    MyToolBar             myToolBar;
    @BindView(cn.lorvetro.comic.R.id.ll_tag_container)
    LinearLayout     tag_container;
    @BindView(cn.lorvetro.comic.R.id.viewPager)
    ViewPager            viewPager;

    /**
     * Tag to ranking list, replaced by showRankBean and read by PageAdapter when it builds a page.
     */
    HashMap<String, ArrayList<RankBean>> map;
    @BindView(cn.lorvetro.comic.R.id.rank0)
    CheckBox         rank0;
    @BindView(cn.lorvetro.comic.R.id.rank1)
    CheckBox         rank1;
    @BindView(cn.lorvetro.comic.R.id.rank2)
    CheckBox         rank2;
    @BindView(cn.lorvetro.comic.R.id.rank3)
    CheckBox         rank3;
    @BindView(cn.lorvetro.comic.R.id.rank4)
    CheckBox         rank4;
    @BindView(cn.lorvetro.comic.R.id.rank5)
    CheckBox         rank5;
    @BindView(cn.lorvetro.comic.R.id.rank6)
    CheckBox         rank6;
    @BindView(cn.lorvetro.comic.R.id.rank7)
    CheckBox         rank7;
    @BindView(cn.lorvetro.comic.R.id.rank8)
    CheckBox         rank8;
    @BindView(cn.lorvetro.comic.R.id.rank9)
    CheckBox         rank9;
    @BindView(R.id.net_error_layout)
    RelativeLayout net_error_layout;
    @BindView(R.id.net_refresh)
    TextView       net_refresh;
    @BindView(R.id.set_net)
    TextView       set_net;
    /**
     * Tab names in display order; index i names box i and selects the map entry for page i.
     */
    List<String>      tags     = new ArrayList<>();
    List<CheckBox>    boxes    = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.net_refresh:
                // When either network check fails the click is ignored; otherwise the dialog is
                // shown and the rankings are reloaded.
                if (!NetworkUtils.isConnected(getActivity()) || !NetworkUtils.isAvailable(getActivity())) {
                    break;
                }
                loadingDialog.show();
                mPresenter.loadRank();
                break;
            case R.id.set_net:
                startActivity(new Intent(Settings.ACTION_SETTINGS));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return cn.lorvetro.comic.R.layout.fragment_rank;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new RankPresenter(getActivity(), this);
    }

    @Override
    protected void initView() {
        myToolBar.setTitle2("排行榜");
        net_refresh.setOnClickListener(this);
        set_net.setOnClickListener(this);

        // The order of these adds fixes the index mapping: rank0 is box 0 and rank9 is box 9.
        boxes.add(rank0);
        boxes.add(rank1);
        boxes.add(rank2);
        boxes.add(rank3);
        boxes.add(rank4);
        boxes.add(rank5);
        boxes.add(rank6);
        boxes.add(rank7);
        boxes.add(rank8);
        boxes.add(rank9);
        loadingDialog.show();
        mPresenter.loadRank();

    }


    /**
     * Page count comes from map.size() and page i is built from the list stored under tags.get(i),
     * so this relies on tags holding the map's keys in page order.
     */
    public class PageAdapter extends FragmentPagerAdapter {

        public PageAdapter(FragmentManager fm) {
            super(fm);//创建适配器的时候，将持有它的 FragmentManage传入，并交由父类管理
        }

        @Override
        public Fragment getItem(int position) {
            return RankItemFragment.Companion.newInstance(map.get(tags.get(position)));
        }

        @Override
        public int getCount() {
            return map.size();
        }
    }

    @Override
    public void showRankBean(HashMap<String, ArrayList<RankBean>> map) {
        LogUtils.e("RankActivity showRankBean==" + map);
        net_error_layout.setVisibility(View.GONE);
        loadingDialog.dismiss();
        this.map = map;
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to its activity.
        PageAdapter adapter = new PageAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.e("viewPager onPageSelected" + position);
                // Checking the matching box runs its listener, which unchecks the other boxes; so
                // swiping to page 2 marks box 2 as the selected tab.
                boxes.get(position).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void showTags(@NotNull ArrayList<String> strings) {
        // Replaces the old tag list so that index i again matches box i.
        if (!tags.isEmpty()) {
            tags.clear();
        }
        tags.addAll(strings);
        for (int i = 0; i < tags.size(); i++) {
            boxes.get(i).setText(tags.get(i));
            boxes.get(i).setVisibility(View.VISIBLE);
            final int finalI = i;
            // Checking a tab selects its page and unchecks the others
            boxes.get(i).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // false jumps to the page without animation; when the check came from
                        // onPageSelected, the pager is already on that page.
                        viewPager.setCurrentItem(finalI, false);
                        buttonView.setTextColor(
                                getResources().getColor(cn.lorvetro.comic.R.color.selection_title));
                        // Unchecking each other visible box fires its own listener with false,
                        // which resets its text to gray; only the first tags.size() boxes are
                        // touched.
                        for (int i = 0; i < tags.size(); i++) {
                            if (i != finalI) {
                                boxes.get(i).setChecked(false);
                            }
                        }
                    } else {
                        buttonView.setTextColor(Color.parseColor("#6e6e6e"));
                    }
                }
            });
        }
        // Checking box 0 runs its listener, so the first tab is highlighted and the pager is set
        // to page 0.
        boxes.get(0).setChecked(true);
    }


    @Override
    public void showError(Throwable throwable) {
        // Dismisses the dialog and shows the error panel; the pager and tabs keep what they had.
        loadingDialog.dismiss();
        net_error_layout.setVisibility(View.VISIBLE);
    }
}
