/*
 * Turns a request kind, a URL, a parameter object and an optional header map into an OkHttp Call
 * on the shared client from HttpClientHolder, without running it. execute picks one builder per
 * kind, and HttpUtils does the query and form encoding. GET and download URLs may be rewritten by
 * resolveDnsUrl, but the Host header keeps the original host name. The POST and PUT builders catch
 * their exceptions and return null, and an unhandled kind also gives null, so callers must check
 * the Call.
 */
package com.sollalix.zhuishushenqi.httputils;

import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.api.dns.HttpDnsResolver;
import com.sollalix.zhuishushenqi.model.downmodel.RequestDownLoadModel;
import com.sollalix.zhuishushenqi.util.EventTracker;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class HttpCallFactory {
	private static HttpCallFactory instance;
	
	private HttpCallFactory() {
	}

	public static synchronized HttpCallFactory getInstance() {
		if (instance == null) {
			instance = new HttpCallFactory();
		}
		return instance;
	}

	/**
	 * params must match the kind: a Map for GET, POST and PUT, a non-null object whose toString is
	 * the JSON text for the three JSON kinds, and a RequestDownLoadModel for DOWN_LOAD. headers is
	 * read only for POST.
	 */
	public final Call execute(HttpRequestMethod method, String url,
			Object params, Object headers) {
		Call call = null;
		switch (method) {
		case GET:
			call = newGetCall(params, url);
			break;
		case POST:
			if (headers == null) {
				call = newPostCall(params, url);
			} else {
				call = newPostCallWithHeaders(params, url, headers);
			}
			break;
		case JSON:
			// The body is sent with the utf-8 charset declared by jsonMediaType.
			String json = params.toString();
			RequestBody requestBody = RequestBody.create(
					HttpClientHolder.jsonMediaType, json);
			Request request = new Request.Builder().url(url).post(requestBody)
					.build();
			call = HttpClientHolder.getClient().newCall(request);
			break;
		
		// This is the same JSON POST with Accept and X-AuthToken headers added. HEADJSON below
		// builds an equivalent request with the calls in a different order.
		case JSON_POST_ERROR:
			String json1 = params.toString();
			RequestBody requestBody1 = RequestBody.create(HttpClientHolder.jsonMediaType, json1);
			Request request1 = new Request.Builder()
					 .url(url)
					 .post(requestBody1)
					 .addHeader("Accept","application/json;charset=UTF-8")
					 .addHeader("X-AuthToken","YOUR_AUTH_TOKEN")
					 .build(); 
			call = HttpClientHolder.getClient().newCall(request1);
			break;
			
		case HEADJSON:
			String json2 = params.toString();
			RequestBody requestBody2 = RequestBody.create(HttpClientHolder.jsonMediaType, json2);
			Request request2= new Request.Builder()
					 .url(url)
					 .addHeader("Accept","application/json;charset=UTF-8")
					 .addHeader("X-AuthToken","YOUR_AUTH_TOKEN")
					 .post(requestBody2)
					 .build(); 
			call = HttpClientHolder.getClient().newCall(request2);
			break;

		case DOWN_LOAD:
			call = newDownloadCall(params);
			break;

		case PUT:
			call = newPutCall(params, url);
			break;

		default:
			break;
		}
		return call;
	}
	
	/**
	 * Returns a rewritten URL only when the ali_http_dns_switch parameter is on and
	 * HttpDnsResolver returns a URL. A switch that is off, a null result or any exception, such as
	 * a malformed URL, gives null, and callers then keep their URL.
	 */
	private static String resolveDnsUrl(String url) {
		try {
			if (EventTracker.isParamEnabled(ZSReaderSDK.getApp(), "ali_http_dns_switch")) {
				java.net.URL newUrl = HttpDnsResolver.resolveUrl(new java.net.URL(url));
				if (newUrl == null) {
					return null;
				}
				return newUrl.toString();
			}
		} catch(Exception e) {
			// ignore
		}
		return null;
	}

	private Call newGetCall(Object params, String url) {
		Request.Builder builder = null;
		Call call = null;
		Map map = (Map) params;
		String requestUrl = url;
		if (map != null) {
			requestUrl = HttpUtils.getInstance().buildUrl(url, map);
		}
		String newUrl = resolveDnsUrl(requestUrl);
		if (newUrl != null) {
			requestUrl = newUrl;
		}
		// The host comes from the original url, not requestUrl, so after a DNS rewrite the Host
		// header still names the original server. If parsing fails, the header value stays empty.
		String host = "";
		try {
			java.net.URL domainName = new java.net.URL(url);
			host = domainName.getHost();
		} catch (Exception e) {
			//ignore
		}
		builder = new Request.Builder()
				.url(requestUrl)
				.addHeader("Host", host);
		call = HttpClientHolder.getClient().newCall(builder.build());
		return call;
	}

	/**
	 * Any failure, including params that is not a Map, makes this return null instead of throwing.
	 */
	private static Call newPostCall(Object params, String url) {
		try {
			Map map = (Map) params;
			RequestBody requestBody = HttpUtils.getInstance().buildFormBody(
					map);
			Request request = new Request.Builder().url(url).post(requestBody)
					.build();
			return HttpClientHolder.getClient().newCall(request);
		} catch (Exception e) {

		}
		return null;
	}

	private static Call newPostCallWithHeaders(Object params, String url,
			Object headers) {
		try {
			Map map = (Map) params;
			RequestBody requestBody = HttpUtils.getInstance().buildFormBody(
					map);
			Request.Builder builder = HttpUtils.getInstance().buildHeaders((Map) headers);
			builder.url(url);
			builder.post(requestBody);
			Request request = builder.build();
			return HttpClientHolder.getClient().newCall(request);
		} catch (Exception e) {

		}
		return null;
	}

	private Call newDownloadCall(Object params) {
		 RequestDownLoadModel downloadEntity = (RequestDownLoadModel) params;
		 String url = downloadEntity.getDownUrl();
		 String host = "";
			try {
				java.net.URL domainName = new java.net.URL(url);
				host = domainName.getHost();
			} catch (Exception e) {
				//ignore
			}
		 // The download URL comes from the model and, like GET, may be replaced by a resolved
		 // address while the Host header keeps the original host.
		 String newUrl = resolveDnsUrl(url);
		 String requestUrl = newUrl != null ? newUrl : url;
		 Request.Builder builder = new Request.Builder().url(requestUrl)
				.addHeader("Host", host)
				 .addHeader("Accept-Encoding", "identity");
		 
		return HttpClientHolder.getClient().newCall(builder.build());
	}

	/**
	 * Works the same as newPostCall, but sends the form body with PUT.
	 */
	private static Call newPutCall(Object params, String url) {
		try {
			Map map = (Map) params;
			RequestBody requestBody = HttpUtils.getInstance().buildFormBody(map);
			Request request = new Request.Builder().url(url).put(requestBody).build();
			return HttpClientHolder.getClient().newCall(request);
		} catch (Exception e) {
		}
		return null;
	}

}
