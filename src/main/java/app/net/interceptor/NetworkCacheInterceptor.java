package app.net.interceptor;

import app.init.AppInitHelper;
import app.util.NetUtils;

import f.F;
import f.L;
import f.Q;
import f.a.c.h_2;
import f.g_2;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * RetrofitClient registers one instance with each value of online.
 */
public class NetworkCacheInterceptor implements F {
    public boolean online;


    /**
     * online selects the side that is adjusted: true rewrites the response, false rewrites the
     * request.
     */
    public NetworkCacheInterceptor(boolean online) {
        this.online = online;
    }

    @Override
    public Q intercept(a_2 chain) throws IOException {
        // Connectivity is checked on every call, not once at construction.
        if (online) {
            if (NetUtils.isNetworkConnected(AppInitHelper.appContext)) {
                h_2 realChain = (h_2) chain;
                // When connected, the response is returned untouched.
                return realChain.a(realChain.f);
            } else {
                h_2 realChain = (h_2) chain;
                Q originalResponse = realChain.a(realChain.f);
                Q.a_2 builder = originalResponse.g();
                builder.b("Pragma");
                builder.b("Cache-Control");
                // 30 seconds, versus the one day allowed for stale entries in the request branch
                // below.
                builder.b("Cache-Control", "public, max-age=" + 30);
                return builder.a();
            }
        } else {
            h_2 realChain = (h_2) chain;
            L request = realChain.f;
            if (!NetUtils.isNetworkConnected(AppInitHelper.appContext)) {
                // without network, answer from the cache (entries up to one day stale)
                g_2.a_2 cacheControlBuilder = new g_2.a_2();
                cacheControlBuilder.f = true;
                cacheControlBuilder.a(86400, TimeUnit.SECONDS);
                g_2 cacheControl = cacheControlBuilder.a();
                L.a_2 requestBuilder = request.c();
                requestBuilder.a(cacheControl);
                request = requestBuilder.a();
            }
            return realChain.a(request);
        }
    }
}
