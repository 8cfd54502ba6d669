/*
 * Reads the CLINIC_DIAG_ASSISTANT_SIGN_INTERVAL entry from a loaded map and hands it to the clinic
 * sign-in fragment as its search range.
 */
package app.achievement;

import app.ui.helper.SaleDescriptionLoader;

import java.util.Map;

public class DiagAssistantSignCallback implements SaleDescriptionLoader.ResultCallback {
    public final ClinicSignInFragment host;

    public DiagAssistantSignCallback(ClinicSignInFragment clinicSignInFragment) {
        host = clinicSignInFragment;
    }

    @Override
    public void onResult(Map map) {
        try {
            // A missing key yields null, which is still passed on; a non-string value makes the
            // cast throw, so setSearchRange is skipped and the exception is only printed.
            String searchRangeString = (String) map.get("CLINIC_DIAG_ASSISTANT_SIGN_INTERVAL");
            ClinicSignInFragment.setSearchRange(host, searchRangeString);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
