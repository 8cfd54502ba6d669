package app.ui.helper;

import app.bd.listener.AppUtils;
import app.rx.handler.ErrorConsumer;

/**
 * Handles the error response for loading a user's profile.
 * Primarily used to dismiss the loading dialog if the network request fails.
 */
public class ProfileErrorSubscriber extends ErrorConsumer {
    /**
     * @param holder The click listener holding references to the UI views.
     */
    public ProfileErrorSubscriber(ProfileRefreshClickListener holder) {
    }

    /**
     * Called on error.
     * Dismisses the global loading dialog.
     * @param error The throwable error object.
     */
    @Override
    public void accept(Object error) throws Exception {
        Throwable throwable = (Throwable) error;
        // Closes the spinner before the base handler runs. The holder given to the constructor is
        // not used.
        AppUtils.dismissLoading();
        super.handleError(throwable);
    }
}
