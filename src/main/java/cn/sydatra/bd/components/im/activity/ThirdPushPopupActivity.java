/*
 * Handles an opened push notification, either through the push SDK's popup callback or through a
 * direct launch by startPopup. Both paths get an ImDataModel, from the intent extras in onCreate
 * or from the notice's extra map in onSysNoticeOpened. Each passes the model's link type to
 * MessageDispatcher.handleTab and then finishes the activity.
 */
package cn.sydatra.bd.components.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import app.util.log.Logger;
import app.ui.helper.MessageDispatcher;
import app.bd.listener.AppUtils;

import app.support.LogUtils;

import cn.sydatra.bd.data.ImDataModel;

import com.alibaba.sdk.android.push.AndroidPopupActivity;

import java.util.Map;

public class ThirdPushPopupActivity extends AndroidPopupActivity {

    /**
     * Set by onCreate or onSysNoticeOpened, and left null when no model can be read.
     */
    public ImDataModel imDataModel;

    /**
     * A null context does nothing. FLAG_ACTIVITY_NEW_TASK is needed because callers such as
     * ImMessageReceiver pass a non-activity context, and starting an activity from one requires
     * that flag.
     */
    public static void startPopup(@Nullable Context context, @Nullable String title, @Nullable String content, @Nullable ImDataModel imDataModel) {
        if (null != context) {
            Intent intent = new Intent(context, ThirdPushPopupActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("IM_TITLE", title);
            intent.putExtra("IM_CONTENT", content);
            intent.putExtra("IM_EXTRA_Model", imDataModel);
            if (imDataModel != null) {
                Log.e("IM_EXTRA_Model", imDataModel.toString());
            }
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(ThirdPushPopupActivity.class.toString(), "onCreate");
        if (getIntent() != null) {
            String title = getIntent().getStringExtra("IM_TITLE");
            String content = getIntent().getStringExtra("IM_CONTENT");

            try {
                // The key must match the one startPopup writes. A missing extra gives null, and a
                // failed cast is caught below, so the field also stays null.
                imDataModel = (ImDataModel) getIntent().getSerializableExtra("IM_EXTRA_Model");
            } catch (Exception e) {

                e.printStackTrace();
            }
            // Without a model nothing is dispatched, and the activity still finishes below.
            if (imDataModel != null) {
                Logger.info("jumpModel", imDataModel.toString());
                if (imDataModel != null) {
                    MessageDispatcher.getInstance(this).handleTab(imDataModel.getLinkType());
                    finish();
                }
            }
            finish();
        }
    }

    @Override
    public void onSysNoticeOpened(@Nullable String title, @Nullable String content, @Nullable Map extraMap) {
        final StringBuilder logStringBuffer = LogUtils.buildMessage("Receive ThirdPush notification, title: ", title, ", content: ", content, ", extraMap: ")
                .append(extraMap);
        Logger.info(ThirdPushPopupActivity.class.getName(), logStringBuffer.toString());

        // The notice's extras carry the model, as they do for MessageDispatcher.handleMessage.
        imDataModel = AppUtils.fromJson(AppUtils.gson.toJson(extraMap), ImDataModel.class);
        if (imDataModel != null) {
            MessageDispatcher.getInstance(this).handleTab(imDataModel.getLinkType());
            finish();
        }

        finish();
    }
}
