/*
 * Handles the express-delivery submit response. When isPerfectRight holds, it opens the main page
 * and finishes this activity. In every case the response then goes to the base SuccessConsumer's
 * accept2.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;
import app.ui.helper.Navigator;

import cn.sydatra.bd.activity.ExpressDeliveryExampleActivity;
import cn.pelrino.libnet.data.BaseServiceData;

public class ExpressDeliverySubmitSubscriber extends SuccessConsumer {
    public final ExpressDeliveryExampleActivity activity;

    public ExpressDeliverySubmitSubscriber(ExpressDeliveryExampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData data = (BaseServiceData) o;
        activity.hideLoading();
        // Any other response leaves the user on this activity.
        if (data.isPerfectRight()) {
            Navigator.getInstance().openMainPage(activity);
            activity.finish();
        }
        super.accept2(data);
    }
}
