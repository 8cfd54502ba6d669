// Stand-in for the Aliyun mobile push SDK's PushServiceFactory
// (com.alibaba.sdk.android.push.noonesdk): one CloudPushService stand-in for the whole app.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

/**
 * init only stores the context here, whereas the push SDK's init sets up its push service;
 * getCloudPushService hands back the same shared object either way.
 */
public class PushServiceFactory {
    public static Context context;
    public static CloudPushService service = new CloudPushService();

    public static void init(Context ctx) {
        context = ctx;
    }

    public static CloudPushService getCloudPushService() {
        return service;
    }
}
