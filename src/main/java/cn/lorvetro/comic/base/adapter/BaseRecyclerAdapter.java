/*
 * Generic RecyclerView adapter that keeps its items in a list, inflates one layout for data items
 * and another for ad views, and leaves the binding of data items to the subclass's convert. An
 * item counts as an ad when it is a NativeExpressADView; such items are placed into the ad
 * container and rendered instead of being converted. Each list mutator pairs its change with a
 * notify call, except update. The RecyclerView reference is held only between attach and detach,
 * and click handlers resolve positions through it at tap time.
 */
package cn.lorvetro.comic.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.lorvetro.comic.R;
import cn.lorvetro.comic.utils.LogUtils;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * description:BaseRecyclerAdapter
 */

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerHolder> {

    protected LayoutInflater inflater;
    /**
     * Backing list. Items may be data of type T or ad views stored as T, and every position used
     * in this adapter indexes it directly.
     */
    protected List<T> list;
    protected int itemLayoutId;
    protected int itemADLayoutId;
    protected Context context;
    /**
     * Set on attach and cleared on detach. Click handlers check it for null before resolving
     * positions.
     */
    protected RecyclerView recyclerView;
    protected OnItemLongClickListener longClickListener;
    private OnItemPositionClickListener listener;
    protected static final int TYPE_DATA = 4;
    protected static final int TYPE_AD = 5;
    //处理广告逻辑的变量
    protected HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();

    public BaseRecyclerAdapter(Context context, int itemLayoutId) {
        this.context = context;
        this.list = new ArrayList<>();
        this.itemLayoutId = itemLayoutId;
        this.itemADLayoutId = R.layout.item_express_ad;
        this.inflater = LayoutInflater.from(context);
    }

    public BaseRecyclerAdapter(Context context, List<T> list, int itemLayoutId) {
        this.context = context;
        // The given list is assigned as is, so changes made through this adapter also change the
        // caller's list.
        this.list = list;
        this.itemLayoutId = itemLayoutId;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    // 添加一个元素
    public void insert(T data, int position) {
        list.add(position, data);
        notifyItemInserted(position);
    }

    //将一个数据集添加到最前面
    public void insertList(List<T> datas) {

        // Adds from the end backwards at index 0 so the batch keeps its order: list [x] with datas
        // [a, b] becomes [b, x], then [a, b, x].
        for (int i = datas.size() - 1; i >= 0; i--) {
            list.add(0, datas.get(i));
        }
        notifyItemRangeInserted(0, datas.size());

    }

    // 删除一个元素
    public void delete(int position) {
        list.remove(position);
        notifyItemRemoved(position);
    }

    //刷新数据
    public void updateWithClear(List<T> datas) {
        this.list.clear();
        this.list.addAll(datas);
        notifyDataSetChanged();
    }

    public void clear() {
        this.list.clear();
        notifyDataSetChanged();
    }

    public void update(List<T> datas) {
        // Only appends. No notify call is made, so the view refreshes only when the caller
        // notifies.
        this.list.addAll(datas);
    }

    public T getItems(int position) {
        // Returns null only when the list is null; an out-of-range position still throws from
        // List.get.
        if (list != null) {
            return list.get(position);
        } else
            return null;
    }
    @Override
    public int getItemViewType(int position) {
        if (list.get(position) instanceof NativeExpressADView) {
            return TYPE_AD;
        }
        // Every non-ad item gets the default view type from RecyclerView.Adapter.
        return super.getItemViewType(position);
    }

    @Override
    public BaseRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_AD) {
            view = LayoutInflater.from(parent.getContext()).inflate(itemADLayoutId, null);
        } else {
            // Inflating with the parent but without attaching lets the row keep the layout params
            // it declares for that parent.
            view = this.inflater.inflate(itemLayoutId, parent, false);
        }
        return BaseRecyclerHolder.getRecyclerHolder(context, view);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, final int position) {

        if (TYPE_AD == getItemViewType(position)) {
            NativeExpressADView adView = (NativeExpressADView) list.get(position);
            // Records the position at bind time. Entries are not shifted when items are later
            // inserted or removed.
            mAdViewPositionMap.put(adView, position); // 把每个广告在列表位置记录下来
            FrameLayout mContainer = holder.getView(R.id.express_ad_container);

            // 判断ReuseView是否可用，当mContainer不可见的时候，试图会被复用的
            if (mContainer.getChildCount() > 0 && mContainer.getChildAt(0) == adView) {
                // The recycled container already shows this same ad, so it is neither re-added nor
                // rendered again.
                return;
            }
            if (mContainer.getChildCount() > 0) {
                mContainer.removeAllViews();
            }
            // A view can have only one parent, so the ad is detached from the container it was
            // last shown in before it is added here.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            mContainer.addView(adView);

            adView.render();
            return;
        }
        // Data rows get fresh click and long-click listeners on every bind, and each one looks up
        // the adapter position at tap time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && v != null && recyclerView != null) {
                    int position = recyclerView.getChildAdapterPosition(v);
                    listener.onItemPositionClick(recyclerView, v, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null && v != null && recyclerView != null) {
                    int position = recyclerView.getChildAdapterPosition(v);
                    longClickListener.onItemLongClick(recyclerView, v, position);
                    // The long click is consumed whenever a listener is set, whatever that
                    // listener returns.
                    return true;
                } else
                    return false;
            }
        });
        convert(holder, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setOnItemPositionClickListener(OnItemPositionClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onLongClickListener) {
        this.longClickListener = onLongClickListener;
    }

    public abstract void convert(BaseRecyclerHolder holder, T item, int position);

    public HashMap<NativeExpressADView, Integer> getmAdViewPositionMap() {
        return mAdViewPositionMap;
    }

    public void addADViewToPosition(int position, T item) {
        // Only inserts before an existing item, so position must be in [0, size); with 10 items,
        // position 10 is ignored. The item must be a NativeExpressADView or the cast for the map
        // throws.
        if (position >= 0 && position < list.size() && item != null) {
            list.add(position, item);
            LogUtils.e("addADViewToPosition==" + position);
            mAdViewPositionMap.put((NativeExpressADView) item, position);
            // A full refresh is used, so every visible row is rebound.
            notifyDataSetChanged();
        }
    }

    public interface OnItemPositionClickListener {
        void onItemPositionClick(RecyclerView parent, View itemView, int position);
    }
    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView parent, View itemView, int position);
    }
    /**
     * Passes the element itself rather than its position, as WeekFragmentAdapter does.
     */
    public interface OnItemObjectClickListener {
        void onItemObjectClick(RecyclerView parent, View itemView, Object object);
    }
}
