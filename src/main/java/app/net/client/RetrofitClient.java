package app.net.client;

import app.init.AppInitHelper;
import app.net.interceptor.HeaderInterceptor;
import app.net.interceptor.NetworkCacheInterceptor;
import app.net.interceptor.ResponseCacheInterceptor;
import app.io.lines.ResponseConverterFactory;

import f.I;
import f.e_2;

import java.io.File;
import java.util.concurrent.TimeUnit;

import retrofit2.Platform;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit and the HTTP client are static, so every instance shares the first ones built. baseUrl
 * must be set before construction or before rebuildRetrofit, because Retrofit rejects a null base
 * URL.
 */
public class RetrofitClient {

    public static String baseUrl = null;
    public static Retrofit retrofit;
    public static I okHttpClient;


    public static class SingletonHolder {
        /**
         * Created on first access to SingletonHolder, so AppInitHelper.appContext and baseUrl must
         * be ready by then.
         */
        public static RetrofitClient instance = new RetrofitClient(null);
    }


    public RetrofitClient(HttpLogger logger) {
        if (retrofit == null) {
            if (okHttpClient == null) {
                f.b.a_2 loggingInterceptor = new f.b.a_2(new HttpLogger(this));
                // A cache under the external cache dir, limited to 10 * 1024 * 1024 = 10485760
                // bytes.
                File cacheDir = new File(AppInitHelper.appContext.getExternalCacheDir(), "http-cache/get");
                e_2 cache = new e_2(cacheDir, 10 * 1024 * 1024);
                f.b.a_2.a_3 level = f.b.a_2.a_3.BODY;
                if (level == null) {
                    throw new NullPointerException("level == null. Use Level.NONE instead.");
                }
                loggingInterceptor.c_4 = level;
                try {
                    I.a_2 builder = new I.a_2();
                    builder.f_4 = true;
                    builder.k = cache;
                    builder.b(15L, TimeUnit.SECONDS);
                    builder.c(15L, TimeUnit.SECONDS);
                    builder.a(15L, TimeUnit.SECONDS);
                    // HeaderInterceptor is added ahead of ResponseCacheInterceptor, which reads
                    // the expired_time header that HeaderInterceptor sets.
                    builder.a(new HeaderInterceptor());
                    builder.a(new NetworkCacheInterceptor(false));
                    builder.a(new ResponseCacheInterceptor());
                    // The online=true instance goes through a different builder method from the
                    // other interceptors.
                    builder.b(new NetworkCacheInterceptor(true));
                    builder.a(loggingInterceptor);
                    okHttpClient = new I(builder);
                } catch (Exception e) {
                    // If setting up interceptors throws, the client keeps the same cache and
                    // 15-second timeouts but has no interceptors, so there are no extra headers,
                    // no disk cache and no logging.
                    I.a_2 builder = new I.a_2();
                    builder.f_4 = true;
                    builder.k = cache;
                    builder.b(15L, TimeUnit.SECONDS);
                    builder.c(15L, TimeUnit.SECONDS);
                    builder.a(15L, TimeUnit.SECONDS);
                    okHttpClient = new I(builder);
                }

                this.okHttpClient = okHttpClient;
            }
            retrofit = new Retrofit.Builder(Platform.PLATFORM)
                    .baseUrl(baseUrl)
                    .addConverterFactory(new ResponseConverterFactory())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();
        }
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * Call this after changing baseUrl. The existing HTTP client and its interceptors are reused.
     */
    public void rebuildRetrofit() {
        retrofit = new Retrofit.Builder(Platform.PLATFORM)
                .baseUrl(baseUrl)
                .addConverterFactory(new ResponseConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }
}
