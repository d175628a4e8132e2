/*
 * Shows ranking lists as pages of a ViewPager, with a row of up to ten check boxes acting as tabs.
 * initView collects the boxes in order and asks the presenter to load; showTags labels one box per
 * tag name, and showRankBean stores the tag-to-list map and attaches a pager adapter that builds
 * one fragment per entry. Tag index, box index and page index must line up: checking a box moves
 * the pager, and swiping the pager checks the matching box. showError shows a retry layout whose
 * buttons either reload or open system settings.
 */
package cn.lorvetro.comic.ui.activity;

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
import cn.lorvetro.comic.base.BaseActivity;
import cn.lorvetro.comic.bean.RankBean;
import cn.lorvetro.comic.bean.RankResultBean;
import cn.lorvetro.comic.presenter.RankPresenter;
import cn.lorvetro.comic.presenter.iveiw.IRankView;
import cn.lorvetro.comic.ui.fragment.RankItemFragment;
import cn.lorvetro.comic.utils.LogUtils;
import cn.lorvetro.comic.utils.NetworkUtils;
import cn.lorvetro.comic.view.MyToolBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RankActivity extends BaseActivity<RankPresenter> implements IRankView<RankResultBean.RankTypeBean>, View.OnClickListener {

    /**
     * Tag names in page order; entry i labels boxes.get(i) and is the map key for page i.
     */
    List<String> tags=new ArrayList<>();
    /**
     * Filled in initView with rank0 to rank9 in that order, so a list index is also a tag and page
     * index.
     */
    List<CheckBox> boxes=new ArrayList<>();
    @BindView(R.id.myToolBar)
    MyToolBar myToolBar;
    @BindView(cn.lorvetro.comic.R.id.ll_tag_container)
    LinearLayout tag_container;
    @BindView(cn.lorvetro.comic.R.id.viewPager)
    ViewPager viewPager;
    @BindView(cn.lorvetro.comic.R.id.rank0)
    CheckBox rank0;
    @BindView(cn.lorvetro.comic.R.id.rank1)
    CheckBox rank1;
    @BindView(cn.lorvetro.comic.R.id.rank2)
    CheckBox rank2;
    @BindView(cn.lorvetro.comic.R.id.rank3)
    CheckBox rank3;
    @BindView(cn.lorvetro.comic.R.id.rank4)
    CheckBox rank4;
    @BindView(cn.lorvetro.comic.R.id.rank5)
    CheckBox rank5;
    @BindView(cn.lorvetro.comic.R.id.rank6)
    CheckBox rank6;
    @BindView(cn.lorvetro.comic.R.id.rank7)
    CheckBox rank7;
    @BindView(cn.lorvetro.comic.R.id.rank8)
    CheckBox rank8;
    @BindView(cn.lorvetro.comic.R.id.rank9)
    CheckBox rank9;
    @BindView(R.id.net_error_layout)
    RelativeLayout net_error_layout;
    @BindView(R.id.set_net)
    TextView set_net;
    @BindView(R.id.net_refresh)
    TextView net_refresh;

    @Override
    protected int setLayoutId() {
        return cn.lorvetro.comic.R.layout.activity_rank;
    }

    @Override
    protected void initView() {
        myToolBar.setTitle2("排行榜");
        net_refresh.setOnClickListener(this);
        set_net.setOnClickListener(this);

        // Order matters because showTags and the page listener address the boxes only by index.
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

        // The dialog stays up until showRankBean or showError dismisses it.
        getLoadingDialog().show();
        getMPresenter().loadRank();
    }

    @Override
    protected void initPresenter(Intent intent) {
        setMPresenter(new RankPresenter(this, this));
    }

    @Override
    public void showTags(@NotNull ArrayList<String> list) {

        // Replaces the earlier tag list so a reload does not append duplicates.
        if (!tags.isEmpty()) {
            tags.clear();
        }
        tags.addAll(list);
        // Requires at most ten tags, one per box; an eleventh would make boxes.get throw.
        for (int i=0;i<tags.size();i++) {
            boxes.get(i).setText(tags.get(i));
            boxes.get(i).setVisibility(View.VISIBLE);

            // Effectively final copy of i for the anonymous listener.
            final int finalI = i;
            boxes.get(i).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking box i jumps the pager to page i without animation, turns its text
                    // blue and unchecks every other box; each uncheck fires that box's listener
                    // with false, which sets its text back to #666666.
                    if(isChecked){
                        viewPager.setCurrentItem(finalI,false);
                        buttonView.setTextColor(Color.BLUE);
                        for(int i=0;i<tags.size();i++){
                            if(i!=finalI){
                                boxes.get(i).setChecked(false);
                            }
                        }
                    }else{
                        buttonView.setTextColor(Color.parseColor("#666666"));
                    }
                }
            });
        }
        // Checking the first box runs the listener above, so the screen starts on page 0 with only
        // box 0 highlighted.
        boxes.get(0).setChecked(true);
    }

    /**
     * Rank lists keyed by tag name; PageAdapter reads it for both its count and its pages.
     */
    HashMap<String,ArrayList<RankBean>> map;
    @Override
    public void showRankBean(HashMap<String, ArrayList<RankBean>> dataMap) {
        LogUtils.e("RankActivity showRankBean=="+dataMap);
        net_error_layout.setVisibility(View.GONE);
        getLoadingDialog().dismiss();
        // Assigned before setAdapter because the adapter reads map as soon as it is attached.
        this.map=dataMap;

        PageAdapter adapter = new PageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.e("viewPager onPageSelected"  + position);
                // Swiping to page n checks box n, whose listener unchecks the others; its
                // setCurrentItem call targets the page already shown.
                boxes.get(position).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void showError(Throwable error) {
        getLoadingDialog().dismiss();
        // Shows the retry and settings buttons; retry re-runs loadRank through onClick.
        net_error_layout.setVisibility(View.VISIBLE);
        toast(error.getMessage());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_net:
                // Opens the system settings screen so the user can turn the network on.
                startActivity(new Intent(Settings.ACTION_SETTINGS));
                break;
            case R.id.net_refresh:
                // Reloads only when both network checks pass; otherwise the error layout stays and
                // a toast is shown.
                if (NetworkUtils.isConnected(this) && NetworkUtils.isAvailable(this)) {
                    getLoadingDialog().show();
                    getMPresenter().loadRank();
                } else {
                    toast("网络异常");
                }
                break;
        }
    }

    /**
     * Builds page i from map.get(tags.get(i)), e.g. tags [a, b] with a map holding keys a and b
     * gives two pages, a then b.
     */
    public class PageAdapter extends FragmentPagerAdapter {
        public PageAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return RankItemFragment.Companion.newInstance(map.get(tags.get(position)));
        }
        @Override
        public int getCount() {
            // The count comes from the map, not from tags, so every page index below map.size()
            // must have a tag or tags.get throws.
            return map.size();
        }
    }
}
