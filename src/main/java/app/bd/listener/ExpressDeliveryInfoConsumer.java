/*
 * Handles the receiver-info response for the express delivery activity. After hiding the loading
 * indicator, it parses the data into a RecevierInfoData, stores it on the activity and binds it to
 * the views. The inherited response handling always runs last.
 */
package app.bd.listener;

import app.support.LogUtils;
import app.rx.handler.SuccessConsumer;

import cn.sydatra.bd.activity.ExpressDeliveryExampleActivity;
import cn.sydatra.bd.data.RecevierInfoData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.sydatra.base.view.BaseActivity;

public class ExpressDeliveryInfoConsumer extends SuccessConsumer {
    private final ExpressDeliveryExampleActivity activity;

    public ExpressDeliveryInfoConsumer(ExpressDeliveryExampleActivity expressDeliveryExampleActivity) {
        super();
        activity = expressDeliveryExampleActivity;
    }

    @Override
    public void accept(BaseServiceData response) throws Exception {
        activity.dismissLoading();
        String tag = ExpressDeliveryExampleActivity.getTag(activity);
        // Parsing and binding happen only when LogUtils.check returns true for this response, the
        // activity's tag and the code 40001. Otherwise the stored receiver info is left as it was.
        if (LogUtils.check(response, LogUtils.format("ExpressDeliveryExampleActivity data="), tag, "40001")) {
            ExpressDeliveryExampleActivity.setReceiverInfo(activity, BaseActivity.gson.fromJson(response.getData(), RecevierInfoData.class));
            ExpressDeliveryExampleActivity.bindReceiverInfo(activity);
        }
        super.handleResponse(response);
    }
}
