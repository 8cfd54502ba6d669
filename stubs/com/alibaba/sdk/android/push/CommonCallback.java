// Stand-in for the Aliyun mobile push SDK's CommonCallback (com.alibaba.sdk.android.push): the
// answer to a push-service call. The push service cannot be had in this build.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
