/*
 * Builds lists of BookCityBean tips from BookCityDao rows. getAddTips reads the rows from
 * getByState(1, 1) and getDragTips reads them from getByState(0, 1), copying each row's title and
 * book-city id into a new bean.
 */
package com.sollalix.zhuishushenqi.model;

import android.content.Context;

import com.sollalix.zhuishushenqi.db.BookCity.BookCityInfo;
import com.sollalix.zhuishushenqi.db.BookCity.BookCityDao;

import java.util.ArrayList;
import java.util.List;

public class TipDataModel
{
  public static List<BookCityBean> getAddTips(Context context)
  {
    BookCityDao.getInstance();
    List list = BookCityDao.getByState(1, 1);
    // When the query finds no rows, the loop is skipped and an empty list is returned, not null.
    List tips = new ArrayList();
    if (list.size() > 0)
    {
      int i = 0;
      while (i < list.size())
      {
        BookCityBean bean = new BookCityBean();
        bean.setTitle(((BookCityInfo)list.get(i)).getBookCity_Title());
        // Ids are offset by the row count, so with 3 rows the beans get ids 3, 4 and 5;
        // getDragTips numbers its beans from 0 instead.
        bean.setId(i + list.size());
        bean.set_id(((BookCityInfo)list.get(i)).getBookCity_Id());
        tips.add(bean);
        i++;
      }
    }
    return tips;
  }

  public static List<BookCityBean> getDragTips(Context context)
  {
    BookCityDao.getInstance();
    List list = BookCityDao.getByState(0, 1);
    List tips = new ArrayList();
    if (list.size() > 0)
    {
      int i = 0;
      while (i < list.size())
      {
        BookCityBean bean = new BookCityBean();
        bean.setTitle(((BookCityInfo)list.get(i)).getBookCity_Title());
        bean.set_id(((BookCityInfo)list.get(i)).getBookCity_Id());
        bean.setId(i);
        tips.add(bean);
        i++;
      }
    }
    return tips;
  }
}
