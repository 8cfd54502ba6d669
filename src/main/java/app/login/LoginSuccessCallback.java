/*
 * Finishes a login once the user profile has been fetched. It copies role, id, vice-manage sign
 * and phone into AppInitHelper, saves the manager's session to file, and then replaces the push
 * aliases with one alias made from the user id. For example, user id 42 gives the alias "42".
 */
package app.login;

import app.bd.listener.AppUtils;
import app.init.AppInitHelper;
import app.model.user.UserInfoDetail;
import app.push.alias.AliasAddCallback;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

class LoginSuccessCallback implements LoginManager.UserInfoCallback{


    public final LoginSubscriber subscriber;

    public LoginSuccessCallback(LoginSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onResult(boolean isSuccess, UserInfoDetail authUser, String err) {
        // isSuccess is not checked; any result whose session carries userInfo is recorded,
        // including the error path, which passes the current session.
        if (authUser != null && authUser.userInfo != null) {
            try {
                AppInitHelper.setRoleType(authUser.userInfo.getRoleId());
                AppInitHelper.setUserId(authUser.userInfo.getId());
                AppInitHelper.setViceManage(authUser.userInfo.getViceManageSign());
                AppInitHelper.setUserPhone(authUser.userInfo.getPhone());

                LoginManager.persistSession(subscriber.manager);

                String alias = "" + authUser.userInfo.getId();
                // Existing aliases are cleared first, so after logins as different users only the
                // current user's id remains.
                AppUtils.clearAliases();
                PushServiceFactory.getCloudPushService().addAlias(alias, new AliasAddCallback(alias));

            } catch (Exception e) {
                // A failure in any step is printed and stops the steps after it.
                e.printStackTrace();
            }
        }
    }
}
