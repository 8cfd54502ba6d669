/*
 * When the clinic-list request of ClinicManagerListActivity fails, it logs the throwable under the
 * activity's tag and hides the loading indicator. It then passes the error on to
 * ErrorConsumer.onError.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.ClinicManagerListActivity;

public class ClinicManagerListErrorHandler extends ErrorConsumer{
    public final ClinicManagerListActivity activity;

    public ClinicManagerListErrorHandler(ClinicManagerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        LogUtils.logError(throwable, LogUtils.builder("getClinicListOfSubOrFinate throwable="), ClinicManagerListActivity.getTag(activity));
        activity.hideLoading();
        super.onError(throwable);
    }
}
