/*
 * Handles the sign-in button of a clinic row by sending action 0 with that clinic to the adapter's
 * listener; without a listener, the tap is ignored.
 */
package app.order;

import android.view.View;

import cn.sydatra.bd.data.NearbyClinicData;

public class SignInButtonListener implements View.OnClickListener {
    public final ClinicListAdapter adapter;
    public final NearbyClinicData clinic;

    public SignInButtonListener(ClinicListAdapter adapter, NearbyClinicData clinic) {
        this.adapter = adapter;
        this.clinic = clinic;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onEvent(0, clinic);
        }
    }
}
