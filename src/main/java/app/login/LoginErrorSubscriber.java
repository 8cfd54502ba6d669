/*
 * Handles a failed login request by clearing the stored token and session and telling the waiting
 * login listener.
 */
package app.login;

import app.init.AppInitHelper;
import app.rx.handler.ErrorConsumer;

import app.support.LogUtils;

public class LoginErrorSubscriber extends ErrorConsumer {

    public final LoginManager manager;

    public LoginErrorSubscriber(LoginManager manager, String tag) {
        super(tag);
        this.manager = manager;
    }


    @Override
    public void accept(Object obj) throws Exception {
        Throwable th = (Throwable) obj;
        AppInitHelper.setToken("");
        String tag = LoginManager.getTag(manager);
        LogUtils.logThrowable(th, LogUtils.newBuilder("login throwable="), tag);
        // Clearing the session before notifying means the listener sees a null user, so isSuccess
        // is false, and the error text is the throwable's toString.
        LoginManager.setSession(manager, null);
        LoginManager.notifyLoginResult(manager, null, th.toString());
        super.handleError(th);
    }


}
