package com.elvitro.adlibrary.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs a request off the main thread on the OkHttpClient that HttpAdManager.init gave OkGo, and
 * answers on the main thread: the body of a successful response, or the error.
 */
public class HttpAsyncTask {

    public static void request(Context context, Request request, final HttpCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final String msg = String.valueOf(e.getMessage());
                main.post(() -> callback.onError(msg));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    final String body = response.body().string();
                    if (response.isSuccessful()) {
                        main.post(() -> callback.onSuccess(body));
                    } else {
                        final int code = response.code();
                        main.post(() -> callback.onError("HTTP " + code));
                    }
                } catch (IOException e) {
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }
}
