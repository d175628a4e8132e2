/*
 * Handles the reply to a log upload: a non-null reply is cast to AddBookResponse and, when its
 * code is "10000", its describe text is logged as a warning under UserActionLogger.tag. Failures
 * are ignored.
 */
package com.sollalix.zhuishushenqi.useraction;

import com.sollalix.zhuishushenqi.httputils.HttpParams;
import com.sollalix.zhuishushenqi.interfaceutil.ResponseCallback;
import com.sollalix.zhuishushenqi.model.AddBookResponse;
import com.sollalix.zhuishushenqi.util.DebugLog;

 final class UserActionCallback implements ResponseCallback {
    @Override
	public void onSuccess(Object data) {
		try {
			if (data != null) {
				// A reply of any other type throws ClassCastException, which the catch prints.
				AddBookResponse response = (AddBookResponse) data;		
				if("10000".equals(response.getCode())){
					DebugLog.logWarning(UserActionLogger.tag, "desrcibe" + response.getDescribe());			
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onFailure(HttpParams params) {
		
	}
}
