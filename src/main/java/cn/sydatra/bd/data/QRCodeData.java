/*
 * Read-only response. Both values are strings and stay null if absent.
 */
package cn.sydatra.bd.data;

import java.io.Serializable;

/**
 * 面对面支付二维码：qrCode 是二维码图片地址，formStr 是支付表单文本。
 */
public class QRCodeData implements Serializable {

    public String qrCode;
    public String formStr;

    public String getQrCode() {
        return qrCode;
    }

    public String getFormStr() {
        return formStr;
    }
}
