// Stand-in for the Aliyun mobile push SDK's MessageReceiver (com.alibaba.sdk.android.push). There
// is no push channel here; a broadcast with one of the actions below (sent by a test) is handed
// to the app's callbacks: extras "title", "summary" and "extra" (a JSON object of string values).
package com.alibaba.sdk.android.push;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION_NOTIFICATION = "com.alibaba.sdk.android.push.stand_in.NOTIFICATION";
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.sdk.android.push.stand_in.NOTIFICATION_OPENED";
    public static final String ACTION_MESSAGE = "com.alibaba.sdk.android.push.stand_in.MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        String extra = intent.getStringExtra("extra");
        // Only three callbacks are ever reached here. onNotificationRemoved,
        // onNotificationReceivedInApp and onNotificationClickedWithNoAction are never called,
        // unlike the Aliyun SDK, which raises each for its own event.
        if (ACTION_NOTIFICATION.equals(intent.getAction())) {
            onNotification(context, title, summary, toMap(extra));
        } else if (ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            onNotificationOpened(context, title, summary, extra);
        } else if (ACTION_MESSAGE.equals(intent.getAction())) {
            // Only title and content are filled, with content taken from the summary extra. The
            // SDK's own push message also carries a message id and an app id, which stay unset
            // here.
            CPushMessage message = new CPushMessage();
            message.title = title;
            message.content = summary;
            onMessage(context, message);
        }
    }

    public static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    public abstract void onMessage(Context context, CPushMessage message);

    public abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    public abstract void onNotificationRemoved(Context context, String messageId);

    public abstract void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl);

    public abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    /**
     * null keeps the default notification.
     */
    public Notification customNotificationUI(Context context, Map<String, String> extraMap) {
        return null;
    }
}
