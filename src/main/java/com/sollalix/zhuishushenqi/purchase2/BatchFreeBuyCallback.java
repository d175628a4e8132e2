/*
 * Passes the response to a batch chapter purchase on to the caller's ResultCallback unchanged; the
 * PurchaseManager argument is not stored.
 */
package com.sollalix.zhuishushenqi.purchase2;

import com.sollalix.zhuishushenqi.httputils.HttpParams;
import com.sollalix.zhuishushenqi.interfaceutil.ResponseCallback;
import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;

final class BatchFreeBuyCallback implements ResponseCallback {


	private ResultCallback callback;
	/**
	 * A null ResultCallback is accepted here but makes either method throw NullPointerException
	 * when the response arrives.
	 */
	BatchFreeBuyCallback(PurchaseManager paramPurchaseManager, ResultCallback paramResultCallback) {
		this.callback = paramResultCallback;
	}

	@Override
	public final void onFailure(HttpParams httpParams) {
			callback.onFailure(httpParams);
	}

	@Override
	public final void onSuccess(Object data) {
			callback.onSuccess(data);
	}
}
