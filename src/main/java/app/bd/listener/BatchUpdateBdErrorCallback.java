/*
 * Handles a failed batch update on the clinic list. It logs the throwable, shows a failure toast
 * and hands the error to the base handler. The dialog, batch mode and list are left untouched.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import app.support.LogUtils;

import app.util.ToastUtils;

import cn.sydatra.bd.activity.MyClinicListActivity;
import cn.pelrino.spectrum.R;

public class BatchUpdateBdErrorCallback extends ErrorConsumer {
	public final MyClinicListActivity activity;

	public BatchUpdateBdErrorCallback(MyClinicListActivity myClinicListActivity) {
        this.activity = myClinicListActivity;
	}

	@Override
	public void accept(Object o)
			throws Exception {
		Throwable throwable = (Throwable) o;

        String tag = MyClinicListActivity.getTag(activity);
        StringBuilder builder = LogUtils.newBuilder("batchUpdateBd throwable=");
        LogUtils.logError(throwable, builder, tag);
        ToastUtils.showToast(activity.context, activity.getString(R.string.distribution_fail));
		super.handleError(throwable);
	}
}
