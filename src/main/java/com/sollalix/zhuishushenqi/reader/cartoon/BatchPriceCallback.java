/*
 * Stores a successful price lookup in the activity's priceResponse and sends message 1 so the
 * handler calls showBatchPrice; onFailure does nothing.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.os.Message;

import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;
import com.sollalix.zhuishushenqi.model.BatchPayPriceResponse;

final class BatchPriceCallback
  implements ResultCallback
{
  private CartoonBatchBuyActivity activity;

  BatchPriceCallback(CartoonBatchBuyActivity paramCartoonBatchBuyActivity)
  {
    this.activity = paramCartoonBatchBuyActivity;
  }

  public final void onFailure(Object paramObject)
  {
  }

  public final void onSuccess(Object paramObject)
  {
    try
    {
      // Assigned before sending because the handler reads the field, not the message; a wrong
      // result type is caught and printed.
      this.activity.priceResponse = ((BatchPayPriceResponse)paramObject);
      Message localMessage = new Message();
      localMessage.what = 1;
      this.activity.handler.sendMessage(localMessage);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
