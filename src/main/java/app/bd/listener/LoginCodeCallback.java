/*
 * Applies the result of a code login to the login screen and the stored token. It reaches the
 * activity through the LoginClickListener that created it. On failure it toasts the message, hides
 * and clears the tip view and empties the token. On success it branches on the user type.
 */
package app.bd.listener;

import android.content.Intent;
import android.view.View;

import app.init.AppInitHelper;
import app.login.LoginManager;
import app.model.user.UserInfoDetail;
import app.util.ToastUtils;

import cn.sydatra.bd.activity.LoginActivity;
import cn.sydatra.bd.activity.MainActivity;
import cn.pelrino.spectrum.R;

public class LoginCodeCallback implements LoginManager.LoginListener {
    public final LoginClickListener listener;

    public LoginCodeCallback(LoginClickListener loginClicklistener) {
        this.listener = loginClicklistener;
    }

    @Override
    public void onLoginResult(boolean isSuccess, UserInfoDetail info, String message) {
        if (!isSuccess) {
            // Concatenating with "" turns a null message into the text "null" instead of passing
            // null to the toast.
            ToastUtils.showToast(listener.activity.context, ""+message);
            LoginActivity.getLoginTipView(listener.activity).setVisibility(View.INVISIBLE);
            LoginActivity.getLoginTipView(listener.activity).setText("");
            AppInitHelper.setToken("");
        } else if (info != null) {
            switch (info.userType) {
                // Type 0 stores the user name as the token, opens MainActivity and finishes the
                // login activity, so going back does not return to it.
                case 0:
                    ToastUtils.showToast(listener.activity.context, listener.activity.getString(R.string.login_success_tip));
                    AppInitHelper.setToken(info.userName);

                    LoginActivity.getLoginTipView(listener.activity).setVisibility(View.INVISIBLE);
                    Intent intent = new Intent(listener.activity.context, MainActivity.class);
                    listener.activity.startActivity(intent);
                    listener.activity.finish();
                    break;
                // Types 1 and 2 clear the token and show different tip texts. Any other type
                // leaves the screen and token unchanged.
                case 1:
                    AppInitHelper.setToken("");
                    LoginActivity.getLoginTipView(listener.activity).setVisibility(View.VISIBLE);
                    LoginActivity.getLoginTipView(listener.activity).setText(listener.activity.getString(R.string.no_bd_account));
                    break;
                case 2:
                    AppInitHelper.setToken("");
                    LoginActivity.getLoginTipView(listener.activity).setVisibility(View.VISIBLE);
                    LoginActivity.getLoginTipView(listener.activity).setText(listener.activity.getString(R.string.account_has_unrigester));
                    break;
            }
        }
    }
}
