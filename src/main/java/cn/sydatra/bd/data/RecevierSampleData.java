/*
 * Groups sample orders for one clinic. It holds the clinic's name and address, then a list of
 * order-taker entries, each with its own list of brief order records. All three classes are
 * Serializable beans whose public fields are mirrored by plain getters and setters that store
 * values and lists by reference without checks. The middle level names its taker field
 * oderTakerOrBd but exposes it through getOderTaker and setOderTaker, so bean-based tools see a
 * property named oderTaker rather than the field name.
 */
package cn.sydatra.bd.data;

import java.io.Serializable;
import java.util.List;

public class RecevierSampleData implements Serializable {

    public String clinicAddress;
    public String clinicName;
    /**
     * Stored and returned by reference, and null until set, so callers should check for null
     * before iterating it.
     */
    public List<OrderTakenListData> orderTakenList;


    public String getClinicAddress() {
        return clinicAddress;
    }

    public String getClinicName() {
        return clinicName;
    }

    public List<OrderTakenListData> getOrderTakenList() {
        return orderTakenList;
    }

    public void setClinicAddress(String clinicAddress) {
        this.clinicAddress = clinicAddress;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    public void setOrderTakenList(List<OrderTakenListData> orderTakenList) {
        this.orderTakenList = orderTakenList;
    }

    /**
     * One taker entry. belongToSelf is an int whose values this class does not define, and it
     * reads as 0 when unset.
     */
    public static class OrderTakenListData implements Serializable {

        public int belongToSelf;
        public String oderTakerOrBd;
        public List<OrderBriefInfoListData> orderBriefInfoList;

        public int getBelongToSelf() {
            return belongToSelf;
        }

        /**
         * Returns oderTakerOrBd. This accessor pair uses a shorter name than the field, so code
         * that matches properties to fields by name will not pair them.
         */
        public String getOderTaker() {
            return oderTakerOrBd;
        }

        public List<OrderBriefInfoListData> getOrderBriefInfoList() {
            return orderBriefInfoList;
        }

        public void setBelongToSelf(int belongToSelf) {
            this.belongToSelf = belongToSelf;
        }

        public void setOderTaker(String oderTaker) {
            this.oderTakerOrBd = oderTaker;
        }

        public void setOrderBriefInfoList(List<OrderBriefInfoListData> orderBriefInfoList) {
            this.orderBriefInfoList = orderBriefInfoList;
        }

        /**
         * One brief order record. Its flag, courierFlag, sampleFlag and type are separate int
         * codes, each reading 0 until set.
         */
        public static class OrderBriefInfoListData implements Serializable {

            public int courierFlag;
            public String cutOffExplain;
            public int flag;
            public int id;
            /**
             * Declared as Number, so it may hold any numeric subtype or null. Read it through a
             * Number method after a null check.
             */
            public Number orderAmount;
            public String orderSn;
            public String orderTime;
            public String patientName;
            public String payTime;
            public String realName;
            public int sampleFlag;
            public int type;

            public int getCourierFlag() {
                return courierFlag;
            }

            public String getCutOffExplain() {
                return cutOffExplain;
            }

            public int getFlag() {
                return flag;
            }

            public int getId() {
                return id;
            }

            public Number getOrderAmount() {
                return orderAmount;
            }

            public String getOrderSn() {
                return orderSn;
            }

            public String getOrderTime() {
                return orderTime;
            }

            public String getPatientName() {
                return patientName;
            }

            public String getPayTime() {
                return payTime;
            }

            public String getRealName() {
                return realName;
            }

            public int getSampleFlag() {
                return sampleFlag;
            }

            public int getType() {
                return type;
            }

            public void setCourierFlag(int courierFlag) {
                this.courierFlag = courierFlag;
            }

            public void setCutOffExplain(String cutOffExplain) {
                this.cutOffExplain = cutOffExplain;
            }

            public void setFlag(int flag) {
                this.flag = flag;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setOrderAmount(Number orderAmount) {
                this.orderAmount = orderAmount;
            }

            public void setOrderSn(String orderSn) {
                this.orderSn = orderSn;
            }

            public void setOrderTime(String orderTime) {
                this.orderTime = orderTime;
            }

            public void setPatientName(String patientName) {
                this.patientName = patientName;
            }

            public void setPayTime(String payTime) {
                this.payTime = payTime;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public void setSampleFlag(int sampleFlag) {
                this.sampleFlag = sampleFlag;
            }

            /**
             * Stores any int, with no check that limits type to a fixed set of values.
             */
            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
