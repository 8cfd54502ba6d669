/*
 * Handles the login response. Only code 40001 counts as success: the session becomes a new user
 * whose userName holds the returned token and whose userType holds the returned status. The login
 * listener is told at once, and for status 0 the full user profile is then fetched. On any other
 * code the session is cleared and the listener gets the server message.
 */
package app.login;

import app.util.log.Logger;
import app.model.user.UserInfoDetail;
import app.rx.handler.SuccessConsumer;

import cn.pelrino.libnet.data.BaseServiceData;

import app.support.LogUtils;

public class LoginSubscriber extends SuccessConsumer {

    public final LoginManager manager;

    public LoginSubscriber(LoginManager manager, String tag) {
        super(tag);
        this.manager = manager;
    }

    @Override
    public void accept(Object obj) throws Exception {
        BaseServiceData baseServiceData = (BaseServiceData) obj;
        String tag = LoginManager.getTag(manager);
        Logger.debug(tag, LogUtils.newBuilder("login data=").append(baseServiceData.toString()).toString());
        // A fresh session replaces any previous user before the code is checked.
        LoginManager.setSession(manager, new UserInfoDetail());
        String code = baseServiceData.getCode();
        if ("40001".equals(code)) {
            // A missing or JSON-null token becomes an empty string; a missing status becomes 0.
            String token = (baseServiceData.getData().getAsJsonObject().has("token") && !baseServiceData.getData().getAsJsonObject().get("token").isJsonNull())
                 ? baseServiceData.getData().getAsJsonObject().get("token").getAsString() : "";
            int userType = baseServiceData.getData().getAsJsonObject().has("status") ? baseServiceData.getData().getAsJsonObject().get("status").getAsInt() : 0;
            LoginManager.getSession(manager).userName = token;
            LoginManager.getSession(manager).userType = userType;
            // The listener is notified before the profile request, so it sees the session without
            // userInfo yet.
            LoginManager.notifyLoginResult(manager, LoginManager.getSession(manager), "");
            if (userType == 0) {
                // LoginSuccessCallback records the profile and sets up the push alias once
                // userInfo arrives.
                LoginManager.requestUserInfo(manager, new LoginSuccessCallback(this));
            }
        } else {
            LoginManager.setSession(manager, null);
            // The session is null here, so the listener receives isSuccess false.
            LoginManager.notifyLoginResult(manager, LoginManager.getSession(manager), baseServiceData.getMsg());
            super.handleData(baseServiceData);
        }
    }
}
