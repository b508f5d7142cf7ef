/*
 * Holds one process-wide Retrofit instance, built against the project's server with an OkHttp
 * client that adds an access_token and logs traffic in debug builds. get() returns the singleton,
 * and retrofit() builds the shared Retrofit on first use and reuses it afterwards. The two
 * retrofitBuilder methods return fresh builders that use none of this client setup.
 */
package com.ixnetor.smyc.net;

import com.ixnetor.smyc.BuildConfig;
import com.ixnetor.smyc.net.interceptor.DynamicHostInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class NetUtils {

    /**
     * volatile makes the double-checked locking in get() publish a fully constructed instance to
     * other threads.
     */
    private static volatile NetUtils instance;
    private Retrofit mRetrofit;

    /**
     * 30 * 1000 = 30000 ms, so reads and writes each time out after 30 seconds.
     */
    private long defaultReadTimeout = 30 * 1000;
    private long defaultWriteTimeout = 30 * 1000;
    private boolean log;

    private NetUtils() {
        log = BuildConfig.DEBUG;
    }

    public static NetUtils get() {
        if (instance == null) {
            synchronized (NetUtils.class) {
                if (instance == null) {
                    instance = new NetUtils();
                }
            }
        }
        return instance;
    }

    public  Retrofit retrofit() {
        if (mRetrofit == null) {
            // Converters are tried in the order added, so Scalars handles String and primitive
            // bodies and Gson handles everything else.
            mRetrofit = new Retrofit.Builder()
                    .client(createClient())
                    .baseUrl("http://server.example/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return mRetrofit;
    }

    public Retrofit.Builder retrofitBuilder() {
        return new Retrofit.Builder();
    }

    /**
     * Gets the given base URL but not the shared client, converters or call adapter; callers must
     * add those themselves.
     */
    public Retrofit.Builder retrofitBuilder(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl);
    }

    private  OkHttpClient createClient() {
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
        // BODY logs full request and response bodies, but only when BuildConfig.DEBUG is set;
        // release builds log nothing.
        logger.setLevel(log ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // DynamicHostInterceptor is added before the logger, so the logged URL already carries the
        // access_token parameter.
        return new OkHttpClient.Builder()
                .addInterceptor(new DynamicHostInterceptor())
                .addInterceptor(logger)
                .readTimeout(defaultReadTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(defaultWriteTimeout, TimeUnit.MILLISECONDS)
                .build();
    }


}
