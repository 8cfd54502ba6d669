/*
 * Passes failures of the outpatient doctor default-info request to the shared ErrorConsumer
 * handling, and keeps the LogisticsProxyOrderActivity it was created for.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.LogisticsProxyOrderActivity;

/**
 * 门诊医生默认信息请求失败
 */
public class LogisticsProxyDoctorInfoErrorConsumer extends ErrorConsumer {

    public final LogisticsProxyOrderActivity activity;

    public LogisticsProxyDoctorInfoErrorConsumer(LogisticsProxyOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        // The emitted object is cast to Throwable, so anything else makes accept throw a
        // ClassCastException.
        Throwable throwable = (Throwable) o;
        super.handleError(throwable);
    }
}
