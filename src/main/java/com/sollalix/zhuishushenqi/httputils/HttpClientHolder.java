/*
 * Holds one lazily built OkHttpClient that every factory call shares, plus the JSON media type
 * used for JSON bodies. The client uses a 50 s connect timeout and 60 s read and write timeouts.
 */
package com.sollalix.zhuishushenqi.httputils;

import android.annotation.SuppressLint;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public final class HttpClientHolder {
	private static OkHttpClient client;
	public static final MediaType jsonMediaType = MediaType
			.parse("application/json; charset=utf-8");

	/**
	 * synchronized, so only one client is ever built. When e.k() returns false, the client also
	 * gets the TLS socket factory and hostname verifier defined below.
	 */
	public static synchronized OkHttpClient getClient() {
		if (client == null) {
			OkHttpClient.Builder builder = new OkHttpClient.Builder();
			builder.connectTimeout(50L, TimeUnit.SECONDS)
					.readTimeout(60L, TimeUnit.SECONDS)
					.writeTimeout(60L, TimeUnit.SECONDS);
			if (!com.handmark2.pulltorefresh.library.internal.e.k()) {
				builder.sslSocketFactory(createSslSocketFactory())
						.hostnameVerifier(new StrictHostnameVerifier());
			}
			client = builder.build();
		}
		return client;
	}

	@SuppressLint("TrulyRandom")
	private static SSLSocketFactory createSslSocketFactory() {
		try {
			SSLContext sslContext = SSLContext.getInstance("TLS");
			// null trust managers: the platform's default certificate checks apply
			sslContext
					.init(null, null,
							new SecureRandom());
			return sslContext.getSocketFactory();
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Rejects a null session; otherwise it defers to the platform's default HTTPS hostname
	 * verifier.
	 */
	static final class StrictHostnameVerifier implements HostnameVerifier {

		@Override
		public final boolean verify(String s, SSLSession sslSession) {
			return sslSession != null
					&& HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
		}
	}
}
