/*
 * Switches the bottom navigation to the receiver-order tab. Its layout is marked selected and the
 * other three are marked unselected. Each tab's icon is swapped, the chosen label gets
 * color_4672DC while the others get color_000000, and only the chosen label is bold. Finally it
 * calls MainActivity.showWorkBench. ReceiverOrderTabSelectListener follows the same pattern for
 * the achievement tab.
 */
package app.bd.listener;

import android.graphics.Typeface;
import android.view.View;

import app.support.LogUtils;

import cn.sydatra.bd.activity.MainActivity;
import cn.pelrino.spectrum.R;

public class ReceiverOrderTabClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ReceiverOrderTabClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        // The layout's selected flag acts as the current-tab state, so tapping the active tab
        // again skips the restyle and does not call showWorkBench a second time.
        if (MainActivity.getReceiverOrderLayout(activity).isSelected()) {
            return;
        }
        // All four layouts are set explicitly because any of the other three may have been the
        // previous tab.
        MainActivity.getReceiverOrderLayout(activity).setSelected(true);
        MainActivity.getAchievementLayout(activity).setSelected(false);
        MainActivity.getWorkBenchLayout(activity).setSelected(false);
        MainActivity.getSignInLayout(activity).setSelected(false);
        MainActivity.getReceiverOrderIcon(activity).setImageResource(R.drawable.icon_receiver_order_selected);
        LogUtils.setTextColor(activity, R.color.color_4672DC, MainActivity.getReceiverOrderText(activity));
        MainActivity.getAchievementIcon(activity).setImageResource(R.drawable.icon_result_unselected);
        LogUtils.setTextColor(activity, R.color.color_000000, MainActivity.getAchievementText(activity));
        MainActivity.getWorkBenchIcon(activity).setImageResource(R.drawable.icon_workbench_unselected);
        LogUtils.setTextColor(activity, R.color.color_000000, MainActivity.getWorkBenchText(activity));
        MainActivity.getSignInIcon(activity).setImageResource(R.drawable.icon_signin_unselected);
        LogUtils.setTextColor(activity, R.color.color_000000, MainActivity.getSignInText(activity));
        // Bold and normal typefaces are set on every label so that only the chosen tab stays bold,
        // whichever tab was bold before.
        MainActivity.getReceiverOrderText(activity).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        MainActivity.getAchievementText(activity).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        MainActivity.getWorkBenchText(activity).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        MainActivity.getSignInText(activity).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        MainActivity.showWorkBench(activity);
    }
}
