/*
 * On dismiss of a QuickCheckExplainPopup, calls restoreBackground on the popup's context. The cast
 * throws ClassCastException if that context is not a BaseActivity.
 */
package app.ui;

import android.widget.PopupWindow;

import com.sydatra.base.view.BaseActivity;

public class QuickCheckPopupDismissListener implements PopupWindow.OnDismissListener {
    public final QuickCheckExplainPopup popup;

    public QuickCheckPopupDismissListener(QuickCheckExplainPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        ((BaseActivity) QuickCheckExplainPopup.getContext(popup)).restoreBackground();
    }
}
