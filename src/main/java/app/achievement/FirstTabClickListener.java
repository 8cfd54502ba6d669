/*
 * Selects the first of MainBusinessFragment's two header tabs. Its layout is marked selected, its
 * line is shown and its text is set to white, 16dp and bold. The second tab is deselected, its
 * line hidden and its text set to 14dp at normal weight. The fragment then switches to the
 * receiver-order content; SecondTabClickListener does the reverse.
 */
package app.achievement;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;

import app.support.LogUtils;

import cn.pelrino.spectrum.R;

public class FirstTabClickListener implements View.OnClickListener{
    public final MainBusinessFragment owner;

    public FirstTabClickListener(MainBusinessFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Tapping the tab that is already selected returns early, so the content switch does not
        // run again.
        if (MainBusinessFragment.getReceiverOrderLayout(owner).isSelected()) {
            return;
        }
        MainBusinessFragment.getReceiverOrderLayout(owner).setSelected(true);
        MainBusinessFragment.getReceiptLayout(owner).setSelected(false);
        MainBusinessFragment.getReceiverOrderLine(owner).setVisibility(View.VISIBLE);
        MainBusinessFragment.getReceiptLine(owner).setVisibility(View.INVISIBLE);
        LogUtils.setTextColorRes(owner, R.color.white, MainBusinessFragment.getReceiverOrderText(owner));
        MainBusinessFragment.getReceiverOrderText(owner).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        MainBusinessFragment.getReceiverOrderText(owner).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        LogUtils.setTextColorRes(owner, R.color.color_CCFFFFFF, MainBusinessFragment.getReceiptText(owner));
        MainBusinessFragment.getReceiptText(owner).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        MainBusinessFragment.getReceiptText(owner).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        MainBusinessFragment.switchToReceiverOrder(owner);
    }
}
