/*
 * Handles the update-taker response on the clinic list, after hiding the loading indicator. When
 * logAndCheckCode accepts the response against 40001, it shows the distribution_success toast,
 * closes the distribution dialog and reloads the clinics from page 1 with page size 10.
 */
package app.bd.listener;

import app.support.LogUtils;
import app.rx.handler.SuccessConsumer;
import app.util.ToastUtils;

import cn.sydatra.bd.activity.MyClinicListActivity;
import cn.pelrino.libnet.data.BaseServiceData;
import cn.pelrino.spectrum.R;

public class UpdateTakerConsumer extends SuccessConsumer {
    public final MyClinicListActivity activity;

    public UpdateTakerConsumer(MyClinicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData data = (BaseServiceData) o;
        activity.hideLoading();
        String tag = MyClinicListActivity.getTag(activity);
        if (LogUtils.logAndCheckCode(data, LogUtils.message("updateTaker data"), tag, "40001")) {
            ToastUtils.showToast(activity.context, activity.getString(R.string.distribution_success));
            MyClinicListActivity.dismissDistributionDialog(activity);
            MyClinicListActivity.setPageNo(activity, 1);
            // The page size is set back to 10 here, replacing any size set earlier, such as the
            // paged record count used when batch mode is entered.
            MyClinicListActivity.setPageSize(activity, 10);
            MyClinicListActivity.loadClinics(activity);
        }
        // This call sits outside the if, so the base handleData runs on success as well as on any
        // other code.
        super.handleData(data);
    }
}
