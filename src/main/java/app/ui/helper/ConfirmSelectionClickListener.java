package app.ui.helper;

import android.app.Dialog;
import android.view.View;

import app.bd.listener.AppUtils;
import app.ui.adapter.ObjectCallback;

/**
 * Handles the "confirm" click action in a selection-based dialog.
 * It executes a callback with the final selected value and closes the shared dialog.
 */
public final class ConfirmSelectionClickListener implements View.OnClickListener {
    /**
     * Shared with a setter callback, so it holds the last chosen value, read only at click time.
     */
    public final int[] selection;
    public final ObjectCallback callback;

    /**
     * @param callback The callback to invoke on confirmation, passing the selected value.
     * @param selection The single-element array holding the currently selected value.
     */
    public ConfirmSelectionClickListener(ObjectCallback callback, int[] selection) {
        this.callback = callback;
        this.selection = selection;
    }

    @Override
    public void onClick(View view) {
        // Pass the final selection back to the original listener.
        this.callback.onEvent(0, this.selection[0]);
        // Dismiss the shared dialog.
        Dialog dialog = AppUtils.dialog;
        // The callback runs before the dismissal. The shared dialog may be null, and then only the
        // callback runs.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
