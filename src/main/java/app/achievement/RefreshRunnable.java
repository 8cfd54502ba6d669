/*
 * A Runnable that, when run, hides the loading indicator of the fragment held by the given
 * TeamFilterListener.
 */
package app.achievement;

public class RefreshRunnable implements Runnable {
    public final TeamFilterListener listener;

    public RefreshRunnable(TeamFilterListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.fragment.dismissLoading();
    }
}
