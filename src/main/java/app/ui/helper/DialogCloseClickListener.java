package app.ui.helper;

import android.app.Dialog;
import android.view.View;

/**
 * Handles clicks on a view, typically a close button, to dismiss a dialog.
 * Includes a null check to prevent crashes if the dialog is not available.
 */
public final class DialogCloseClickListener implements View.OnClickListener {
    public final Dialog dialog;

    /**
     * @param dialog The dialog to be dismissed.
     */
    public DialogCloseClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissing an already hidden dialog has no effect, so repeated clicks are harmless.
        Dialog dialog2 = this.dialog;
        if (dialog2 != null) {
            dialog2.dismiss();
        }
    }
}
