/*
 * Wraps the list of chapter beans from a batch payment response; the getter hands back the very
 * reference given to the constructor, without a copy.
 */
package com.sollalix.zhuishushenqi.event;

import com.sollalix.zhuishushenqi.model.BatchPayResponse;

import java.util.List;

public class CartoonBatchBuyDownEvent
{
  private List<BatchPayResponse.ChaptersBean> list;

  public CartoonBatchBuyDownEvent(List<BatchPayResponse.ChaptersBean> list)
  {
    this.list = list;
  }

  public List<BatchPayResponse.ChaptersBean> getList()
  {
    return this.list;
  }
}
