/*
 * Holds one report order row: a serial sn, patient and branch names, a PDF link, a cost, order and
 * pay time strings, and int reportState, pushState and bdPrint codes, each with a plain getter and
 * setter.
 */
package cn.sydatra.bd.data;

public class NoReportData {

    public String sn;
    public String patientName;
    public String drugstoreBranchName;
    public String pdfUrl;
    /**
     * Typed as Number, so any numeric subclass fits; reading it needs a call such as
     * doubleValue(), which throws if the value was never set.
     */
    public Number cost;
    /**
     * The int codes default to 0 when unset, and no method here limits them to a set of known
     * values.
     */
    public int reportState;
    public String orderTime;
    public String payTime;
    public int pushState;
    public int bdPrint;

    public String getSn() {
        return sn;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getDrugstoreBranchName() {
        return drugstoreBranchName;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public Number getCost() {
        return cost;
    }

    public int getReportState() {
        return reportState;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public int getPushState() {
        return pushState;
    }

    public int getBdPrint() {
        return bdPrint;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setDrugstoreBranchName(String drugstoreBranchName) {
        this.drugstoreBranchName = drugstoreBranchName;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public void setCost(Number cost) {
        this.cost = cost;
    }

    public void setReportState(int reportState) {
        this.reportState = reportState;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPushState(int pushState) {
        this.pushState = pushState;
    }

    public void setBdPrint(int bdPrint) {
        this.bdPrint = bdPrint;
    }
}
