/*
 * Shows saved comics in a grid, each with its name, the title of the chapter last reached and a
 * cover image. Tapping a row opens the reader at the stored current chapter, and a long press is
 * passed to an optional callback with the row's position and entity.
 */
package cn.lorvetro.comic.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.lorvetro.comic.R;
import cn.lorvetro.comic.base.adapter.BaseRecyclerAdapter;
import cn.lorvetro.comic.base.adapter.BaseRecyclerHolder;
import cn.lorvetro.comic.db.ComicEntity;
import cn.lorvetro.comic.utils.IntentUtil;
import cn.lorvetro.comic.view.NoScrollGridLayoutManager;

public class CollectionAdapter extends BaseRecyclerAdapter<ComicEntity> {

    private Context context;
    private OnItemLongClick onItemLongClick;
    /**
     * Callback for long presses; it receives the bound position and the entity at that position.
     */
    public interface OnItemLongClick{
        void onLongClick(int position,ComicEntity comicEntity);
    }
    public CollectionAdapter(Context context) {
        super(context, R.layout.item_collection);
        this.context=context;
    }

    @Override
    public void convert(BaseRecyclerHolder holder, ComicEntity comicEntity, int position) {
        holder.setText(R.id.tv_title, comicEntity.getComicName());
        // The chapter title is looked up by the current chapter index, so that index must lie
        // within getChaptersTitles().
        holder.setText(R.id.tv_describe, "读至 " + comicEntity.getChaptersTitles().get(comicEntity.getCurrentChapter()));
        // With no image URL, the comic id as a string goes to setImageByUrlNone instead.
        if (!TextUtils.isEmpty(comicEntity.getImageUrl())){
            holder.setImageByUrl(R.id.iv_image,comicEntity.getImageUrl());
        }else {
            holder.setImageByUrlNone(R.id.iv_image,String.valueOf(comicEntity.getComic_id()));
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a NoScrollGridLayoutManager gets a lookup, and it makes every item take exactly one
        // span.
        if (manager instanceof NoScrollGridLayoutManager) {
            ((NoScrollGridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, final int position) {
        // The listeners capture the position from bind time and read list at that index when
        // clicked.
        holder.itemView.findViewById(R.id.ll_collection_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.ToReadActivity(context, list.get(position), list.get(position).getCurrentChapter());
            }
        });
        holder.itemView.findViewById(R.id.ll_collection_container).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // With no callback set, false is returned, so the long press is not consumed.
                if (onItemLongClick != null){
                    onItemLongClick.onLongClick(position,list.get(position));
                    return true;
                }
                return false;
            }
        });
        convert(holder,list.get(position),position);
    }

    public void setOnItemLongClick(OnItemLongClick onItemLongClick) {
        this.onItemLongClick = onItemLongClick;
    }
}
