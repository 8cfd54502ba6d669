/*
 * Builds a title bar with a back button, a title and a right-hand action shown as an icon, as
 * text, or both. The bar is inflated from common_toolbar and read once from ToolaBar attributes in
 * the constructor. The boolean and resource fields hold only those XML values; later setters
 * change the child views directly. The back button starts with a BackClickListener, which
 * setOnLeftClickListener replaces only while the button is visible. setRightClickListener picks
 * the right text first and the icon second, using their visibility at call time, so visibility
 * must be set before listeners are attached.
 */
package cn.sydatra.bd.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bd.listener.AppUtils;
import app.ui.BackClickListener;

import cn.pelrino.spectrum.R;

public class CommonToolBar extends LinearLayout {

    /**
     * 主标题文本TextView
     */
    public TextView titleView;
    /**
     * 返回按钮View
     */
    public RelativeLayout backButton;
    /**
     * 右按钮ImageView
     */
    public ImageView rightImage;

    /**
     * 右按钮TextView
     */
    public TextView rightText;

    /**
     * 返回按钮ImageVIew
     */
    public ImageView backImage;

    /**
     * 右按钮Image是否展示
     */
    public boolean rightImageVisible;

    /**
     * 右按钮Text是否展示
     */
    public boolean rightTextVisible;

    /**
     * 返回按钮是否展示
     */
    public boolean backVisible;

    /**
     * 右按钮Image资源
     */
    public int rightImageRes;

    /**
     * 右按钮Text文字
     */
    public String rightTextValue;

    /**
     * 返回按钮图标
     */
    public int backImageRes;

    public String titleText;
    public String titleColor;
    public Context context;

    /**
     * Null attributes give the defaults: back button shown with icon_back, right icon and text
     * hidden, title empty.
     */
    public CommonToolBar(Context context) {
        this(context, null);
        this.context = context;
    }

    public CommonToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // With a null parent the XML root's layout params are ignored, so full-width, wrap-height
        // params are given to addView.
        View v = LayoutInflater.from(context).inflate(R.layout.common_toolbar, null);

        addView(v, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        titleView = v.findViewById(R.id.toolbar_main_text);
        backButton = v.findViewById(R.id.toolbar_back);
        rightImage = v.findViewById(R.id.toolbar_right_img);
        rightText = v.findViewById(R.id.toolbar_right_text);
        backImage = v.findViewById(R.id.iv_back);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ToolaBar);
        backVisible = ta.getBoolean(R.styleable.ToolaBar_tbBackVisible, true);
        rightImageVisible = ta.getBoolean(R.styleable.ToolaBar_tbRightIconVisible, false);
        rightTextVisible = ta.getBoolean(R.styleable.ToolaBar_tbRightTextVisible, false);
        // -1 marks an absent icon, which the > 0 checks below skip.
        rightImageRes = ta.getResourceId(R.styleable.ToolaBar_tbRightIcon, -1);
        rightTextValue = ta.getString(R.styleable.ToolaBar_tbRightText);
        backImageRes = ta.getResourceId(R.styleable.ToolaBar_tbBackIcon, -1);
        // Default back behaviour, kept unless setOnLeftClickListener is called while the button is
        // visible.
        backButton.setOnClickListener(new BackClickListener(this));
        titleText = ta.getString(R.styleable.ToolaBar_tbTitle);
        titleColor = ta.getString(R.styleable.ToolaBar_tbTitleColor);
        ta.recycle();
        // Without the attribute, the right icon keeps whatever drawable the layout gives it.
        if (rightImageRes > 0) {
            rightImage.setImageResource(rightImageRes);
        }
        if (rightImageVisible) {
            rightImage.setVisibility(View.VISIBLE);
        } else {
            rightImage.setVisibility(View.GONE);
        }
        if (rightTextVisible) {
            rightText.setVisibility(View.VISIBLE);
            // The right text is applied only when it is shown; a hidden text view keeps its layout
            // text.
            rightText.setText(rightTextValue);
        } else {
            rightText.setVisibility(View.GONE);
        }
        titleView.setText(titleText);
        if (!TextUtils.isEmpty(titleColor)) {
            // The title colour is a string for Color.parseColor, e.g. "#333333"; an unreadable
            // string throws IllegalArgumentException.
            titleView.setTextColor(Color.parseColor(titleColor));
        }

        if (backVisible) {
            backButton.setVisibility(VISIBLE);
        } else {
            backButton.setVisibility(GONE);
        }

        // An absent back icon attribute falls back to icon_back.
        if (backImageRes > 0) {
            backImage.setImageResource(backImageRes);
        } else {
            backImage.setImageResource(R.drawable.icon_back);
        }

    }

    /**
     * Only one view gets the listener: with both text and icon visible, the text gets it; with
     * both hidden, the listener is dropped.
     */
    public void setRightClickListener(OnClickListener listener) {
        if (rightText.getVisibility() == VISIBLE) {
            rightText.setOnClickListener(listener);
        } else if (rightImage.getVisibility() == VISIBLE) {
            rightImage.setOnClickListener(listener);
        }
    }

    /**
     * If the back button is hidden, nothing changes and the default BackClickListener stays
     * attached.
     */
    public void setOnLeftClickListener(OnClickListener listener) {
        if (backButton.getVisibility() == VISIBLE) {
            backButton.setOnClickListener(listener);
        }
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * Ids of 0 or less are ignored; any accepted icon is also resized to a 20 dp square, converted
     * to pixels with AppUtils.dpToPx.
     */
    public void setBackBtnImg(int id) {
        if (id > 0) {
            backImage.setImageResource(id);
            ViewGroup.LayoutParams params = backImage.getLayoutParams();
            params.width = AppUtils.dpToPx(context, 20.0F);
            params.height = AppUtils.dpToPx(context, 20.0F);
            backImage.setLayoutParams(params);
        }
    }

    /**
     * res is a colour resource id resolved through getResources(), not a packed colour value.
     */
    public void setTitleTextColor(int res) {
        titleView.setTextColor(getResources().getColor(res));
    }

    /**
     * TextView.setTextSize(float) takes scaled pixels (sp), so the size follows the user's font
     * scale.
     */
    public void setTitleTextSize(float size) {
        titleView.setTextSize(size);
    }

    public void setRightTitleText(String title) {
        rightText.setText(title);
    }

    /**
     * Like setTitleTextColor, res is a colour resource id.
     */
    public void setRightTitleTextColor(int res) {
        rightText.setTextColor(getResources().getColor(res));
    }

    public void setRightImageResource(int res) {
        // Sets the image source, replacing any drawable from the layout or the attribute.
        rightImage.setImageResource(res);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; it changes which view a later setRightClickListener
     * call picks.
     */
    public void setRightImageVisibility(int visibility) {
        rightImage.setVisibility(visibility);
    }

    public void setRightTextVisibility(int visibility) {
        rightText.setVisibility(visibility);
    }
}
