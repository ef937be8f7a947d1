package com.camera.photofilters.injection;

import retrofit2.Retrofit;

import android.content.Context;

import com.camera.photofilters.base.BaseApp;
import com.camera.photofilters.data.Repository;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Dagger 模块，为 Retrofit 定义请求的 API 地址等信息。
 */
public class NetworkModule {
    // 请求的 API 地址
    public static final String PRODUCTION_API_URL = "http://storage.example"; // 正式地址
    /**
     * The application passed in. provideContext returns it, and ContextFactory rejects a null
     * result, so it must not be null.
     */
    private BaseApp mApplication;

    public NetworkModule(BaseApp application) {
        this.mApplication = application;
    }

    /**
     * 提供 Context
     *
     * @return Context
     */
    Context provideContext() {
        return mApplication;
    }

    /**
     * 构造 Retrofit builder
     *
     * @return Retrofit builder
     */
    Retrofit.Builder provideRetrofitBuilder() {
        return new Retrofit.Builder();
    }

    /**
     * 构造 OkHttpClient builder
     *
     * @return OkHttpClient.Builder
     */
    OkHttpClient.Builder provideOkHttpBuilder() {
        return new OkHttpClient.Builder();
    }

    /**
     * 构造让 Retrofit 发起网络请求的 OkHttpClient 对象
     *
     * @param builder builder
     * @return OkHttpClient
     */
    OkHttpClient provideOkHttpClient(OkHttpClient.Builder builder) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // All three timeouts are 20 seconds. The logging interceptor is set to NONE, so it records
        // nothing.
        return builder.connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .build();
    }

    /**
     * 构造请求 API 的 Retrofit 对象
     *
     * @param builder builder
     * @param client  client
     * @return Retrofit
     */
    Retrofit provideRetrofit(Retrofit.Builder builder, OkHttpClient client) {
        // Uses the injected builder and client, with PRODUCTION_API_URL as the address. Nothing is
        // cached here, so each call runs the whole chain again.
        return builder
                .baseUrl(PRODUCTION_API_URL)
                .client(client)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .build();
    }

    com.liulishuo.okdownload.DownloadSerialQueue provideDownloadManager() {
        return new com.liulishuo.okdownload.DownloadSerialQueue();
    }

    /**
     * 构造请求 API 的 Repository 对象
     *
     * @param retrofit retrofit
     * @return Repository
     */
    Repository provideApiService(Retrofit retrofit) {
        // ApiServiceFactory calls this on every get(). Nothing is cached in this module.
        return retrofit.create(Repository.class);
    }
}
