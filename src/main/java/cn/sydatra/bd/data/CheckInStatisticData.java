/*
 * Combines one page of check-in records (PageResultData) with a summary of counts (SignStatData).
 * Each record on the page is a ResultsData holding a clinic name, sign id, time and state. Numeric
 * fields are boxed, so any field may be null until it is set. Nothing here keeps the paging
 * numbers consistent with the results list.
 */
package cn.sydatra.bd.data;

import java.io.Serializable;
import java.util.List;

public class CheckInStatisticData implements Serializable {
    public PageResultData pageResult;
    public SignStatData signStat;

    public PageResultData getPageResult() {
        return pageResult;
    }

    public SignStatData getSignStat() {
        return signStat;
    }

    public void setPageResult(PageResultData pageResult) {
        this.pageResult = pageResult;
    }

    public void setSignStat(SignStatData signStat) {
        this.signStat = signStat;
    }


    /**
     * The four counters are stored exactly as given, and nothing computes totalPage from
     * totalRecord and pageSize. So if 45 records at pageSize 20 are set with totalPage 2, that
     * mismatch is kept as is.
     */
    public static class PageResultData {

        public Integer pageNo;
        public Integer pageSize;
        /**
         * Null until it is assigned, so an empty page and a missing list are two different states.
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
         * Shares its name with the nested ResultsData in AddOrderCodeData but is a different type.
         * Write it out as CheckInStatisticData.PageResultData.ResultsData wherever the two might
         * be mixed up.
         */
        public static class ResultsData {

            public String clinicName;
            public Integer signId;
            public String signTime;
            /**
             * A boxed code; no values are defined for it here.
             */
            public Integer state;

            public String getClinicName() {
                return clinicName;
            }

            public Integer getSignId() {
                return signId;
            }

            public String getSignTime() {
                return signTime;
            }

            public Integer getState() {
                return state;
            }

            public void setClinicName(String clinicName) {
                this.clinicName = clinicName;
            }

            public void setSignId(Integer signId) {
                this.signId = signId;
            }

            public void setSignTime(String signTime) {
                this.signTime = signTime;
            }

            public void setState(Integer state) {
                this.state = state;
            }
        }
    }

    /**
     * Per-person summary that has the same count fields as AttendanceKanbanData.SignStatsData but
     * no assistantId. It is a separate class, so values must be copied field by field between the
     * two.
     */
    public static class SignStatData {

        public Integer signCount;
        public Integer signOutCount;
        public Integer signStoreCount;
        public String userName;

        public Integer getSignCount() {
            return signCount;
        }

        public Integer getSignOutCount() {
            return signOutCount;
        }

        public Integer getSignStoreCount() {
            return signStoreCount;
        }

        public String getUserName() {
            return userName;
        }

        public void setSignCount(Integer signCount) {
            this.signCount = signCount;
        }

        public void setSignOutCount(Integer signOutCount) {
            this.signOutCount = signOutCount;
        }

        public void setSignStoreCount(Integer signStoreCount) {
            this.signStoreCount = signStoreCount;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
