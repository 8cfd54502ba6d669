// Stand-in for the Qiniu upload SDK's FixedZone (com.qiniu.android.common). Qiniu's storage service
// cannot be reached from this build, so every zone uploads to the server replacement: the address is
// the system property "qiniu.upload.url" (default http://127.0.0.1:8360/upload).
package com.qiniu.android.common;

public class FixedZone {
    public static final FixedZone zone2 = new FixedZone();

    public String uploadUrl() {
        return System.getProperty("qiniu.upload.url", "http://127.0.0.1:8360/upload");
    }
}
