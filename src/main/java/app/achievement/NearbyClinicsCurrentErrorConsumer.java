/*
 * Error handler for the current-location nearby-clinics request. It logs the throwable with the
 * fragment's tag, dismisses the loading indicator so it does not stay shown, and passes the error
 * to the base handler, leaving the clinic list as it was.
 */
package app.achievement;

import app.rx.handler.ErrorConsumer;

import app.support.LogUtils;

public class NearbyClinicsCurrentErrorConsumer extends ErrorConsumer {
    public final ClinicSignInFragment host;

    public NearbyClinicsCurrentErrorConsumer(ClinicSignInFragment clinicSignInFragment) {
        host = clinicSignInFragment;
    }
    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        LogUtils.logError(throwable, LogUtils.message("getNearbyClinicsOfCurrent" +
                " throwable="), ClinicSignInFragment.getLogTag(host));

        host.dismissLoading();
        super.handleError(throwable);
    }
}
