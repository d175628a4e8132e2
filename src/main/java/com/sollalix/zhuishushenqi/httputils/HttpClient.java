/*
 * Wraps every caller callback in an Outcome, so status checks, parsing and errors follow one path
 * whichever callback type was given. newCall builds each call and turns a thrown exception or a
 * null result into an immediate failure with code 0. The plain paths then pass the Response to
 * handle, and the download paths pass it to save. A single lazily made instance holds one Gson
 * that reads Date fields through DateTypeAdapter.
 */
package com.sollalix.zhuishushenqi.httputils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sollalix.zhuishushenqi.api.DateTypeAdapter;
import com.sollalix.zhuishushenqi.interfaceutil.DownloadListener;
import com.sollalix.zhuishushenqi.interfaceutil.RequestCallback;
import com.sollalix.zhuishushenqi.interfaceutil.ResponseCallback;
import com.sollalix.zhuishushenqi.model.downmodel.RequestDownLoadModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends the requests that HttpCallFactory builds and hands the results to the callers' callbacks.
 *
 * request(...) runs the call in the background and calls back on OkHttp's thread; execute(...)
 * runs it on the calling thread. A JSON answer is parsed into the given class (the text itself
 * when the class is null or String); a DOWN_LOAD call saves the body to the model's folder and
 * file name, reports progress, and hands on the file's path. A status other than 2xx, a failed
 * connection or an unparsable answer is a failure.
 */
