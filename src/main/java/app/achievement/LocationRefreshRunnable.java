/*
 * Stops location updates through LocationManager2 when run; the fragment passed to the constructor
 * is not kept.
 */
package app.achievement;

import app.location.LocationManager2;

/**
 * 停止定位
 */
public class LocationRefreshRunnable implements Runnable {

    public LocationRefreshRunnable(ClinicSignInFragment fragment) {

    }

    @Override
    public void run() {
        LocationManager2.stopLocation();
    }
}
