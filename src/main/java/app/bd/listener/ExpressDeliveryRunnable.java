/*
 * Runnable whose only work is calling the activity's submitExpress, so the submission can be
 * posted or scheduled like any other task.
 */
package app.bd.listener;

import cn.sydatra.bd.activity.ExpressDeliveryExampleActivity;

public class ExpressDeliveryRunnable implements Runnable {

    public final ExpressDeliveryExampleActivity activity;

    public ExpressDeliveryRunnable(ExpressDeliveryExampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ExpressDeliveryExampleActivity.submitExpress(activity);
    }
}
