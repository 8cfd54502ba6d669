/*
 * After the dialog is confirmed on the sample detail screen, this closes the dialog and opens the
 * photo chooser bottom sheet.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.ReceiveSampleDetailActivity;

/**
 * 弹窗确认后提交
 */

public class ReceiveSampleSubmitListener implements View.OnClickListener {
    public final ReceiveSampleDetailActivity activity;

    public ReceiveSampleSubmitListener(ReceiveSampleDetailActivity receiveSampleDetailActivity) {
        this.activity = receiveSampleDetailActivity;
    }

    @Override
    public void onClick(View v) {
        if (ReceiveSampleDetailActivity.getDialog(activity) != null) {
            ReceiveSampleDetailActivity.getDialog(activity).dismiss();
        }
        // Each view is null-checked on its own. With no photo chooser view, the click only closes
        // the dialog.
        if (ReceiveSampleDetailActivity.getPhotoChooseView(activity) != null) {
            ReceiveSampleDetailActivity.getPhotoChooseView(activity).showBottomDialog();
        }
    }
}
