package app.net.interceptor;

import android.os.Build;

import app.init.AppInitHelper;
import app.util.NetUtils;

import f.F;
import f.L;
import f.Q;
import f.a.c.h_2;

import java.io.IOException;

public class HeaderInterceptor implements F {

    @Override
    public Q intercept(a_2 chain) throws IOException {
        // A missing version name becomes a placeholder, so the version and build headers are never
        // null.
        String ver = NetUtils.getVersionName(AppInitHelper.appContext);
        if (ver == null) {
            ver = "ver is null";
        }
        L.a_2 requestBuilder = ((h_2) chain).f.c();
        requestBuilder.a("phoneimei", NetUtils.getPhoneImei(AppInitHelper.appContext));
        requestBuilder.a("phonesys", Build.VERSION.RELEASE);
        requestBuilder.a("phonetype", Build.MODEL);
        // The same version name fills both the version and build headers.
        requestBuilder.a("version", ver);
        requestBuilder.a("platform", "2");
        requestBuilder.a("build", ver);
        // expired_time (seconds) is read by ResponseCacheInterceptor
        requestBuilder.a("Cache-Control", "public, max-age=" + 60 * 60 * 24);
        // Seconds. A value of 0 or one that is not a number turns off the disk cache in
        // ResponseCacheInterceptor.
        requestBuilder.a("expired_time", "30");
        L request = requestBuilder.a();
        return ((h_2) chain).a(request);
    }

}
