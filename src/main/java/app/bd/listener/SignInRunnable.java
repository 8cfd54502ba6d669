/*
 * Runnable that stops location through LocationManager2 and only then calls handleLocationStopped
 * on the sign-in activity, so the activity reacts after the stop call has been made.
 */
package app.bd.listener;

import app.location.LocationManager2;

import cn.sydatra.bd.activity.SignInActivity;

public class SignInRunnable implements Runnable {
    public final SignInActivity activity;

    public SignInRunnable(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LocationManager2.stopLocation();
        SignInActivity.handleLocationStopped(activity);
    }
}
