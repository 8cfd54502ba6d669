/*
 * Acts on the pre-sign-in check result for the clinic picked on SignInAllClinicsActivity. The
 * flags are tested in a fixed order: clinic already opened, sign-in too frequent, then out of
 * range, and the first one that holds decides the outcome. Out of range asks for confirmation in a
 * dialog before opening the sign-in page. With no flag set, the sign-in page opens directly for
 * the selected clinic.
 */
package app.bd.listener;

import app.ui.helper.Navigator;
import app.util.ToastUtils;

import app.support.LogUtils;

import cn.sydatra.bd.activity.SignInAllClinicsActivity;
import cn.sydatra.bd.data.SigninCheckRespData;
import cn.pelrino.spectrum.R;

/**
 * 签到前检查结果的处理
 */
public class SignInAllClinicsCallback implements SignInAllClinicsActivity.SignInAllClinicsListener {

    public final SignInAllClinicsActivity activity;

    public SignInAllClinicsCallback(SignInAllClinicsActivity activity) {
        this.activity = activity;
    }

    public void onCheckResult(SigninCheckRespData data) {
        // A null result is ignored, and no message is shown.
        if (data == null) {
            return;
        }
        if (data.isClinicHasBd()) {
            ToastUtils.showToast(activity.context, "无法签到，该诊所已被开通");
        } else if (data.isTooFrequent()) {
            // The interval comes from the activity, so with an interval of 30 the message says
            // sign-ins must be 30 minutes apart.
            ToastUtils.showToast(activity.context, LogUtils.buildMessage("无法签到。请勿频繁签到！每次签到需间隔").append(SignInAllClinicsActivity.getSignInInterval(activity)).append("分钟，请稍后再试。").toString());
        } else if (data.isBeyondRange()) {
            // The dialog is built once and kept on the activity, so later out-of-range results
            // reuse it. Its confirm action reads the selected clinic when pressed, not when the
            // dialog was built.
            if (SignInAllClinicsActivity.getDialog(activity) == null) {
                // 弹窗
                SignInAllClinicsActivity.setDialog(activity, AppUtils.showConfirmDialog(activity.context, activity.getString(R.string.sign_in_beyondrange_service_hint)
                        , activity.getString(R.string.cancel), activity.getString(R.string.confirm), new SignInDismissListener2(this),
                        view -> {
                            SignInAllClinicsActivity.getDialog(activity).dismiss();
                            // Appending "" to the clinic name and address turns a null into the
                            // text "null" rather than passing a null reference.
                            Navigator.getInstance().openSignInPage(activity.context.getApplicationContext(),
                                    SignInAllClinicsActivity.getSelectedClinic(activity).getClinicId(),
                                    SignInAllClinicsActivity.getSelectedClinic(activity).getClinicName() + ""
                                    , SignInAllClinicsActivity.getSelectedClinic(activity).getAddress() + "",
                                    SignInAllClinicsActivity.getSelectedClinic(activity).getBeyondRange());
                        }));
            }
            SignInAllClinicsActivity.getDialog(activity).show();
        } else {
            // 签到
            Navigator.getInstance().openSignInPage(activity.context.getApplicationContext(),
                    SignInAllClinicsActivity.getSelectedClinic(activity).getClinicId(),
                    SignInAllClinicsActivity.getSelectedClinic(activity).getClinicName() + ""
                    , SignInAllClinicsActivity.getSelectedClinic(activity).getAddress() + "",
                    SignInAllClinicsActivity.getSelectedClinic(activity).getBeyondRange());
        }
    }
}
