// Stand-in for Tencent Bugly's CrashReport (com.tencent.bugly.crashreport): keeps the user, channel
// and package that the app reports with; nothing is uploaded.
package com.tencent.bugly.crashreport;

import android.content.Context;

import com.tencent.bugly.BuglyStrategy;

/**
 * Setters only overwrite static fields; every Context argument, UserStrategy's too, is ignored.
 */
public class CrashReport {
    public static String userId;
    public static String appChannel;
    public static String appPackage;

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setAppChannel(Context context, String channel) {
        appChannel = channel;
    }

    public static void setAppPackage(Context context, String packageName) {
        appPackage = packageName;
    }

    public static class UserStrategy extends BuglyStrategy {
        public UserStrategy(Context context) {
        }
    }
}
