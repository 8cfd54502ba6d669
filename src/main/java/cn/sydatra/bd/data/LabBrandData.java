/*
 * Describes one brand entry: an id, a name, an Integer isDefault flag that stays null when unset,
 * and two pattern strings, all public with plain getters and setters and no checks.
 */
package cn.sydatra.bd.data;

import java.io.Serializable;

public class LabBrandData implements Serializable {


    public String brandName;
    public Integer id;
    public Integer isDefault;
    /**
     * Kept as a raw string; nothing here compiles it, so a malformed pattern only fails where it
     * is used.
     */
    public String mainCodeReg;
    public String sunCodeReg;//  子条码正则

    public String getBrandName() {
        return brandName;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIsDefault() {
        return isDefault;
    }

    public String getMainCodeReg() {
        return mainCodeReg;
    }

    public String getSunCodeReg() {
        return sunCodeReg;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }

    public void setMainCodeReg(String mainCodeReg) {
        this.mainCodeReg = mainCodeReg;
    }

    public void setSunCodeReg(String sunCodeReg) {
        this.sunCodeReg = sunCodeReg;
    }
}
