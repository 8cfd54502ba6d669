/*
 * Shows an empty-state placeholder made of an image and a message inside a SwipeRefreshLayout. It
 * is inflated from common_empty_layout and set up from XML attributes in the constructor, then
 * changed later through the setters. Pull-to-refresh stays disabled unless emptyRefreshEnabled is
 * set or setRefresh(true) is called. A caller's OnRefreshListener is wrapped in a
 * RefreshListenerAdapter before it reaches the refresh layout.
 */
package cn.sydatra.bd.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.RefreshListenerAdapter;

import cn.pelrino.spectrum.R;

public class CommonEmptyLayout extends LinearLayout {
    public SwipeRefreshLayout refreshLayout;
    public ImageView emptyImage;
    public TextView emptyText;
    public boolean refreshEnabled = false;
    public Integer emptyImageRes;
    public String emptyTextContent;
    public String emptyTextColor;

    /**
     * A null attribute set makes every attribute below fall back to its default: refresh off,
     * default image, layout text.
     */
    public CommonEmptyLayout(Context context) {
        this(context, null);
    }

    public CommonEmptyLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with a null parent drops the root layout params from the XML, so explicit
        // MATCH_PARENT by WRAP_CONTENT params are supplied when adding it.
        View v = LayoutInflater.from(context).inflate(R.layout.common_empty_layout, null);
        addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        refreshLayout = v.findViewById(R.id.srv_empty_layout);
        emptyImage = v.findViewById(R.id.empty_img);
        emptyText = v.findViewById(R.id.empty_text);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonEmptyLayout);
        refreshEnabled = ta.getBoolean(R.styleable.CommonEmptyLayout_emptyRefreshEnabled, false);
        // -1 marks an absent image; the > 0 test below then chooses bg_clinics_null.
        emptyImageRes = ta.getResourceId(R.styleable.CommonEmptyLayout_emptyImage, -1);
        emptyTextContent = ta.getString(R.styleable.CommonEmptyLayout_emptyText);
        // The colour is kept as a string for Color.parseColor, e.g. "#FF0000"; a string it cannot
        // read throws IllegalArgumentException.
        emptyTextColor = ta.getString(R.styleable.CommonEmptyLayout_emptyTextColor);
        ta.recycle();
        refreshLayout.setColorSchemeResources(android.R.color.holo_green_dark,
                android.R.color.holo_blue_dark,
                android.R.color.holo_orange_dark);
        refreshLayout.setEnabled(refreshEnabled);
        if (emptyImageRes > 0) {
            emptyImage.setImageResource(emptyImageRes);
        } else {
            emptyImage.setImageResource(R.drawable.bg_clinics_null);
        }
        // An empty or missing attribute leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(emptyTextContent)) {
            emptyText.setText(emptyTextContent);
        }
        if (!TextUtils.isEmpty(emptyTextColor)) {
            emptyText.setTextColor(Color.parseColor(emptyTextColor));
        }
    }

    /**
     * Unboxing a null resId throws NullPointerException; ids of 0 or less show icon_back, which
     * differs from the constructor's default.
     */
    public void setEmptyImg(Integer resId) {
        emptyImageRes = resId;
        if (emptyImageRes > 0) {
            emptyImage.setImageResource(emptyImageRes);
        } else {
            emptyImage.setImageResource(R.drawable.icon_back);
        }
        invalidate();
    }

    public void setEmptyText(String emptyText) {
        this.emptyTextContent = emptyText;
        this.emptyText.setText(emptyTextContent);
        invalidate();
    }

    /**
     * textColor is a colour resource id, not a colour value; ids of 0 or less leave the current
     * colour.
     */
    public void setEmptyTextColorId(Integer textColor) {
        if (textColor > 0) {
            emptyText.setTextColor(getResources().getColor(textColor));
        }
        invalidate();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter(this, listener));
    }

    /**
     * Turns the pull gesture on or off and reapplies the same three-colour spinner scheme as the
     * constructor.
     */
    public void setRefresh(boolean refresh) {
        this.refreshEnabled = refresh;
        refreshLayout.setColorSchemeResources(android.R.color.holo_green_dark,
                android.R.color.holo_blue_dark,
                android.R.color.holo_orange_dark);
        refreshLayout.setEnabled(refreshEnabled);
        invalidate();
    }

    public interface OnRefreshListener {

        void onRefresh();
    }
}
