/*
 * Rewrites only requests whose URL begins with the project server's base address, adding the
 * stored system token as a query parameter. Requests to any other host pass through unchanged.
 */
package com.ixnetor.smyc.net.interceptor;

import com.ixnetor.smyc.utils.SPUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 为本服务器的请求追加 access_token 参数
 */
public class DynamicHostInterceptor implements Interceptor {

    private StringBuilder sb;

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (sb == null) {
            sb = new StringBuilder();
        }
        return chain.proceed(rebuildRequest(chain.request()));
    }


    private Request rebuildRequest(Request request) {
        try {
            // A plain string-prefix match on the full URL, so scheme, host and the trailing slash
            // must all match exactly.
            if (request.url().toString().startsWith("http://server.example/")) {
                String token = SPUtils.getSysToken();
                HttpUrl newUrl = request.url()
                        .newBuilder()
                        .addQueryParameter("access_token", token)
                        .build();
                return request.newBuilder().url(newUrl).build();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }
}
