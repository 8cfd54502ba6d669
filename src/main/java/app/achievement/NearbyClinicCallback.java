/*
 * Click callback for the nearby sign-in point list. It forwards the tapped NearbyClinicData to the
 * ClinicSignInFragment.
 */
package app.achievement;

import app.ui.adapter.ObjectCallback;

import cn.sydatra.bd.data.NearbyClinicData;

/**
 * 签到点列表点击
 */
public class NearbyClinicCallback implements ObjectCallback {

    public final ClinicSignInFragment fragment;

    public NearbyClinicCallback(ClinicSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int action, Object item) {
        NearbyClinicData clinicData = (NearbyClinicData) item;

        // Action 0 verifies the item as the chosen clinic. Action 1 stores it as selected and
        // shows its details. Any other action is ignored.
        switch (action) {
            case 0:
                ClinicSignInFragment.verifySelectedClinic(fragment, clinicData);
                break;
            case 1:
                ClinicSignInFragment.setSelectedClinic(fragment, clinicData);
                ClinicSignInFragment.showSelectedClinicInfo(fragment);
                break;
            default:
                break;
        }
    }
}
