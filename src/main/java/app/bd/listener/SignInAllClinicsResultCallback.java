/*
 * Takes the CLINIC_DIAG_ASSISTANT_SIGN_INTERVAL value from the loaded sale description map and
 * passes it to the activity as the page size.
 */
package app.bd.listener;

import app.ui.helper.SaleDescriptionLoader;

import cn.sydatra.bd.activity.SignInAllClinicsActivity;

import java.util.Map;

public class SignInAllClinicsResultCallback implements SaleDescriptionLoader.ResultCallback {
    public final SignInAllClinicsActivity activity;

    public SignInAllClinicsResultCallback(SignInAllClinicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Map map) {
        try {
            // A value that is not a String makes the cast throw, and the catch only prints the
            // trace, so the page size stays unchanged. A missing key passes null.
            SignInAllClinicsActivity.setPageSize(this.activity, (String) map.get("CLINIC_DIAG_ASSISTANT_SIGN_INTERVAL"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
