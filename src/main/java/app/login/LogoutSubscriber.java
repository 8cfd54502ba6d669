/*
 * Handles the logout response. On code 40001 it reports success to the caller, runs the app's
 * logout hooks, clears push aliases and wipes the stored session. Otherwise it reports failure
 * with the server message and keeps the session.
 */
package app.login;

import app.bd.listener.AppUtils;
import app.rx.handler.SuccessConsumer;

import cn.pelrino.libnet.data.BaseServiceData;

import app.support.LogUtils;

public final class LogoutSubscriber extends SuccessConsumer {

    public final LoginManager.LogoutCallback callback;

    public LogoutSubscriber(LoginManager.LogoutCallback logoutCallback) {
        super();
        this.callback = logoutCallback;
    }


    @Override
    public void accept(Object obj) throws Exception {
        BaseServiceData baseServiceData = (BaseServiceData) obj;
        if (LogUtils.logAndCheckCode(baseServiceData, LogUtils.newBuilder("logout data="), "logout", "40001")) {
            LoginManager.LogoutCallback logoutCallback = this.callback;
            // The callback runs before the session is cleared, so it can still read the logged-in
            // user.
            if (logoutCallback != null) {
                String msg = baseServiceData.getMsg();
                logoutCallback.onLogoutResult(true, msg);
            }
            AppUtils.onLogout();
            AppUtils.clearAliases();
            LoginManager.clearSession();
        } else {
            LoginManager.LogoutCallback logoutCallback2 = this.callback;
            if (logoutCallback2 != null) {
                String msg = baseServiceData.getMsg();
                logoutCallback2.onLogoutResult(false, msg);
            }
        }
        // Base handling runs for both success and failure codes.
        super.handleData(baseServiceData);
    }


}
