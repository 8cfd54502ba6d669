package app.ui.helper;

import android.app.Dialog;
import android.widget.TextView;

import app.ui.adapter.ObjectCallback;

/**
 * A callback that triggers a delayed dialog dismissal when an event occurs.
 */
public final class DelayedDismissCallback implements ObjectCallback {
    public final TextView view;
    public final Dialog dialog;

    /**
     * @param view The view used to post the delayed dismissal.
     * @param dialog The dialog to be dismissed.
     */
    public DelayedDismissCallback(TextView view, Dialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    /**
     * Event type and data are ignored. Each event posts a new dismissal, and dismissing an already
     * hidden dialog has no effect.
     */
    @Override
    public void onEvent(int eventType, Object eventData) {
        // Dismiss the dialog after a 1-second (1000ms) delay.
        this.view.postDelayed(new DismissDialogRunnable(this), 1000L);
    }
}
