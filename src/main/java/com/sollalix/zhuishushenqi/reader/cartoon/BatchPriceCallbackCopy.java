/*
 * Performs the same price hand-off as BatchPriceCallback: the result is saved in priceResponse and
 * message 1 is sent to the activity's handler, which then shows the price; failures do nothing.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.os.Message;

import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;
import com.sollalix.zhuishushenqi.model.BatchPayPriceResponse;

final class BatchPriceCallbackCopy
  implements ResultCallback
{
  private CartoonBatchBuyActivity activity;

  BatchPriceCallbackCopy(CartoonBatchBuyActivity paramCartoonBatchBuyActivity)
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
      // Order matters: the handler reads priceResponse when message 1 arrives, so the field must
      // already hold this result.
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
