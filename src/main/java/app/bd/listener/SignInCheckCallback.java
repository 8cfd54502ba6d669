/*
 * Decides what to do with a sign-in pre-check result. A null result is ignored. Otherwise
 * isClinicHasBd, isTooFrequent and isBeyondRange are tested in that order and the first true one
 * wins, so a result that is both too frequent and beyond range only shows the frequency toast.
 * With no flag set, the sign-in is submitted directly.
 */
package app.bd.listener;

import app.support.LogUtils;

import app.util.ToastUtils;

import cn.sydatra.bd.activity.SignInActivity;
import cn.sydatra.bd.data.SigninCheckRespData;
import cn.pelrino.spectrum.R;

public class SignInCheckCallback implements SignInActivity.SignInListener {
    public final SignInActivity activity;

    public SignInCheckCallback(SignInActivity signInActivity) {
        this.activity = signInActivity;
    }

    @Override
    public void onCheckResult(SigninCheckRespData respData) {
        if(respData == null) return;
        if(respData.isClinicHasBd()) {
            ToastUtils.showToast(activity, "无法签到，该诊所已被开通");
        } else if(respData.isTooFrequent()) {
            // The interval in this toast is the value returned by SignInActivity.getPageSize.
            ToastUtils.showToast(activity, LogUtils.newBuilder("无法签到。请勿频繁签到！每次签到需间隔")
                    .append(SignInActivity.getPageSize(activity)).append("分钟，请稍后再试。").toString());
        } else if(respData.isBeyondRange()) {
            // The beyond-range dialog is built once and stored on the activity, and later checks
            // only call show on it again. One button dismisses it through
            // SignInDismissClickListener; the other dismisses it and submits the sign-in.
            if(SignInActivity.getSignInDialog(activity) == null) {
                final SignInActivity activity = SignInCheckCallback.this.activity;
                SignInActivity.setSignInDialog(activity,
                        AppUtils.createConfirmDialog(activity.context,
                        activity.getString(R.string.sign_in_beyondrange_service_hint),
                        activity.getString(R.string.cancel),
                        activity.getString(R.string.confirm),
                        new SignInDismissClickListener(this),
                        view -> {
                            SignInActivity.getSignInDialog(activity).dismiss();
                            SignInActivity.submitSignIn(activity);
                        }));
            }

            SignInActivity.getSignInDialog(activity).show();
        } else {
            SignInActivity.submitSignIn(activity);
        }
    }

}
