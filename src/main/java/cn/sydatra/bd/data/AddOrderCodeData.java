/*
 * Holds one page of order records: paging counters plus a list of orders, each with its own list
 * of product items. All three levels are plain mutable beans with public fields and matching
 * getters and setters. None of them checks or derives any value.
 */
package cn.sydatra.bd.data;

import java.util.List;

public class AddOrderCodeData {

    /**
     * The paging counters are primitives, so a page that never set them reads 0 rather than null,
     * and a missing count looks the same as a real zero.
     */
    public int pageNo;
    public int pageSize;
    /**
     * No list is created up front, so results is null until it is assigned; check for null before
     * iterating.
     */
    public List<ResultsData> results;
    public int totalPage;
    public int totalRecord;

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<ResultsData> getResults() {
        return results;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setResults(List<ResultsData> results) {
        this.results = results;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    /**
     * One order on the page; because the class is static, it can be built without an
     * AddOrderCodeData instance.
     */
    public static class ResultsData {

        public int orderId;
        public String orderTime;
        /**
         * Like results, this is null until it is assigned.
         */
        public List<ProductItemListData> productItemList;
        public String remark;
        public String sn;
        public int state;
        /**
         * Stored as a float, so an amount such as 0.1 is held as the nearest binary value, and
         * sums of many amounts can drift by small fractions.
         */
        public float thirdPartyPay;

        public int getOrderId() {
            return orderId;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public List<ProductItemListData> getProductItemList() {
            return productItemList;
        }

        public String getRemark() {
            return remark;
        }

        public String getSn() {
            return sn;
        }

        public int getState() {
            return state;
        }

        public float getThirdPartyPay() {
            return thirdPartyPay;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public void setProductItemList(List<ProductItemListData> productItemList) {
            this.productItemList = productItemList;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setThirdPartyPay(float thirdPartyPay) {
            this.thirdPartyPay = thirdPartyPay;
        }

        /**
         * One product line inside an order.
         */
        public static class ProductItemListData {

            public String productName;
            public int refundState;
            public String reportDuration;

            public String getProductName() {
                return productName;
            }

            public int getRefundState() {
                return refundState;
            }

            public String getReportDuration() {
                return reportDuration;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public void setRefundState(int refundState) {
                this.refundState = refundState;
            }

            public void setReportDuration(String reportDuration) {
                this.reportDuration = reportDuration;
            }
        }
    }
}
