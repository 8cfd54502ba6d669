/*
 * A focusable popup that shows a remark in one of two layouts, chosen by is_annalyze. It is 145 dp
 * wide and as tall as its content. Showing it dims the hosting activity, and dismissing it calls
 * restoreBackground, both by casting the context to BaseActivity. TipPopupDismissListener also
 * calls restoreBackground, reaching the context through the static getContext.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.bd.listener.AppUtils;

import cn.pelrino.spectrum.R;

import com.sydatra.base.view.BaseActivity;

public class HitPopupWindow extends PopupWindow {
    /**
     * Kept for the BaseActivity casts below and for the dismiss listener.
     */
    public Context context;
    public View contentView;

    public HitPopupWindow(Context context, String remark, int is_annalyze){
        super(context);
        this.context = context;

        // 0 picks the right-hand layout. Any other value picks the default one.
        if(is_annalyze==0){
            contentView = View.inflate(context, R.layout.hit_popwindow_layout_right, null);
            setContentView(contentView);
        }else{
            contentView = View.inflate(context, R.layout.hit_popwindow_layout, null);
            setContentView(contentView);
        }
        ((TextView)contentView.findViewById(R.id.tv_quick_check_remark)).setText(""+remark);
        setAnimationStyle(R.style.popupwindow_animation_style);
        setWidth(AppUtils.dp2px(context, 145.0F));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        // A BitmapDrawable with no bitmap gives the popup a non-null background that draws
        // nothing.
        setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        setOnDismissListener(new TipPopupDismissListener(this));
    }

    public static Context getContext(HitPopupWindow popup) {
        return popup.context;
    }

    @Override
    public void dismiss() {
        // If the context is not a BaseActivity, this cast throws ClassCastException, after the
        // popup has already closed.
        super.dismiss();
        ((BaseActivity)context).restoreBackground();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The background is dimmed only after the popup has been placed.
        super.showAtLocation(parent, gravity, x, y);
        ((BaseActivity)context).dimBackground();
    }
}
