/*
 * Holds one page of a paged result: the page number, page size, total page and record counts, and
 * a list of ResultsBean entries. Each entry describes a clinic listing and carries a nested
 * DoctorOrderHistoryInfoDTO made of department and doctor name lists. Every member is a public
 * field with a plain getter and setter, so values can be set either way with no checks, and
 * nothing relates the counts to the size of results. The outer class and all three nested types
 * implement Serializable, so a filled instance can be serialized whole as long as the lists it
 * holds are serializable too.
 */
package cn.sydatra.bd.data;

import java.io.Serializable;
import java.util.List;

public class DoctorListData implements Serializable {


    /**
     * The paging numbers are Integer rather than int, so a value never set stays null, and
     * unboxing it, as in int n = getTotalPage(), throws NullPointerException.
     */
    public Integer pageNo;
    public Integer pageSize;

    public List<ResultsBean> results;

    public Integer totalPage;
    public Integer totalRecord;

    public Integer getPageNo() {
        return pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding to or clearing the result
     * changes this object, and a list that was never set comes back null.
     */
    public List<ResultsBean> getResults() {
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

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

    public void setTotalRecord(Integer totalRecord) {
        this.totalRecord = totalRecord;
    }

    @Override
    public String toString() {
        // The results list is printed with List.toString, and because ResultsBean declares no
        // toString, its elements show only as class name and hash code, not their fields.
        return "DoctorListData{" +
                "pageNo=" + pageNo +
                ", pageSize=" + pageSize +
                ", results=" + results +
                ", totalPage=" + totalPage +
                ", totalRecord=" + totalRecord +
                '}';
    }

    /**
     * Groups lists of department and doctor entries; each entry wraps a single String, so a list
     * of names is held as a list of one-field objects.
     */
    public static class DoctorOrderHistoryInfoDTO implements Serializable {
        public List<DepartmentDTO> department;
        public List<DoctorDTO> doctor;

        public List<DepartmentDTO> getDepartment() {
            return department;
        }

        public List<DoctorDTO> getDoctor() {
            return doctor;
        }

        public void setDepartment(List<DepartmentDTO> department) {
            this.department = department;
        }

        public void setDoctor(List<DoctorDTO> doctor) {
            this.doctor = doctor;
        }

        public static class DepartmentDTO implements Serializable{

            public String department;

            public String getDepartment() {
                return department;
            }

            public void setDepartment(String department) {
                this.department = department;
            }
        }

        public static class DoctorDTO implements Serializable{

            public String doctorName;

            public String getDoctorName() {
                return doctorName;
            }

            public void setDoctorName(String doctorName) {
                this.doctorName = doctorName;
            }
        }
    }

    /**
     * One entry of the page; id and clinicId are separate Integer fields, and openTime and uctime
     * are kept as raw strings with no parsing or format check here.
     */
    public static class ResultsBean implements Serializable {

        public String clinicAddress;
        public Integer clinicId;
        public String clinicName;
        /**
         * Null until set, so a caller reading getDoctorOrderHistoryInfo().department must check it
         * first.
         */
        public DoctorOrderHistoryInfoDTO doctorOrderHistoryInfo;
        public Integer id;
        public String openTime;
        public String phone;
        public String realName;
        public String uctime;

        public String getClinicAddress() {
            return clinicAddress;
        }

        public Integer getClinicId() {
            return clinicId;
        }

        public String getClinicName() {
            return clinicName;
        }

        public DoctorOrderHistoryInfoDTO getDoctorOrderHistoryInfo() {
            return doctorOrderHistoryInfo;
        }

        public Integer getId() {
            return id;
        }

        public String getOpenTime() {
            return openTime;
        }

        public String getPhone() {
            return phone;
        }

        public String getRealName() {
            return realName;
        }

        public String getUctime() {
            return uctime;
        }

        public void setClinicAddress(String clinicAddress) {
            this.clinicAddress = clinicAddress;
        }

        public void setClinicId(Integer clinicId) {
            this.clinicId = clinicId;
        }

        public void setClinicName(String clinicName) {
            this.clinicName = clinicName;
        }

        public void setDoctorOrderHistoryInfo(DoctorOrderHistoryInfoDTO doctorOrderHistoryInfo) {
            this.doctorOrderHistoryInfo = doctorOrderHistoryInfo;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setUctime(String uctime) {
            this.uctime = uctime;
        }
    }
}
