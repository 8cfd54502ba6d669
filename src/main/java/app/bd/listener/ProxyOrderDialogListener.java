/*
 * Receives OrderDialog's item selection for ProxyOrderActivity and uses it only to change two of
 * that activity's views.
 */
package app.bd.listener;

import app.order.OrderDialog;

import cn.sydatra.bd.activity.ProxyOrderActivity;
import cn.sydatra.bd.data.DoctorListData;

/**
 * Fills the sending-doctor input with the picked doctor and hides the suggestion card.
 */
public class ProxyOrderDialogListener implements OrderDialog.Listener {
    public final ProxyOrderActivity activity;

    public ProxyOrderDialogListener(ProxyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(DoctorListData.DoctorOrderHistoryInfoDTO.DoctorDTO doctor) {
        // Only the doctor's display name is copied into the input. Nothing else from the DoctorDTO
        // is kept here.
        ProxyOrderActivity.getLabDoctorNameInput(activity).setText(doctor.getDoctorName());
        activity.setViewVisible(ProxyOrderActivity.getLabDoctorsCard(activity), false);
    }
}
