/*
 * Keeps the logged-in user session for the app as a lazily created singleton and drives login,
 * user-info and logout requests. On construction it reloads the session from the private file
 * LOGIN_RESULT, which saveToFile writes encrypted and clearSession deletes. loginWithCode sends
 * the request, and LoginSubscriber or LoginErrorSubscriber then update the session and call
 * notifyLoginResult, which frees the loggingIn flag for the next attempt. The static helpers
 * taking a LoginManager give the subscriber classes access to the session, tag and file writing.
 */
package app.login;

import android.content.Context;
import android.util.Base64;

import app.bd.listener.AppUtils;
import app.init.AppInitHelper;
import app.util.log.Logger;
import app.model.user.UserInfoDetail;
import app.net.client.RetrofitClient;
import app.net.client.SchedulerTransformer;
import app.ui.helper.TextFileWriter;

import clinic.assistant.api.ClinicAssistantApi;

import com.sydatra.base.BaseApplication;

import common.base.BaseManager;
import app.support.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class LoginManager extends BaseManager {

    /**
     * Created by getInstance on first use.
     */
    public static LoginManager instance;
    /**
     * The current user; null means nobody is logged in. After login its userName holds the token
     * returned by the server.
     */
    public UserInfoDetail session;
    /**
     * Listener for the current login attempt; notifyLoginResult clears it so it is called once.
     */
    public LoginListener listener;
    /**
     * True while a login request is in flight, so loginWithCode ignores overlapping attempts.
     */
    public AtomicBoolean loggingIn;
    public String tag = "LoginManager";

    /**
     * Has an empty body; the constructor and clearSession call it.
     */
    public final void init() {

    }

    public LoginManager() {
        UserInfoDetail authUser = null;
        Context context = BaseApplication.appContext;
        FileInputStream input = null;
        ByteArrayOutputStream output = null;
        String content;
        // 读取保存的登录结果文件
        try {
            // Reads the whole file in 2048-byte chunks into memory; a missing file throws and ends
            // up as an empty string.
            input = context.openFileInput("LOGIN_RESULT");
            output = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            while (true) {
                int read = input.read(buffer);
                if (read == -1) {
                    break;
                }
                output.write(buffer, 0, read);
            }
            // Bytes are turned into text with the platform default charset.
            content = output.toString();
        } catch (Exception e) {
            Logger.error(TextFileWriter.class.getName(), e.toString());
            content = "";
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Logger.error(TextFileWriter.class.getName(), e.toString());
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    Logger.error(TextFileWriter.class.getName(), e.toString());
                }
            }
        }
        // The file is stored as Base64 of the encrypted JSON, so it is decoded first and then
        // decrypted.
        if (content != null && !content.equals("")) {
            String json = null;
            try {
                // If decoding or decryption throws, the exception is swallowed and json stays
                // null.
                json = AppUtils.decrypt(Base64.decode(content, Base64.DEFAULT)); // 解密
            } catch (Exception unused) {
            }
            authUser = new UserInfoDetail();
            authUser.setModelByJson(json);// 解析数据
            // A parsed user with no userName is treated as no session at all.
            if (authUser.userName == null) {
                init();
                authUser = null;
            }
        } else {
            authUser = null;
        }

        this.session = authUser;
        // The flag starts false, so the first loginWithCode call after start-up can send its
        // request.
        this.loggingIn = new AtomicBoolean(false);
    }

    public static String getTag(LoginManager loginManager) {
        return loginManager.tag;
    }

    public static UserInfoDetail getSession(LoginManager loginManager) {
        return loginManager.session;
    }

    public static void persistSession(LoginManager loginManager) {
        loginManager.saveToFile();
    }

    public final void saveToFile() {// 将session存入文件
        try{
            // With no session there is nothing to save, and any existing file is left alone.
            if(session == null) return;
            TextFileWriter.writeTextFile(BaseApplication.appContext, "LOGIN_RESULT", AppUtils.encrypt(session.toJsonString()));

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public static UserInfoDetail setSession(LoginManager loginManager, UserInfoDetail authUser) {
        loginManager.session = authUser;
        return authUser;
    }

    /**
     * Creates the instance on first call, which also reads the saved session from disk.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public static void requestUserInfo(LoginManager loginManager, UserInfoCallback callback) {
        loginManager.fetchUserInfo(callback);
    }


    /**
     * 用验证码登陆
     */
    public static void loginWithCode(final String phone, final String userType, String code, LoginListener loginListener) {
        // The phone is stored before the in-flight check, so a call that is ignored still
        // overwrites it.
        AppInitHelper.setUserPhone(phone);

        // A null listener keeps whatever listener an earlier call registered.
        if (loginListener != null) {
            getInstance().listener = loginListener;
        }

        final LoginManager instance = getInstance();
        // getAndSet reads and sets the flag in one step, so only the caller that flips it from
        // false to true sends the request; notifyLoginResult sets it back.
        if (!instance.loggingIn.getAndSet(true)) {
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("phone", phone);
            hashMap.put("verificationCode", code);
            LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance
                    .getRetrofit()
                    .create(ClinicAssistantApi.class)
                    .login(AppUtils.toJsonBody(hashMap)))
                    .subscribe(new LoginSubscriber(instance, instance.tag), new LoginErrorSubscriber(instance, instance.tag));

        }
    }


    /**
     * 获取当前用户信息
     */
    public final void fetchUserInfo(UserInfoCallback callback) {
        // The stored token is sent in the JSON body to identify the user.
        Map<String, Object>map=new HashMap<>();
        map.put("token", AppInitHelper.getToken());
        RetrofitClient
                .SingletonHolder.instance
                .getRetrofit()
                .create(ClinicAssistantApi.class)
                .getUserInfo(AppUtils.toJsonBody(map))
                .compose(new SchedulerTransformer())
                .subscribe(new UserInfoSubscriber(this, this.tag, callback),
                        new UserInfoErrorSubscriber(this, this.tag, callback));
    }

    /**
     * 登出-清除当前用户信息
     */
    public static void logout(LogoutCallback logoutCallback) {
        // Session cleanup happens in LogoutSubscriber only when the server reports success; errors
        // go to LogoutErrorSubscriber, and the caller's callback is not called on that path.
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppInitHelper.getToken());
        RetrofitClient.SingletonHolder.instance.
                getRetrofit().create(ClinicAssistantApi.class)
                .logout(AppUtils.toJsonBody(map)).compose(new SchedulerTransformer())
                .subscribe(new LogoutSubscriber(logoutCallback), new LogoutErrorSubscriber());
    }

    /**
     * Removes the in-memory session, the saved file and all AppInitHelper preferences.
     */
    public static void clearSession() {
        getInstance().init();
        getInstance().session = null;
        BaseApplication.appContext.deleteFile("LOGIN_RESULT");
        if (AppInitHelper.prefs != null) {
            AppInitHelper.prefs.edit().clear().commit();
        }
        // Runs after the preferences are cleared, so the first-in marker is written again and
        // survives logout.
        AppInitHelper.setFirstIn("hasIn");
    }

    /**
     * 回调
     */
    public static void notifyLoginResult(LoginManager loginManager, UserInfoDetail authUserDetail, String err) {
        // The flag is reset before the listener runs, so the listener may start a new login
        // straight away.
        loginManager.loggingIn.set(false);
        LoginListener loginListener = loginManager.listener;
        if (loginListener != null) {
            // The field is cleared before the call, so a listener set during the callback is not
            // wiped.
            loginManager.listener = null;
            loginListener.onLoginResult(authUserDetail != null, authUserDetail, err);
        }
    }

    /**
     * 异步回调
     */
    public interface LoginListener {
        void onLoginResult(boolean isSuccess, UserInfoDetail authUser, String err);
    }

    /**
     * 用户信息回调
     */
    public interface UserInfoCallback {
        void onResult(boolean isSuccess, UserInfoDetail authUser, String err);
    }

    /**
     * 登出回调
     */
    public interface LogoutCallback {
        void onLogoutResult(boolean isSuccess, String msg);
    }

}
