/*
 * Handles the reply to the request for default lab details. On a successful reply with data, it
 * parses a LogisticsOrderData and copies its department and doctor name into the two lab inputs.
 * It then passes every reply, successful or not, to the base success handling.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;

import cn.sydatra.bd.activity.LogisticsProxyOrderActivity;
import cn.sydatra.bd.data.LogisticsOrderData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.sydatra.base.view.BaseActivity;

/**
 * 门诊与医生的默认信息（检验科室、检验医生），回填到物流单
 */
public class LogisticsProxyDoctorInfoCallback extends SuccessConsumer {

    public final LogisticsProxyOrderActivity activity;

    public LogisticsProxyDoctorInfoCallback(LogisticsProxyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData data = (BaseServiceData) o;

        // Both checks guard the parse: a failed reply or a JSON null data skips the fill-in and
        // leaves whatever the user has typed.
        if (data.isPerfectRight() && !data.getData().isJsonNull()) {
            LogisticsOrderData info = BaseActivity.gson.fromJson(data.getData(), LogisticsOrderData.class);
            // Only the lab fields are defaults; the chosen brand and barcodes stay.
            LogisticsProxyOrderActivity.getLabNameInput(activity).setText(info.getDepartment());
            LogisticsProxyOrderActivity.getLabDoctorNameInput(activity).setText(info.getDoctorName());
        }
        // This runs for every reply, including failed ones, so the base handling of the reply is
        // never skipped.
        super.handleResult(data);
    }
}
