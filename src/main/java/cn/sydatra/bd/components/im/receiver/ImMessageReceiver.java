/*
 * Receives callbacks from the push SDK. When a notification arrives, its extra map goes to
 * MessageDispatcher.handleMessage. When a notification is opened, its extra JSON is parsed into an
 * ImDataModel and ThirdPushPopupActivity is launched to dispatch it. The other callbacks do
 * nothing, and the custom notification UI uses the SDK default.
 */
package cn.sydatra.bd.components.im.receiver;

import android.app.Notification;
import android.content.Context;

import app.bd.listener.AppUtils;
import app.ui.helper.MessageDispatcher;

import cn.sydatra.bd.components.im.activity.ThirdPushPopupActivity;
import cn.sydatra.bd.data.ImDataModel;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

public final class ImMessageReceiver extends MessageReceiver {
    @Override
    public void onNotification(Context context, String title, String message, Map extraMap) {
        MessageDispatcher.getInstance(context).handleMessage(extraMap);
    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraJson) {
        // The extra JSON is parsed before the launch; if parsing yields null, the popup starts
        // without a model and just finishes.
        ThirdPushPopupActivity.startPopup(context, title, summary, AppUtils.fromJson(extraJson, ImDataModel.class));
    }

    @Override
    public void onNotificationRemoved(Context context, String s) {
    }

    @Override
    public void onNotificationReceivedInApp(Context context, String s, String s1, Map map, int i, String s2, String s3) {
    }

    @Override
    public void onNotificationClickedWithNoAction(Context context, String s, String s1, String s2) {
    }

    @Override
    public Notification customNotificationUI(Context context, Map map) {
        return super.customNotificationUI(context, map);
    }
}
