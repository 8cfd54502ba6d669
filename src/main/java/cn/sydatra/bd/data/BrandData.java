/*
 * Holds one brand's order summary (id, name, order count and total cost) as serializable mutable
 * fields.
 */
package cn.sydatra.bd.data;

import java.io.Serializable;

public class BrandData implements Serializable {
    public int brandId;
    public String brandName;
    public int orderNum;
    /**
     * An int, so it holds whole units only, while ClinicData keeps its total as a BigDecimal.
     */
    public int totalCost;

    public int getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public int getTotalCost() {
        return totalCost;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setTotalCost(int totalCost) {
        this.totalCost = totalCost;
    }
}
