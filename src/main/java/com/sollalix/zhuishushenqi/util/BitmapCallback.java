/*
 * Turns an OkHttp response into a Bitmap for a ResultCallback; a request failure or any exception
 * while decoding goes to onError with an empty message.
 */
package com.sollalix.zhuishushenqi.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class BitmapCallback implements Callback {
    private ResultCallback callback;

    BitmapCallback(ResultCallback cb) {
        this.callback = cb;
    }

    public final void onFailure(Call call, IOException exception) {
        this.callback.onError("");
    }

    public final void onResponse(Call call, Response response) throws IOException {
        try {
            // decodeStream returns null rather than throwing when the bytes are not an image, so
            // onSuccess can receive null.
            Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
            this.callback.onSuccess(bitmap);
        } catch (Exception exception) {
            this.callback.onError("");
        }
    }
}
