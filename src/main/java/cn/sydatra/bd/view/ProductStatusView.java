/*
 * Refund status tag: a small 12sp label whose text and background come either from a numeric
 * status code or from one of three fixed Chinese status strings, both readable from the
 * OrderStatusLayout XML attributes. The constructor applies the text first and the code second.
 * Afterwards setStatusText and setStatusCode each update only through their own path, so the last
 * call decides what is shown.
 */
package cn.sydatra.bd.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import cn.pelrino.spectrum.R;

//退款状态标签
public class ProductStatusView extends androidx.appcompat.widget.AppCompatTextView {
    /**
     * -1000 marks that no code is set; updateStatusByCode then leaves the current text and
     * background alone.
     */
    public int statusCode = -1000;
    public String statusText = "";
    public Context context;
    public ProductStatusView(Context context) {
        this(context, null, 0);
        this.context = context;
        this.context = context;
    }

    public ProductStatusView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public ProductStatusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.OrderStatusLayout);
        // Null when the attribute is absent; updateStatusByText treats null like empty and does
        // nothing.
        statusText = typedArray.getString(R.styleable.OrderStatusLayout_statusText);
        statusCode = typedArray.getInteger(R.styleable.OrderStatusLayout_statusCode, -1000);
        typedArray.recycle();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setBackground(this.context.getDrawable(R.drawable.bg_95989f_0_0_0_10_shape));
        }
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setPadding((int)this.context.getResources().getDimension(R.dimen.dimens_7_dp),
            (int)this.context.getResources().getDimension(R.dimen.dimens_0_dp),
            (int)this.context.getResources().getDimension(R.dimen.dimens_5_dp),
            (int)this.context.getResources().getDimension(R.dimen.dimens_1_dp));
        // Order matters: a code of 1 to 3 overwrites what the text set, -1000 keeps it, and any
        // other code clears it.
        updateStatusByText();
        updateStatusByCode();
    }

    //设置状态码并更新状态显示
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
        updateStatusByCode();
    }

    //设置状态文本并更新状态显示
    public void setStatusText(String statusText) {
        this.statusText = statusText;
        updateStatusByText();
    }

    //根据状态码显示背景和文本显示
    public final void updateStatusByCode() {
        // Below API 21 this does nothing, since Context.getDrawable(int) needs that level, and the
        // tag keeps whatever text it had.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            switch (statusCode) {
                case 1:     //退款中
                    setText(context.getString(R.string.refund_ing));
                    setBackground(context.getDrawable(R.drawable.bg_95989f_0_0_0_10_shape));
                    break;
                case 2:     //已退款
                    setText(context.getString(R.string.has_refund_2));
                    setBackground(context.getDrawable(R.drawable.bg_95989f_0_0_0_10_shape));
                    break;
                case 3:     //部分退款
                    setText(context.getString(R.string.partial_refund));
                    setBackground(context.getDrawable(R.drawable.bg_95989f_0_0_0_10_shape));
                    break;
                case -1000:         //默认状态
                    break;
                default:
                    // An unknown code blanks the text and removes the background, so the tag shows
                    // nothing.
                    setText("");
                    setBackground(null);
                    break;
            }
        }
    }

    //根据文本显示状态信息
    public final void updateStatusByText() {
        // Empty or null text leaves the view as it is; text that is not one of the three labels
        // clears it, as an unknown code does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !TextUtils.isEmpty(statusText)) {
            switch (statusText) {
                case "退款中":
                    setText(context.getString(R.string.refund_ing));
                    setBackground(context.getDrawable(R.drawable.bg_95989f_0_0_0_10_shape));
                    break;
                case "已退款":
                    setText(context.getString(R.string.has_refund_2));
                    setBackground(context.getDrawable(R.drawable.bg_95989f_0_0_0_10_shape));
                    break;
                case "部分退款":
                    setText(context.getString(R.string.partial_refund));
                    setBackground(context.getDrawable(R.drawable.bg_95989f_0_0_0_10_shape));
                    break;
                default:
                    setText("");
                    setBackground(null);
                    break;
            }
        }
    }
}
