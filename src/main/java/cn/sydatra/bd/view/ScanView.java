/*
 * A scan input widget that inflates its layout into itself: a scan icon, a text field and an
 * optional right-hand icon. Attributes set the hint and the text field's left margin. Scan-icon
 * clicks and text changes go to ScanClickListener and ScanTextWatcher, which receive this view.
 * Clicks on the right icon go straight to the registered OnScanListener. OnScanListener's default
 * methods route onScanStart to onScanIconClick and onScanResult to onCodeInput.
 */
package cn.sydatra.bd.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.bd.listener.AppUtils;
import app.ui.ScanClickListener;
import app.base.common.widget.ScanTextWatcher;

import cn.pelrino.spectrum.R;

/**
 * 包含EditText的扫码布局ScanView
 *  - 布局包含左侧扫码图标和右侧图标按钮(可选)
 *  - 使用方法：在布局中加入<cn.sydatra.bd.view.ScanView ... /> 即可
 */
public class ScanView extends FrameLayout {

    /**
     * Kept for getViewContext and for loading drawables in setRightIconType.
     */
    public Context context;
    public EditText editText;
    public View scanIcon;
    public View chooseIcon;
    /**
     * Null until setOnScanListener is called; the right icon's click handler checks for null.
     */
    public OnScanListener scanListener;

    public ScanView(@NonNull Context context) {
        this(context,null,0);
    }

    public ScanView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Using this view as the root attaches the inflated children, so the findViewById calls
        // below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_scan,this);
        scanIcon = findViewById(R.id.v_scan_icon);
        editText = findViewById(R.id.edt_scan_code);
        chooseIcon = findViewById(R.id.v_icon_choose);

        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.ScanView);
        String hint = ta.getString(R.styleable.ScanView_scanHint);
        // getDimension returns pixels; without the attribute the default is 16.5dp converted to
        // px.
        float textMargin = ta.getDimension(R.styleable.ScanView_scanTextMargin, AppUtils.dipToPx(context,16.5f));

        ta.recycle();

        if (!TextUtils.isEmpty(hint)){
            editText.setHint(hint);
        }

        // The cast requires the text field's parent in the layout to be a ConstraintLayout,
        // otherwise a ClassCastException is thrown.
        ConstraintLayout.LayoutParams lyParams = (ConstraintLayout.LayoutParams) editText.getLayoutParams();
        lyParams.leftMargin = (int) textMargin;

        scanIcon.setOnClickListener(new ScanClickListener(this));

        chooseIcon.setOnClickListener(view -> {
            if (scanListener != null) {
                scanListener.onChooseClick();
            }
        });

        editText.addTextChangedListener(new ScanTextWatcher(this));

    }

    /**
     * Static accessors return the public fields; the listener is null if none has been set.
     */
    public static OnScanListener getScanListener(ScanView view) {
        return view.scanListener;
    }

    public static Context getViewContext(ScanView view) {
        return view.context;
    }

    /**
     * Surrounding whitespace is trimmed; returns an empty string when there is no text field.
     */
    public String getScanCode() {
        if (editText != null) {
            return editText.getText().toString().trim();
        }
        return "";
    }

    public void setHintText(String hintText) {
        if (editText != null) {
            editText.setHint(hintText);
        }
    }

    /**
     * 设置文字左边距
     * @param leftMargin 左边距的值 (px)
     */
    public void setTextLeftMargin(int leftMargin) {
        // The value is in pixels and is written into the existing layout params object.
        ConstraintLayout.LayoutParams lyParams = (ConstraintLayout.LayoutParams) editText.getLayoutParams();
        lyParams.leftMargin = leftMargin;
    }

    /**
     * 设置扫码事件监听器
     * @param scanListener 监听器实例
     */
    public void setOnScanListener(ScanView.OnScanListener scanListener) {
        // Replaces any earlier listener; passing null stops click forwarding.
        this.scanListener = scanListener;
    }

    /**
     * 设置右侧图标的类型
     * @param isAdd TRUE为[加号]图标，FALSE为[删除]图标
     */
    public void setRightIconType(boolean isAdd) {
        if (chooseIcon != null) {
            // Besides choosing the add or delete drawable, this also makes the right icon visible.
            chooseIcon.setBackground(context.getResources().getDrawable(isAdd ? R.drawable.icon_add2 : R.drawable.icon_delete2));
            if (chooseIcon != null) {
                chooseIcon.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 设置输入框中的扫码内容
     */
    public void setScanCode(String code){
        if (editText != null){
            // setText fires the attached ScanTextWatcher just as typing does.
            editText.setText(code);
        }
    }

    public interface OnScanListener {
        /**
         * 触发扫码事件
         */
        void onScanIconClick();

        /**
         * 触发右侧图标事件
         */
        void onChooseClick();

        void onCodeInput(String text);

        void onCodeChanged(String code);

        /**
         * 扫码开始：即点击了扫码图标
         */
        default void onScanStart() {
            // Lets implementers handle a scan start in onScanIconClick alone.
            onScanIconClick();
        }

        /**
         * 扫码结果：同输入条码
         */
        default void onScanResult(String code) {
            // Treats a scan result like a typed code.
            onCodeInput(code);
        }
    }

}
