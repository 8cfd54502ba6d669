/*
 * Describes one assistant as a mutable bean, with a selection flag kept next to its data fields.
 */
package cn.sydatra.bd.data;

public class AssistantData {
    public String assistantName;
    public String assistantPhone;
    public int id;
    /**
     * myself is stored as an int, not a boolean; no value is checked or given meaning here.
     */
    public int myself;
    /**
     * Starts false and changes only through setSelected or direct assignment, so none of the other
     * fields sets it.
     */
    public boolean isSelected = false;

    public String getAssistantName() {
        return assistantName;
    }

    public String getAssistantPhone() {
        return assistantPhone;
    }

    public int getId() {
        return id;
    }

    public int getMyself() {
        return myself;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAssistantName(String assistantName) {
        this.assistantName = assistantName;
    }

    public void setAssistantPhone(String assistantPhone) {
        this.assistantPhone = assistantPhone;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMyself(int myself) {
        this.myself = myself;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
