/*
 * Holds a list of chapter beans from a batch payment response; the constructor stores the
 * reference and the getter returns it unchanged.
 */
package com.sollalix.zhuishushenqi.event;

import com.sollalix.zhuishushenqi.model.BatchPayResponse;

import java.util.List;

public class CartoonBatchBuyEvent
{
  private List<BatchPayResponse.ChaptersBean> list;

  public CartoonBatchBuyEvent(List<BatchPayResponse.ChaptersBean> list)
  {
    this.list = list;
  }

  public List<BatchPayResponse.ChaptersBean> getList()
  {
    return this.list;
  }
}
