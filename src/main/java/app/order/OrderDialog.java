/*
 * Holds only the callback that reports which doctor the user picked from a doctor list.
 */
package app.order;

import cn.sydatra.bd.data.DoctorListData;

/**
 * 代下单送检医生选择回调
 */
public class OrderDialog {

    public interface Listener {
        void onItemClick(DoctorListData.DoctorOrderHistoryInfoDTO.DoctorDTO doctor);
    }
}
