/*
 * Lets the user tick books from the local shelf to include in the collection returned by
 * getUGCNewCollection. onCreate loads every non-deleted BookReadRecord, pre-ticks those whose book
 * id is already in the collection, and builds ShelfAdapter over them. checked is a per-position
 * flag array shared by the adapter and the activity, and selectedRecords is the list derived from
 * it. Each row bind runs updateSelection to keep the two in step, drop unticked books from the
 * collection and refresh the count on okButton.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.UGCNewCollection;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.widget.CoverView;

import java.util.ArrayList;
import java.util.List;

public class UGCAddBookFromShelfActivity extends BaseActivity {

    private List<BookReadRecord> records;
    private ListView shelfList;
    private View emptyText;
    private View selectBar;
    private Button cancelButton;
    Button okButton;
    /**
     * Records currently ticked. It stays null when the shelf is empty, because onCreate returns
     * before creating it.
     */
    List<BookReadRecord> selectedRecords;
    /**
     * Runs parallel to records by list position; true means the row is ticked.
     */
    boolean[] checked;
    ShelfAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ugc_add_book_from_shelf);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
        initActionBar("书架添加");
        records = BookReadRecord.getAllNotDeleted();
        shelfList = findViewById(R.id.ugc_add_shelf_list);
        cancelButton = findViewById(R.id.select_cancel);
        okButton = findViewById(R.id.select_ok);
        emptyText = findViewById(R.id.empty_text);
        selectBar = findViewById(R.id.select_bar);
        // An empty shelf shows only the empty text; the adapter, flags and listeners below are
        // never set up.
        if (records.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            shelfList.setVisibility(View.GONE);
            selectBar.setVisibility(View.GONE);
            return;
        }
        selectedRecords = new ArrayList<>();
        checked = new boolean[records.size()];
        UGCNewCollection ugcNewCollection = getUGCNewCollection();
        // Pre-ticks shelf records whose book id matches a book already in the collection. Example:
        // collection ids [a, c] and shelf [a, b, c] give checked [true, false, true] and two
        // selected records.
        if (ugcNewCollection != null && ugcNewCollection.getBooks() != null) {
            List<BookSummary> books = ugcNewCollection.getBooks();
            List<String> bookIds = new ArrayList<>();
            for (BookSummary b : books) {
                bookIds.add(b.getId());
            }
            int size = records.size();
            for (int i = 0; i < size; i++) {
                BookReadRecord brr = records.get(i);
                if (bookIds.contains(brr.getBookId())) {
                    selectedRecords.add(brr);
                    checked[i] = true;
                }
            }
        }
        final LayoutInflater inflater = LayoutInflater.from(UGCAddBookFromShelfActivity.this);
        adapter = new ShelfAdapter(inflater, records);
        shelfList.setAdapter(adapter);
        shelfList.setOnItemClickListener(new ShelfItemClickListener(UGCAddBookFromShelfActivity.this));
        View footer = inflater.inflate(R.layout.layout_shelf_footer, shelfList, false);
        shelfList.addFooterView(footer);
        cancelButton.setOnClickListener(new CloseClickListener(UGCAddBookFromShelfActivity.this));
        okButton.setOnClickListener(new AddBooksClickListener(this));

    }

    public final class ShelfAdapter extends BaseAdapter {
        UGCAddBookFromShelfActivity activity = UGCAddBookFromShelfActivity.this;
        private LayoutInflater inflater;
        private List<BookReadRecord> records;
        /**
         * Set to true only while getView itself sets the checkbox from checked.
         */
        boolean suppressCallbacks = false;

        public ShelfAdapter(LayoutInflater inflater, List<BookReadRecord> records) {
            this.inflater = inflater;
            this.records = records;
        }

        @Override
        public final int getCount() {
            return records.size();
        }

        @Override
        public final Object getItem(int position) {
            return records.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            final ShelfViewHolder holder;
            if (convertView == null) {
                holder = new ShelfViewHolder();
                convertView = inflater.inflate(R.layout.list_item_ugc_shelf, null);
                holder.titleView = convertView.findViewById(R.id.title);
                holder.descView = convertView.findViewById(R.id.desc);
                holder.coverView = convertView.findViewById(R.id.cover);
                holder.checkBox = convertView.findViewById(R.id.checked);
                convertView.setTag(holder);
            } else {
                holder = (ShelfViewHolder) convertView.getTag();
            }
            BookReadRecord record = records.get(position);
            holder.titleView.setText(record.getTitle());
            holder.coverView.setImageUrl(record.getFullCover(), R.drawable.cover_default);
            holder.descView.setText(record.buildDesc());
            final CheckBox checkBox = holder.checkBox;
            // A recycled row still carries the listener for its previous position while setChecked
            // runs; the new listener is attached only after the flag is cleared.
            this.suppressCallbacks = true;
            // Grows checked when a position lies past its end and copies the old flags. For length
            // 3 and position 3, the new length-4 array keeps the first three flags and adds false.
            if (UGCAddBookFromShelfActivity.this.checked.length <= position) {
                boolean[] copy = new boolean[(position + 1)];
                for (int i = 0; i < UGCAddBookFromShelfActivity.this.checked.length; i++) {
                    copy[i] = UGCAddBookFromShelfActivity.this.checked[i];
                }
                UGCAddBookFromShelfActivity.this.checked = copy;
            }
            checkBox.setChecked(UGCAddBookFromShelfActivity.this.checked[position]);
            // Every bind re-syncs selectedRecords and the button label for this row.
            UGCAddBookFromShelfActivity.this.updateSelection(position);
            this.suppressCallbacks = false;
            checkBox.setOnCheckedChangeListener(new ShelfCheckChangeListener(this, position));
            return convertView;
        }

        public final class ShelfViewHolder {
            TextView descView;
            CheckBox checkBox;
            CoverView coverView;
            TextView titleView;

            ShelfViewHolder() {
            }
        }
    }

    /**
     * Flips one flag and redraws. The redraw's getView calls updateSelection, which applies the
     * change to selectedRecords and to the collection.
     */
    public final void toggle(int position) {
        this.checked[position] = !this.checked[position];
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Ticked: adds the record once. Unticked: removes it from selectedRecords, then clears the
     * selected flag of the collection book with the same id and removes that book. This runs for
     * each bound row, so unticked rows are checked against the collection again on every redraw.
     */
    void updateSelection(int position) {
        if (checked[position]) {
            if (!selectedRecords.contains(adapter.getItem(position))) {
                selectedRecords.add((BookReadRecord) adapter.getItem(position));
            }
        } else {
            BookReadRecord record = (BookReadRecord) adapter.getItem(position);
            selectedRecords.remove(record);
            UGCNewCollection ugcNewCollection = getUGCNewCollection();
            if (ugcNewCollection.getBooks() != null) {
                BookSummary summary = null;
                List<BookSummary> books = ugcNewCollection.getBooks();
                for (BookSummary s : books) {
                    if (s.getId().equals(record.getBookId())) {
                        summary = s;
                        break;
                    }
                }
                if (summary != null) {
                    summary.setSelected(false);
                    ugcNewCollection.getBooks().remove(summary);
                }
            }
        }
        // The label shows the count only when it is non-zero, for example "已选中(2)" for two
        // records.
        if (selectedRecords.size() > 0) {
            okButton.setText(("已选中(" + selectedRecords.size() + ")"));
        } else {
            okButton.setText("已选中");
        }
    }

}
