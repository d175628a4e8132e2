/*
 * Drives the reading list. Position 0 is a header view and the last position a footer view;
 * between them are the entries of list, each either a ChaptersBean page image or a
 * NativeExpressADView ad. Adapter position p maps to list index p-1, which is why getItemCount is
 * list size plus 2. A page image comes from its URL, or, when offline and DaoHelper finds a local
 * copy, from the SD card. Pages can be appended at the end or prepended at the top, and ads can be
 * inserted at a list index.
 */
package cn.lorvetro.comic.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.lorvetro.comic.R;
import cn.lorvetro.comic.base.adapter.BaseRecyclerHolder;
import cn.lorvetro.comic.bean.ChaptersBean;
import cn.lorvetro.comic.db.DaoHelper;
import cn.lorvetro.comic.utils.LogUtils;
import cn.lorvetro.comic.utils.NetworkUtils;
import cn.lorvetro.comic.view.RecyclerViewFooter;
import cn.lorvetro.comic.view.RecyclerViewHeader;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReaderAdapter extends RecyclerView.Adapter<BaseRecyclerHolder> {
    private Context context;
    private static final int ITEM_TYPE_HEADER = 1111;
    private static final int ITEM_TYPE_BOTTOM = 2222;
    private static final int ITEM_TYPE_CONTENT = 1;
    private static final int TYPE_AD = 5;
    /**
     * The height of the first non-header row whose measured height is non-zero; getItemHeight
     * returns 0 until then.
     */
    private int itemHeight;
    private DaoHelper helper;
    private int itemLayoutId;
    private int itemADLayoutId;
    private LayoutInflater inflater;
    /**
     * Holds both ChaptersBean pages and NativeExpressADView ads; getItemViewType tells them apart
     * with instanceof.
     */
    private ArrayList<Object> list;
    /**
     * Maps each ad view to its adapter position, that is, its list index plus 1.
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<>();
    /**
     * The header and footer views are used as holder views directly, so they must be set before
     * RecyclerView creates those view types.
     */
    private RecyclerViewFooter recyclerViewFooter;
    private RecyclerViewHeader recyclerViewHeader;

    public void setRecyclerViewFooter(RecyclerViewFooter recyclerViewFooter) {
        this.recyclerViewFooter = recyclerViewFooter;
    }

    public void setRecyclerViewHeader(RecyclerViewHeader recyclerViewHeader) {
        this.recyclerViewHeader = recyclerViewHeader;
    }

    public ReaderAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
        itemLayoutId = R.layout.item_reader_recycler;
        itemADLayoutId = R.layout.item_express_ad;
        inflater = LayoutInflater.from(context);
        helper = new DaoHelper();
    }

    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case ITEM_TYPE_CONTENT:
                // Inflating with a null parent means the layout_* attributes of the XML root are
                // not applied.
                view = inflater.inflate(itemLayoutId, null);
                break;
            case ITEM_TYPE_HEADER:
                view=recyclerViewHeader;
                break;
            case ITEM_TYPE_BOTTOM:
                view=recyclerViewFooter;
                break;
            case TYPE_AD:
                view = LayoutInflater.from(context).inflate(itemADLayoutId, null);
                break;
            default:
        }
        return BaseRecyclerHolder.getRecyclerHolder(context, view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position) {
        // The header and footer need no binding.
        if (position == 0 || position == list.size() + 1)
            return;
        // getHeight is 0 before the view is measured, so the capture is retried on later binds
        // until it is non-zero.
        if (itemHeight == 0)
            itemHeight = holder.itemView.getHeight();

        if (getItemViewType(position) == ITEM_TYPE_CONTENT) {
            ChaptersBean bean = (ChaptersBean) list.get(position - 1);
            // Only content rows whose layout contains reader_error_tx get an image loaded.
            if (holder.getView(R.id.reader_error_tx) != null) {
                // When offline, a local file path from DaoHelper is used if one exists; otherwise
                // the image URL is still used.
                if (!NetworkUtils.isConnected(context)){
                    //加载本地文件
                    String sdCardPath = helper.getSDCardPath(bean.getImageUrl());
                    if (sdCardPath!=null ){
                        holder.setPhotoViewImageBySDCard(R.id.reader_image, R.id.reader_error_tx,sdCardPath,bean.getImagePosition());

                    }else {
                        holder.setPhotoViewImageByUrl(R.id.reader_image, R.id.reader_error_tx, bean.getImageUrl(), bean.getImagePosition());
                    }
                }else {
                    holder.setPhotoViewImageByUrl(R.id.reader_image, R.id.reader_error_tx, bean.getImageUrl(), bean.getImagePosition());
                }

            }

        } else if (getItemViewType(position) == TYPE_AD) {
            final NativeExpressADView adView = (NativeExpressADView) list.get(position - 1);

            mAdViewPositionMap.put(adView, position); // 把每个广告在列表中位置记录下来

            FrameLayout adContainer = (FrameLayout) holder.getView(R.id.express_ad_container);
            // 广告复用需要，先清空广告内容;
            if (adContainer.getChildCount() > 0 && adContainer.getChildAt(0) == adView){
                // The container already shows this same ad, so nothing needs to be attached or
                // rendered again.
                return;
            }else if (adContainer.getChildCount() > 0){
                // A recycled holder still holds a different ad, which must be removed first.
                adContainer.removeAllViews();
            }
            // A view can have only one parent, so the ad is detached from any earlier container
            // before addView.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adContainer.addView(adView);
            adView.render();
        }


    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 3 entries, position 0 is the header, positions 1 to 3 are list indices
        // 0 to 2, and position 4 is the footer.
        if (position == 0) {
            //头布局
            return ITEM_TYPE_HEADER;
        } else if (position == list.size() + 1) {
            //底部布局
            return ITEM_TYPE_BOTTOM;
        } else if (list.get(position - 1) instanceof NativeExpressADView) {
            return TYPE_AD;
        }
        return ITEM_TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        return list.size() + 2;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void addNextList(List<Object> nextList) {
        // For example, with an old size of 10 and 5 added pages, list grows to 15 and the insert
        // is notified at 15-5+1=11 with a count of 5.
        list.addAll(list.size(), nextList);
        // Insertion is notified from the old size plus the header.
        notifyItemRangeInserted(list.size() - nextList.size() + 1, nextList.size());
    }

    /**
     * Takes a list index, not an adapter position; the header offset is not applied.
     */
    public Object getItems(int position) {
        return list.get(position);
    }

    public int getListSize() {
        return list.size();
    }

    /**
     * 在顶部插入list数据
     *
     * @param nextList
     */
    public void insertList(List<Object> nextList) {
        list.addAll(0, nextList);
        // The new entries take adapter positions 1 to n, and the existing rows shift down by n.
        notifyItemRangeInserted(1, nextList.size());
        // The change range starts at 1 and covers list.size() rows, so both the new and the
        // shifted rows rebind.
        notifyItemRangeChanged(1, list.size());
    }

    /**
     * 阅读页在指定位置填充广告
     *
     * @param adPosition
     * @param adView
     */
    public void ReaderPageAddADViewToPosition(int adPosition, Object adView) {
        // adPosition is a list index; adapter positions add the header offset.
        if (adPosition >= 0 && adPosition < list.size() && adView != null) {
            LogUtils.e("ReaderPage addADViewToPosition==" + adPosition);
            // For example, adPosition 4 maps to adapter position 5.
            mAdViewPositionMap.put((NativeExpressADView) adView,adPosition + 1);
            // The entry previously at this index, and every entry after it, moves up one index.
            list.add(adPosition, adView);
            notifyItemInserted(adPosition + 1);
            notifyItemRangeChanged(adPosition + 1, 1);
        }
    }

}
