/*
 * Click handler that dismisses the ReceiptFragment's GPS dialog. It fetches the dialog through the
 * fragment's static accessor on each click.
 */
package app.achievement;

import android.view.View;

/**
 * gps弹框
 */
public class DismissClickListener implements View.OnClickListener {

    public final ReceiptFragment fragment;

    public DismissClickListener(ReceiptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ReceiptFragment.getGpsDialog(fragment).dismiss();
    }
}
