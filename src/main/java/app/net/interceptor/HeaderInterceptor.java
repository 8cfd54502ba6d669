/*
 * Adds device details, the app version and two caching hints to each outgoing request before
 * passing it down the chain. header() replaces any existing value with the same name.
 */
package app.net.interceptor;

import android.os.Build;

import app.init.AppInitHelper;
import app.util.NetUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        String ver = NetUtils.getVersionName(AppInitHelper.appContext);
        // A missing version name is replaced with placeholder text so that the header value is
        // never null.
        if (ver == null) {
            ver = "ver is null";
        }
        Request.Builder requestBuilder = chain.request().newBuilder();
        requestBuilder.header("phoneimei", NetUtils.getPhoneImei(AppInitHelper.appContext));
        requestBuilder.header("phonesys", Build.VERSION.RELEASE);
        requestBuilder.header("phonetype", Build.MODEL);
        requestBuilder.header("version", ver);
        requestBuilder.header("platform", "2");
        requestBuilder.header("build", ver);
        // expired_time (seconds) is read by ResponseCacheInterceptor
        requestBuilder.header("Cache-Control", "public, max-age=" + 60 * 60 * 24);
        requestBuilder.header("expired_time", "30");
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }

}
