/*
 * Selects the second of MainBusinessFragment's two header tabs. Its layout is marked selected, its
 * line is shown and its text is set to white, 16dp and bold. The first tab is deselected, its line
 * hidden and its text set to 14dp at normal weight. The fragment then switches to the receipt
 * content; FirstTabClickListener does the reverse.
 */
package app.achievement;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;

import app.support.LogUtils;

import cn.pelrino.spectrum.R;

public class SecondTabClickListener implements View.OnClickListener{
    public final MainBusinessFragment owner;

    public SecondTabClickListener(MainBusinessFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Tapping the tab that is already selected returns early, so switchToReceipt does not run
        // again.
        if (MainBusinessFragment.getReceiptLayout(owner).isSelected()) {
            return;
        }
        MainBusinessFragment.getReceiptLayout(owner).setSelected(true);
        MainBusinessFragment.getReceiverOrderLayout(owner).setSelected(false);
        MainBusinessFragment.getReceiverOrderLine(owner).setVisibility(View.INVISIBLE);
        MainBusinessFragment.getReceiptLine(owner).setVisibility(View.VISIBLE);
        LogUtils.setTextColorRes(owner, R.color.color_CCFFFFFF, MainBusinessFragment.getReceiverOrderText(owner));
        MainBusinessFragment.getReceiverOrderText(owner).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        MainBusinessFragment.getReceiverOrderText(owner).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        LogUtils.setTextColorRes(owner, R.color.white, MainBusinessFragment.getReceiptText(owner));
        MainBusinessFragment.getReceiptText(owner).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        MainBusinessFragment.getReceiptText(owner).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        MainBusinessFragment.switchToReceipt(owner);
    }
}
