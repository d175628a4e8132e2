/*
 * Screen where the user reorders and toggles book city channels in a drag-sort list. onCreate
 * loads every channel row from BookCityDao into a DragItemAdapter and hooks a drop listener to the
 * list; removeItem and insertItem change the backing list and push it back to the adapter. Each
 * row shows either a drag handle with a check image or a fixed marker, depending on whether the
 * channel can be edited. When the screen is destroyed it posts a RefreshBookCityEvent so the book
 * city fragment can rebuild its tabs.
 */
package com.sollalix.zhuishushenqi.ui.bookcity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.mobeta.android.dslv.DragSortListView;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.db.BookCity.BookCityDao;
import com.sollalix.zhuishushenqi.db.BookCity.BookCityInfo;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.RefreshBookCityEvent;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.LayoutItemAdapter;

import java.util.ArrayList;

public class BookCityDragActivity extends BaseActivity {

    private DragItemAdapter adapter;
    private DragSortListView dragListView;
    private ArrayList<BookCityInfo> items = new ArrayList<BookCityInfo>();
    /**
     * Passed unchanged into the RefreshBookCityEvent posted from onDestroy; the fragment rebuilds
     * its tabs only when that event reports a tab change.
     */
    boolean refreshed;
    /**
     * Created with a reference to this activity and attached to the list in onCreate, so drops in
     * the list reach this activity.
     */
    private DragSortListView.DropListener dropListener = new BookCityDragListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookcity_drag);
        com.githang.statusbar.e.a(this, getResources().getColor(R.color.bg_white_FF));
        initActionBar("频道排序");
        dragListView = (DragSortListView) findViewById(R.id.dslvList);
        adapter = new DragItemAdapter(this, R.layout.book_city_drag_item);
        dragListView.setAdapter(adapter);
        dragListView.setDropListener(dropListener);
        // Replaces the empty initial list with the rows from the database, so the adapter shows
        // the stored channels as soon as the screen opens.
        items = BookCityDao.getInstance().getAll();
        adapter.setItems(items);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy so subscribers such as BookCityFragment learn the sort
        // screen has closed and can reload their tabs.
        BusProvider.getInstance().post(new RefreshBookCityEvent(refreshed));
    }

    /**
     * Removing at pIndex shifts later items down by one; calling removeItem then insertItem moves
     * an entry, e.g. removing index 3 and inserting it at 0 puts the fourth channel first.
     */
    public final void removeItem(ArrayList<BookCityInfo> pArray, int pIndex) {
        pArray.remove(pIndex);
        adapter.setItems(pArray);
    }

    /**
     * pIndex may range from 0 to the list size; a larger value makes ArrayList.add throw.
     */
    public final void insertItem(ArrayList<BookCityInfo> pArray, BookCityInfo pElement, int pIndex) {
        pArray.add(pIndex, pElement);
        adapter.setItems(pArray);
    }

    final class DragItemAdapter extends LayoutItemAdapter {
        final BookCityDragActivity dragActivity = BookCityDragActivity.this;
        @Override
        protected final int[] getChildViewIds() {
            // The array order gives the child indexes used below: 0 is iv_can_edit, 1 drag_handle,
            // 2 tvTitle, 3 iv_display.
            return new int[]{
                    R.id.iv_can_edit,
                    R.id.drag_handle,
                    R.id.tvTitle,
                    R.id.iv_display
            };
        }

        @Override
        protected final void update(int pPosition, final Object pItem) {
            final BookCityInfo item = (BookCityInfo) pItem;
            if (null != item) {
                // When Can_Edit is 0, views 1 and 3 (drag handle and check image) are set gone and
                // view 0 is shown; any other value reverses this.
                if (item.getCan_Edit() == 0) {
                    setGone(1, true);
                    setGone(0, false);
                    setGone(3, true);
                } else {
                    setGone(1, false);
                    setGone(0, true);
                    setGone(3, false);
                }
                setText(2, item.getBookCity_Title());
                final ImageView iv1 = getView(3, ImageView.class);
                // A channel reported enabled gets the ic_check_button_false drawable, any other
                // the ic_check_button_true one.
                if (BookCityDao.getInstance().isEnabled(item.getBookCity_Id())) {
                    iv1.setImageResource(R.drawable.ic_check_button_false);
                } else {
                    iv1.setImageResource(R.drawable.ic_check_button_true);
                }
                // A fresh listener is set on each bind because rows are reused, so the listener
                // must carry the item currently shown in this row.
                iv1.setOnClickListener(new BookCityCheckListener(this, item, iv1));
            }
        }

        public DragItemAdapter(Activity context, int layoutResource) {
            super(context, layoutResource);
        }
    }
}
