/*
 * Data for the sample-taking screen of one order. It holds the patient header, the brand, the two
 * barcode rule strings, the containers that need barcodes and the ordered products. The containers
 * carry both server fields and local edit and display flags. The screen changes barcodes through
 * the setters, so the same object holds the entered values. Nothing here checks barcodes against
 * the rules; the rules are only stored as strings.
 */
package cn.sydatra.bd.data;

import java.io.Serializable;
import java.util.List;

/**
 * Order detail for taking samples: patient, brand, barcode rules, containers and products.
 * editMainBarCode and descriptionEllipsized are screen state, not server data.
 */
public class OrderDetailData implements Serializable {
    public String brandName;
    public String patientName;
    /**
     * Primitive int, so an absent age reads as 0.
     */
    public int patientAge;
    /**
     * 0代表女,1代表男
     */
    public int patientSex;
    /**
     * 主样本码
     */
    public String mainBarcode;
    /**
     * 主样本码规则
     */
    public String mainCodeReg;
    /**
     * 子样本码规则
     */
    public String sunCodeReg;
    /**
     * 1 shows the main barcode input
     */
    public int showMainBarcodeInput;
    /**
     * Local flag, false until the screen sets it. It is not filled from the server.
     */
    public boolean editMainBarCode;
    /**
     * 容器列表
     */
    public List<ContainerListBean> containerList;
    /**
     * No setter; filled directly on the public field.
     */
    public List<ProductListBean> productList;

    public OrderDetailData() {
    }

    public String getBrandName() {
        return brandName;
    }

    public List<ContainerListBean> getContainerList() {
        return containerList;
    }

    public String getMainBarcode() {
        return mainBarcode;
    }

    /**
     * Overwrites the server's value in place, so everyone holding this object sees the new
     * barcode.
     */
    public void setMainBarcode(String mainBarcode) {
        this.mainBarcode = mainBarcode;
    }

    public String getMainCodeReg() {
        return mainCodeReg;
    }

    public String getSunCodeReg() {
        return sunCodeReg;
    }

    public int getPatientAge() {
        return patientAge;
    }

    public String getPatientName() {
        return patientName;
    }

    public int getPatientSex() {
        return patientSex;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public int getShowMainBarcodeInput() {
        return showMainBarcodeInput;
    }

    public boolean isEditMainBarCode() {
        return editMainBarCode;
    }

    public void setEditMainBarCode(boolean editMainBarCode) {
        this.editMainBarCode = editMainBarCode;
    }

    /**
     * One container of the order, with its picture, barcodes, handling notes, specimen type,
     * storage temperatures and item names. id and containerId are separate fields, each with its
     * own getter.
     */
    public static class ContainerListBean implements Serializable {
        public int id;
        public int containerId;
        public String containerName;
        /**
         * Primitive int, so it is 0 when absent.
         */
        public int containerNum;
        public String pic;
        public String barcode;
        /**
         * Kept alongside the single barcode string. Each has its own setter, and neither setter
         * touches the other.
         */
        public List<String> barcodes;
        /**
         * 注意事项
         */
        public String attention;
        /**
         * 标本类型
         */
        public String specimenStr;
        /**
         * 0 常温, 1 冷藏, 2 冷冻
         */
        public List<Integer> tempRanges;
        public List<String> items;
        /**
         * Display state only, false by default.
         */
        public boolean descriptionEllipsized;
        // 条码是否手动填写过
        public boolean editBarCode;

        /**
         * No matching getter; the flag is read through the public field.
         */
        public void setEditBarCode(boolean editBarCode) {
            this.editBarCode = editBarCode;
        }

        public int getId() {
            return id;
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

        public String getPic() {
            return pic;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public List<String> getBarcodes() {
            return barcodes;
        }

        /**
         * Stores the given list itself, not a copy, so later changes to that list show through
         * this container.
         */
        public void setBarcodes(List<String> barcodes) {
            this.barcodes = barcodes;
        }

        public String getAttention() {
            return attention;
        }

        public String getSpecimenStr() {
            return specimenStr;
        }

        public List<Integer> getTempRanges() {
            return tempRanges;
        }

        public List<String> getItems() {
            return items;
        }

        public boolean isDescriptionEllipsized() {
            return descriptionEllipsized;
        }

        public void setDescriptionEllipsized(boolean descriptionEllipsized) {
            this.descriptionEllipsized = descriptionEllipsized;
        }
    }

    /**
     * One ordered product. It has getters only; the fields are filled directly.
     */
    public static class ProductListBean implements Serializable {
        public int productId;
        public String productName;
        /**
         * Kept as text, exactly as received.
         */
        public String reportDuration;
        /**
         * 1 needs an application form
         */
        public int needApply;

        public int getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getReportDuration() {
            return reportDuration;
        }

        public int getNeedApply() {
            return needApply;
        }
    }
}
