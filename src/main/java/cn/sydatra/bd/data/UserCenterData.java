/*
 * Three public string fields with getters and no setters, so values arrive by direct field writes.
 * Nothing here checks or splits the wxCode text.
 */
package cn.sydatra.bd.data;

import java.io.Serializable;

/**
 * Business card of the logged-in user (getBusinessCard). wxCode is the mini-program code as a
 * data URL, "data:image/png;base64,...".
 */
public class UserCenterData implements Serializable {
    public String name;
    public String phone;
    public String wxCode;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getWxCode() {
        return wxCode;
    }
}
