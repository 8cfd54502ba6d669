/*
 * Error handler for the available-courier list request on the main screen: it logs the throwable
 * under the activity's tag with a request-named prefix, then hands it to the base handler,
 * dismissing no loading indicator.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.MainActivity;

public class MainCourierListError extends ErrorConsumer {

    public final MainActivity activity;

    public MainCourierListError(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void accept(Object throwable) throws Exception {
        Throwable t = (Throwable) throwable;
        String tag = MainActivity.getTag(activity);
        StringBuilder b = LogUtils.newStringBuilder("getAvailableCourierList throwable=");
        LogUtils.logError(t, b, tag);
        super.handleError(t);
    }
}
