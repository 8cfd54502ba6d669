/*
 * Handles a failed taker update on the clinic list. It logs the throwable under the activity's
 * tag, toasts the distribution_fail message and then passes the error to the base ErrorConsumer.
 */
package app.bd.listener;

import app.support.LogUtils;
import app.rx.handler.ErrorConsumer;
import app.util.ToastUtils;

import cn.sydatra.bd.activity.MyClinicListActivity;
import cn.pelrino.spectrum.R;

public class MyClinicListErrorHandler extends ErrorConsumer {

    public final MyClinicListActivity activity;

    public MyClinicListErrorHandler(MyClinicListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable tr = (Throwable) o;
        String tag = MyClinicListActivity.getTag(activity);
        LogUtils.logError(tr, LogUtils.messageBuilder("updateTaker throwable="), tag);
        ToastUtils.showToast(activity.context, activity.getString(R.string.distribution_fail));
        // The toast comes before base handling, so the user sees it even if handleError throws.
        super.handleError(tr);
    }
}
