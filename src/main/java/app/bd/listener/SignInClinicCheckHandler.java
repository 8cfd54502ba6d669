/*
 * Acts on a sign-in check result for a clinic. A null result does nothing. A clinic with a BD, or
 * a sign-in that is too frequent, shows a toast and stops. A beyond-range result shows a confirm
 * dialog whose confirm button opens the sign-in page; any other result opens the sign-in page
 * directly with the clinic id, name, address and state.
 */
package app.bd.listener;

import app.ui.helper.Navigator;
import app.util.ToastUtils;

import app.support.LogUtils;

import cn.sydatra.bd.activity.SignInClinicInfoActivity;
import cn.sydatra.bd.data.SigninCheckRespData;
import cn.pelrino.spectrum.R;

/**
 * 签到校验结果处理
 */

public class SignInClinicCheckHandler implements SignInClinicInfoActivity.SignInClinicMarker{
    public final SignInClinicInfoActivity activity;

    public SignInClinicCheckHandler(SignInClinicInfoActivity signInClinicInfoActivity) {
        this.activity = signInClinicInfoActivity;
    }

    @Override public void onCheckResult(SigninCheckRespData signinCheckRespData) {
        if (signinCheckRespData == null) return;
        // The checks run in this order and each toast returns, so a result that is both hasBd and
        // too frequent shows only the first toast.
        if (signinCheckRespData.isClinicHasBd()) {
            ToastUtils.showToast(activity.context, "无法签到，该诊所已被开通");
            return;
        }
        if (signinCheckRespData.isTooFrequent()) {
            // The interval in minutes shown in this toast is the value returned by the activity's
            // getPageSize.
            ToastUtils.showToast(activity.context, LogUtils.newBuilder("无法签到。请勿频繁签到！每次签到需间隔")
                    .append(SignInClinicInfoActivity.getPageSize(activity)).append("分钟，请稍后再试。").toString());
            return;
        }
        if (signinCheckRespData.isBeyondRange()) {
            // The dialog is created only when the slot is empty and is then stored in the
            // activity's loading dialog slot. Later beyond-range results reuse and re-show the
            // stored dialog.
            if (SignInClinicInfoActivity.getLoadingDialog(activity) == null) {
                SignInClinicInfoActivity.setLoadingDialog(activity,
                        AppUtils.createConfirmDialog(activity.context, activity.getString(R.string.sign_in_beyondrange_service_hint),
                                activity.getString(R.string.cancel), activity.getString(R.string.confirm), new SignInClinicCancelListener(this), v -> {
                            // Confirm dismisses the dialog before navigating, and the sign-in page
                            // is opened with the application context.
                            SignInClinicInfoActivity.getLoadingDialog(activity).dismiss();
                            Navigator.getInstance().openSignInPage(
                                    activity.context.getApplicationContext(),
                                    SignInClinicInfoActivity.getClinicId(activity),
                                    SignInClinicInfoActivity.getClinicName(activity),
                                    SignInClinicInfoActivity.getClinicAddress(activity),
                                    SignInClinicInfoActivity.getState(activity));
                        }));
            }
            SignInClinicInfoActivity.getLoadingDialog(activity).show();
        } else {
            // Within range, the sign-in page opens without any dialog, using the same five
            // arguments as the confirm path.
            Navigator.getInstance().openSignInPage(
                    activity.context.getApplicationContext(),
                    SignInClinicInfoActivity.getClinicId(activity),
                    SignInClinicInfoActivity.getClinicName(activity),
                    SignInClinicInfoActivity.getClinicAddress(activity),
                    SignInClinicInfoActivity.getState(activity));
        }
    }
}
