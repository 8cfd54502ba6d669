/*
 * When a HitPopupWindow is dismissed, calls restoreBackground on its context through the static
 * accessor. The context must be a BaseActivity.
 */
package app.ui;

import android.widget.PopupWindow;

import com.sydatra.base.view.BaseActivity;

public class TipPopupDismissListener implements PopupWindow.OnDismissListener {
    public final HitPopupWindow popup;

    public TipPopupDismissListener(HitPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        ((BaseActivity) HitPopupWindow.getContext(popup)).restoreBackground();
    }
}
