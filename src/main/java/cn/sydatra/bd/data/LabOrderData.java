/*
 * Holds one order row: clinic and patient names, a serial sn, a cost and a third-party payment
 * amount, int state and reportState codes, and an orderTime string, each exposed as a public field
 * with a plain getter and setter.
 */
package cn.sydatra.bd.data;

import java.io.Serializable;

public class LabOrderData implements Serializable {


    public String clinicName;
    public String patientName;
    /**
     * Typed as Number, so any numeric subclass can be stored; readers must convert it with a call
     * such as doubleValue(), and a null value makes that call throw. The same holds for
     * thirdPartyPay.
     */
    public Number cost;
    public String sn;
    public int state;
    public int reportState;
    public String orderTime;
    public Number thirdPartyPay;

    public String getClinicName() {
        return clinicName;
    }

    public String getPatientName() {
        return patientName;
    }

    public Number getCost() {
        return cost;
    }

    public String getSn() {
        return sn;
    }

    public int getState() {
        return state;
    }

    public int getReportState() {
        return reportState;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public Number getThirdPartyPay() {
        return thirdPartyPay;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setCost(Number cost) {
        this.cost = cost;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setReportState(int reportState) {
        this.reportState = reportState;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setThirdPartyPay(Number thirdPartyPay) {
        this.thirdPartyPay = thirdPartyPay;
    }
}
