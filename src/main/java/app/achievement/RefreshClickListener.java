/*
 * Each tap calls ClinicSignInFragment.triggerPermissionRequest, so a retry goes through the same
 * permission step as the first attempt.
 */
package app.achievement;

import android.view.View;

public class RefreshClickListener implements View.OnClickListener {
    public final ClinicSignInFragment owner;

    public RefreshClickListener(ClinicSignInFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {   // 重新触发定位
        ClinicSignInFragment.triggerPermissionRequest(owner);
    }
}
