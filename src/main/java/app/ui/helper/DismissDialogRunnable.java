package app.ui.helper;

/**
 * A simple {@link Runnable} that dismisses a dialog.
 * Used with a View's postDelayed to create a timed dismissal.
 */
public class DismissDialogRunnable implements Runnable {
    public final DelayedDismissCallback owner;

    public DismissDialogRunnable(DelayedDismissCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Reads the dialog from the owner when it runs, about a second after posting.
        this.owner.dialog.dismiss();
    }
}
