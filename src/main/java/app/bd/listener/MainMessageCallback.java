/*
 * Shows or hides the main screen's new-work dot based on the message-count response.
 */
package app.bd.listener;

import android.view.View;

import app.util.log.Logger;

import cn.sydatra.bd.activity.MainActivity;
import cn.pelrino.libnet.data.BaseServiceData;

import com.google.gson.JsonElement;

import io.reactivex.functions.Consumer;

public class MainMessageCallback implements Consumer {

    public final MainActivity activity;

    public MainMessageCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void accept(Object obj) throws Exception {
        BaseServiceData baseServicedata = (BaseServiceData) obj;
        Logger.log(MainActivity.getTag(this.activity), "hasNewMessage accept: data = " + baseServicedata);
        JsonElement data = baseServicedata.getData();
        // Only code 40001 changes the dot, and any other code leaves it as it was. The data is
        // read as an integer: for example, 3 makes the dot visible and 0 hides it.
        if ("40001".equals(baseServicedata.getCode())) {
            if (data.getAsInt() > 0) {
                MainActivity.getNewWorkPoint(this.activity).setVisibility(View.VISIBLE);
            } else {
                MainActivity.getNewWorkPoint(this.activity).setVisibility(View.GONE);
            }
        }
    }
}
