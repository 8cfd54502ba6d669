/*
 * Handles a successful batch update from the clinic list. When the response check passes, it shows
 * a success toast, closes the distribution dialog, leaves batch mode and reloads the clinics.
 * Hiding the loading indicator and calling the base handler happen whatever the check returns.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;

import app.support.LogUtils;

import app.util.ToastUtils;

import cn.sydatra.bd.activity.MyClinicListActivity;
import cn.pelrino.libnet.data.BaseServiceData;
import cn.pelrino.spectrum.R;

public class BatchUpdateBdCallback extends SuccessConsumer {
	public final MyClinicListActivity activity;

	public BatchUpdateBdCallback(MyClinicListActivity myClinicListActivity) {
        this.activity = myClinicListActivity;
	}

	@Override
	public void accept(Object o)
			throws Exception {
		BaseServiceData baseServiceData = (BaseServiceData) o;

		activity.hideLoading();

        String tag = MyClinicListActivity.getTag(activity);
        StringBuilder builder = LogUtils.newBuilder("batchUpdateBd data");

		if(LogUtils.checkResponse(baseServiceData, builder, tag, "40001")) {
			ToastUtils.showToast(activity.context, activity.getString(R.string.distribution_success));
            MyClinicListActivity.dismissDistributionDialog(activity);
            MyClinicListActivity.exitBatchMode(activity);
            // Page 1 and size 10 are set before loadClinics, so the reload starts from the first
            // page rather than continuing the earlier paging.
            MyClinicListActivity.setPageNo(activity, 1);
            MyClinicListActivity.setPageSize(activity, 10);
            MyClinicListActivity.loadClinics(activity);
		}

		super.handleResult(baseServiceData);

	}
}
