/*
 * Handles the server reply to saving a logistics proxy order. Loading ends and the submitting flag
 * is cleared for every reply, and only a fully correct reply shows a save-success toast and closes
 * the screen.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;
import app.util.ToastUtils;

import cn.sydatra.bd.activity.LogisticsProxyOrderActivity;
import cn.pelrino.libnet.data.BaseServiceData;
import cn.pelrino.spectrum.R;

public class LogisticsProxySaveCallback extends SuccessConsumer {

    public final LogisticsProxyOrderActivity activity;

    public LogisticsProxySaveCallback(LogisticsProxyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object obj) throws Exception {
        BaseServiceData baseServiceData = (BaseServiceData) obj;
        this.activity.hideLoading();
        LogisticsProxyOrderActivity.setSubmitting(this.activity, false);
        if (baseServiceData.isPerfectRight()) {
            ToastUtils.showToast(this.activity.context, this.activity.getResources().getString(R.string.save_success));
            this.activity.finish();
        }
        // The base handler still receives every reply, including a successful one after finish has
        // been called.
        super.handleResult(baseServiceData);
    }
}
