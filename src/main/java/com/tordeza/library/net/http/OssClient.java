package com.tordeza.library.net.http;

import com.tordeza.library.base.BaseApp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Clients for the object storage that holds images and covers. The host comes from the system
 * property tordeza.image.url when set.
 */
public class OssClient {
    /**
     * Used only when the tordeza.image.url property is unset; it must not end in "/", since
     * callers add one.
     */
    private static final String RESOURCE_URL = "http://resource-bucket.oss.example";
    private static OkHttpClient okClient;

    /**
     * Host of stored resources, without a trailing slash.
     */
    public static String getResourceUrl() {
        // Read on every call, so a property set later affects URLs and adapters built afterwards.
        return System.getProperty("tordeza.image.url", RESOURCE_URL);
    }

    /**
     * Plain client without login headers; Fresco loads every network image through it, so it is
     * built once.
     */
    public static synchronized OkHttpClient getAliyunOssOkClient() {
        // Timeouts are read from BaseApp only on the first build; later changes to them do not
        // reach this client.
        if (okClient == null) {
            okClient = new OkHttpClient.Builder()
                    .connectTimeout(BaseApp.connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(BaseApp.readTimeout, TimeUnit.SECONDS)
                    .build();
        }
        return okClient;
    }

    /**
     * A new Retrofit on each call, all sharing one OkHttpClient. Retrofit rejects a base URL
     * without a trailing "/", hence the added slash.
     */
    public static Retrofit getResourceAdapter() {
        return new Retrofit.Builder()
                .baseUrl(getResourceUrl() + "/")
                .client(getAliyunOssOkClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(FastJsonConverterFactory.create())
                .build();
    }
}
