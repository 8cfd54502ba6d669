/*
 * Handles a failed user-info request: it logs the throwable, then reports failure to the callback
 * with the session as it stands and an empty error text. The callback still gets the session, so
 * one that ignores isSuccess, such as LoginSuccessCallback, may act on userInfo already stored
 * there.
 */
package app.login;

import app.rx.handler.ErrorConsumer;

import app.support.LogUtils;

public class UserInfoErrorSubscriber extends ErrorConsumer {

    public final LoginManager.UserInfoCallback callback;
    public final LoginManager manager;

    public UserInfoErrorSubscriber(LoginManager manager, String tag, LoginManager.UserInfoCallback authUserCallback) {
        super(tag);
        this.manager = manager;
        this.callback = authUserCallback;
    }

    @Override
    public void accept(Object obj) throws Exception {

        Throwable th = (Throwable) obj;
        String tag = LoginManager.getTag(manager);
        LogUtils.logThrowable(th, LogUtils.newBuilder("getUserInfo throwable="), tag);
        LoginManager.UserInfoCallback authUserCallback = this.callback;
        if (authUserCallback != null) {
            authUserCallback.onResult(false, LoginManager.getSession(manager), "");
        }
        super.handleError(th);
    }
}
