/*
 * Resets the transfer-sample screen on click. It closes the dialog if one exists, clears the
 * keyword, shows the empty layout in place of the content layout and clears the preview image.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.TransferSampleActivity;

public class TransferSampleResetListener implements View.OnClickListener {
    public final TransferSampleActivity activity;

    public TransferSampleResetListener(TransferSampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TransferSampleActivity.getDialog(activity) != null)
            TransferSampleActivity.getDialog(activity).dismiss();
        TransferSampleActivity.setKeyword(activity, "");
        TransferSampleActivity.getEmptyLayout(activity).setVisibility(View.VISIBLE);
        TransferSampleActivity.getContentLayout(activity).setVisibility(View.GONE);
        // Resource id 0 sets no drawable, which removes whatever preview image was shown before.
        TransferSampleActivity.getPreviewImage(activity).setImageResource(0);
    }
}
