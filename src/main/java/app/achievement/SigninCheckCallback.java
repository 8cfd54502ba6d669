/*
 * Acts on the server's sign-in check for a clinic in ClinicSignInFragment. Flags are tested in a
 * fixed order (already opened, too frequent, beyond range), so the first true one decides. Only
 * when none holds does it open the sign-in page directly for selectedClinic; the beyond-range case
 * asks for confirmation and, on confirm, opens the page for nearbyClinic.
 */
package app.achievement;

import app.bd.listener.AppUtils;
import app.ui.helper.Navigator;
import app.util.ToastUtils;

import cn.sydatra.bd.data.NearbyClinicData;
import cn.sydatra.bd.data.SigninCheckRespData;
import cn.pelrino.spectrum.R;

public class SigninCheckCallback implements ClinicSignInFragment.SignInListener {
    public final ClinicSignInFragment owner;
    /**
     * Clinic opened after the beyond-range dialog is confirmed.
     */
    public final NearbyClinicData nearbyClinic;
    /**
     * Clinic opened when the check passes with no flag set.
     */
    public final NearbyClinicData selectedClinic;

    public SigninCheckCallback(ClinicSignInFragment owner, NearbyClinicData nearbyClinic, NearbyClinicData selectedClinic) {
        this.owner = owner;
        this.nearbyClinic = nearbyClinic;
        this.selectedClinic = selectedClinic;
    }

    public void onCheckResult(SigninCheckRespData respData) {
        // A null result does nothing: no toast and no navigation.
        if (respData == null) return;
        if (respData.isClinicHasBd()) {
            ToastUtils.showToast(owner.context, "无法签到，该诊所已被开通");
        } else if (respData.isTooFrequent()) {
            ToastUtils.showToast(owner.context, "无法签到。请勿频繁签到！每次签到需间隔" + ClinicSignInFragment.getSearchRange(owner) + "分钟，请稍后再试。");
        } else if (respData.isBeyondRange()) {
            // The dialog is stored on the fragment so DismissDialogClickListener and the confirm
            // lambda can reach and close it.
            ClinicSignInFragment.setGpsDialog(owner, AppUtils.createConfirmDialog(owner.context,
                    owner.getString(R.string.sign_in_beyondrange_service_hint),
                    owner.getString(R.string.cancel),
                    owner.getString(R.string.confirm),
                    new DismissDialogClickListener(this), it -> {
                        ClinicSignInFragment.getGpsDialog(owner).dismiss();
                        // Prefixing with an empty string turns a null name or address into the
                        // text null instead of passing null.
                        Navigator.getInstance().openSignInPage(owner.context.getApplicationContext(), nearbyClinic.getClinicId(), "" + nearbyClinic.getClinicName(), "" + nearbyClinic.getAddress(), nearbyClinic.getBeyondRange());
                    }));
            ClinicSignInFragment.getGpsDialog(owner).show();
        } else {
            Navigator.getInstance().openSignInPage(owner.context.getApplicationContext(), selectedClinic.getClinicId(), "" + selectedClinic.getClinicName(), "" + selectedClinic.getAddress(), selectedClinic.getBeyondRange());
        }
    }
}
