/*
 * Describes one row of an order list as public fields with paired getters and setters: clinic id
 * and name, order id and serial, patient name, a state code with its description, cost, order,
 * payment and refund times, a PDF link and a print flag. Nothing is computed; each value is stored
 * and returned as given, and with no constructor logic every field starts null.
 */
package cn.sydatra.bd.data;

public class TotalListData {

    public Integer clinicId;
    public String clinicName;
    /**
     * bdPrint and state are boxed Integers, so either may be null; comparing two Integers with ==
     * compares references, so use equals or unbox after a null check.
     */
    public Integer bdPrint;
    public String id;
    /**
     * Times are kept as plain strings; no parsing or format check happens in this class.
     */
    public String orderTime;
    public String patientName;
    public String sn;
    public Integer state;
    public String stateDesc;
    /**
     * Typed as Number so any numeric subclass fits; reading it needs intValue, doubleValue or
     * similar, which throw NullPointerException when cost is null.
     */
    public Number cost;
    public String refundTime;
    public String payTime;
    /**
     * Stored as a plain string with no check that it forms a valid link.
     */
    public String pdfUrl;

    public Integer getBdPrint() {
        return bdPrint;
    }

    public Integer getClinicId() {
        return clinicId;
    }

    public String getClinicName() {
        return clinicName;
    }

    public Number getCost() {
        return cost;
    }

    public String getId() {
        return id;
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

    public String getPdfUrl() {
        return pdfUrl;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public String getSn() {
        return sn;
    }

    public Integer getState() {
        return state;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public void setBdPrint(Integer bdPrint) {
        this.bdPrint = bdPrint;
    }

    public void setClinicId(Integer clinicId) {
        this.clinicId = clinicId;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    public void setCost(Number cost) {
        this.cost = cost;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }
}
