/*
 * Back handling for the express delivery page. It closes the page at once when nothing has been
 * entered, and otherwise asks the activity to confirm leaving.
 */
package app.bd.listener;

import android.text.TextUtils;
import android.view.View;

import cn.sydatra.bd.activity.ExpressDeliveryExampleActivity;

/**
 * 返回上一页
 */
public class ExpressDeliveryClickListener implements View.OnClickListener {

    public final ExpressDeliveryExampleActivity activity;

    public ExpressDeliveryClickListener(ExpressDeliveryExampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The company text, image URL and express number text must all be empty for a direct
        // finish; any one of them filled in leads to the confirmation.
        if (TextUtils.isEmpty(ExpressDeliveryExampleActivity.getExpressCompanyView(activity).getText().toString())
                && TextUtils.isEmpty(ExpressDeliveryExampleActivity.getImgUrl(activity)) &&
                TextUtils.isEmpty(ExpressDeliveryExampleActivity.getExpressNumberEdit(activity).getText().toString())) {
            activity.finish();
        } else {
            ExpressDeliveryExampleActivity.confirmLeave(activity);
        }
    }
}
