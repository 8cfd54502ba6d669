/*
 * Data model holding a user's name, a numeric user type and an attached UserInfoData.
 */
package app.model.user;

import app.base.model.BaseModel;

import cn.sydatra.bd.data.UserInfoData;

public class UserInfoDetail extends BaseModel {

    public String userName;
    public int userType;

    public UserInfoData userInfo;
}
