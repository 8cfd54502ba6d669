/*
 * Opens DoctorChooseActivity from ProxyOrderActivity with the current clinic id, the current
 * doctor id and whether any products are already selected. Because it extends
 * DebouncedClickListener, the work runs in onDebouncedClick rather than onClick.
 */
package app.bd.listener;

import android.content.Intent;
import android.view.View;

import app.ui.helper.DebouncedClickListener;

import cn.sydatra.bd.activity.DoctorChooseActivity;
import cn.sydatra.bd.activity.ProxyOrderActivity;

public class ProxyOrderDoctorChooseClickListener extends DebouncedClickListener {
    public final ProxyOrderActivity activity;

    public ProxyOrderDoctorChooseClickListener(ProxyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        int clinicId = ProxyOrderActivity.getClinicId(activity);
        int doctorId = ProxyOrderActivity.getDoctorId(activity);
        // This is true when at least one product is selected. An empty selection sends false.
        boolean hasProducts = ProxyOrderActivity.getSelectedProducts(activity).size() > 0;
        Intent intent = new Intent(activity, DoctorChooseActivity.class);
        intent.putExtra("clinicId", clinicId);
        intent.putExtra("doctorId", doctorId);
        intent.putExtra("hasProducts", hasProducts);
        // The result comes back to the activity's onActivityResult with request code 200.
        activity.startActivityForResult(intent, 200);
        // After starting the chooser, the listener asks the parent layout to take focus.
        ProxyOrderActivity.getParentLayout(activity).requestFocus();
    }
}
