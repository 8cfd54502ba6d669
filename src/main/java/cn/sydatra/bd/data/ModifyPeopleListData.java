/*
 * Holds one assistant entry with an id, a name, a phone and an Integer selected value, plus a
 * separate boolean isselected flag.
 */
package cn.sydatra.bd.data;

public class ModifyPeopleListData {


    public Integer assistantId;
    public String assistantName;
    public String assistantPhone;
    public Integer selected;

    /**
     * isSelected and setSelected(boolean) read and write only this flag, while the Integer
     * selected field is reached only by getSelected, so setSelected(true) leaves getSelected
     * unchanged.
     */
    public boolean isselected = false;

    public Integer getAssistantId() {
        return assistantId;
    }

    public String getAssistantName() {
        return assistantName;
    }

    public String getAssistantPhone() {
        return assistantPhone;
    }

    public Integer getSelected() {
        return selected;
    }

    public boolean isSelected() {
        return isselected;
    }

    public void setAssistantId(Integer assistantId) {
        this.assistantId = assistantId;
    }

    public void setAssistantName(String assistantName) {
        this.assistantName = assistantName;
    }

    public void setAssistantPhone(String assistantPhone) {
        this.assistantPhone = assistantPhone;
    }

    public void setSelected(boolean selected) {
        isselected = selected;
    }

    @Override
    public String toString() {
        // Prints the Integer selected field, not isselected, so calling setSelected(true) does not
        // change this output.
        return "ModifyPeopleListData{" +
                "assistantId=" + assistantId +
                ", assistantName='" + assistantName + '\'' +
                ", assistantPhone='" + assistantPhone + '\'' +
                ", selected=" + selected +
                '}';
    }
}
