/*
 * Lists every comic of one bookstore section. The comics arrive as a parcelable list in the
 * comic_id extra and the section title in comic_hot_word, and tapping a row opens that comic's
 * detail page.
 */
package cn.lorvetro.comic.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.lorvetro.comic.R;
import cn.lorvetro.comic.adapter.MoreAdapter;
import cn.lorvetro.comic.base.BaseActivity;
import cn.lorvetro.comic.base.adapter.BaseRecyclerAdapter;
import cn.lorvetro.comic.bean.ComicInfoBean;
import cn.lorvetro.comic.utils.IntentUtil;
import cn.lorvetro.comic.view.MyToolBar;

/**
 * Describe:书城某一栏目的全部漫画
 */
public class MoreActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemPositionClickListener {

    /**
     * This list only ever receives ComicInfoBean items, added in initPresenter, and the same list
     * backs the adapter.
     */
    private final List<Object> comics = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_more;
    }

    @Override
    protected void initPresenter(Intent intent) {
        // A missing extra leaves the list empty, so the screen shows no rows.
        ArrayList<ComicInfoBean> list = intent.getParcelableArrayListExtra("comic_id");
        if (list != null) {
            comics.addAll(list);
        }
    }

    @Override
    protected void initView() {
        ((MyToolBar) findViewById(R.id.myToolBar)).setTitle2(getIntent().getStringExtra("comic_hot_word"));
        RecyclerView recyclerView = findViewById(R.id.more_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MoreAdapter adapter = new MoreAdapter(this, this);
        recyclerView.setAdapter(adapter);
        adapter.update(comics);
    }

    @Override
    public void onItemPositionClick(RecyclerView parent, View itemView, int position) {
        ComicInfoBean bean = (ComicInfoBean) comics.get(position);
        // Because the adapter shows this same list, position indexes it directly. comic_id is
        // stored as a string and is parsed to long here.
        IntentUtil.ToComicDetail(this, Long.parseLong(bean.getComic_id()), bean.getImg_url(), bean.getScore());
    }
}
