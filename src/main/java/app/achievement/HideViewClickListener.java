/*
 * Click handler that hides the ReceiptFragment's clinic hint view. Setting it to GONE also frees
 * the space it took in the layout.
 */
package app.achievement;

import android.view.View;

/**
 * 点击后隐藏提示框
 */
public class HideViewClickListener implements View.OnClickListener {
    public final ReceiptFragment fragment;

    public HideViewClickListener(ReceiptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ReceiptFragment.getClinicView(fragment).setVisibility(View.GONE);
    }
}
