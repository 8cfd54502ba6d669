/*
 * Submits the order on the receive-sample detail page only when the location permission request
 * reports that permission is available.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.ReceiveSampleDetailActivity;

/**
 * 收样详情页面 提交下单
 */
public class ReceiveSampleSubmitClickListener implements View.OnClickListener {

    public final ReceiveSampleDetailActivity activity;

    public ReceiveSampleSubmitClickListener(ReceiveSampleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When the request returns false, this click ends here and nothing is submitted.
        if (!ReceiveSampleDetailActivity.getLocationHelper(activity).requestLocationPermission(activity, 1)) {
            return;
        }

        ReceiveSampleDetailActivity.confirmSubmit(activity);
    }
}
