/*
 * Error handler for the not-open nearby-clinics request. It logs the throwable under the
 * fragment's tag, dismisses the loading indicator, and hands the error to the base handler without
 * touching the clinic list.
 */
package app.achievement;

import app.rx.handler.ErrorConsumer;

import app.support.LogUtils;

public class NearbyClinicsNotOpenErrorConsumer extends ErrorConsumer {
    public final ClinicSignInFragment host;

    public NearbyClinicsNotOpenErrorConsumer(ClinicSignInFragment clinicSignInFragment) {
        host = clinicSignInFragment;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;

        LogUtils.logError(throwable, LogUtils.message("getNearbyClinicsOfNotOpen" +
                " throwable="), ClinicSignInFragment.getLogTag(host));

        host.dismissLoading();
        super.handleError(throwable);
    }
}
