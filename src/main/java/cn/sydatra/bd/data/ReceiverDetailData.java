/*
 * Holds the detail of one order as a Serializable bean. It covers clinic and doctor names, patient
 * details, timestamps kept as strings, sample and barcode data, abnormal-feedback fields, and two
 * nested lists for containers and products. Each field is public and also has a plain getter and
 * setter that neither checks, converts nor copies values, so a list passed to a setter is the same
 * list a getter later returns. Several switch-like fields, such as canModifyContainer,
 * canModifyPatient, haveAddOrder and showMainBarcodeInput, are ints that read as 0 when never set.
 * The nested ContainerListBean and ProductListBean also implement Serializable, which Java
 * serialization needs for each object it writes through these fields.
 */
package cn.sydatra.bd.data;

import java.io.Serializable;
import java.util.List;

/**
 * Every int field here, such as id, clinicId and sampleNum, reads as 0 when never set, so 0 and a
 * missing value look the same. Only the String, List and Number fields start as null.
 */
public class ReceiverDetailData implements Serializable {
    public String clinicName;
    public int clinicId;
    /**
     * Held apart from doctorName. The class keeps both strings and sets neither one from the
     * other.
     */
    public String clinicDoctorName;
    /**
     * 订单id
     */
    public int id;
    /**
     * 订单编号
     */
    public String sn;
    /**
     * 照片上传列表
     */
    public List<String> receivedImages;
    /**
     * 功能设置，0隐藏某功能 1显示某功能
     */
    public int bdPrint;
    public String brandName;
    /**
     * canModifyContainer, canModifyPatient and haveAddOrder are ints, not booleans. The setters
     * accept any value, and this class gives none of them a meaning.
     */
    public int canModifyContainer;
    public int canModifyPatient;
    public String cancelTime;
    public String doctorName;
    public int haveAddOrder;
    public String patientPhone;
    /**
     * Stored as an int, not a boolean, so an unset field reads as 0.
     */
    public int showMainBarcodeInput;
    /**
     * A string kept beside mainCodeReg. Nothing here applies either one to any barcode.
     */
    public String sunCodeReg;
    /**
     * Held apart from the container list. Nothing here keeps it equal to any count in
     * containerList.
     */
    public int sampleNum;
    public String sampleRemark;
    /**
     * 上传反馈图片
     */
    public List<String> abnormalPictureUrls;
    /**
     * 反馈异常备注
     */
    public String abnormalRemark;
    /**
     * 已反馈的异常列表
     */
    public List<String> abnormalTypes;
    public int patientAge;
    /**
     * 主样本码
     */
    public String mainBarcode;
    /**
     * 主样本码类型
     */
    public String mainCodeReg;
    public String patientName;
    /**
     * 0代表女,1代表男
     */
    public int patientSex;
    /**
     * Kept beside patientAge with no link between them, so setting one does not update the other.
     */
    public String patientBirthDate;
    /**
     * payTime, orderTime, refundTime and cancelTime are all strings stored as given. Comparing
     * them as times needs the caller to parse them first.
     */
    public String payTime;

    public String orderTime;
    /**
     * Kept as a plain string. Nothing here parses it or checks it as a URL.
     */
    public String pdfUrl;
    public String refundTime;

    /**
     * 容器列表
     */
    public List<ContainerListBean> containerList;
    /**
     * One entry per product of the order, stored by reference in the same way as containerList.
     */
    public List<ProductListBean> productList;


    /**
     * 上传反馈图片
     */
    public List<String> getAbnormalPictureUrls() {
        return abnormalPictureUrls;
    }

    /**
     * 反馈异常备注
     */
    public String getAbnormalRemark() {
        return abnormalRemark;
    }

    /**
     * 已反馈的异常列表
     */
    public List<String> getAbnormalTypes() {
        return abnormalTypes;
    }

    public int getBdPrint() {
        return bdPrint;
    }

    public String getBrandName() {
        return brandName;
    }

    public int getCanModifyContainer() {
        return canModifyContainer;
    }

