package app.ui;

import android.widget.PopupWindow;

import com.sydatra.base.view.BaseActivity;

/**
 * Restores the activity background when the tip popup closes; the context must be a BaseActivity.
 */
public class TipPopupDismissListener implements PopupWindow.OnDismissListener {
    public final TipPopupWindow popup;

    public TipPopupDismissListener(TipPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        ((BaseActivity) TipPopupWindow.getContext(popup)).restoreBackground();
    }
}
