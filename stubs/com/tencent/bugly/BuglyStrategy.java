// Stand-in for Tencent Bugly's BuglyStrategy (com.tencent.bugly): the report settings.
package com.tencent.bugly;

/**
 * Setters only store their value and return this for chaining.
 */
public class BuglyStrategy {
    public String appChannel;
    public String appPackageName;
    public String deviceId;
    public boolean uploadProcess = true;

    public BuglyStrategy setAppChannel(String channel) {
        appChannel = channel;
        return this;
    }

    public BuglyStrategy setAppPackageName(String packageName) {
        appPackageName = packageName;
        return this;
    }

    public BuglyStrategy setDeviceID(String id) {
        deviceId = id;
        return this;
    }

    public BuglyStrategy setUploadProcess(boolean upload) {
        uploadProcess = upload;
        return this;
    }
}
