/*
 * On click, stores a fresh timestamped image path on the activity, then requests storage
 * permission through CameraHelper with request code 1, passing that path.
 */
package app.bd.listener;

import android.view.View;

import app.ui.helper.CameraHelper;

import cn.sydatra.bd.activity.ExpressDeliveryExampleActivity;

public class ExpressDeliveryCaptureListener implements View.OnClickListener {
    public final ExpressDeliveryExampleActivity activity;

    public ExpressDeliveryCaptureListener(ExpressDeliveryExampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The parts are joined with no separator. With save dir /x/ at time 1000 the path is
        // /x/1000receiver_img.jpg, so the directory must end with its own separator.
        ExpressDeliveryExampleActivity.setImgPath(activity, ExpressDeliveryExampleActivity.getSaveDir(activity) + System.currentTimeMillis() + "receiver_img.jpg");
        CameraHelper.requestStoragePermission(activity, 1, ExpressDeliveryExampleActivity.getImgPath(activity));
    }
}
