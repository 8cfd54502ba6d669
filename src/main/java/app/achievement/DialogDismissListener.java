/*
 * Dismisses the clinic sign-in fragment's GPS dialog when tapped; the dialog is read from the
 * fragment on each click.
 */
package app.achievement;

import android.view.View;

/**
 * 去设置定位弹窗-点击取消
 */
public class DialogDismissListener implements View.OnClickListener {

    public final ClinicSignInFragment fragment;

    public DialogDismissListener(ClinicSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClinicSignInFragment.getGpsDialog(fragment).dismiss();
    }
}
