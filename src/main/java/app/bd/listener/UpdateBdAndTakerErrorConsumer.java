/*
 * Error handler for the update-BD-and-taker request. It logs the throwable under the activity's
 * tag, shows the distribution_fail toast and then passes the error to the base ErrorConsumer.
 */
package app.bd.listener;

import app.support.LogUtils;
import app.rx.handler.ErrorConsumer;
import app.util.ToastUtils;

import cn.sydatra.bd.activity.MyClinicListActivity;
import cn.pelrino.spectrum.R;

public class UpdateBdAndTakerErrorConsumer extends ErrorConsumer {
    public final MyClinicListActivity activity;

    public UpdateBdAndTakerErrorConsumer(MyClinicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable data = (Throwable) o;
        String tag = MyClinicListActivity.getTag(activity);
        LogUtils.logError(data, LogUtils.message("updateBdAndTaker throwable="), tag);
        ToastUtils.showToast(activity.context, activity.getString(R.string.distribution_fail));
        super.handleError(data);
    }
}
