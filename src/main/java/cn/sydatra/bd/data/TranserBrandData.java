/*
 * Groups orders under one brand: a brand name plus a list of OrderListBean entries, each with
 * address, clinic, patient, serial, cost, order time, a status code and a selection flag. Both
 * classes implement Serializable, so the whole object can pass through Java serialization, which
 * succeeds only if the List held in orderList is itself serializable. Only field access happens
 * here.
 */
package cn.sydatra.bd.data;

import java.io.Serializable;
import java.util.List;

public class TranserBrandData implements Serializable {

    public String brandName;
    public List<OrderListBean> orderList;

    public String getBrandName() {
        return brandName;
    }

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setOrderList(List<OrderListBean> orderList) {
        this.orderList = orderList;
    }

    /**
     * Declared static so it can be built and serialized without a TranserBrandData instance around
     * it.
     */
    public static class OrderListBean implements Serializable {

        public String address;
        public String clinicName;
        /**
         * A Number that reads null when unset, unlike status below.
         */
        public Number cost;
        public String orderTime;
        public String patientName;
        public String sn;
        /**
         * A primitive int, so it reads 0 when the order was never given a status.
         */
        public int status;
        /**
         * Starts false; being a non-transient field, it is written out with the rest of the order
         * when serialized.
         */
        public boolean select;

        public String getAddress() {
            return address;
        }

        public String getClinicName() {
            return clinicName;
        }

        public Number getCost() {
            return cost;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getSn() {
            return sn;
        }

        public int getStatus() {
            return status;
        }


        public boolean isSelect() {
            return select;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setClinicName(String clinicName) {
            this.clinicName = clinicName;
        }

        public void setCost(Number cost) {
            this.cost = cost;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }


        public void setSelect(boolean select) {
            this.select = select;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
