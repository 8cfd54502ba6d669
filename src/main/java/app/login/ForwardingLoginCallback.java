/*
 * Wraps a user-info callback so the caller is told first and the profile is then recorded. After
 * the delegate runs, a result that carries user details copies role, id, vice-manage sign and
 * phone into AppInitHelper and writes the singleton LoginManager's session to its file.
 */
package app.login;

import app.init.AppInitHelper;
import app.model.user.UserInfoDetail;

public final class ForwardingLoginCallback implements LoginManager.UserInfoCallback{

    public final LoginManager.UserInfoCallback delegate;

    public ForwardingLoginCallback(LoginManager.UserInfoCallback callback) {
        this.delegate = callback;
    }

    @Override
    public void onResult(boolean isSuccess, UserInfoDetail authUser, String err) {
        LoginManager.UserInfoCallback userInfoCallback = this.delegate;
        // A null delegate is allowed; the profile is still recorded.
        if (userInfoCallback != null) {
            userInfoCallback.onResult(isSuccess, authUser, err);
        }
        // Runs whatever isSuccess says, as long as user details are present.
        if (authUser != null && authUser.userInfo != null) {
            try {
                AppInitHelper.setRoleType(authUser.userInfo.getRoleId());
                AppInitHelper.setUserId(authUser.userInfo.getId());
                AppInitHelper.setViceManage(authUser.userInfo.getViceManageSign());
                AppInitHelper.setUserPhone(authUser.userInfo.getPhone());

                // Persists the singleton's session, not the one inside authUser.
                LoginManager.persistSession(LoginManager.getInstance());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
