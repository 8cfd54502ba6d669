/*
 * Reads the CLINIC_DIAG_ASSISTANT_SIGN_INTERVAL entry from a result map and stores it on the
 * clinic sign-in activity as its distance.
 */
package app.bd.listener;

import app.ui.helper.SaleDescriptionLoader;

import cn.sydatra.bd.activity.ClinicsSignInActivity;

import java.util.Map;

public class ClinicsSignInDataCallback implements SaleDescriptionLoader.ResultCallback {
    private final ClinicsSignInActivity activity;

    public ClinicsSignInDataCallback(ClinicsSignInActivity clinicsSignInActivity) {
        this.activity = clinicsSignInActivity;
    }

    @Override
    public void onResult(Map map) {
        // The value is cast to String. A non-String value therefore throws, and the exception is
        // caught and printed instead of being passed on. A missing key passes null to setDistance.
        try {
            ClinicsSignInActivity.setDistance(activity, (String) map.get("CLINIC_DIAG_ASSISTANT_SIGN_INTERVAL"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
