/*
 * One area filter option from the server, plus a local selected flag the screen toggles through
 * setSelected.
 */
package cn.sydatra.bd.data;

import java.io.Serializable;

/**
 * 我的诊所区域筛选项；areaCode 作为 areaCodeList 提交
 */
public class AreaData implements Serializable {

    public int areaCode;
    public String areaName;
    /**
     * Not sent by the server; false until set.
     */
    public boolean selected;

    public int getAreaCode() {
        return areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
