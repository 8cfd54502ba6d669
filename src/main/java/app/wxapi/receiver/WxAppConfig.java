/*
 * Reads the WeChat app id from manifest meta-data once and keeps it, with the application context,
 * in one lazily created shared instance. The install checks build a WeChat API object from that id
 * and the context passed to each call.
 */
package app.wxapi.receiver;

import android.content.Context;

import app.init.AppInitHelper;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Holds the WeChat app id (manifest meta-data "WX_APP_ID") and the application context it is used
 * with.
 */
public class WxAppConfig {

    /**
     * Created on the first getInstance call. Later calls return it whatever context they pass.
     */
    public static WxAppConfig instance;

    public String appId;
    public Context context;

    public WxAppConfig(Context context) {
        // Keeps the application context, so the shared instance never holds on to the Activity
        // that created it.
        this.context = context.getApplicationContext();
        this.appId = AppInitHelper.readMetaData(this.context, "WX_APP_ID");
    }

    /**
     * Only the first caller's context is used to build the instance. The check is repeated inside
     * the lock so racing first calls build a single instance.
     */
    public static WxAppConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (WxAppConfig.class) {
                if (instance == null) {
                    instance = new WxAppConfig(context);
                }
            }
        }
        return instance;
    }

    public boolean isWxInstalled(Context context) {
        return WXAPIFactory.createWXAPI(context, appId).isWXAppInstalled();
    }

    /**
     * Same result as isWxInstalled.
     */
    public boolean isWechatInstalled(Context context) {
        return isWxInstalled(context);
    }
}
