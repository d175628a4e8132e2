/*
 * Fills SearchFragment's annotated view fields with the views found by id in the inflated layout,
 * and clears them again. The constructor sets every field at once; unbind nulls them and may run
 * only once per binding.
 */
package cn.lorvetro.comic.ui.fragment;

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

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the quoted field name is used in that error.
    target.mTag = Utils.findRequiredViewAsType(source, R.id.tag_group, "field 'mTag'", TagGroup.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mSearch'", ImageView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_searchcontent, "field 'mEditText'", EditText.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'mDelete'", ImageView.class);
    target.rlHistory = Utils.findRequiredViewAsType(source, R.id.rlHistory, "field 'rlHistory'", RelativeLayout.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tvClear, "field 'tvClear'", TextView.class);
    target.lvSearchHistory = Utils.findRequiredViewAsType(source, R.id.lvSearchHistory, "field 'lvSearchHistory'", RecyclerView.class);
    target.search_result = Utils.findRequiredViewAsType(source, R.id.search_result, "field 'search_result'", RecyclerView.class);
    target.layoutHotWord = Utils.findRequiredViewAsType(source, R.id.layoutHotWord, "field 'layoutHotWord'", RelativeLayout.class);
    target.search_no_result = Utils.findRequiredViewAsType(source, R.id.search_no_result, "field 'search_no_result'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to its views once it is unbound.
    target.mTag = null;
    target.mSearch = null;
    target.mEditText = null;
    target.mDelete = null;
    target.rlHistory = null;
    target.tvClear = null;
    target.lvSearchHistory = null;
    target.search_result = null;
    target.layoutHotWord = null;
    target.search_no_result = null;
  }
}
