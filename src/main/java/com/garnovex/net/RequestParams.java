package com.garnovex.net;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds the text parts of a multipart request (ApiService @PartMap) and the bodies of its files.
 */
public class RequestParams {
    private final Map<String, RequestBody> params = new HashMap<>();

    public static RequestParams create() {
        return new RequestParams();
    }

    public RequestParams put(String key, String value) {
        params.put(key, RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value));
        return this;
    }

    public RequestBody createFileBody(File file) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), file);
    }

    public Map<String, RequestBody> build() {
        return params;
    }
}
