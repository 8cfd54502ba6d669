/*
 * A focusable popup that shows a fixed explanation layout, 158 dp wide and as tall as its content.
 * It does not override showing. On dismiss, QuickCheckPopupDismissListener reaches the context
 * through the static getContext and casts it to BaseActivity to restore the background.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.bd.listener.AppUtils;

import cn.pelrino.spectrum.R;

public class QuickCheckExplainPopup extends PopupWindow {
    public Context context;

    public QuickCheckExplainPopup(Context context) {
        super(context);
        this.context = context;
        // Inflated with no parent, so the layout's root attributes are not applied.
        setContentView(View.inflate(context, R.layout.quick_check_explain_popup_window, null));
        setAnimationStyle(R.style.popupwindow_animation_style);
        setWidth(AppUtils.dp2px(context, 158.0F));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        // A BitmapDrawable with no bitmap gives a non-null background that draws nothing.
        setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        setOnDismissListener(new QuickCheckPopupDismissListener(this));
    }

    /**
     * Static accessor the dismiss listener uses to reach the context.
     */
    public static Context getContext(QuickCheckExplainPopup popup) {
        return popup.context;
    }
}
