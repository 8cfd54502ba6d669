/*
 * Success callback for saving a logistics-proxy order. It always hides loading and resets the
 * submitting flag, so another submit is possible. When isPerfectRight holds, it shows the
 * save_success toast and finishes the activity. handleResult then runs for both outcomes, even
 * after finish has been requested.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;
import app.util.ToastUtils;

import cn.sydatra.bd.activity.LogisticsProxyOrderActivity;
import cn.pelrino.libnet.data.BaseServiceData;
import cn.pelrino.spectrum.R;

public class LogisticsProxySaveConsumer extends SuccessConsumer {
    public final LogisticsProxyOrderActivity activity;
    public LogisticsProxySaveConsumer(LogisticsProxyOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void accept(Object o)throws Exception
{
        BaseServiceData baseServiceData = (BaseServiceData) o;

        activity.dismissLoading();
        LogisticsProxyOrderActivity.setSubmitting(activity, false);
        if (baseServiceData.isPerfectRight()) {
            ToastUtils.showToast(activity.context, activity.getResources().getString(R.string.save_success));
            activity.finish();
        }
        super.handleResult(baseServiceData);

}

};
