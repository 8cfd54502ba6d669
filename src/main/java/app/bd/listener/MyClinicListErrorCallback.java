/*
 * Handles a failed clinic-list page request for MyClinicListActivity: logs the throwable under the
 * activity's tag, asks the activity to refresh its clinic list, then runs ErrorConsumer's common
 * error handling.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.MyClinicListActivity;

public class MyClinicListErrorCallback extends ErrorConsumer {
    public final MyClinicListActivity activity;

    public MyClinicListErrorCallback(MyClinicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object throwable) throws Exception {
        String tag = MyClinicListActivity.getTag(this.activity);
        LogUtils.logError((Throwable) throwable, LogUtils.newBuilder("getMyClinicListPage throwable="), tag);
        MyClinicListActivity.refreshClinicList(this.activity);
        super.handleError((Throwable) throwable);
    }
}
