/*
 * Shows an about screen as a list of name/value rows and lets two of those rows switch logging on
 * or off. initView fills a fixed list and hands it to the adapter. The activity is also the
 * adapter's click listener, so a tap returns here with a position into that same list, and the
 * row's name picks the action.
 */
package cn.lorvetro.comic.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.lorvetro.comic.R;
import cn.lorvetro.comic.adapter.InfoAdapter;
import cn.lorvetro.comic.base.BaseActivity;
import cn.lorvetro.comic.base.adapter.BaseRecyclerAdapter;
import cn.lorvetro.comic.bean.AppInfoBean;
import cn.lorvetro.comic.utils.LogUtils;
import cn.lorvetro.comic.view.MyToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:关于我们页面
 */

public class AppInfoActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemPositionClickListener{

    @BindView(cn.feisu1229.erciyuanmanhkong.R.id.myToolBar)
    MyToolBar toolBar;
    @BindView(R.id.info_recycler)
    RecyclerView info_recycler;
    private InfoAdapter adapter;
    /**
     * Rows appear in the order they are added in initView, and click positions index into this
     * list.
     */
    private List<AppInfoBean> list = new ArrayList<>();
    @Override
    protected int setLayoutId() {
        return R.layout.activity_app_info;
    }

    @Override
    protected void initPresenter(Intent intent) {

    }

    @Override
    protected void initView() {
        toolBar.setTitle2("关于漫画");
        adapter = new InfoAdapter(this,this);
        info_recycler.setLayoutManager(new LinearLayoutManager(this));
        info_recycler.setAdapter(adapter);
        list.add(new AppInfoBean("版本号","1.0"));
        list.add(new AppInfoBean("版本代号",String.valueOf(20010)));
        list.add(new AppInfoBean("版本渠道","_xiaomi"));
        list.add(new AppInfoBean("OpenLog",""));
        list.add(new AppInfoBean("CloseLog",""));
        adapter.update(list);
    }

    @Override
    public void onItemPositionClick(RecyclerView parent, View itemView, int position) {
        // Matching by name keeps each action tied to its row even if rows are reordered; taps on
        // the three info rows match neither name and do nothing.
        if(list.get(position).getName().equals("OpenLog"))
        {
            // This writes a static LogUtils field, so the change reaches every LogUtils caller in
            // the process, not just this screen.
            LogUtils.mDebuggable = 7;
            toast("开启日志");
            return;
        }
        if(list.get(position).getName().equals("CloseLog"))
        {
            LogUtils.mDebuggable = 0;
            toast("关闭日志");
            return;
        }
    }
}
