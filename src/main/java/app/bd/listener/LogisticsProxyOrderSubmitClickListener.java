/*
 * Debounced submit handler for the logistics proxy order screen. It submits only when a location
 * address is already known; otherwise it first works on getting one.
 */
package app.bd.listener;

import android.text.TextUtils;
import android.view.View;

import app.ui.helper.DebouncedClickListener;

import app.location.gps.GpsChecker;

import cn.sydatra.bd.activity.LogisticsProxyOrderActivity;

public class LogisticsProxyOrderSubmitClickListener extends DebouncedClickListener {

    public final LogisticsProxyOrderActivity activity;

    public LogisticsProxyOrderSubmitClickListener(LogisticsProxyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        // Ignores the click while the activity reports that a submission is in progress.
        if (LogisticsProxyOrderActivity.isSubmitting(activity)) {
            return;
        }
        // With no address, this click does not submit. It shows the GPS dialog if GPS is off, or
        // starts location if GPS is on.
        if (TextUtils.isEmpty(LogisticsProxyOrderActivity.getLocationAddress(activity))) {
            if (!GpsChecker.isGpsEnabled(activity)) {
                LogisticsProxyOrderActivity.showGpsDialog(activity);
            } else {
                LogisticsProxyOrderActivity.startLocation(activity);
            }
        } else {
            LogisticsProxyOrderActivity.submitOrder(activity);
        }
    }
}
