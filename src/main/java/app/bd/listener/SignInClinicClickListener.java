/*
 * Starts the sign-in check on the clinic sign-in page after a debounced click. It does so only
 * when the activity holds a clinic id other than -1; with -1 the click does nothing.
 */
package app.bd.listener;

import android.view.View;

import app.ui.helper.DebouncedClickListener;

import cn.sydatra.bd.activity.SignInClinicInfoActivity;

/**
 * 诊所签到页面 签到按钮监听处理
 */
public class SignInClinicClickListener extends DebouncedClickListener {

    public final SignInClinicInfoActivity activity;

    public SignInClinicClickListener(SignInClinicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        if (SignInClinicInfoActivity.getClinicId(activity) != -1) {
            SignInClinicInfoActivity.checkSignIn(activity);
        }
    }
}
