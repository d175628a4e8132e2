/*
 * Looks up the search screen's views by resource id and stores each one in the matching
 * SearchActivity field, then clears those fields again on unbind. The one-argument constructor
 * searches from the window's decor view, so it can only find the views once the activity's layout
 * has been set. Each instance can be unbound only once, because unbind drops its reference to the
 * activity.
 */
package cn.lorvetro.comic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lorvetro.comic.R;
import cn.lorvetro.comic.view.TagGroup;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's hierarchy
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // text names the field in that error. Fields are filled in order, so a failure on a later line
    // leaves the earlier fields already set.
    target.mTag = Utils.findRequiredViewAsType(source, R.id.tag_group, "field 'mTag'", TagGroup.class);
    target.ib_search = Utils.findRequiredViewAsType(source, R.id.ib_search, "field 'ib_search'", ImageView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", EditText.class);
    target.ib_deleteone = Utils.findRequiredViewAsType(source, R.id.ib_deleteone, "field 'ib_deleteone'", ImageView.class);
    target.rlHistory = Utils.findRequiredViewAsType(source, R.id.rlHistory, "field 'rlHistory'", RelativeLayout.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tvClear, "field 'tvClear'", TextView.class);
    target.lvSearchHistory = Utils.findRequiredViewAsType(source, R.id.lvSearchHistory, "field 'lvSearchHistory'", RecyclerView.class);
    target.search_result = Utils.findRequiredViewAsType(source, R.id.search_result, "field 'search_result'", RecyclerView.class);
    target.layoutHotWord = Utils.findRequiredViewAsType(source, R.id.layoutHotWord, "field 'layoutHotWord'", RelativeLayout.class);
    target.search_no_result = Utils.findRequiredViewAsType(source, R.id.search_no_result, "field 'search_no_result'", LinearLayout.class);
    // The field name back and the id ib_lt_back differ, so renaming one does not affect the other.
    target.back = Utils.findRequiredViewAsType(source, R.id.ib_lt_back, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks this binding as spent, which is what the null check above
    // detects.
    this.target = null;

    target.mTag = null;
    target.ib_search = null;
    target.searchView = null;
    target.ib_deleteone = null;
    target.rlHistory = null;
    target.tvClear = null;
    target.lvSearchHistory = null;
    target.search_result = null;
    target.layoutHotWord = null;
    target.search_no_result = null;
    target.back = null;
  }
}
