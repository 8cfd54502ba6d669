package app.login;

import app.bd.listener.AppUtils;
import app.bd.listener.LogoutHandler;
import app.rx.handler.SuccessConsumer;

import cn.sydatra.libnet.data.BaseServiceData;

import common.util.LogUtils;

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
            // The callback must be a LogoutHandler, or the cast throws.
            if (logoutCallback != null) {
                String msg = baseServiceData.getMsg();
                ((LogoutHandler) logoutCallback).onLogoutResult(true, msg);
            }
            // Local state is wiped only after the server confirms, and the callback is notified
            // before the wipe.
            AppUtils.onLogout();
            AppUtils.clearAliases();
            LoginManager.clearSession();
        } else {
            // On failure the session, aliases and prefs are left as they are.
            LoginManager.LogoutCallback logoutCallback2 = this.callback;
            if (logoutCallback2 != null) {
                String msg = baseServiceData.getMsg();
                ((LogoutHandler) logoutCallback2).onLogoutResult(false, msg);
            }
        }
        super.handleData(baseServiceData);
    }


}
