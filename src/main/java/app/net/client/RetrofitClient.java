/*
 * Holds one process-wide OkHttp client and Retrofit instance in static fields. The first
 * construction builds both, and later constructions find them set and change nothing. The client
 * adds device headers, answers from cache when offline, keeps a disk copy of responses to requests
 * with a body, and logs full bodies through HttpLogger. baseUrl must be assigned before the first
 * construction. rebuildRetrofit puts a new Retrofit over the same client, for use after baseUrl
 * changes.
 */
package app.net.client;

import app.init.AppInitHelper;
import app.net.interceptor.HeaderInterceptor;
import app.net.interceptor.NetworkCacheInterceptor;
import app.net.interceptor.ResponseCacheInterceptor;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    public static String baseUrl = null;
    public static Retrofit retrofit;
    public static OkHttpClient okHttpClient;


    /**
     * The first access to this holder runs the constructor, which fills the static fields.
     */
    public static class SingletonHolder {
        public static RetrofitClient instance = new RetrofitClient(null);
    }


    public RetrofitClient(HttpLogger logger) {
        if (retrofit == null) {
            if (okHttpClient == null) {
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger(this));
                File cacheDir = new File(AppInitHelper.appContext.getExternalCacheDir(), "http-cache/get");
                // A cache of 10 × 1024 × 1024 = 10,485,760 bytes under the app's external cache
                // directory, used by both client builds below.
                Cache cache = new Cache(cacheDir, 10 * 1024 * 1024);
                HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
                if (level == null) {
                    throw new NullPointerException("level == null. Use Level.NONE instead.");
                }
                loggingInterceptor.setLevel(level);
                try {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.retryOnConnectionFailure(true);
                    builder.cache(cache);
                    builder.readTimeout(15L, TimeUnit.SECONDS);
                    builder.writeTimeout(15L, TimeUnit.SECONDS);
                    builder.connectTimeout(15L, TimeUnit.SECONDS);
                    // Application interceptors run in the order they are added. HeaderInterceptor
                    // therefore sets expired_time before ResponseCacheInterceptor reads it, and
                    // the logging interceptor, added last, sees every header already applied.
                    builder.addInterceptor(new HeaderInterceptor());
                    builder.addInterceptor(new NetworkCacheInterceptor(false));
                    builder.addInterceptor(new ResponseCacheInterceptor());
                    // As a network interceptor, this instance runs only for calls that reach the
                    // network, not for answers served from the OkHttp cache.
                    builder.addNetworkInterceptor(new NetworkCacheInterceptor(true));
                    builder.addInterceptor(loggingInterceptor);
                    okHttpClient = builder.build();
                } catch (Exception e) {
                    // If building with interceptors throws, the fallback client keeps the cache
                    // and the 15 second timeouts but has no headers, offline handling, disk copy
                    // or logging.
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.retryOnConnectionFailure(true);
                    builder.cache(cache);
                    builder.readTimeout(15L, TimeUnit.SECONDS);
                    builder.writeTimeout(15L, TimeUnit.SECONDS);
                    builder.connectTimeout(15L, TimeUnit.SECONDS);
                    okHttpClient = builder.build();
                }

                this.okHttpClient = okHttpClient;
            }
            // Retrofit's builder rejects a null base URL, so this step fails unless baseUrl was
            // set first.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();
        }
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public void rebuildRetrofit() {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }
}
