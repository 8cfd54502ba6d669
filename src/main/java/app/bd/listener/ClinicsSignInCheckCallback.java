/*
 * Decides what happens after a sign-in check. It tests the result's flags in a fixed order, and
 * the first match wins: a null result is ignored, and a clinic that already has a BD or a sign-in
 * that comes too soon only shows a toast. A result beyond range asks the user to confirm first.
 * Any other result opens the sign-in page for the clinic selected in ClinicsSignInActivity.
 */
package app.bd.listener;

import app.ui.helper.Navigator;
import app.util.ToastUtils;

import cn.sydatra.bd.activity.ClinicsSignInActivity;
import cn.sydatra.bd.data.SigninCheckRespData;
import cn.pelrino.spectrum.R;

/**
 * 点击签到时获取签到校验状态回调
 *
 */
public class ClinicsSignInCheckCallback implements ClinicsSignInActivity.SignInListener {
    public final ClinicsSignInActivity activity;

    public ClinicsSignInCheckCallback(ClinicsSignInActivity activity) {
        this.activity = activity;
    }

    public void onCheckResult(SigninCheckRespData respData) {
        if (respData == null) {
            return;
        }
        if (respData.isClinicHasBd()) {
            ToastUtils.showToast(activity.context, "无法签到，该诊所已被开通");
            return;
        }
        if (respData.isTooFrequent()) {
            // The number of minutes shown in the message comes from
            // ClinicsSignInActivity.getDistance.
            ToastUtils.showToast(activity.context, "无法签到。请勿频繁签到！每次签到需间隔"
                    + ClinicsSignInActivity.getDistance(activity)
                    + "分钟，请稍后再试。");
            return;
        }
        if (respData.isBeyondRange()) {
            //距离过远
            if (ClinicsSignInActivity.getLoadingDialog(activity) == null) {
                ClinicsSignInActivity.setLoadingDialog(activity, AppUtils
                        .createConfirmDialog(activity.context,
                                activity.getString(R.string.sign_in_beyondrange_service_hint),
                                activity.getString(R.string.cancel),
                                activity.getString(R.string.confirm),
                                new ClinicsSignInDismissClickListener(this),
                                view -> {
                                    // The confirm button dismisses the stored dialog before it
                                    // navigates. Both routes pass the selected clinic's id, name,
                                    // address and beyond-range value, with name and address turned
                                    // into strings by concatenation.
                                    ClinicsSignInActivity.getLoadingDialog(activity).dismiss();
                                    //跳转
                                    Navigator.getInstance().openSignInPage(activity.context.getApplicationContext(),
                                            ClinicsSignInActivity.getSelectedClinic(activity).getClinicId(),
                                            ClinicsSignInActivity.getSelectedClinic(activity).getClinicName() + "",
                                            ClinicsSignInActivity.getSelectedClinic(activity).getAddress() + "",
                                            ClinicsSignInActivity.getSelectedClinic(activity).getBeyondRange());
                                }));
            }
            ClinicsSignInActivity.getLoadingDialog(activity).show();
        } else {
            // In range, the sign-in page opens at once with the same four values as the confirm
            // path.
            Navigator.getInstance().openSignInPage(activity.context.getApplicationContext(),
                    ClinicsSignInActivity.getSelectedClinic(activity).getClinicId(),
                    ClinicsSignInActivity.getSelectedClinic(activity).getClinicName() + "",
                    ClinicsSignInActivity.getSelectedClinic(activity).getAddress() + "",
                    ClinicsSignInActivity.getSelectedClinic(activity).getBeyondRange());
        }
    }

}
