/*
 * Closes the loading dialog of the sign-in activity held by the given ClinicsSignInCheckCallback
 * when the bound view is clicked.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.ClinicsSignInActivity;

public class ClinicsSignInDismissClickListener implements View.OnClickListener {
    public final ClinicsSignInCheckCallback holder;

    public ClinicsSignInDismissClickListener(ClinicsSignInCheckCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ClinicsSignInActivity.getLoadingDialog(holder.activity).dismiss();
    }
}
