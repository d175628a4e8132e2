/*
 * Shows a category's comics as a grid, with section title rows and native express ad views mixed
 * into one Object list. getItemViewType returns 5 for ads, TITLE for CategoryOptionTitleBean and
 * COMIC for everything else. Ads are created and bound by the base adapter. Other rows get a click
 * handler and are filled by convert, which reads each element as CategoryComicBean. Title rows are
 * shown but never reported as clicks. Under a NoScrollGridLayoutManager, titles and ads take 6
 * spans and comics 2.
 */
package cn.lorvetro.comic.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.lorvetro.comic.R;
import cn.lorvetro.comic.base.adapter.BaseRecyclerAdapter;
import cn.lorvetro.comic.base.adapter.BaseRecyclerHolder;
import cn.lorvetro.comic.bean.CategoryComicBean;
import cn.lorvetro.comic.bean.CategoryOptionTitleBean;
import cn.lorvetro.comic.view.NoScrollGridLayoutManager;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

/**
 * 分类漫画列表适配器
 */
public class CategoryOptionRecyclerAdapter extends BaseRecyclerAdapter<Object> {
    /**
     * View type codes; ads use the literal 5 instead of a constant.
     */
    public static final int TITLE = 0;//标题
    public static final int COMIC = 1;//漫画

    /**
     * Null until set, in which case clicks do nothing.
     */
    private OnItemClickListener onItemClickListener;

    private int itemTitleLayoutId;

    /**
     * Comics use item_image_one and titles reuse the bookstore title layout.
     */
    public CategoryOptionRecyclerAdapter(Context context) {
        super(context, R.layout.item_image_one);
        itemLayoutId = R.layout.item_image_one;
        itemTitleLayoutId = R.layout.item_bookstore_title;
    }

    /**
     * Sets only the base layout; itemTitleLayoutId stays 0 with this constructor.
     */
    public CategoryOptionRecyclerAdapter(Context context, List<Object> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void convert(BaseRecyclerHolder holder, Object data, final int position) {
        int itemType = getItemViewType(position);

        switch (itemType) {
            case TITLE:
                // Title elements must also be CategoryComicBean, or this cast throws
                // ClassCastException.
                CategoryComicBean o1 = (CategoryComicBean) data;
                // The "more" view in the shared title layout is hidden on this screen.
                holder.setVisibility(R.id.tv_more, View.GONE);
                // Only the first title drops its top padding, so the list starts flush.
                if (position == 0) {
                    //第一个
                    holder.setVisibility(R.id.v_padding, View.GONE);
                }
                holder.setText(R.id.tv_title, o1.getItemTitle());
                break;
            case COMIC:
                CategoryComicBean o3 = (CategoryComicBean) data;
                holder.setText(R.id.tv_title, o3.getComic_name());
                // Comic cards show the latest chapter name under the comic name.
                holder.setText(R.id.tv_describe, o3.getLast_comic_chapter_name());
                // Without an image URL, the image is requested by comic id instead.
                if (!TextUtils.isEmpty(o3.getImg_url())) {
                    holder.setImageByUrl(R.id.iv_image, o3.getImg_url());
                } else {
                    holder.setImageByUrlNone(R.id.iv_image, o3.getComic_id());
                }
                break;
            default:
                CategoryComicBean o2 = (CategoryComicBean) data;
                holder.setText(R.id.tv_title, o2.getComic_name());
                holder.setText(R.id.tv_describe, o2.getContent());
                if (!TextUtils.isEmpty(o2.getImg_url())) {
                    holder.setImageByUrl(R.id.iv_image, o2.getImg_url());
                } else {
                    holder.setImageByUrlNone(R.id.iv_image, o2.getComic_id());
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object object = list.get(position);
        // Ads are checked first so an ad view is never treated as a title or comic.
        if (object instanceof NativeExpressADView) {
            return 5;
        } else if (object instanceof CategoryOptionTitleBean) {
            return TITLE;
        }
        // Any element that is neither an ad nor a title is a comic.
        return COMIC;
    }

    @Override
    public BaseRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Ad holders come from the base adapter.
        if (viewType == 5) {
            return super.onCreateViewHolder(parent, viewType);
        }
        View view;
        switch (viewType) {
            case COMIC:
                view = inflater.inflate(itemLayoutId, parent,false);
                break;
            case TITLE:
                view = inflater.inflate(itemTitleLayoutId, parent, false);
                break;
            default:
                view = inflater.inflate(itemLayoutId, parent, false);
        }
        // Both layouts inflate with attachToRoot false, leaving the attaching to RecyclerView.
        return BaseRecyclerHolder.getRecyclerHolder(context, view);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, final int position) {
        if (5 == getItemViewType(position)) {
            //广告项交给父类绑定
            super.onBindViewHolder(holder, position);
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null && v != null && recyclerView != null) {
                        // Position is read at click time so it matches the current list after
                        // changes.
                        int position = recyclerView.getChildAdapterPosition(v);
                        // A negative position such as NO_POSITION (-1) is clamped to 0, so the
                        // first element is checked instead.
                        if (position < 0) {
                            position = 0;
                        }
                        // Clicks on title rows are swallowed; only comic rows reach the listener.
                        if (!(list.get(position) instanceof CategoryOptionTitleBean)) {
                            onItemClickListener.onItemClick(recyclerView, v, position);
                        }
                    }
                }
            });
            convert(holder, list.get(position), position);
        }
    }


    public interface OnItemClickListener {

        /**
         * item内容被点击
         *
         * @param parent   父容器
         * @param view     被点击的view
         * @param position 被点击view在适配器的位置
         */
        void onItemClick(RecyclerView parent, View view, int position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof NoScrollGridLayoutManager) {
            ((NoScrollGridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // In a six-span grid a title or ad fills one row and comics sit three per row.
                    switch (getItemViewType(position)) {
                        case TITLE:
                        case 5:
                            return 6;
                        default:
                            return 2;
                    }
                }
            });
        }
    }
}
