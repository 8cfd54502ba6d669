/*
 * Holds one page of clinic entries: paging numbers as ints and a list of ResultsData. Each entry
 * has clinic, assistant and courier details, a creation time string, two int codes and two boolean
 * selection flags. All members are public fields with plain getters and setters, and nothing
 * checks that totalPage, pageSize and the list size agree.
 */
package cn.sydatra.bd.data;

import java.util.List;

public class MyClinicListData {

    /**
     * These are int, unlike the Integer paging fields of DoctorListData, so a value never set
     * reads as 0 rather than null and cannot throw on unboxing.
     */
    public int pageNo;
    public int pageSize;
    public int totalRecord;
    public int totalPage;
    /**
     * Null until set; getResults returns this same reference, so callers must null-check it, and
     * any change to the returned list alters this page.
     */
    public List<ResultsData> results;

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ResultsData> getResults() {
        return results;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setResults(List<ResultsData> results) {
        this.results = results;
    }

    /**
     * One clinic row; clinicId, assistantId and courierId are int, so an unset id reads as 0.
     */
    public static class ResultsData {

        public int clinicId;
        public int clinicAreaCode;
        public String clinicName;
        public String clinicAddress;
        public int assistantId;
        public String assistantName;
        public String assistantPhone;
        public int courierId;
        public String courierName;
        public String courierPhone;
        public String cdatetime;
        /**
         * Kept as one string, and nothing here ties it to the assistant or courier fields.
         */
        public String defaultOrderTakerOrBd;
        /**
         * flag and waitAppoint are int codes that default to 0, and this class does not check
         * their values.
         */
        public int flag;
        public int waitAppoint;
        /**
         * Both selection flags start false on each new instance and change only through their
         * setters or direct field writes. No rule links them, so setChosen(true) leaves chooseAble
         * false.
         */
        public boolean isChosen = false;
        public boolean chooseAble = false;

        public int getClinicId() {
            return clinicId;
        }

        public int getClinicAreaCode() {
            return clinicAreaCode;
        }

        public String getClinicName() {
            return clinicName;
        }

        public String getClinicAddress() {
            return clinicAddress;
        }

        public int getAssistantId() {
            return assistantId;
        }

        public String getAssistantName() {
            return assistantName;
        }

        public String getAssistantPhone() {
            return assistantPhone;
        }

        public int getCourierId() {
            return courierId;
        }

        public String getCourierName() {
            return courierName;
        }

        public String getCourierPhone() {
            return courierPhone;
        }

        public String getCdatetime() {
            return cdatetime;
        }

        public String getDefaultOrderTakerOrBd() {
            return defaultOrderTakerOrBd;
        }

        public int getFlag() {
            return flag;
        }

        public int getWaitAppoint() {
            return waitAppoint;
        }

        /**
         * The field and the getter share the name isChosen, which Java permits because fields and
         * methods live in separate namespaces; the setter is setChosen.
         */
        public boolean isChosen() {
            return isChosen;
        }

        public boolean isChooseAble() {
            return chooseAble;
        }

        public void setClinicId(int clinicId) {
            this.clinicId = clinicId;
        }

        public void setClinicAreaCode(int clinicAreaCode) {
            this.clinicAreaCode = clinicAreaCode;
        }

        public void setClinicName(String clinicName) {
            this.clinicName = clinicName;
        }

        public void setClinicAddress(String clinicAddress) {
            this.clinicAddress = clinicAddress;
        }

        public void setAssistantId(int assistantId) {
            this.assistantId = assistantId;
        }

        public void setAssistantName(String assistantName) {
            this.assistantName = assistantName;
        }

        public void setAssistantPhone(String assistantPhone) {
            this.assistantPhone = assistantPhone;
        }

        public void setCourierId(int courierId) {
            this.courierId = courierId;
        }

        public void setCourierName(String courierName) {
            this.courierName = courierName;
        }

        public void setCourierPhone(String courierPhone) {
            this.courierPhone = courierPhone;
        }

        public void setCdatetime(String cdatetime) {
            this.cdatetime = cdatetime;
        }

        public void setDefaultOrderTakerOrBd(String defaultOrderTakerOrBd) {
            this.defaultOrderTakerOrBd = defaultOrderTakerOrBd;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public void setWaitAppoint(int waitAppoint) {
            this.waitAppoint = waitAppoint;
        }

        public void setChosen(boolean chosen) {
            isChosen = chosen;
        }

        public void setChooseAble(boolean chooseAble) {
            this.chooseAble = chooseAble;
        }
    }
}
