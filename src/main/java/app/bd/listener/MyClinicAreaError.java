/*
 * Error handler for the clinic area-list request of the my-clinic screen: it logs the throwable
 * with a request-named prefix under the activity's tag, then passes it to the base handler.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.MyClinicListActivity;

public class MyClinicAreaError extends ErrorConsumer {

    public final MyClinicListActivity activity;

    public MyClinicAreaError(MyClinicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object throwable) throws Exception {
        Throwable t = (Throwable) throwable;
        String tag = MyClinicListActivity.getTag(activity);
        StringBuilder b = LogUtils.newStringBuilder("getAreaListOfMyClinic throwable=");
        LogUtils.logError(t, b, tag);
        super.handleError(t);
    }
}
