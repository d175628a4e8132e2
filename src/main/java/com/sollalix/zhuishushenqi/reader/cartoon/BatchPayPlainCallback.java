/*
 * Performs the same hand-off as the pay callback without a try block: a successful result goes
 * into the activity's payResponse, then message 2 is sent; failures are ignored.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.os.Message;

import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;

final class BatchPayPlainCallback
  implements ResultCallback
{
  private CartoonBatchBuyActivity activity;

  BatchPayPlainCallback(CartoonBatchBuyActivity paramCartoonBatchBuyActivity)
  {
    this.activity = paramCartoonBatchBuyActivity;
  }

  public final void onFailure(Object paramObject)
  {
  }

  public final void onSuccess(Object paramObject)
  {
    // A result of another type throws ClassCastException out to the caller, since nothing here
    // catches it.
    this.activity.payResponse = ((BatchPayResponse)paramObject);
    Message localMessage = new Message();
    localMessage.what = 2;
    this.activity.handler.sendMessage(localMessage);
  }
}
