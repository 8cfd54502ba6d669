/*
 * On the express-waybill upload page, a click on the bound view makes the activity show its
 * delete-picture dialog. The listener keeps no state beyond the activity reference.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.ExpressDeliveryExampleActivity;

/**
 * 上传快递单页面 弹出删除图片对话框
 */
public class ExpressDeliveryExampleClickListener implements View.OnClickListener {

    public final ExpressDeliveryExampleActivity activity;

    public ExpressDeliveryExampleClickListener(ExpressDeliveryExampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ExpressDeliveryExampleActivity.showDeletePicDialog(activity);
    }
}
