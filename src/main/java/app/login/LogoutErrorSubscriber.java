/*
 * Logs a failed logout request under the "logout" tag and passes the throwable to the base error
 * handling.
 */
package app.login;

import app.rx.handler.ErrorConsumer;

import app.support.LogUtils;

public final class LogoutErrorSubscriber extends ErrorConsumer {
    @Override
    public void accept(Object obj) throws Exception {
        Throwable th = (Throwable) obj;
        LogUtils.logThrowable(th, LogUtils.newBuilder("logout throwable="), "logout");
        super.handleError(th);
    }
}
