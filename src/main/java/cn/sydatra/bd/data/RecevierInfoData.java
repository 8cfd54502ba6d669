/*
 * Only receiverName has a setter, so it can be replaced locally. Phone and address stay as
 * received.
 */
package cn.sydatra.bd.data;

import java.io.Serializable;

/**
 * 寄样收件人信息
 */
public class RecevierInfoData implements Serializable {

    public String receiverName;
    public String receiverPhone;
    public String receiverAddress;

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }
}
