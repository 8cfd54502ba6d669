/*
 * Holds the editable data of one logistics order: sample count and remark, brand, department and
 * doctor details, barcode and picture lists, abnormal type codes and names with a remark, and a
 * list of typed barcode entries. All fields are public with plain getters and setters, and no
 * method validates input or keeps related fields in step.
 */
package cn.sydatra.bd.data;

import java.util.List;

public class LogisticsOrderData {


    public String id;

    /**
     * An int, so it reads 0 when unset; it is not derived from the size of barcodes or
     * barcodeList.
     */
    public int sampleNum;
    public String sampleRemark;

    /**
     * Defaults to false when never set; isCanEdit only returns this field and changes nothing
     * else.
     */
    public boolean canEdit;
    public String brandId;
    public String department;
    public String clinicDoctorName;
    public String clinicDoctorId;
    public String brandName;
    public String doctorName;
    /**
     * Both patterns are stored as plain strings, and nothing here applies them to barcodes; they
     * share names with fields of LabBrandData, but this class does not copy them from it.
     */
    public String mainCodeReg;
    public String sunCodeReg;//  子条码正则

    /**
     * Two separate barcode holders exist: this list of plain strings and barcodeList, whose
     * BarcodeListDTO entries also carry a type. Nothing here keeps them consistent, so a change to
     * one does not appear in the other.
     */
    public List<String> barcodes;
    public List<String> pictureUrls;
    /**
     * Codes and names are held in two independent lists, and nothing pairs them, so index i in one
     * matches index i in the other only if whoever fills them keeps the same order.
     */
    public List<String> abnormalTypes;
    public List<String> abnormalTypeNames;
    public String abnormalRemark;
    public List<BarcodeListDTO> barcodeList;

    public String getId() {
        return id;
    }


    public int getSampleNum() {
        return sampleNum;
    }

    public String getSampleRemark() {
        return sampleRemark;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getDepartment() {
        return department;
    }

    public String getClinicDoctorName() {
        return clinicDoctorName;
    }

    public String getClinicDoctorId() {
        return clinicDoctorId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getMainCodeReg() {
        return mainCodeReg;
    }

    public String getSunCodeReg() {
        return sunCodeReg;
    }

    /**
     * Like the other list getters, this returns the stored reference, so changing the result
     * changes the order, and a list that was never set comes back null.
     */
    public List<String> getBarcodes() {
        return barcodes;
    }

    public List<String> getPictureUrls() {
        return pictureUrls;
    }

    public List<String> getAbnormalTypes() {
        return abnormalTypes;
    }

    public List<String> getAbnormalTypeNames() {
        return abnormalTypeNames;
    }

    public String getAbnormalRemark() {
        return abnormalRemark;
    }

    public List<BarcodeListDTO> getBarcodeList() {
        return barcodeList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSampleNum(int sampleNum) {
        this.sampleNum = sampleNum;
    }

    public void setSampleRemark(String sampleRemark) {
        this.sampleRemark = sampleRemark;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setClinicDoctorName(String clinicDoctorName) {
        this.clinicDoctorName = clinicDoctorName;
    }

    public void setClinicDoctorId(String clinicDoctorId) {
        this.clinicDoctorId = clinicDoctorId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setMainCodeReg(String mainCodeReg) {
        this.mainCodeReg = mainCodeReg;
    }

    public void setSunCodeReg(String sunCodeReg) {
        this.sunCodeReg = sunCodeReg;
    }

    public void setBarcodes(List<String> barcodes) {
        this.barcodes = barcodes;
    }

    public void setPictureUrls(List<String> pictureUrls) {
        this.pictureUrls = pictureUrls;
    }

    public void setAbnormalTypes(List<String> abnormalTypes) {
        this.abnormalTypes = abnormalTypes;
    }

    public void setAbnormalTypeNames(List<String> abnormalTypeNames) {
        this.abnormalTypeNames = abnormalTypeNames;
    }

    public void setAbnormalRemark(String abnormalRemark) {
        this.abnormalRemark = abnormalRemark;
    }

    public void setBarcodeList(List<BarcodeListDTO> barcodeList) {
        this.barcodeList = barcodeList;
    }

    /**
     * Pairs a barcode string with an Integer type that is null when not set.
     */
    public static class BarcodeListDTO {

        public String barcode;
        public Integer type;

        public String getBarcode() {
            return barcode;
        }

        public Integer getType() {
            return type;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public void setType(Integer type) {
            this.type = type;
        }
    }
}
