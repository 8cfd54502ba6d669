// Stand-in for Tencent Bugly's entry point (com.tencent.bugly.Bugly). The real SDK uploads crash
// reports to its own servers, which cannot be reached from this build; this one keeps the settings.
package com.tencent.bugly;

import android.content.Context;

/**
 * init overwrites appId and strategy and ignores context and debug.
 */
public class Bugly {
    public static String appId;
    public static BuglyStrategy strategy;

    public static void init(Context context, String appId, boolean debug) {
        init(context, appId, debug, null);
    }

    public static void init(Context context, String appId, boolean debug, BuglyStrategy strategy) {
        Bugly.appId = appId;
        Bugly.strategy = strategy;
    }
}
