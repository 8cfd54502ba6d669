/*
 * Switches the main screen's bottom bar to the sign-in tab. If the sign-in layout is already
 * selected, the click is ignored. Otherwise, sign-in is marked as the only selected layout and
 * gets its selected drawable and color_4672DC bold text. The receiver-order, achievement and
 * workbench tabs are reset to unselected drawables, color_000000 text and normal weight. Finally
 * showSignIn is called.
 */
package app.bd.listener;

import android.graphics.Typeface;
import android.view.View;

import app.support.LogUtils;

import cn.sydatra.bd.activity.MainActivity;
import cn.pelrino.spectrum.R;

public class MainTabSecondListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainTabSecondListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The early return stops repeated taps on the active tab from redoing the styling and the
        // content switch.
        if (MainActivity.getSignInLayout(activity).isSelected())
            return;
        // After these four calls, exactly one tab layout is selected: the sign-in one.
        MainActivity.getReceiverOrderLayout(activity).setSelected(false);
        MainActivity.getAchievementLayout(activity).setSelected(false);
        MainActivity.getWorkBenchLayout(activity).setSelected(false);
        MainActivity.getSignInLayout(activity).setSelected(true);

        // Every tab is restyled, not only the previous one, so the result does not depend on which
        // tab was active before.
        MainActivity.getReceiverOrderIcon(activity).setImageResource(R.drawable.icon_receiver_order_unselected);
        LogUtils.setTextColor(activity, R.color.color_000000, MainActivity.getReceiverOrderText(activity));

        MainActivity.getAchievementIcon(activity).setImageResource(R.drawable.icon_result_unselected);
        LogUtils.setTextColor(activity, R.color.color_000000, MainActivity.getAchievementText(activity));

        MainActivity.getWorkBenchIcon(activity).setImageResource(R.drawable.icon_workbench_unselected);
        LogUtils.setTextColor(activity, R.color.color_000000, MainActivity.getWorkBenchText(activity));

        MainActivity.getSignInIcon(activity).setImageResource(R.drawable.icon_signin_selected);
        LogUtils.setTextColor(activity, R.color.color_4672DC, MainActivity.getSignInText(activity));

        // Bold marks the current tab; the other three are set to normal in case one of them was
        // bold before.
        MainActivity.getReceiverOrderText(activity).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        MainActivity.getAchievementText(activity).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        MainActivity.getWorkBenchText(activity).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        MainActivity.getSignInText(activity).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // The content switch happens last, after all selection and styling state is consistent.
        MainActivity.showSignIn(activity);
    }
}
