/*
 * Read-only view of the profile: public fields, getters only.
 */
package cn.sydatra.bd.data;

import java.io.Serializable;

/**
 * The signed-in user's profile. roleId and viceManageSign read 0 when absent.
 */
public class UserInfoData implements Serializable {
    public int id;
    public String fullName;
    public String phone;
    /**
     * Java int fields start at 0, which is why an absent roleId or viceManageSign reads as 0
     * rather than failing.
     */
    public int roleId;
    /**
     * 1 协管
     */
    public int viceManageSign;

    public int getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    public String getPhone() {
        return phone;
    }

    public int getRoleId() {
        return roleId;
    }

    public int getViceManageSign() {
        return viceManageSign;
    }
}
