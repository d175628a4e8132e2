/*
 * Shows a bookstore grid that mixes section titles, comic cards in three layouts and native
 * express ad views in one Object list. getItemViewType picks a type from each element's class, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder attaches a click handler and
 * calls convert, which casts the element to ComicInfoBean and fills the views. Ad rows (type 5)
 * skip all of this and go to the base adapter. When attached under a NoScrollGridLayoutManager,
 * the span lookup sizes each row by the same type, so the element classes decide both layout and
 * width.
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
import cn.lorvetro.comic.bean.ComicInfoBean;
import cn.lorvetro.comic.bean.ComicInfoThreeImage;
import cn.lorvetro.comic.bean.ComicInfoTitleBean;
import cn.lorvetro.comic.bean.ComicInfoTwoBigImage;
import cn.lorvetro.comic.bean.ComicInfoTwoImage;
import cn.lorvetro.comic.view.NoScrollGridLayoutManager;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

/**
 * 书城
 */
public class BookStoreAdapter extends BaseRecyclerAdapter<Object> {
    /**
     * View type codes returned by getItemViewType; type 5, used for ad views, has no constant and
     * appears as a literal throughout.
     */
    public static final int ITEM_ONE_IMAGE = 3;
    public static final int ITEM_TWO_IMAGE = 2;
    public static final int ITEM_THREE_IMAGE = 1;
    public static final int ITEM_TITLE = 0;
    /**
     * Layout ids for the non-default view types; only the one-argument constructor fills them in.
     */
    private int itemTitleLayoutId;
    private int itemFullLayoutId;//书城全占

    private int itemFullLayoutThreeId;//书城全占三个

    /**
     * item_image_one is the default layout, which the two-image type and any unknown type inflate.
     */
    public BookStoreAdapter(Context context) {
        super(context, R.layout.item_image_one);
        itemLayoutId = R.layout.item_image_one;
        itemTitleLayoutId = R.layout.item_bookstore_title;
        itemFullLayoutId = R.layout.item_image_full;
        itemFullLayoutThreeId = R.layout.item_image_three;
    }

    /**
     * Sets only the base layout; the title, full and three-image layout fields keep their default
     * 0 with this constructor.
     */
    public BookStoreAdapter(Context context, List<Object> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
    }

