/*
 * Error consumer for requests on the settings page. It hides the activity's loading indicator,
 * then gives the throwable to the shared base error handling.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.SettingsActivity;

/**
 * 设置页面 网络请求失败回调处理
 */
public class SettingsErrorCallback extends ErrorConsumer {

    public final SettingsActivity activity;

    public SettingsErrorCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;

        activity.hideLoading();
        super.handleError(throwable);
    }
}
