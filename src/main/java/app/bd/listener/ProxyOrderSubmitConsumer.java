/*
 * Handles the proxy order submit reply: the loading dialog and loading state always end, and on a
 * good reply the order's sn is read and the submit success page is opened with it and the value 1.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;
import app.ui.helper.Navigator;

import cn.sydatra.bd.activity.ProxyOrderActivity;
import cn.pelrino.libnet.data.BaseServiceData;

import com.google.gson.JsonObject;

public class ProxyOrderSubmitConsumer extends SuccessConsumer {

    public final ProxyOrderActivity activity;

    public ProxyOrderSubmitConsumer(ProxyOrderActivity activity) {
        this.activity = activity;
    }

    @Override public void accept(Object o) throws Exception {
        BaseServiceData data = (BaseServiceData) o;
        ProxyOrderActivity.getLoadingDialog(activity).dismiss();
        activity.hideLoading();
        if (data.isPerfectRight()) {
            JsonObject object = data.getData().getAsJsonObject();
            String sn = object.get("sn").getAsString();
            Navigator.getInstance().openOrderSubmitSuccessPage(activity, sn, 1);
        }
        // The base handler runs after the page is opened, for good and bad replies alike.
        super.handleResponse(data);
    }

}
