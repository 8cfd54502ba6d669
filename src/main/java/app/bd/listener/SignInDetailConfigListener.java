/*
 * Config callback that shows the CLINIC_DIAG_ASSISTANT_SIGN_REGULAR entry in the photo-rule text
 * view of the sign-in detail screen.
 */
package app.bd.listener;

import app.ui.helper.SaleDescriptionLoader;

import cn.sydatra.bd.activity.SignInDetailActivity;

import java.util.Map;

public class SignInDetailConfigListener implements SaleDescriptionLoader.ResultCallback {
    public final SignInDetailActivity activity;

    public SignInDetailConfigListener(SignInDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Map maps) {
        try {
            String diagAssistantSign = (String) (maps.get("CLINIC_DIAG_ASSISTANT_SIGN_REGULAR"));
            // Appending an empty string shows a missing entry as "null"; a null map or a
            // non-String value is caught and only printed.
            activity.photoRuleView.setText(diagAssistantSign + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
