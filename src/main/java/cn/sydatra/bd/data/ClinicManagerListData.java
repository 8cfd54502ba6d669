/*
 * Describes one clinic in a managed list, along with its default order taker or BD and a
 * default-choice flag, and has a toString that prints most of its fields.
 */
package cn.sydatra.bd.data;

public class ClinicManagerListData {

    public String clinicAddress;
    /**
     * Integer, so an id that was never set is null, and toString prints clinicId=null rather than
     * 0.
     */
    public Integer clinicId;
    public String clinicName;
    public String defaultOrderTakerOrBd;
    //是否是默认选择    1否/0是
    public int flag;

    public String getClinicAddress() {
        return clinicAddress;
    }

    public Integer getClinicId() {
        return clinicId;
    }

    public String getClinicName() {
        return clinicName;
    }

    public String getDefaultOrderTakerOrBd() {
        return defaultOrderTakerOrBd;
    }

    public int getFlag() {
        return flag;
    }

    public void setClinicAddress(String clinicAddress) {
        this.clinicAddress = clinicAddress;
    }

    public void setClinicId(Integer clinicId) {
        this.clinicId = clinicId;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    public void setDefaultOrderTakerOrBd(String defaultOrderTakerOrBd) {
        this.defaultOrderTakerOrBd = defaultOrderTakerOrBd;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * flag is not printed, so two entries that differ only in flag give the same string. A null
     * string field prints inside its quotes, for example clinicAddress='null'.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ClinicManagerListData{");
        sb.append("clinicAddress='").append(clinicAddress).append('\'');
        sb.append(", clinicId=").append(clinicId);
        sb.append(", clinicName='").append(clinicName).append('\'');
        sb.append(", defaultOrderTakerOrBd='").append(defaultOrderTakerOrBd).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
