/*
 * Fills the proxy order page's doctor list from a server response. When no doctor has been picked
 * yet, it selects the first one, shows its name and requests that doctor's details. Each array
 * item supplies a name and an id, which are copied into a BottomTextCommonData. At the end the
 * response is passed to the base SuccessConsumer, whether or not it was accepted.
 */
package app.bd.listener;

import android.text.TextUtils;

import app.rx.handler.SuccessConsumer;

import cn.sydatra.bd.activity.LogisticsProxyOrderActivity;
import cn.sydatra.bd.data.BottomTextCommonData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/**
 * 代下单医生列表请求回调
 */
public class LogisticsProxyOrderSuccessCallback extends SuccessConsumer {


    public final LogisticsProxyOrderActivity activity;

    public LogisticsProxyOrderSuccessCallback(LogisticsProxyOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData data = (BaseServiceData) o;
        // A JSON null payload is skipped, because Gson's getAsJsonArray throws on it.
        if (data.isPerfectRight() && !data.getData().isJsonNull()) {
            JsonArray results = data.getData().getAsJsonArray();
            if (results != null && results.size() > 0) {
                // The old items are cleared only when the new array is non-empty, so an empty
                // response keeps the previous doctor list.
                LogisticsProxyOrderActivity.getDoctorItems(activity).clear();
                for (JsonElement item : results) {
                    BottomTextCommonData bottomTextCommonData = new BottomTextCommonData();
                    bottomTextCommonData.setContent(item.getAsJsonObject().get("name").getAsString());
                    bottomTextCommonData.setId(item.getAsJsonObject().get("id").getAsString());
                    LogisticsProxyOrderActivity.getDoctorItems(activity).add(bottomTextCommonData);
                }
            }
            if (TextUtils.isEmpty(LogisticsProxyOrderActivity.getClinicDoctorName(activity)) && LogisticsProxyOrderActivity.getDoctorItems(activity).size() > 0) {
                // The first doctor's id becomes both the doctor code and the doctor user id. For
                // example, a first item with id "12" and name "Dr A" sets both ids to "12", shows
                // "Dr A" and then requests that doctor's info.
                LogisticsProxyOrderActivity.setDoctorCode(activity, ((BottomTextCommonData) LogisticsProxyOrderActivity.getDoctorItems(activity).get(0)).getId());
                LogisticsProxyOrderActivity.setDoctorUserId(activity, LogisticsProxyOrderActivity.getDoctorCode(activity));
                LogisticsProxyOrderActivity.setClinicDoctorName(activity, ((BottomTextCommonData) LogisticsProxyOrderActivity.getDoctorItems(activity).get(0)).getContent());
                LogisticsProxyOrderActivity.getDoctorView(activity).setText(LogisticsProxyOrderActivity.getClinicDoctorName(activity));
                LogisticsProxyOrderActivity.requestDoctorInfo(activity);
            }
        }
        super.accept2(data);
    }
}
