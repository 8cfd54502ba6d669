/*
 * Error handler for the main screen's user-info request: it logs the throwable under the
 * activity's tag, dismisses the loading indicator and passes the error to the base handler, which
 * also received the constructor's tag.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.MainActivity;

public class MainUserInfoError extends ErrorConsumer {

    public final MainActivity activity;

    public MainUserInfoError(MainActivity activity, String tag) {
        super(tag);
        this.activity = activity;
    }

    @Override
    public void accept(Object throwable) throws Exception {
        Throwable t = (Throwable) throwable;
        String tag = MainActivity.getTag(activity);
        StringBuilder b = LogUtils.newStringBuilder("getUserInfo throwable=");
        LogUtils.logError(t, b, tag);
        activity.dismissLoading();
        super.handleError(t);
    }
}
