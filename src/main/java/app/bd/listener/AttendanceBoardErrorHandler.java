/*
 * Handles a failed attendance-board request by logging the throwable under the activity's tag,
 * hiding the loading indicator and then passing the error on to the base ErrorConsumer handling.
 */
package app.bd.listener;

import app.support.LogUtils;
import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.AttendanceBoardActivity;

public class AttendanceBoardErrorHandler extends ErrorConsumer {

    public final AttendanceBoardActivity activity;

    public AttendanceBoardErrorHandler(AttendanceBoardActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable tr = (Throwable) o;
        String tag = AttendanceBoardActivity.getTag(activity);
        LogUtils.logError(tr, LogUtils.messageBuilder("getUserSignList throwable="), tag);
        // The loading indicator is hidden before delegating, so it is gone even if handleError
        // throws.
        activity.dismissLoading();
        super.handleError(tr);
    }
}
