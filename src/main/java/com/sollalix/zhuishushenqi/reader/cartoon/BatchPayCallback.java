/*
 * Stores a successful batch-pay result on the activity and sends message 2 so the activity's
 * handler processes it; failures are dropped.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.os.Message;

import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;

final class BatchPayCallback
  implements ResultCallback
{
  private CartoonBatchBuyActivity activity;

  BatchPayCallback(CartoonBatchBuyActivity paramCartoonBatchBuyActivity)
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
      // The field is written before sending because the handler reads payResponse, not the
      // message; a result of another type throws here and is only printed.
      this.activity.payResponse = ((BatchPayResponse)paramObject);
      Message localMessage = new Message();
      localMessage.what = 2;
      this.activity.handler.sendMessage(localMessage);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
