/*
 * Handles a tap on a clinic row by reporting action 1 with that clinic to the adapter's listener;
 * with no listener set, the tap is ignored.
 */
package app.order;

import android.view.View;

import cn.sydatra.bd.data.NearbyClinicData;

public class ClinicDetailClickListener implements View.OnClickListener {
    public final ClinicListAdapter adapter;
    public final NearbyClinicData clinic;

    public ClinicDetailClickListener(ClinicListAdapter adapter, NearbyClinicData clinic) {
        this.adapter = adapter;
        this.clinic = clinic;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onEvent(1, clinic);
        }
    }
}
