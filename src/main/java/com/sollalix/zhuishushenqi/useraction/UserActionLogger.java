/*
 * Uploads a JSON log batch to a signed URL. buildRequestUrl takes a second-resolution local time
 * and a random six-digit rn, fills both and the body into signParamFormat, takes the MD5 of that
 * string, encodes it as unpadded URL-safe Base64, and puts time, rn and signature into
 * logUrlFormat; sendLog then sends the JSON body with HEADJSON and a UserActionCallback.
 */
package com.sollalix.zhuishushenqi.useraction;

import android.util.Base64;

import com.sollalix.zhuishushenqi.devicefont.DeviceHelper;
import com.sollalix.zhuishushenqi.httputils.HttpClient;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.AddBookResponse;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class UserActionLogger {


	/**
	 * Fields stay in this fixed order, with biz_content set to the raw JSON body; rn and timestamp
	 * are the same values later put into the URL.
	 */
	private static String signParamFormat = "app_secret=YOUR_APP_SECRET&biz_content=%s&product_line=1&rn=%s&sign_type=MD5&timestamp=%s"; // 参数签名
	/**
	 * The host comes from system property sdk.host.log when set, read once when the class loads.
	 */
	private static String logUrlFormat =
			System.getProperty("sdk.host.log", "http://log.example:50207") + "/v1.0.0/h/warehouse/log/applog/batch/receive?timestamp=%s&product_line=1&rn=%s&sign_type=MD5&sign=%s";
	
	/**
	 * 发送日志请求
	 * 
	 * @param paramsJson
	 *              --请求体Json
	 */
	public static void sendLog(String paramsJson) {
		// Errors while building the URL or starting the request are printed, not thrown.
		try {
			String url = buildRequestUrl(paramsJson);
			// 发出请求
			HttpClient.getInstance().request(HttpRequestMethod.HEADJSON, url, paramsJson, AddBookResponse.class, new UserActionCallback());
					
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static String tag = "RequestUserAction";
	
	/**
	 * 构建带签名的请求URL
	 * 
	 * @return
	 */
	private static String buildRequestUrl(String params) {
		try {
				long timestamp = System.currentTimeMillis();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String timeString = sdf.format(new Date(timestamp));
				// Math.random() lies in [0,1), so (r*9+1)*100000 lies in [100000,1000000) and the
				// cast always gives six digits; r = 0.5 gives 550000.
				String rn = "" + (int) ((Math.random() * 9 + 1) * 100000); // 6位随机数

			
				// DeviceHelper.md5 returns the raw bytes of the string instead of a digest if
				// hashing fails.
				byte[] paramsSign = DeviceHelper.md5(String.format(signParamFormat, params, rn, timeString));
				String paramsSignEncoded = Base64.encodeToString(paramsSign, Base64.NO_PADDING | Base64.URL_SAFE); // URL安全、无填充的Base64编码
				// Without NO_WRAP, encodeToString ends with a newline; these two steps strip it
				// from the 22-character result for a 16-byte digest.
				paramsSignEncoded = paramsSignEncoded.replaceAll("\n", "");
				paramsSignEncoded = paramsSignEncoded.trim();


				return String.format(logUrlFormat, timeString, rn, paramsSignEncoded);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any exception yields null, which sendLog then passes on as the request URL.
		return null;
	}
	
}
