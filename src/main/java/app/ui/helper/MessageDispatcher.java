/*
 * Turns push data into events for the home screen and opens that screen from a notification.
 * handleMessage converts the extras into an ImDataModel and posts a red-point event for link types
 * 1 and 2. handleTab starts MainActivity and then posts a tab event. One shared instance holds
 * only the application context.
 */
package app.ui.helper;

import android.content.Context;
import android.content.Intent;

import app.bd.listener.AppUtils;
import app.ui.adapter.BaseEvent;
import app.util.log.Logger;

import cn.sydatra.bd.activity.MainActivity;
import cn.sydatra.bd.data.ImDataModel;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Routes push messages into the home screen. linkType 1 is the receive-order tab and 2 the cargo
 * receipt tab; any other type only brings the home screen to the front.
 */
public final class MessageDispatcher {
    public static MessageDispatcher instance;
    public final Context context;
    public String tag = "MessageDispatcher";

    public MessageDispatcher(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized, so two threads cannot create two instances; the first context decides.
     */
    public static synchronized MessageDispatcher getInstance(Context context) {
        if (instance == null) {
            instance = new MessageDispatcher(context);
        }
        return instance;
    }

    /**
     * A push has arrived: the extras are read as an ImDataModel and the matching red point is
     * shown.
     */
    public void handleMessage(Map extras) {
        if (extras == null) {
            return;
        }
        // The map goes to JSON and back so its entries fill the ImDataModel fields by name.
        ImDataModel model = AppUtils.fromJson(new Gson().toJson(extras), ImDataModel.class);
        Logger.info(tag, "handleMessage: " + model);
        if (model == null) {
            return;
        }
        if (model.getLinkType() == 1) {
            BaseEvent event = new BaseEvent("SHOW_ORDER_NEWS_POINT");
            // The two events carry opposite Boolean payloads, true here and false below; their
            // meaning is up to the subscribers.
            event.mObject = true;
            AppUtils.post(event);
        } else if (model.getLinkType() == 2) {
            // MainBusinessFragment shows the point when the payload is false
            BaseEvent event = new BaseEvent("SHOW_RECEIPT_NEWS_POINT");
            event.mObject = false;
            AppUtils.post(event);
        }
    }

    /**
     * A notification was opened: the home screen comes to the front and selects the tab of the
     * link type.
     */
    public void handleTab(int linkType) {
        Logger.info(tag, "handleTab: " + linkType);
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK is required when starting from a non-activity context. CLEAR_TOP with
        // SINGLE_TOP reuses a MainActivity already in the task instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        // startActivity returns before the screen appears, so the tab event is posted without
        // waiting for it.
        if (linkType == 1) {
            AppUtils.post(new BaseEvent("ON_MAINACTIVITY_TAB_SELECT_RECEIVE_ORDER_TAB"));
        } else if (linkType == 2) {
            AppUtils.post(new BaseEvent("ON_MAINACTIVITY_TAB_SELECT_CARGO_RECEIPT_TAB"));
        }
    }
}
