/*
 * This stub uses one builder for both methods, where the library's get() returns a GetBuilder and
 * post() returns a PostFormBuilder.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Stand-in for the okhttputils library's request builders (not served): GET params go in the
 * query, POST params as a form body.
 */
public class RequestBuilder {
    private final String mMethod;
    private String mUrl;
    private final Map<String, String> mParams = new LinkedHashMap<>();

    public RequestBuilder(String method) {
        mMethod = method;
    }

    public RequestBuilder url(String url) {
        mUrl = url;
        return this;
    }

    public RequestBuilder addParams(String key, String value) {
        mParams.put(key, value);
        return this;
    }

    public RequestCall build() {
        Request.Builder builder = new Request.Builder();
        if ("POST".equals(mMethod)) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : mParams.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            builder.url(mUrl).post(form.build());
        } else {
            // 加在url已有的query后面
            HttpUrl.Builder url = HttpUrl.get(mUrl).newBuilder();
            for (Map.Entry<String, String> param : mParams.entrySet()) {
                url.addQueryParameter(param.getKey(), param.getValue());
            }
            builder.url(url.build());
        }
        return new RequestCall(builder.build());
    }
}