    public int getCanModifyPatient() {
        return canModifyPatient;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public String getClinicDoctorName() {
        return clinicDoctorName;
    }

    public int getClinicId() {
        return clinicId;
    }

    public String getClinicName() {
        return clinicName;
    }

    /**
     * 容器列表
     */
    public List<ContainerListBean> getContainerList() {
        return containerList;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public int getHaveAddOrder() {
        return haveAddOrder;
    }

    /**
     * 订单id
     */
    public int getId() {
        return id;
    }

    /**
     * 主样本码
     */
    public String getMainBarcode() {
        return mainBarcode;
    }

    /**
     * 主样本码类型
     */
    public String getMainCodeReg() {
        return mainCodeReg;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public int getPatientAge() {
        return patientAge;
    }

    public String getPatientBirthDate() {
        return patientBirthDate;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientPhone() {
        return patientPhone;
    }

    /**
     * 0代表女,1代表男
     */
    public int getPatientSex() {
        return patientSex;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public List<String> getReceivedImages() {
        return receivedImages;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public int getSampleNum() {
        return sampleNum;
    }

    public String getSampleRemark() {
        return sampleRemark;
    }

    public int getShowMainBarcodeInput() {
        return showMainBarcodeInput;
    }

    public String getSn() {
        return sn;
    }

    public String getSunCodeReg() {
        return sunCodeReg;
    }

    /**
     * Stores the list reference as given, so later changes to that list show through
     * getAbnormalPictureUrls.
     */
    public void setAbnormalPictureUrls(List<String> abnormalPictureUrls) {
        this.abnormalPictureUrls = abnormalPictureUrls;
    }

    public void setAbnormalRemark(String abnormalRemark) {
        this.abnormalRemark = abnormalRemark;
    }

    public void setAbnormalTypes(List<String> abnormalTypes) {
        this.abnormalTypes = abnormalTypes;
    }

    /**
     * Stores any int as given. Nothing here limits it to the 0 and 1 described on the field.
     */
    public void setBdPrint(int bdPrint) {
        this.bdPrint = bdPrint;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCanModifyContainer(int canModifyContainer) {
        this.canModifyContainer = canModifyContainer;
    }

    public void setCanModifyPatient(int canModifyPatient) {
        this.canModifyPatient = canModifyPatient;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public void setClinicDoctorName(String clinicDoctorName) {
        this.clinicDoctorName = clinicDoctorName;
    }

    public void setClinicId(int clinicId) {
        this.clinicId = clinicId;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    /**
     * Keeps the caller's list itself, so the caller and this object share one list.
     */
    public void setContainerList(List<ContainerListBean> containerList) {
        this.containerList = containerList;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setHaveAddOrder(int haveAddOrder) {
        this.haveAddOrder = haveAddOrder;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMainBarcode(String mainBarcode) {
        this.mainBarcode = mainBarcode;
    }

    public void setMainCodeReg(String mainCodeReg) {
        this.mainCodeReg = mainCodeReg;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setPatientAge(int patientAge) {
        this.patientAge = patientAge;
    }

    public void setPatientBirthDate(String patientBirthDate) {
        this.patientBirthDate = patientBirthDate;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPatientPhone(String patientPhone) {
        this.patientPhone = patientPhone;
    }

    public void setPatientSex(int patientSex) {
        this.patientSex = patientSex;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    public void setReceivedImages(List<String> receivedImages) {
        this.receivedImages = receivedImages;
    }

    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }

    public void setSampleNum(int sampleNum) {
        this.sampleNum = sampleNum;
    }

    public void setSampleRemark(String sampleRemark) {
        this.sampleRemark = sampleRemark;
    }

    public void setShowMainBarcodeInput(int showMainBarcodeInput) {
        this.showMainBarcodeInput = showMainBarcodeInput;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSunCodeReg(String sunCodeReg) {
        this.sunCodeReg = sunCodeReg;
    }

    /**
     * One product line of the order. It holds an id and a name, a report duration string, and
     * needApply and refundState as int codes whose values this class does not interpret.
     */
    public static class ProductListBean implements Serializable {
        public int needApply;
        public int productId;
        public String productName;
        /**
         * A primitive int, unlike the boxed refundState in RefundListData.ResultsData. Here an
         * unset value reads as 0 instead of null.
         */
        public int refundState;
        public String reportDuration;

        public int getNeedApply() {
            return needApply;
        }

        public int getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public int getRefundState() {
            return refundState;
        }

        public String getReportDuration() {
            return reportDuration;
        }

        public void setNeedApply(int needApply) {
            this.needApply = needApply;
        }

        public void setProductId(int productId) {
            this.productId = productId;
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

    /**
     * One container of the order. It holds a code, ids, a name, a count, limits, a picture, a unit
     * and an amount, plus both a single barcode string and a barcodes list.
     */
    public static class ContainerListBean implements Serializable {

        /**
         * Typed Number, so the stored value may be an Integer, a Double or another subtype, or
         * null. Read it with a Number method after a null check.
         */
        public Number amount;
        /**
         * 容器条码
         */
        public String barcode;
        /**
         * containerCode, containerId and id are three separate ints, and none is derived from
         * another here.
         */
        public int containerCode;
        public int containerId;
        public String containerName;
        /**
         * The setters accept any int, and nothing here keeps containerNum between minNum and
         * maxNum.
         */
        public int containerNum;
        public String description;
        public int id;
        /**
         * 极限
         */
        public int maxNum;
        /**
         * 极限
         */
        public int minNum;
        public String pic;
        public String unit;
        /**
         * 容器条码列表
         */
        public List<String> barcodes;

        public Number getAmount() {
            return amount;
        }

        /**
         * 容器条码
         */
        public String getBarcode() {
            return barcode;
        }

        /**
         * 容器条码列表
         */
        public List<String> getBarcodes() {
            return barcodes;
        }

        public int getContainerCode() {
            return containerCode;
        }

        public int getContainerId() {
            return containerId;
        }

        public String getContainerName() {
            return containerName;
        }

        public int getContainerNum() {
            return containerNum;
        }

        public String getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        /**
         * 极限
         */
        public int getMaxNum() {
            return maxNum;
        }

        /**
         * 极限
         */
        public int getMinNum() {
            return minNum;
        }

        public String getPic() {
            return pic;
        }

        public String getUnit() {
            return unit;
        }

        public void setAmount(Number amount) {
            this.amount = amount;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        /**
         * Stores the list as given and leaves barcode untouched, because this class does not keep
         * the two in step.
         */
        public void setBarcodes(List<String> barcodes) {
            this.barcodes = barcodes;
        }

        public void setContainerCode(int containerCode) {
            this.containerCode = containerCode;
        }

        public void setContainerId(int containerId) {
            this.containerId = containerId;
        }

        public void setContainerName(String containerName) {
            this.containerName = containerName;
        }

        public void setContainerNum(int containerNum) {
            this.containerNum = containerNum;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMaxNum(int maxNum) {
            this.maxNum = maxNum;
        }

        public void setMinNum(int minNum) {
            this.minNum = minNum;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
