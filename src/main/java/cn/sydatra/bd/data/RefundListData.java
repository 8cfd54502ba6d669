/*
 * Holds one page of refund records: paging numbers and a list of ResultsData rows. The outer class
 * does not implement Serializable, while ResultsData does. All paging fields are boxed Integers,
 * so each is null until set. Nothing here checks that pageNo stays within totalPage or that
 * results holds at most pageSize rows.
 */
package cn.sydatra.bd.data;

import java.io.Serializable;
import java.util.List;

public class RefundListData {

    /**
     * Unboxing any of these Integers while it is null, as in pageNo + 1, throws
     * NullPointerException, so check for null first.
     */
    public Integer pageNo;
    public Integer pageSize;
    /**
     * Returned as stored, so a caller that adds to the list changes this page's rows.
     */
    public List<ResultsData> results;
    public Integer totalPage;
    public Integer totalRecord;


    public Integer getPageNo() {
        return pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public List<ResultsData> getResults() {
        return results;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public Integer getTotalRecord() {
        return totalRecord;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setResults(List<ResultsData> results) {
        this.results = results;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

    public void setTotalRecord(Integer totalRecord) {
        this.totalRecord = totalRecord;
    }


    /**
     * One refund row. Here cost is a String, so summing costs needs the caller to parse them.
     */
    public static class ResultsData implements Serializable {

        public String cost;
        public String drugstoreBranchName;
        public String orderTime;
        public String patientName;
        public String payTime;
        /**
         * Boxed, so an unset state is null rather than 0. Comparing it with an int unboxes it,
         * which throws NullPointerException when the value is null.
         */
        public Integer refundState;
        public String refundTime;
        public String sn;


        public String getCost() {
            return cost;
        }

        public String getDrugstoreBranchName() {
            return drugstoreBranchName;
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

        public Integer getRefundState() {
            return refundState;
        }

        public String getRefundTime() {
            return refundTime;
        }

        public String getSn() {
            return sn;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public void setDrugstoreBranchName(String drugstoreBranchName) {
            this.drugstoreBranchName = drugstoreBranchName;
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

        public void setRefundState(Integer refundState) {
            this.refundState = refundState;
        }

        public void setRefundTime(String refundTime) {
            this.refundTime = refundTime;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }
    }
}
