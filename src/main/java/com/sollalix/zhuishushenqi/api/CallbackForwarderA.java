/*
 * Adapts a ResultCallback to ResponseCallback, passing each onError and onSuccess argument through
 * unchanged.
 */
package com.sollalix.zhuishushenqi.api;

import com.sollalix.zhuishushenqi.httputils.HttpParams;
import com.sollalix.zhuishushenqi.interfaceutil.ResponseCallback;
import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;

final class CallbackForwarderA implements ResponseCallback
{
  private ResultCallback callback;

  CallbackForwarderA(ApiService paramApiService, ResultCallback paramResultCallback)
  {
    this.callback = paramResultCallback;
  }

  @Override
  public final void onError(HttpParams paramHttpParams)
  {
    // A null callback is allowed: both events are then dropped without error, so callers need not
    // supply one.
    if (this.callback != null)
      this.callback.onError(paramHttpParams);
  }

  @Override
  public final void onSuccess(Object paramObject)
  {
    if (this.callback != null)
      this.callback.onSuccess(paramObject);
  }
}
