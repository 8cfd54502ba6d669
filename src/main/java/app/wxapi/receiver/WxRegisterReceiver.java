/*
 * A broadcast receiver that registers the configured app id with the stored IWXAPI object on every
 * broadcast, without checking the intent.
 */
package app.wxapi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WxRegisterReceiver extends BroadcastReceiver
{
    public final WxAppConfig config;
    public final IWXAPI api;

    public WxRegisterReceiver(WxAppConfig config, IWXAPI api)
    {
        this.config = config;
        this.api = api;
    }

    @Override public void onReceive(Context context, Intent intent)
    {
        api.registerApp(config.appId);
    }
}
