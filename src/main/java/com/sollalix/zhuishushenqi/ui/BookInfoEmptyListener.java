/*
 * An OnActionListener for BookInfoActivity that adds no members of its own.
 */
package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.interfaceutil.OnActionListener;

final class BookInfoEmptyListener
  implements OnActionListener
{
  BookInfoEmptyListener(BookInfoActivity activity) {}
}
