/*
 * Handles a tap on a clinic in the navigation list: the clinic is stored as the selection, the map
 * recentres on its coordinates, and the info panel is refreshed.
 */
package app.bd.listener;

import app.order.ClinicAdapter2;

import cn.sydatra.bd.activity.NavigationActivity;
import cn.sydatra.bd.data.NavigationClinicData;

/**
 * A tapped clinic becomes the selection; the map moves to it and the panel shows its info.
 */
public class AdapterItemListener implements ClinicAdapter2.OnClinicClickListener {
    public final NavigationActivity activity;

    public AdapterItemListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClinicClick(NavigationClinicData clinic) {
        NavigationActivity.setSelectedClinic(activity, clinic);
        activity.moveMapTo(clinic.getLatitude(), clinic.getLongitude());
        // The refresh runs after the selection is stored, so the panel reads the newly tapped
        // clinic.
        NavigationActivity.callRefreshPanel(activity);
    }
}
