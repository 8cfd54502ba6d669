/*
 * Toggles the PullDownSelectView's dialog on each click. When the clicked state is set, it is
 * cleared and the dialog dismissed. Otherwise it is set and the dialog shown. The view is
 * refreshed in both cases.
 */
package app.ui;

import android.view.View;

import cn.sydatra.bd.view.PullDownSelectView;

public class PullDownClickListener implements View.OnClickListener {
    public final PullDownSelectView pullDownView;

    public PullDownClickListener(PullDownSelectView view) {
        this.pullDownView = view;
    }

    @Override
    public void onClick(View view) {
        if (PullDownSelectView.getClickedState(pullDownView)) {
            PullDownSelectView.setClickedState(pullDownView, false);
            pullDownView.dismissDialog();
        } else {
            PullDownSelectView.setClickedState(pullDownView, true);
            pullDownView.showDialog();
        }
        PullDownSelectView.refreshView(pullDownView);
    }
}
