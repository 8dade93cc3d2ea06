package com.elvitro.adlibrary.http;

/**
 * Answer of HttpAsyncTask.request, delivered on the main thread.
 */
public interface HttpCallback {

    /**
     * The response body, as a String.
     */
    void onSuccess(Object data);

    void onError(String errorMsg);
}
