/*
 * Tapping the sign-in picture opens a ShowImagePopup for the detail's picture URL.
 */
package app.bd.listener;

import android.view.View;

import app.ui.helper.ShowImagePopup;

import cn.sydatra.bd.activity.SignInDetailActivity;

public class SignInDetailPicClickListener implements View.OnClickListener {
    public final SignInDetailActivity activity;

    public SignInDetailPicClickListener(SignInDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No popup is created until detail data has loaded and its picture URL passes the
        // AppUtils.isEmpty check, so an early tap does nothing.
        if (activity.detailData != null && !AppUtils.isEmpty(activity.detailData.getPicUrl())) {
            ShowImagePopup showImagePopup = new ShowImagePopup(activity.context);
            showImagePopup.showImage(activity.detailData.getPicUrl());
        }
    }
}
