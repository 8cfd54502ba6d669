/*
 * Holds one selectable sign-in reason as public fields with plain accessors: an integer value, a
 * display name and a selection flag that starts false and changes only through setSelect or direct
 * assignment.
 */
package cn.sydatra.bd.data;

public class SigninReasonData {

    public SigninReasonData() {

    }

    public int value;
    public String name;
    public boolean isSelect;

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * The text shows value and name only; isSelect does not appear in it.
     */
    @Override
    public String toString() {
        return "SigninReasonData{" +
                "value=" + value +
                ", name='" + name + '\'' +
                '}';
    }
}
