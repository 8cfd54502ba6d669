/*
 * On tap, finds the row's quick-check view on screen. It then shows a HitPopupWindow with the
 * order's cut-off explanation, placed just below that view's top-left corner.
 */
package app.order;

import android.view.Gravity;
import android.view.View;

import app.ui.HitPopupWindow;

import cn.sydatra.bd.data.RecevierSampleData;
import cn.pelrino.spectrum.R;

import app.ui.adapter.ItemViewHolder;

public class QuickCheckClickListener implements View.OnClickListener {
    public final ReceiveSampleAdapter host;
    public final ItemViewHolder holder;
    public final RecevierSampleData.OrderTakenListData.OrderBriefInfoListData orderInfo;

    public QuickCheckClickListener(ReceiveSampleAdapter host, ItemViewHolder holder,
                                   RecevierSampleData.OrderTakenListData.OrderBriefInfoListData orderInfo) {
        this.host = host;
        this.holder = holder;
        this.orderInfo = orderInfo;
    }

    @Override
    public void onClick(View v) {
        View llQuickCheck = holder.getView(R.id.ll_quick_check);
        int[] location = new int[2];
        // getLocationOnScreen fills the array with the view's screen x and y in pixels; with
        // NO_GRAVITY, showAtLocation treats these as offsets from the screen's top-left.
        llQuickCheck.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        HitPopupWindow hitPopupWindow = new HitPopupWindow(host.popupContext, orderInfo.getCutOffExplain(), 1);
        // The 60 offset is in pixels: for a view whose top is at y=400, the popup is placed at
        // y=460.
        hitPopupWindow.showAtLocation(llQuickCheck, Gravity.NO_GRAVITY, x, y + 60);
    }
}
