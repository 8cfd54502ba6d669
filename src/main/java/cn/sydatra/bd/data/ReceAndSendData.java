/*
 * Data for the receive/send home screen. The receive and take lists share one clinic row type, and
 * the send list uses a brand row type. All three lists are read through getters and may be null
 * when absent.
 */
package cn.sydatra.bd.data;

import java.io.Serializable;
import java.util.List;

/**
 * 接单发样首页数据：待接单、待取样（按诊所）和待送样（按品牌）三个列表。
 */
public class ReceAndSendData implements Serializable {

    public List<ReceiveListData> receiveList;
    public List<ReceiveListData> takeList;
    public List<SendListData> sendList;

    public List<ReceiveListData> getReceiveList() {
        return receiveList;
    }

    public List<ReceiveListData> getTakeList() {
        return takeList;
    }

    public List<SendListData> getSendList() {
        return sendList;
    }

    /**
     * One clinic row of the receive or take list.
     */
    public static class ReceiveListData implements Serializable {
        public int clinicId;
        public String clinicName;
        public String clinicAddress;
        /**
         * Id of the receiver, kept beside the clinic id.
         */
        public int receiveId;
        /**
         * Primitive int, so a missing count reads as 0.
         */
        public int orderCnt;

        public int getClinicId() {
            return clinicId;
        }

        public String getClinicName() {
            return clinicName;
        }

        public String getClinicAddress() {
            return clinicAddress;
        }

        public int getReceiveId() {
            return receiveId;
        }

        public int getOrderCnt() {
            return orderCnt;
        }
    }

    /**
     * One brand row of the send list.
     */
    public static class SendListData implements Serializable {
        /**
         * Primitive int, 0 when absent.
         */
        public int brandId;
        public String brandName;
        public int orderCnt;

        public int getBrandId() {
            return brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public int getOrderCnt() {
            return orderCnt;
        }
    }
}
