/*
 * Holds one clinic's address, id and name together with a paged list of sign log entries.
 * SignLogListDTO carries the paging counters and a results list of ResultsDTO rows, each giving
 * the BD who signed, the sign id, the time and the state. Every numeric field is a boxed Integer,
 * so any value that was never set stays null.
 */
package cn.sydatra.bd.data;

import java.util.List;

public class ClinicSignInfoData {


    public String address;
    public Integer clinicId;
    public String clinicName;
    /**
     * Despite its name, this holds a paging wrapper, not a list; the entries are in
     * signLogList.getResults().
     */
    public SignLogListDTO signLogList;

    public String getAddress() {
        return address;
    }

    public Integer getClinicId() {
        return clinicId;
    }

    public String getClinicName() {
        return clinicName;
    }

    public SignLogListDTO getSignLogList() {
        return signLogList;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setClinicId(Integer clinicId) {
        this.clinicId = clinicId;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    public void setSignLogList(SignLogListDTO signLogList) {
        this.signLogList = signLogList;
    }


    /**
     * Same shape as CheckInStatisticData.PageResultData, but a separate class, so one cannot be
     * assigned to the other.
     */
    public static class SignLogListDTO {


        public Integer pageNo;
        public Integer pageSize;
        /**
         * Null until it is assigned; check for null before iterating.
         */
        public List<ResultsDTO> results;
        public Integer totalPage;
        public Integer totalRecord;

        public Integer getPageNo() {
            return pageNo;
        }

        public Integer getPageSize() {
            return pageSize;
        }

        public List<ResultsDTO> getResults() {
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

        public void setResults(List<ResultsDTO> results) {
            this.results = results;
        }

        public void setTotalPage(Integer totalPage) {
            this.totalPage = totalPage;
        }

        public void setTotalRecord(Integer totalRecord) {
            this.totalRecord = totalRecord;
        }


        /**
         * Has the fields of CheckInStatisticData.PageResultData.ResultsData without clinicName,
         * plus bdId and bdName; the clinic is given once by the outer ClinicSignInfoData.
         */
        public static class ResultsDTO {

            public Integer bdId;
            public String bdName;
            public Integer signId;
            /**
             * Kept as a plain String; no format is checked or parsed here.
             */
            public String signTime;
            public Integer state;

            public Integer getBdId() {
                return bdId;
            }

            public String getBdName() {
                return bdName;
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

            public void setBdId(Integer bdId) {
                this.bdId = bdId;
            }

            public void setBdName(String bdName) {
                this.bdName = bdName;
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
}
