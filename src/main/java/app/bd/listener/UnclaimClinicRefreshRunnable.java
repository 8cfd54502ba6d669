/*
 * When run, reloads the unclaimed clinic list from the first page. The page is set to 1 before
 * loadClinics, so the request never continues from a later page.
 */
package app.bd.listener;

import cn.sydatra.bd.activity.UnclaimClinicActivity;

public class UnclaimClinicRefreshRunnable implements Runnable {
    private final UnclaimClinicActivity activity;

    public UnclaimClinicRefreshRunnable(UnclaimClinicActivity unclaimClinicActivity) {
        this.activity = unclaimClinicActivity;
    }

    @Override
    public void run() {
        UnclaimClinicActivity.setPage(activity, 1);
        UnclaimClinicActivity.loadClinics(activity);
    }
}
