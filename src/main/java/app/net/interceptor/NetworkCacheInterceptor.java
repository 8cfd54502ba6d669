/*
 * Takes one of two roles, chosen by the constructor flag. RetrofitClient registers the instance
 * built with false as an application interceptor and the one built with true as a network
 * interceptor. Both check the device's connectivity on each call, and they change caching only
 * when the device reports no network.
 */
package app.net.interceptor;

import app.init.AppInitHelper;
import app.util.NetUtils;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class NetworkCacheInterceptor implements Interceptor {
    public boolean online;


    public NetworkCacheInterceptor(boolean online) {
        this.online = online;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // When a server response arrives while connectivity reads as down, its cache directives
        // are replaced with a 30 second max-age, so OkHttp may store and reuse it for that long.
        if (online) {
            if (NetUtils.isNetworkConnected(AppInitHelper.appContext)) {
                return chain.proceed(chain.request());
            } else {
                Response originalResponse = chain.proceed(chain.request());
                Response.Builder builder = originalResponse.newBuilder();
                builder.removeHeader("Pragma");
                builder.removeHeader("Cache-Control");
                builder.header("Cache-Control", "public, max-age=" + 30);
                return builder.build();
            }
        } else {
            Request request = chain.request();
            if (!NetUtils.isNetworkConnected(AppInitHelper.appContext)) {
                // without network, answer from the cache (entries up to one day stale)
                CacheControl.Builder cacheControlBuilder = new CacheControl.Builder();
                // If no stored entry qualifies, OkHttp answers with a 504 instead of using the
                // network.
                cacheControlBuilder.onlyIfCached();
                cacheControlBuilder.maxStale(86400, TimeUnit.SECONDS);
                CacheControl cacheControl = cacheControlBuilder.build();
                Request.Builder requestBuilder = request.newBuilder();
                requestBuilder.cacheControl(cacheControl);
                request = requestBuilder.build();
            }
            return chain.proceed(request);
        }
    }
}
