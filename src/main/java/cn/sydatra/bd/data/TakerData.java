/*
 * Serializable record of one taker: numeric id, name and phone, plus a selected flag that
 * setSelected can toggle. The fields are public, so the getters and setters are one way in among
 * two.
 */
package cn.sydatra.bd.data;

import java.io.Serializable;

/**
 * 接单人
 */
public class TakerData implements Serializable {

    public int id;
    public String name;
    public String phone;
    /**
     * False by default, so a newly built taker starts unselected until setSelected(true) is
     * called.
     */
    public boolean selected;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
