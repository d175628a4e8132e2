/*
 * Static helpers that turn string maps into an encoded query string, a request builder preloaded
 * with headers, or a form body. Each helper catches its own exceptions and returns a partial or
 * empty result instead of throwing. The singleton accessor adds nothing, because the helpers are
 * static.
 */
package com.sollalix.zhuishushenqi.httputils;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class HttpUtils {
	private static HttpUtils instance;

	private HttpUtils() {
	}

	public static synchronized HttpUtils getInstance() {
		if (instance == null) {
			instance = new HttpUtils();
		}
		return instance;
	}

	/**
	 * Only values are URL-encoded; keys are appended as given. An empty map yields the url
	 * followed by a lone ?, and a failure such as a null map or a null value returns an empty
	 * string.
	 */
	public static String buildUrl(String url, Map<String, String> params) {
		String requestUrl = "";
		try {
			StringBuilder paramsSb = new StringBuilder();
			int index = 0;
			Iterator<String> iterator = params.keySet().iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				if (index > 0) {
					paramsSb.append("&");
				}
				String param = String.format("%s=%s", key,
						URLEncoder.encode(params.get(key), "utf-8"));
				paramsSb.append(param);
				index++;
			}
			requestUrl = String.format("%s?%s", new Object[] { url,
					paramsSb.toString() });
			return requestUrl;
		} catch (Exception e) {
		}
		return requestUrl;
	}

	/**
	 * Never returns null. On failure it returns the builder holding whatever headers were added
	 * before the error.
	 */
	public static Request.Builder buildHeaders(Map<String, String> headers) {
		Request.Builder builderHeader = null;
		try {
			builderHeader = new Request.Builder();
			Iterator iterator = headers.keySet().iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				builderHeader.addHeader(key, (String) headers.get(key));
			}
			return builderHeader;
		} catch (Exception e) {

		}
		return builderHeader;
	}

	/**
	 * Fields are added in the map's iteration order. A null map, or a value that cannot be added,
	 * gives null.
	 */
	public static RequestBody buildFormBody(Map<String, String> params) {
		RequestBody formBody = null;
		try {
			FormBody.Builder formBuidler = new FormBody.Builder();
			Iterator iterator = params.keySet().iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				formBuidler.add(key, (String) params.get(key));
			}
			formBody = formBuidler.build();
			return formBody;
		} catch (Exception e) {
		}
		return formBody;

	}

}
