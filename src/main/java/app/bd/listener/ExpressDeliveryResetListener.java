/*
 * Discards the order photo in the express delivery activity. It closes the dialog if there is one,
 * then returns the screen to its take-picture state.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.ExpressDeliveryExampleActivity;

public class ExpressDeliveryResetListener implements View.OnClickListener {
    private final ExpressDeliveryExampleActivity activity;

    public ExpressDeliveryResetListener(ExpressDeliveryExampleActivity expressDeliveryExampleActivity) {
        this.activity = expressDeliveryExampleActivity;
    }

    @Override
    public void onClick(View view) {
        if (ExpressDeliveryExampleActivity.getDialog(activity) != null) {
            ExpressDeliveryExampleActivity.getDialog(activity).dismiss();
        }
        // Clearing the URL and setting image resource 0, which clears the drawable, leave no
        // picture behind. The swapped visibility brings the take-picture layout back.
        ExpressDeliveryExampleActivity.setImgUrl(activity, "");
        ExpressDeliveryExampleActivity.getTakePicLayout(activity).setVisibility(View.VISIBLE);
        ExpressDeliveryExampleActivity.getPicLayout(activity).setVisibility(View.GONE);
        ExpressDeliveryExampleActivity.getOrderPicView(activity).setImageResource(0);
    }
}
