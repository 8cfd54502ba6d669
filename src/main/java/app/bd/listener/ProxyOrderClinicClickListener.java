/*
 * Handles a debounced click on the proxy order screen. With no clinic chosen it shows a toast
 * asking for one; otherwise it fetches the projects.
 */
package app.bd.listener;

import android.view.View;

import app.ui.helper.DebouncedClickListener;
import app.util.ToastUtils;

import cn.sydatra.bd.activity.ProxyOrderActivity;
import cn.pelrino.spectrum.R;

public class ProxyOrderClinicClickListener extends DebouncedClickListener {
    private final ProxyOrderActivity activity;

    public ProxyOrderClinicClickListener(ProxyOrderActivity proxyOrderActivity) {
        this.activity = proxyOrderActivity;
    }

    @Override
    public void onDebouncedClick(View view) {
        // A clinic id of -1 means no clinic is selected, and projects are fetched only after a
        // clinic has been chosen.
        if (ProxyOrderActivity.getClinicId(activity) == -1) {
            ToastUtils.showToast(activity, activity.getString(R.string.clinic_need_choose_toast_tips));
        } else {
            ProxyOrderActivity.runFetchProjects(activity);
        }
    }
}
