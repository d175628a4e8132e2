/*
 * A ListView adapter for the reader's chapter catalogue. Each row shows a chapter title, a marker
 * on the current chapter and a tag when the row position is in the entity's downloaded list.
 * Titles come from setList, the highlight comes from setCurrentChapter (which refreshes the list),
 * and clicks pass the row position to an OnCatalogClick. Row views are reused through a ViewHolder
 * stored in the view's tag.
 */
package cn.lorvetro.comic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorvetro.comic.R;
import cn.lorvetro.comic.db.ComicEntity;

import java.util.ArrayList;
import java.util.List;

public class ReaderCatalogAdapter extends BaseAdapter {

    private List<String> mList = new ArrayList<>();
    private Context context;
    /**
     * Defaults to 0, so the first row is marked until setCurrentChapter is called.
     */
    private int currentChapter;
    private ComicEntity entity;

    public ReaderCatalogAdapter(Context context, ComicEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated against the parent with attachToRoot false, because the
        // AdapterView adds it itself. Its child views are looked up once and kept in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catelog, parent, false);
            holder = new ViewHolder();
            holder.catalog_image = (ImageView) convertView.findViewById(R.id.catalog_image);
            holder.catalog_title = (TextView) convertView.findViewById(R.id.catalog_title);
            holder.separate_line = convertView.findViewById(R.id.separate_line);
            holder.isDownloadTag = (TextView) convertView.findViewById(R.id.isDownloadTag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.separate_line.setBackgroundColor(context.getResources().getColor(R.color.leading_title));
        holder.catalog_title.setText(mList.get(position));
        holder.catalog_image.setVisibility(currentChapter == position ? View.VISIBLE : View.GONE);
        // With no callback set, no listener is assigned, so a reused row keeps any listener it
        // already had.
        if (onItemClick != null) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick.OnItemClick(position);
                }
            });
        }
        // The row position is looked up in the entity's downloaded list to decide whether the
        // download tag is shown.
        if (entity.getDownloadedList().contains(position)) {
            holder.isDownloadTag.setVisibility(View.VISIBLE);
        } else {
            holder.isDownloadTag.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class ViewHolder {
        ImageView catalog_image;
        TextView catalog_title;
        View separate_line;
        TextView isDownloadTag;
    }

    /**
     * This only swaps the reference and does not refresh the view; setCurrentChapter is the setter
     * here that calls notifyDataSetChanged.
     */
    public void setList(List<String> list) {
        this.mList = list;
    }

    public void setCurrentChapter(int currentChapter) {
        this.currentChapter = currentChapter;
        notifyDataSetChanged();
    }

    public interface OnCatalogClick {
        void OnItemClick(int position);
    }

    /**
     * Set through setOnItemClick; getView reads it each time a row is bound.
     */
    private OnCatalogClick onItemClick;

    public void setOnItemClick(OnCatalogClick itemClick) {
        onItemClick = itemClick;
    }
}
