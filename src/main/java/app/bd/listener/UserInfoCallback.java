/*
 * Applies the user-info response to MainActivity. After hiding loading, a response accepted by
 * LogUtils.checkResult is parsed into UserInfoData and stored on the activity. Its role, id,
 * vice-manage sign, name and phone are copied into AppInitHelper and its preferences. The home
 * layouts are then shown or hidden by role, and the user id is bound through AppUtils. The
 * response then reaches SuccessConsumer.handleData whether or not the check passed.
 */
package app.bd.listener;

import android.view.View;

import app.init.AppInitHelper;

import app.rx.handler.SuccessConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.MainActivity;
import cn.sydatra.bd.data.UserInfoData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.sydatra.base.view.BaseActivity;

public class UserInfoCallback extends SuccessConsumer {
    public final MainActivity activity;

    /**
     * emptyMsg goes to SuccessConsumer's constructor unchanged.
     */
    public UserInfoCallback(MainActivity activity, String emptyMsg) {
        super(emptyMsg);
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData data = (BaseServiceData) o;
        this.activity.hideLoading();
        if (LogUtils.checkResult(data, LogUtils.newBuilder("getUserInfo data="), MainActivity.getTag(this.activity), "40001")) {
            MainActivity.setUserInfo(this.activity, BaseActivity.gson.fromJson(data.getData(), UserInfoData.class));
            AppInitHelper.setRoleType(MainActivity.getUserInfo(this.activity).getRoleId());
            AppInitHelper.setUserId(MainActivity.getUserInfo(this.activity).getId());
            AppInitHelper.setViceManage(MainActivity.getUserInfo(this.activity).getViceManageSign());
            String mUserName = MainActivity.getUserInfo(this.activity).getFullName();
            // The name is stored under USER_NAME with apply, which queues the write instead of
            // blocking the calling thread.
            AppInitHelper.prefs.edit().putString("USER_NAME", mUserName).apply();
            AppInitHelper.setUserPhone(MainActivity.getUserInfo(this.activity).getPhone());
            // Role 11 hides the achievement and sign-in layouts, while every other role shows all
            // four; the receiver-order and workbench layouts are visible in both branches.
            if (MainActivity.getUserInfo(this.activity).getRoleId() == 11) {
                MainActivity.getReceiverOrderLayout(this.activity).setVisibility(View.VISIBLE);
                MainActivity.getAchievementLayout(this.activity).setVisibility(View.GONE);
                MainActivity.getWorkBenchLayout(this.activity).setVisibility(View.VISIBLE);
                MainActivity.getSignInLayout(this.activity).setVisibility(View.GONE);
            } else {
                MainActivity.getReceiverOrderLayout(this.activity).setVisibility(View.VISIBLE);
                MainActivity.getAchievementLayout(this.activity).setVisibility(View.VISIBLE);
                MainActivity.getWorkBenchLayout(this.activity).setVisibility(View.VISIBLE);
                MainActivity.getSignInLayout(this.activity).setVisibility(View.VISIBLE);
            }

            // Prefixing "" turns the numeric id into a String; for example, 42 becomes "42".
            AppUtils.bindUserId("" + MainActivity.getUserInfo(this.activity).getId());
        }
        super.handleData(data);
    }
}
