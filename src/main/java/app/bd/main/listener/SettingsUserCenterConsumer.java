/*
 * Handles a successful business-card response for SettingsActivity. It hides the loading view,
 * parses the data into UserCenterData and stores it on the activity. It then fills the name and
 * phone and loads the mini-program code image from the wxCode string. Finally it passes the
 * response to the base SuccessConsumer.
 */
package app.bd.main.listener;

import android.text.TextUtils;

import app.bd.listener.AppUtils;
import app.rx.handler.SuccessConsumer;

import cn.sydatra.bd.activity.SettingsActivity;
import cn.sydatra.bd.data.UserCenterData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.google.gson.Gson;

/**
 * Fills the business card of the settings screen from getBusinessCard: name, phone and the
 * mini-program code image.
 */
public class SettingsUserCenterConsumer extends SuccessConsumer {
    public final SettingsActivity activity;

    public SettingsUserCenterConsumer(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object data) throws Exception {
        BaseServiceData serviceData = (BaseServiceData) data;
        // Loading is hidden first, so it disappears even when the response carries no usable data.
        activity.hideLoading();
        // Parsing happens only for a fully successful response whose data is not JSON null;
        // otherwise the views stay as they were.
        if (serviceData.isPerfectRight() && !serviceData.getData().isJsonNull()) {
            UserCenterData userCenterData = new Gson().fromJson(serviceData.getData(), UserCenterData.class);
            SettingsActivity.setUserCenterData(activity, userCenterData);
            SettingsActivity.getUsernameText(activity).setText(userCenterData.getName());
            SettingsActivity.getTelText(activity).setText(userCenterData.getPhone());
            // 取逗号后面的图片数据
            if (!TextUtils.isEmpty(userCenterData.getWxCode()) && userCenterData.getWxCode().split(",").length > 1) {
                // For a value like "data:image/png;base64,XXXX", split yields two parts and "XXXX"
                // is loaded. A value without a comma gives one part, and no image is loaded.
                AppUtils.loadBase64Image(userCenterData.getWxCode().split(",")[1], SettingsActivity.getMiniCodeImage(activity));
            }
        }
        // Runs whether or not the card was filled, so the base handling always sees the response.
        super.handleResult(serviceData);
    }
}
