/*
 * Holds one key and value pair with an isCheck flag that starts false.
 */
package cn.sydatra.bd.data;

public class OrderAbnormalTypeData {

    public String key;
    public String value;

    public boolean isCheck = false;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The method shares the field's name; calling setCheck(true) and then isCheck() returns true.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
