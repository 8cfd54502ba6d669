/*
 * Closes the GPS dialog stored on the callback's fragment; passed as the first button listener of
 * the out-of-range confirm dialog.
 */
package app.achievement;

import android.view.View;

public class DismissDialogClickListener implements View.OnClickListener {
    public final SigninCheckCallback callback;

    public DismissDialogClickListener(SigninCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        ClinicSignInFragment.getGpsDialog(callback.owner).dismiss();
    }
}
