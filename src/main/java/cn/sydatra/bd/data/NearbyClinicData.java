/*
 * A clinic shown near the sign-in position. It has the same server fields as ClinicsSignInData
 * plus a local highlight flag. That flag has no getter or setter and is read and written through
 * the public field. It starts false and is never sent by the server.
 */
package cn.sydatra.bd.data;

import java.io.Serializable;

/**
 * 签到页附近的诊所；beyondRange 为 1 时超出签到范围
 */
public class NearbyClinicData implements Serializable {

    public int clinicId;
    public String clinicName;
    public String address;
    /**
     * Primitive doubles, so an absent coordinate reads as 0.0 and cannot be told apart from a real
     * zero.
     */
    public double latitude;
    public double longitude;
    /**
     * Kept as the raw int from the server. Only the value 1 has a stated meaning.
     */
    public int beyondRange;
    public String assistantName;
    // 当前选中（地图上高亮）的诊所
    public boolean isCurrentPositionSelected;

    public int getClinicId() {
        return clinicId;
    }

    public void setClinicId(int clinicId) {
        this.clinicId = clinicId;
    }

    public String getClinicName() {
        return clinicName;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getBeyondRange() {
        return beyondRange;
    }

    public void setBeyondRange(int beyondRange) {
        this.beyondRange = beyondRange;
    }

    public String getAssistantName() {
        return assistantName;
    }

    public void setAssistantName(String assistantName) {
        this.assistantName = assistantName;
    }
}
