/*
 * Opens the PdfActivity's paper URL through Navigator when clicked; if the URL is null or empty, a
 * url_is_not_null toast is shown instead and nothing is opened. The check and the call each read
 * the URL from the activity.
 */
package app.bd.listener;

import android.text.TextUtils;
import android.view.View;

import app.ui.helper.Navigator;

import app.util.ToastUtils;

import cn.sydatra.bd.activity.PdfActivity;
import cn.pelrino.spectrum.R;

public class PdfOpenClickListener implements View.OnClickListener {
    public final PdfActivity activity;

    public PdfOpenClickListener(PdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(PdfActivity.getPaperUrl(this.activity))) {
            Navigator.getInstance().openUri(this.activity, PdfActivity.getPaperUrl(this.activity));
        } else {
            ToastUtils.showToast(this.activity.context, this.activity.getString(R.string.url_is_not_null));
        }
    }
}
