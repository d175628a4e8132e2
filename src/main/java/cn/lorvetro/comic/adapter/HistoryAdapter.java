/*
 * Lists comics marked as read, each with its name, last chapter title, time since it was last read
 * and a cover. Tapping the row opens the comic detail, the continue button opens the reader at the
 * saved chapter, and delete clears the read flag through the application's DaoSession and then
 * drops the row. If no application instance is available, daoSession stays null and delete makes
 * no database change.
 */
package cn.lorvetro.comic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.lorvetro.comic.ComicApplication;
import cn.lorvetro.comic.R;
import cn.lorvetro.comic.base.adapter.BaseRecyclerAdapter;
import cn.lorvetro.comic.base.adapter.BaseRecyclerHolder;
import cn.lorvetro.comic.db.ComicEntity;
import cn.lorvetro.comic.db.gen.DaoSession;
import cn.lorvetro.comic.utils.IntentUtil;
import cn.lorvetro.comic.utils.StringUtils;

public class HistoryAdapter extends BaseRecyclerAdapter<ComicEntity> {

    private Context context;
    private DaoSession daoSession;
    private ComicApplication application;

    public HistoryAdapter(Context context) {
        super(context, R.layout.item_history);
        this.context = context;
        application= ComicApplication.getInstance();
        // getInstance may return null here, and daoSession is then left null.
        if (application!=null)daoSession=application.getDaoSession();

    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder,final int position) {
        holder.itemView.findViewById(R.id.history_rl_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.ToComicDetail(context,list.get(position).getComic_id(),list.get(position).getImageUrl(),list.get(position).getComicScore());
            }
        });
        holder.itemView.findViewById(R.id.history_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.ToReadActivity(context,list.get(position),list.get(position).getCurrentChapter());
            }
        });
        holder.itemView.findViewById(R.id.history_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position was captured at bind time, so this check keeps a stale index from
                // going past the end of list.
                if (position < list.size()) {
                    ComicEntity entity = list.get(position);
                    entity.setHasRead(false);
                    if (daoSession!=null) {
                        // The entity is updated rather than deleted: the history only hides it by
                        // clearing hasRead.
                        daoSession.getComicEntityDao().update(entity);
                        list.remove(position);
                        // A full refresh rebinds every row, so the positions the listeners capture
                        // match the shortened list.
                        notifyDataSetChanged();
                        Toast.makeText(context, "删除历史成功", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        convert(holder,list.get(position),position);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, ComicEntity comicEntity, int position) {
        holder.setText(R.id.history_title, comicEntity.getComicName());
        holder.setText(R.id.history_describe, "读至 " + comicEntity.getChaptersTitles().get(comicEntity.getCurrentChapter()));
        // The milliseconds elapsed since getReadTime are passed to StringUtils to be formatted.
        holder.setText(R.id.history_time, StringUtils.getTimeFromDate(System.currentTimeMillis() - comicEntity.getReadTime()));
        if (!TextUtils.isEmpty(comicEntity.getImageUrl())){
            holder.setImageByUrl(R.id.history_image,comicEntity.getImageUrl());
        }else {
            holder.setImageByUrlNone(R.id.history_image,String.valueOf(comicEntity.getComic_id()));
        }

    }
}
