package app.ui.helper;

import android.app.Dialog;

import app.bd.listener.AppUtils;
import app.rx.handler.SuccessConsumer;

import cn.sydatra.bd.data.UserCenterData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.google.gson.Gson;

/**
 * Handles the successful API response for loading a user's profile.
 * Populates the UI holder with user data upon success.
 */
public class ProfileLoadSubscriber extends SuccessConsumer {
    public final ProfileRefreshClickListener holder;

    /**
     * @param holder The click listener holding references to the UI views to be updated.
     */
    public ProfileLoadSubscriber(ProfileRefreshClickListener holder) {
        this.holder = holder;
    }

    /**
     * Called on success.
     * Dismisses the loading dialog, parses the response data, and updates the name and phone TextViews
     * and the image loaded from the user's wxCode.
     * @param data The response object, expected to be {@link BaseServiceData}.
     */
    @Override
    public void accept(Object data) throws Exception {
        BaseServiceData serviceData = (BaseServiceData) data;
        // Closed first, so the spinner goes away even if parsing below throws.
        Dialog dialog = AppUtils.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // getData() itself must not be null; only JSON null is tested for.
        if (serviceData.isPerfectRight() && !serviceData.getData().isJsonNull()) {
            UserCenterData userCenterData = new Gson().fromJson(serviceData.getData(), UserCenterData.class);
            this.holder.nameView.setText(userCenterData.getName());
            this.holder.phoneView.setText(userCenterData.getPhone());
            // The part after the first comma is loaded, e.g. "a,b" loads "b"; without a comma
            // nothing is loaded.
            if (userCenterData.getWxCode() != null && userCenterData.getWxCode().split(",").length > 1) {
                AppUtils.loadImage(userCenterData.getWxCode().split(",")[1], this.holder.avatarView);
            }
        }
        // Runs for every response, including ones that failed the check above.
        super.handleResponse(serviceData);
    }
}
