/*
 * Holds one paid-order record. It covers clinic, doctor and patient details, cost, order time, and
 * a set of int state codes for payment, push, report, cancel and refund. It is a Serializable bean
 * whose public fields are mirrored by plain getters and setters with no checks or conversions.
 * Every int field reads as 0 until set, so 0 and a missing value look the same.
 */
package cn.sydatra.bd.data;

import java.io.Serializable;

public class RecordPaidData implements Serializable {

    /**
     * 取件码
     */
    public String address;
    /**
     * An int rather than a boolean. The setter accepts any int, and nothing here maps it to a
     * boolean.
     */
    public int canCancel;
    public int canRefund;
    public String clinicName;
    /**
     * Typed Number, so it may be any numeric subtype or null. In RefundListData.ResultsData, by
     * contrast, cost is a String.
     */
    public Number cost;
    public String doctorName;
    public int flag;
    /**
     * Kept as a string, unlike the int payState, pushState and reportState codes beside it.
     */
    public String logisticsState;
    public String orderTime;
    public int patientAge;
    public String patientName;
    /**
     * 1代表男，0代表女
     */
    public int patientSex;
    /**
     * payState, pushState, reportState, source, status and flag are separate int codes. Nothing
     * here ties one to another or checks their range.
     */
    public int payState;
    public int pushState;
    public int reportState;
    /**
     * A String, so comparisons must use equals rather than ==.
     */
    public String sn;
    public int source;
    public int status;

    /**
     * 取件码
     */
    public String getAddress() {
        return address;
    }

    public int getCanCancel() {
        return canCancel;
    }

    public int getCanRefund() {
        return canRefund;
    }

    public String getClinicName() {
        return clinicName;
    }

    public Number getCost() {
        return cost;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public int getFlag() {
        return flag;
    }

    public String getLogisticsState() {
        return logisticsState;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public int getPatientAge() {
        return patientAge;
    }

    public String getPatientName() {
        return patientName;
    }

    /**
     * 1代表男，0代表女
     */
    public int getPatientSex() {
        return patientSex;
    }

    public int getPayState() {
        return payState;
    }

    public int getPushState() {
        return pushState;
    }

    public int getReportState() {
        return reportState;
    }

    public String getSn() {
        return sn;
    }

    public int getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    /**
     * 取件码
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setCanCancel(int canCancel) {
        this.canCancel = canCancel;
    }

    public void setCanRefund(int canRefund) {
        this.canRefund = canRefund;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    public void setCost(Number cost) {
        this.cost = cost;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setLogisticsState(String logisticsState) {
        this.logisticsState = logisticsState;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setPatientAge(int patientAge) {
        this.patientAge = patientAge;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    /**
     * 1代表男，0代表女
     */
    public void setPatientSex(int patientSex) {
        this.patientSex = patientSex;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }

    public void setPushState(int pushState) {
        this.pushState = pushState;
    }

    public void setReportState(int reportState) {
        this.reportState = reportState;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
