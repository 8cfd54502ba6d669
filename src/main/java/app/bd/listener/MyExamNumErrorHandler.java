/*
 * When the getMyExamNum request from MainActivity fails, logs the throwable under the activity's
 * tag. It then hides the view returned by getNewWorkPoint and forwards the error to
 * ErrorConsumer.onError.
 */
package app.bd.listener;

import android.view.View;

import app.rx.handler.ErrorConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.MainActivity;

public class MyExamNumErrorHandler extends ErrorConsumer{
    public final MainActivity activity;

    public MyExamNumErrorHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        LogUtils.logError(throwable, LogUtils.builder("getMyExamNum throwable="), MainActivity.getTag(activity));
        MainActivity.getNewWorkPoint(activity).setVisibility(View.GONE);
        super.onError(throwable);
    }
}
