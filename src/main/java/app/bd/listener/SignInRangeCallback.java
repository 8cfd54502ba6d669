/*
 * Applies the sign-in settings map to the sign-in screen: one key becomes the hint text, one is
 * passed to passThrough and one to setPageSize.
 */
package app.bd.listener;

import app.ui.helper.SaleDescriptionLoader;

import cn.sydatra.bd.activity.SignInActivity;

import java.util.Map;

public class SignInRangeCallback implements SaleDescriptionLoader.ResultCallback {

    public final SignInActivity activity;

    public SignInRangeCallback(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Map map) {
        // Each key has its own try block, so a failure in one step, such as a value that is not a
        // String failing its cast, is printed and the later keys still apply.
        try {
            SignInActivity.getHintView(activity).setText("  " + map.get("CLINIC_DIAG_ASSISTANT_SIGN_REGULAR"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            SignInActivity.passThrough(activity, (String) map.get("CLINIC_DIAG_ASSISTANT_SIGN_RANGE"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            SignInActivity.setPageSize(activity, (String) map.get("CLINIC_DIAG_ASSISTANT_SIGN_INTERVAL"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
