/*
 * Shows chapter titles as checkboxes in a grid and keeps the checked positions in an
 * insertion-ordered set, which callers read through getSet. The set is the source of truth: each
 * bind restores the box from it, and the box's listener writes back to it. setCheckAll fills or
 * clears the set and then rebinds every row.
 */
package cn.lorvetro.comic.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.lorvetro.comic.R;
import cn.lorvetro.comic.base.adapter.BaseRecyclerAdapter;
import cn.lorvetro.comic.base.adapter.BaseRecyclerHolder;
import cn.lorvetro.comic.view.NoScrollGridLayoutManager;

import java.util.LinkedHashSet;
import java.util.List;

public class DownloadChapterAdapter extends BaseRecyclerAdapter<String> {

    /**
     * List positions of the checked chapters, in the order they were first checked.
     */
    private LinkedHashSet<Integer> set = new LinkedHashSet<>();
    private boolean checkAll = false;

    public DownloadChapterAdapter(Context context) {
        super(context,R.layout.item_download_chapter);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, String item, int position) {
        holder.setText(R.id.cb_download_chapter,item);
    }

    /**
     * This payloads overload does all of the binding and ignores the payloads.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, final int position, @NonNull List<Object> payloads) {
        CheckBox checkBox = holder.getView(R.id.cb_download_chapter);
        // The listener is attached before setChecked, so setChecked also writes to set (a no-op, as the state comes from set).
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck){
                    // The position is the one captured at bind time. Adding to or removing from a
                    // set is idempotent, so repeated callbacks do no harm.
                    set.add(position);
                }else {
                    set.remove(position);
                }
            }
        });
        // On a recycled view the checked state is restored from set for this position.
        checkBox.setChecked(set.contains(position));
        convert(holder,list.get(position),position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof NoScrollGridLayoutManager) {
            ((NoScrollGridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
        }
    }



    public LinkedHashSet<Integer> getSet() {
        return set;
    }

    /**
     * true adds every index from 0 to size-1; for example, 5 chapters give {0,1,2,3,4}. false
     * empties the set. The full refresh then rebinds each box from the set.
     */
    public void setCheckAll(boolean checkAll) {
        this.checkAll = checkAll;
        if (checkAll){
            for (int i=0;i<list.size();i++){
                set.add(i);
            }
        }else {
            set.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Left empty, because binding is done in the payloads overload above.
     */
    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, int position) {

    }
}
