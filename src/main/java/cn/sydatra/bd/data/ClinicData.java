/*
 * Holds one clinic's address, id, name, order count and total cost as a serializable mutable bean.
 */
package cn.sydatra.bd.data;

import java.io.Serializable;
import java.math.BigDecimal;

public class ClinicData implements Serializable {
    public String address;
    public int clinicId;
    public String clinicName;
    public int orderNum;
    /**
     * BigDecimal keeps exact decimal amounts but is null until set. Its equals also compares
     * scale, so 1.0 and 1.00 are not equal; use compareTo to compare totals.
     */
    public BigDecimal totalCost;

    public String getAddress() {
        return address;
    }

    public int getClinicId() {
        return clinicId;
    }

    public String getClinicName() {
        return clinicName;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public BigDecimal getTotalCost() {
        return totalCost;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setClinicId(int clinicId) {
        this.clinicId = clinicId;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setTotalCost(BigDecimal totalCost) {
        this.totalCost = totalCost;
    }
}
