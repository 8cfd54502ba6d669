/*
 * Handles the button on the location-permission dialog: the dialog is dismissed and the
 * has_no_location_per2 text is shown as a toast. Nothing is requested again here.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.LogisticsProxyOrderActivity;
import cn.pelrino.spectrum.R;

import app.util.ToastUtils;

public class LogisticsProxyLocationClickListener implements View.OnClickListener {
    public final LogisticsProxyOrderActivity activity;

    public LogisticsProxyLocationClickListener(LogisticsProxyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.locationPermissionDialog.dismiss();
        ToastUtils.showToast(activity.context, activity.getString(R.string.has_no_location_per2));
    }
}
