/*
 * Handles the user-info response. On code 40001 it parses the data into UserInfoData, attaches it
 * to the current session, and reports success to the callback. With no session the parsed data is
 * dropped and the callback gets a null user with isSuccess true. With any other code the callback
 * is not called.
 */
package app.login;

import app.bd.listener.AppUtils;
import app.rx.handler.SuccessConsumer;

import cn.sydatra.bd.data.UserInfoData;
import cn.pelrino.libnet.data.BaseServiceData;

import app.support.LogUtils;

public class UserInfoSubscriber extends SuccessConsumer {

    public final LoginManager manager;
    public final LoginManager.UserInfoCallback callback;

    public UserInfoSubscriber(LoginManager manager, String tag, LoginManager.UserInfoCallback authUserCallback) {
        super(tag);
        this.manager = manager;
        this.callback = authUserCallback;
    }

    @Override
    public void accept(Object obj) throws Exception {
        BaseServiceData baseServiceData = (BaseServiceData) obj;
        String tag = LoginManager.getTag(manager);
        if (LogUtils.logAndCheckCode(baseServiceData, LogUtils.newBuilder("getUserInfo data="), tag, "40001")) {
            // Parse errors and exceptions thrown by the callback are both caught and printed here,
            // so base handling below still runs.
            try {
                UserInfoData data = AppUtils.fromJson(baseServiceData.getData().toString(), UserInfoData.class);
                if (LoginManager.getSession(manager) != null) {
                    LoginManager.getSession(manager).userInfo = data;
                }
                if (this.callback != null) {
                    this.callback.onResult(true, LoginManager.getSession(manager), "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.handleData(baseServiceData);
    }
}
