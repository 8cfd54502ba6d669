/*
 * On any click, builds a new ShowImagePopup for the activity's context and shows the image at the
 * activity's stored image path. A fresh popup is made on every click.
 */
package app.bd.listener;

import android.view.View;

import app.ui.helper.ShowImagePopup;

import cn.sydatra.bd.activity.ExpressDeliveryExampleActivity;

public class ExpressDeliveryImageClickListener implements View.OnClickListener {
    public final ExpressDeliveryExampleActivity activity;

    public ExpressDeliveryImageClickListener(ExpressDeliveryExampleActivity expressDeliveryExampleActivity) {
        this.activity = expressDeliveryExampleActivity;
    }

    @Override
    public void onClick(View v) {
        (new ShowImagePopup(this.activity.context)).showImage(ExpressDeliveryExampleActivity.getImgPath(this.activity));
    }
}
