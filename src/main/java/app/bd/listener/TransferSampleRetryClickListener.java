/*
 * Click handler for the transfer sample screen's no-location dialog: it closes the dialog and
 * shows the has_no_location_per2 toast.
 */
package app.bd.listener;

import android.view.View;

import app.util.ToastUtils;

import cn.sydatra.bd.activity.TransferSampleActivity;
import cn.pelrino.spectrum.R;

public class TransferSampleRetryClickListener implements View.OnClickListener {

    public final TransferSampleActivity activity;

    public TransferSampleRetryClickListener(TransferSampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // getNoLocationDialog is dereferenced without a null check, so the dialog must exist when
        // this is clicked.
        TransferSampleActivity.getNoLocationDialog(activity).dismiss();
        ToastUtils.showToast(activity.context, activity.getString(R.string.has_no_location_per2));
    }
}
