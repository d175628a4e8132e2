/*
 * Shows a fixed not-found screen under the add-book title. createIntent builds the launching
 * intent with the book title under the "bookTitle" extra, and onCreate sets the layout and the
 * action bar.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.githang.statusbar.e;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;

public class BookNotFoundActivity
  extends BaseActivity
{
  public static Intent createIntent(Context context, String bookTitle)
  {
    return new IntentBuilder().setClass(context, BookNotFoundActivity.class).withExtra("bookTitle", bookTitle).build();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_book_not_found);
    e.a(this, getResources().getColor(R.color.bg_white_FF), true);
    initActionBar(R.string.add_book_title);
  }
}
