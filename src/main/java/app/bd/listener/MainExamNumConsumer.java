/*
 * Reads the exam-count response. When logAndCheckCode passes against "40001", it shows the
 * new-exam text for a data value of 1 and hides it for any other integer. The response always goes
 * to the base accept2.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;
import app.support.LogUtils;

import cn.sydatra.bd.activity.MainActivity;
import cn.pelrino.libnet.data.BaseServiceData;

public class MainExamNumConsumer extends SuccessConsumer {
    public final MainActivity activity;

    public MainExamNumConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData data = (BaseServiceData) o;
        if (LogUtils.logAndCheckCode(data, LogUtils.newBuilder("getMyExamNum data="),
                MainActivity.getTag(activity), "40001")) {
            // Data that is not a single number makes getAsInt throw, and accept2 is then never
            // reached.
            int isGet = data.getData().getAsInt();
            if (isGet == 1) {
                activity.setViewVisible(MainActivity.getNewExamText(activity), true);
            } else {
                activity.setViewVisible(MainActivity.getNewExamText(activity), false);
            }
        }
        super.accept2(data);
    }
}
