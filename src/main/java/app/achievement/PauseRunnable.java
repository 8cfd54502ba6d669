/*
 * Runnable that pauses the ClinicSignInFragment map view when it runs.
 */
package app.achievement;

public class PauseRunnable implements Runnable {
    public final ClinicSignInFragment owner;

    public PauseRunnable(ClinicSignInFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ClinicSignInFragment.getMapView(owner).onPause();
    }
}
