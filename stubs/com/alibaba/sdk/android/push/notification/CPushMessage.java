// Stand-in for the Aliyun mobile push SDK's CPushMessage
// (com.alibaba.sdk.android.push.notification): a pass-through push message.
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {
    public String messageId;
    public String title;
    public String content;
}
