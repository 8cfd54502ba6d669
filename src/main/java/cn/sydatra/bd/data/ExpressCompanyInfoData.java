/*
 * Courier company option: a numeric id and a display name. Both fields are settable and no values
 * are checked.
 */
package cn.sydatra.bd.data;

import java.io.Serializable;

/**
 * 快递公司：id 作为 deliveryCompanyType 提交
 */
public class ExpressCompanyInfoData implements Serializable {

    public int id;
    public String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
