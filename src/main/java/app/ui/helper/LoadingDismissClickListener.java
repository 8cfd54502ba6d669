package app.ui.helper;

import android.view.View;

import app.bd.listener.AppUtils;

/**
 * A click listener that dismisses the shared dialog held by {@link AppUtils}.
 */
public final class LoadingDismissClickListener implements View.OnClickListener {
    /**
     * Dismisses the shared dialog.
     * @param view The view that was clicked.
     */
    @Override
    public void onClick(View view) {
        // AppUtils.dialog must be set before a click, because there is no null check here.
        AppUtils.dialog.dismiss();
    }
}
