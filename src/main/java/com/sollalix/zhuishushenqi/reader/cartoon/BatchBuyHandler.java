/*
 * Dispatches batch-purchase results on the handler's Looper thread: what 1 shows the activity's
 * stored price response, what 2 handles its stored pay response, and any other value is ignored.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.os.Handler;
import android.os.Message;

final class BatchBuyHandler extends Handler
{
  private CartoonBatchBuyActivity activity;

  BatchBuyHandler(CartoonBatchBuyActivity paramCartoonBatchBuyActivity)
  {
    this.activity = paramCartoonBatchBuyActivity;
  }

  public final void handleMessage(Message paramMessage)
  {
    // Exceptions thrown by the activity calls are printed and swallowed, so one bad message never
    // stops the handler.
    try
    {
      super.handleMessage(paramMessage);
      if (paramMessage.what == 1)
      {
        this.activity.showBatchPrice(this.activity.priceResponse);
        return;
      }
      if (paramMessage.what == 2)
      {
        this.activity.handleBatchPayResult(this.activity.payResponse);
        return;
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