public final class HttpClient {
	/**
	 * Created on the first getInstance call, which is synchronized so two threads cannot each
	 * create one.
	 */
	private static HttpClient instance;
	/**
	 * Shared by every call, including those on OkHttp threads; Gson can be used from several
	 * threads at once.
	 */
	private final Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateTypeAdapter()).create();

	private HttpClient() {
	}

	public static synchronized HttpClient getInstance() {
		if (instance == null) {
			instance = new HttpClient();
		}
		return instance;
	}

	/** What a finished call gives: the parsed result, or the error. */
	private interface Outcome {
		void success(Object result);

		void failure(int code, String message);
	}

	/**
	 * A null callback turns both results into no-ops, so calls without a callback work.
	 */
	private static Outcome outcome(final ResponseCallback callback) {
		return new Outcome() {
			public void success(Object result) {
				if (callback != null)
					callback.onSuccess(result);
			}

			public void failure(int code, String message) {
				// The int code is sent as a string inside HttpParams; for example, 404 becomes
				// "404".
				if (callback != null)
					callback.onFailure(new HttpParams(String.valueOf(code), message));
			}
		};
	}

	/**
	 * Same as the ResponseCallback wrapper, except failures keep the int code inside HttpError.
	 */
	private static Outcome outcome(final RequestCallback callback) {
		return new Outcome() {
			public void success(Object result) {
				if (callback != null)
					callback.onSuccess(result);
			}

			public void failure(int code, String message) {
				if (callback != null)
					callback.onFailure(new HttpError(code, message));
			}
		};
	}

	/** Sends the request in the background; the callback runs on OkHttp's thread. */
	public final void request(HttpRequestMethod method, String url, Object params, Class<?> type, ResponseCallback callback) {
		enqueue(method, url, params, null, type, outcome(callback));
	}

	/** Downloads in the background (method DOWN_LOAD, params a RequestDownLoadModel). */
	public final void request(HttpRequestMethod method, String url, Object params, Class<?> type, DownloadListener listener) {
		// type is not used here, because the body is saved to a file instead of being parsed.
		// params must be a RequestDownLoadModel, since save casts it.
		enqueueDownload(method, url, params, listener);
	}

	/** Sends the request on the calling thread and calls back before returning. */
	public final void execute(HttpRequestMethod method, String url, Object params, Class<?> type, ResponseCallback callback) {
		Outcome result = outcome(callback);
		// newCall has already reported any build failure through result, so returning here still
		// gives exactly one callback.
		Call call = newCall(method, url, params, null, result);
		if (call == null)
			return;
		try {
			// Blocks the calling thread until the response arrives.
			handle(call.execute(), type, result);
		} catch (IOException e) {
			// Network errors carry code 0 and the exception's text.
			result.failure(0, e.toString());
		}
	}

	/** Downloads on the calling thread and calls back before returning. */
	public final void execute(HttpRequestMethod method, String url, Object params, Class<?> type, DownloadListener listener) {
		// Build failures reach the listener through forward, as HttpParams with code 0.
		Call call = newCall(method, url, params, null, outcome(forward(listener)));
		if (call == null)
			return;
		try {
			// save reports progress, success or failure by itself; type is not used.
			save(call.execute(), (RequestDownLoadModel) params, listener);
		} catch (IOException e) {
			failDownload(listener, 0, e.toString());
		}
	}

	/** Sends the request with its parameters in the background; failures come as HttpError. */
	public final void requestWithParams(HttpRequestMethod method, String url, Map<String, String> params, Class<?> type,
			RequestCallback callback) {
		enqueue(method, url, params, null, type, outcome(callback));
	}

	/** Sends a JSON body (JSON, JSON_POST_ERROR, HEADJSON) in the background. */
	public final void requestWithBody(HttpRequestMethod method, String url, String body, Class<?> type,
			RequestCallback callback) {
		// A null body is sent as an empty string rather than passed on as null.
		enqueue(method, url, body == null ? "" : body, null, type, outcome(callback));
	}

	/**
	 * Adapts a DownloadListener to ResponseCallback, so build failures on the download path can
	 * reuse the ResponseCallback Outcome.
	 */
	private static ResponseCallback forward(final DownloadListener listener) {
		return new ResponseCallback() {
			public void onSuccess(Object result) {
				if (listener != null)
					listener.onSuccess(result);
			}

			public void onFailure(HttpParams params) {
				if (listener != null)
					listener.onFailure(params);
			}
		};
	}

	private static Call newCall(HttpRequestMethod method, String url, Object params, Object headers, Outcome result) {
		Call call;
		try {
			// Any exception while building the call is caught and treated like a null call.
			call = HttpCallFactory.getInstance().execute(method, url, params, headers);
		} catch (Exception e) {
			call = null;
		}
		if (call == null)
			result.failure(0, "cannot build a " + method + " request for " + url);
		return call;
	}

	private void enqueue(HttpRequestMethod method, String url, Object params, Object headers, final Class<?> type,
			final Outcome result) {
		Call call = newCall(method, url, params, headers, result);
		if (call == null)
			return;
		// Exactly one of onFailure and onResponse runs, on an OkHttp thread.
		call.enqueue(new Callback() {
			public void onFailure(Call call, IOException e) {
				result.failure(0, e.toString());
			}

			public void onResponse(Call call, Response response) {
				handle(response, type, result);
			}
		});
	}

	private void enqueueDownload(HttpRequestMethod method, String url, final Object params, final DownloadListener listener) {
		Call call = newCall(method, url, params, null, outcome(forward(listener)));
		if (call == null)
			return;
		// The download callback saves the body on the OkHttp thread, so file writes and onProgress
		// calls happen off the caller's thread.
		call.enqueue(new Callback() {
			public void onFailure(Call call, IOException e) {
				failDownload(listener, 0, e.toString());
			}

			public void onResponse(Call call, Response response) {
				save(response, (RequestDownLoadModel) params, listener);
			}
		});
	}

	private void handle(Response response, Class<?> type, Outcome result) {
		Object parsed;
		try {
			ResponseBody body = response.body();
			// The body is read before the status check so that an error response's text reaches
			// failure as the message. string() reads the body fully, and it cannot be read again
			// afterwards.
			String text = body == null ? "" : body.string();
			if (!response.isSuccessful()) {
				result.failure(response.code(), text);
				return;
			}
			// A null type or String.class returns the raw text. Any other class is parsed by Gson,
			// and an empty body gives null.
			parsed = (type == null || type == String.class) ? text : gson.fromJson(text, type);
		} catch (Exception e) {
			// Read and parse errors keep the HTTP status; for example, a 200 response with
			// malformed JSON fails with code 200.
			result.failure(response.code(), e.toString());
			return;
		} finally {
			// Closes the response on every path: success, failure or early return.
			response.close();
		}
		// Called outside the try, so an exception thrown by the callback itself is not reported as
		// a second failure.
		result.success(parsed);
	}

	private static void failDownload(DownloadListener listener, int code, String message) {
		if (listener != null)
			listener.onFailure(new HttpParams(String.valueOf(code), message));
	}

	private static void save(Response response, RequestDownLoadModel model, DownloadListener listener) {
		// The target path comes only from the model, and FileOutputStream overwrites any file
		// already there.
		File file = new File(model.getDirPath(), model.getFileName());
		try {
			if (!response.isSuccessful()) {
				// A non-2xx response fails with its status code and reason phrase, and the body is
				// not saved.
				failDownload(listener, response.code(), response.message());
				return;
			}
			ResponseBody body = response.body();
			// contentLength is -1 when the server sends no length.
			long total = body == null ? -1 : body.contentLength();
			File dir = file.getParentFile();
			// Creates missing parent folders. If the parent exists but is not a folder, or mkdirs
			// fails, the download fails with code 0.
			if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
				failDownload(listener, 0, "cannot create " + dir);
				return;
			}
			// With no body the file is still created, empty, and success is reported.
			InputStream in = body == null ? null : body.byteStream();
			OutputStream out = new FileOutputStream(file);
			long done = 0;
			try {
				if (in != null) {
					// Copies in 8 KiB chunks and reports progress after each write.
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						done += n;
						// When the length is unknown, total is replaced by done, so the listener
						// sees pairs such as (16384, 16384) that always read as complete.
						if (listener != null)
							listener.onProgress(done, total > 0 ? total : done);
					}
				}
			} finally {
				// Closes the file even when reading fails; the IOException then reaches the outer
				// catch.
				out.close();
			}
		} catch (IOException e) {
			// On failure, a partly written file stays on disk.
			failDownload(listener, 0, e.toString());
			return;
		} finally {
			// Closing the response also releases its input stream and connection.
			response.close();
		}
		// Reached only when the copy finished, and the listener gets the file's absolute path.
		if (listener != null)
			listener.onSuccess(file.getAbsolutePath());
	}
}
