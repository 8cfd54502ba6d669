/*
 * Dismisses the all-clinics activity's dialog on click. It reaches the activity through the
 * activity field of the SignInAllClinicsCallback it was built with.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.SignInAllClinicsActivity;

public class SignInDismissListener2 implements View.OnClickListener {
    private final SignInAllClinicsCallback owner;

    public SignInDismissListener2(SignInAllClinicsCallback callback) {
        this.owner = callback;
    }

    @Override
    public void onClick(View view) {
        SignInAllClinicsActivity.getDialog(owner.activity).dismiss();
    }
}
