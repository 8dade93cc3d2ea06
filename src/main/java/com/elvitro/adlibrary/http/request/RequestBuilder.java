package com.elvitro.adlibrary.http.request;

import okhttp3.Request;

/**
 * Builds the GET request that HttpAsyncTask runs.
 */
public class RequestBuilder {
    private String url;

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public Request build() {
        return new Request.Builder().url(url).get().build();
    }
}
