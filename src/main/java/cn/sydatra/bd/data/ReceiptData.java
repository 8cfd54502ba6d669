/*
 * Holds one receipt record as a serializable bag of values: clinic identity and address, a BD name
 * and phone, a time string, an order count and two flags. Each field is public and also has a
 * matching getter and setter, and both paths read and write the same storage. Nothing here
 * validates or converts values.
 */
package cn.sydatra.bd.data;

import java.io.Serializable;

/**
 * All fields use boxed types, so each one starts as null, not 0 or false, until it is set.
 */
public class ReceiptData implements Serializable {

    /**
     * 诊所id
     */
    public Integer clinicId;
    /**
     * BD名字
     */
    public String bdName;
    /**
     * BD 电话
     */
    public String bdPhone;
    /**
     * 诊所名字
     */
    public String clinicName;
    /**
     * 诊所地址
     */
    public String address;
    /**
     * 时间
     */
    public String time;
    /**
     * 订单数量
     */
    public Integer orderNum;
    /**
     * 是否签到
     */
    public Boolean hasCheckedIn;
    /**
     * 是否能够发起请求
     */
    public Boolean ableToRepeatCall;

    /**
     * Returns the boxed value as stored. If the value is null, unboxing it, as in an if test,
     * throws NullPointerException, so callers should check for null first.
     */
    public Boolean getAbleToRepeatCall() {
        return ableToRepeatCall;
    }

    public String getAddress() {
        return address;
    }

    public String getBdName() {
        return bdName;
    }

    public String getBdPhone() {
        return bdPhone;
    }

    public Integer getClinicId() {
        return clinicId;
    }

    public String getClinicName() {
        return clinicName;
    }

    public Boolean getHasCheckedIn() {
        return hasCheckedIn;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public String getTime() {
        return time;
    }

    public void setAbleToRepeatCall(Boolean ableToRepeatCall) {
        this.ableToRepeatCall = ableToRepeatCall;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBdName(String bdName) {
        this.bdName = bdName;
    }

    public void setBdPhone(String bdPhone) {
        this.bdPhone = bdPhone;
    }

    public void setClinicId(Integer clinicId) {
        this.clinicId = clinicId;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    public void setHasCheckedIn(Boolean hasCheckedIn) {
        this.hasCheckedIn = hasCheckedIn;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
