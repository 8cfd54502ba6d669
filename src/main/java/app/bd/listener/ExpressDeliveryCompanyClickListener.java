/*
 * On the express-waybill upload page, a click on the bound view makes the activity open its
 * photo-selection popup. The activity does all the work.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.ExpressDeliveryExampleActivity;

/**
 * 上传快递单页面 弹出选择图片窗口
 */
public class ExpressDeliveryCompanyClickListener implements View.OnClickListener {

    public final ExpressDeliveryExampleActivity activity;

    public ExpressDeliveryCompanyClickListener(ExpressDeliveryExampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ExpressDeliveryExampleActivity.showPhotoPopup(activity);
    }
}