    /**
     * Null until set, in which case clicks do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void convert(BaseRecyclerHolder holder, Object data, final int position) {
        // Every non-ad element, titles included, must be a ComicInfoBean or this cast throws
        // ClassCastException.
        final ComicInfoBean bean = (ComicInfoBean) data;
        final int itemType = getItemViewType(position);
        switch (itemType) {
            // The card for ComicInfoTwoBigImage elements shows the latest chapter name and the
            // score after a fixed label, instead of the content text.
            case ITEM_ONE_IMAGE:
                holder.setText(R.id.tv_title, bean.getComic_name());
                holder.setText(R.id.tv_describe, bean.getLast_comic_chapter_name());
                holder.setText(R.id.tv_author, "评分:" + bean.getScore());
                // With no image URL, the image is requested by comic id instead.
                if (!TextUtils.isEmpty(bean.getImg_url())) {
                    holder.setImageByUrl(R.id.iv_image, bean.getImg_url());
                } else {
                    holder.setImageByUrlNone(R.id.iv_image, bean.getComic_id());
                }
                break;
            case ITEM_TITLE:
                // The first title row hides its top padding view, so the list starts without a
                // gap.
                if (position == 0) {
                    //第一个
                    holder.setVisibility(R.id.v_padding, View.GONE);
                }
                holder.setText(R.id.tv_title, bean.getItemTitle());
                break;
            // Two-image and three-image cards show the content text rather than the chapter name.
            default:
                holder.setText(R.id.tv_title, bean.getComic_name());
                holder.setText(R.id.tv_describe, bean.getContent());
                if (!TextUtils.isEmpty(bean.getImg_url())) {
                    holder.setImageByUrl(R.id.iv_image, bean.getImg_url());
                } else {
                    holder.setImageByUrlNone(R.id.iv_image, bean.getComic_id());
                }
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object object = list.get(position);
        // Ads are checked first so an ad view never falls into the bean branches; for an object
        // matching several classes, the first matching check wins.
        if (object instanceof NativeExpressADView) {
            return 5;
        } else if (object instanceof ComicInfoTitleBean) {
            return ITEM_TITLE;
        } else if (object instanceof ComicInfoTwoImage) {
            return ITEM_TWO_IMAGE;
        } else if (object instanceof ComicInfoThreeImage) {
            return ITEM_THREE_IMAGE;
        } else if (object instanceof ComicInfoTwoBigImage) {
            return ITEM_ONE_IMAGE;
        }
        // Any other element is laid out as a two-image card.
        return ITEM_TWO_IMAGE;
    }

    @Override
    public BaseRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Ad views are created by the base adapter.
        if (viewType == 5) {
            return super.onCreateViewHolder(parent, viewType);
        }
        View view;
        switch (viewType) {
            case ITEM_TWO_IMAGE:
                // Two-image cards use the default item layout.
                view = inflater.inflate(itemLayoutId, parent,false);
                break;
            case ITEM_THREE_IMAGE:
                view = inflater.inflate(itemFullLayoutThreeId, parent,false);
                break;
            case ITEM_ONE_IMAGE:
                view = inflater.inflate(itemFullLayoutId, parent,false);
                break;
            case ITEM_TITLE:
                view = inflater.inflate(itemTitleLayoutId, parent,false);
                break;
            default:
                view = inflater.inflate(itemLayoutId, parent,false);
        }
        // Every layout is inflated with attachToRoot false, so the parent's layout params apply
        // but RecyclerView does the attaching.
        return BaseRecyclerHolder.getRecyclerHolder(context, view);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, final int position) {
        // Ad rows are bound entirely by the base adapter, with no click handler from here.
        if (5 == getItemViewType(position)) {
            super.onBindViewHolder(holder, position);
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null && v != null && recyclerView != null) {
                        // The position is read again at click time because the one captured at
                        // bind time may be stale after inserts or removals; -1 or out-of-range
                        // values fail the bounds check and the click is dropped.
                        int position = recyclerView.getChildAdapterPosition(v);
                        if (position >= 0 && position < list.size()) {
                            // A title click reports the section's book id and title text; any
                            // other row reports its position.
                            if (list.get(position) instanceof ComicInfoTitleBean) {
                                onItemClickListener.onTitleClick(recyclerView, v,
                                        ((ComicInfoBean) list.get(position)).getBookId(),
                                        ((ComicInfoBean) list.get(position)).getItemTitle());
                            } else {
                                onItemClickListener.onItemClick(recyclerView, v, position);
                            }
                        }
                    }
                }
            });
            // convert runs after the listener is set, on every bind.
            convert(holder, list.get(position), position);
        }
    }


    public interface OnItemClickListener {
        /**
         * item标题被点击
         *
         * @param parent   父容器
         * @param view     被点击的view
         * @param bookId   被点击的书籍id
         * @param bookName 被点击的标题
         */
        void onTitleClick(RecyclerView parent, View view, String bookId, String bookName);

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
        // Span sizes are only installed for NoScrollGridLayoutManager; other layout managers keep
        // their own sizing.
        if (manager instanceof NoScrollGridLayoutManager) {
            ((NoScrollGridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Titles and ads take 6 spans, ITEM_ONE_IMAGE and ITEM_TWO_IMAGE cards 3,
                    // three-image cards 2; in a six-span grid that is one title, two cards or
                    // three cards per row.
                    switch (getItemViewType(position)) {
                        case ITEM_ONE_IMAGE:
                        case ITEM_TWO_IMAGE:
                            return 3;
                        case ITEM_TITLE:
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
