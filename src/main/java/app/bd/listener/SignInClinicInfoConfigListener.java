/*
 * Config callback for the clinic-info sign-in screen that copies the
 * CLINIC_DIAG_ASSISTANT_SIGN_INTERVAL entry into the activity's pageSize.
 */
package app.bd.listener;

import app.ui.helper.SaleDescriptionLoader;

import cn.sydatra.bd.activity.SignInClinicInfoActivity;

import java.util.Map;

public class SignInClinicInfoConfigListener implements SaleDescriptionLoader.ResultCallback {
    public final SignInClinicInfoActivity activity;

    public SignInClinicInfoConfigListener(SignInClinicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Map maps) {
        // A null map or a non-String value throws inside the try, is only printed, and leaves
        // pageSize unchanged; a missing key sets it to null.
        try {
            activity.pageSize = (String) (maps.get("CLINIC_DIAG_ASSISTANT_SIGN_INTERVAL"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
