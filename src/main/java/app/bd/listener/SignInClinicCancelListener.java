/*
 * Cancel button handler for the beyond-range dialog built by SignInClinicCheckHandler. It reaches
 * the activity through that handler and dismisses the dialog stored as the activity's loading
 * dialog.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.SignInClinicInfoActivity;

/**
 * 签到校验 -> 取消事件
 */
public class SignInClinicCancelListener implements View.OnClickListener{

    public final SignInClinicCheckHandler outer;

    public SignInClinicCancelListener(SignInClinicCheckHandler signInClinicCheckHandler) {
        this.outer = signInClinicCheckHandler;
    }

    @Override
    public void onClick(View v) {
        SignInClinicInfoActivity.getLoadingDialog(outer.activity).dismiss();
    }

}
