/*
 * Checks the express-waybill upload form on a debounced click and submits it only when every field
 * is filled. The checks run in a fixed order: company, then picture URL, then tracking number. The
 * first one that fails shows its toast and stops, so the user sees one message per tap.
 */
package app.bd.listener;

import android.text.TextUtils;
import android.view.View;

import app.ui.helper.DebouncedClickListener;
import app.util.ToastUtils;

import cn.sydatra.bd.activity.ExpressDeliveryExampleActivity;
import cn.pelrino.spectrum.R;

/**
 * 上传快递单页面 点击上传快递单
 */
public class ExpressDeliveryUploadClickListener extends DebouncedClickListener {

    public final ExpressDeliveryExampleActivity activity;

    public ExpressDeliveryUploadClickListener(ExpressDeliveryExampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        // A company counts as chosen whenever its name is non-null, so an empty string passes this
        // check.
        if (ExpressDeliveryExampleActivity.getExpressCompanyName(activity) == null) {
            ToastUtils.showToast(activity.context, activity.getString(R.string.choose_express_company_info));
            return;
        }
        if (AppUtils.isEmpty(ExpressDeliveryExampleActivity.getImgUrl(activity))) {
            ToastUtils.showToast(activity.context, activity.getString(R.string.upload_express_delivery_pic));
            return;
        }
        // The number is read live from the edit field. TextUtils.isEmpty only rejects zero length,
        // so input made only of spaces passes.
        if (TextUtils.isEmpty(ExpressDeliveryExampleActivity.getExpressNumberEdit(activity).getText().toString())) {
            ToastUtils.showToast(activity.context, activity.getString(R.string.upload_express_delivery_num));
            return;
        }
        ExpressDeliveryExampleActivity.submitExpress(activity);
    }
}
