/*
 * Switches the bottom navigation to the achievement tab. Its layout is marked selected and the
 * receiver-order, work-bench and sign-in layouts are marked unselected. Icons are swapped, the
 * achievement label gets color_4672DC while the others get color_000000, and only that label is
 * bold. Finally it calls MainActivity.showOrder. It mirrors ReceiverOrderTabClickListener with a
 * different chosen tab.
 */
package app.bd.listener;

import android.graphics.Typeface;
import android.view.View;

import app.support.LogUtils;

import cn.sydatra.bd.activity.MainActivity;
import cn.pelrino.spectrum.R;

public class ReceiverOrderTabSelectListener implements View.OnClickListener {
    public final MainActivity activity;

    public ReceiverOrderTabSelectListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        // The achievement layout's selected flag is the guard, so a repeated tap on this tab does
        // nothing and showOrder is not called again.
        if (MainActivity.getAchievementLayout(activity).isSelected()) {
            return;
        }
        // All four layouts are set explicitly because any of the others may have been selected
        // before this tap.
        MainActivity.getReceiverOrderLayout(activity).setSelected(false);
        MainActivity.getAchievementLayout(activity).setSelected(true);
        MainActivity.getWorkBenchLayout(activity).setSelected(false);
        MainActivity.getSignInLayout(activity).setSelected(false);
        MainActivity.getReceiverOrderIcon(activity).setImageResource(R.drawable.icon_receiver_order_unselected);
        LogUtils.setTextColor(activity, R.color.color_000000, MainActivity.getReceiverOrderText(activity));
        MainActivity.getAchievementIcon(activity).setImageResource(R.drawable.icon_result_selected);
        LogUtils.setTextColor(activity, R.color.color_4672DC, MainActivity.getAchievementText(activity));
        MainActivity.getWorkBenchIcon(activity).setImageResource(R.drawable.icon_workbench_unselected);
        LogUtils.setTextColor(activity, R.color.color_000000, MainActivity.getWorkBenchText(activity));
        MainActivity.getSignInIcon(activity).setImageResource(R.drawable.icon_signin_unselected);
        LogUtils.setTextColor(activity, R.color.color_000000, MainActivity.getSignInText(activity));
        // Each label's typeface is reset so that only the achievement label ends up bold.
        MainActivity.getReceiverOrderText(activity).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        MainActivity.getAchievementText(activity).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        MainActivity.getWorkBenchText(activity).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        MainActivity.getSignInText(activity).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        MainActivity.showOrder(activity);
    }
}
