package app.ui.helper;

import android.view.View;

import app.ui.adapter.ObjectCallback;

/**
 * Handles click events for confirming a selection.
 * It reports the currently selected value back to a callback.
 */
public final class SelectIndexClickListener implements View.OnClickListener {
    public final int[] selection;
    public final ObjectCallback callback;

    /**
     * @param callback The callback to invoke with the selected value.
     * @param selection A single-element array holding the currently selected value.
     */
    public SelectIndexClickListener(ObjectCallback callback, int[] selection) {
        this.callback = callback;
        this.selection = selection;
    }

    /**
     * Reports the value held at click time with event type 0. Unlike the confirm listener, it
     * leaves any dialog open.
     */
    @Override
    public void onClick(View view) {
        // Pass the selected value back to the original listener.
        this.callback.onEvent(0, this.selection[0]);
    }
}
