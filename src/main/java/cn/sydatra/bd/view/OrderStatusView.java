/*
 * Shows an order status as a coloured badge, using either a status string or a numeric status
 * code. The three-argument constructor reads both values from the OrderStatusLayout XML
 * attributes, sets a 12sp text size and padding, and then applies the text before the code, so a
 * valid code overrides the text's styling. Each setter stores its value and reapplies only that
 * one source. Both apply methods work only on API 23 (M) and above, because Context.getColor needs
 * that level. On lower levels the view keeps its plain TextView appearance.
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

public class OrderStatusView extends AppCompatTextView {

    /**
     * Status label matched against a fixed set of strings in applyStatusText; a null or empty
     * value means no text-based styling.
     */
    public String statusText = "";
    /**
     * -1000 is the "unset" sentinel; while it holds, applyStatusCode changes nothing.
     */
    public int statusCode = -1000;
    /**
     * Used to resolve the colors, drawables, strings and dimensions in both apply methods.
     */
    public Context context;


    /**
     * Reapplies only the code, so the colour, background and text it sets replace whatever
     * applyStatusText set before.
     */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
        applyStatusCode();
    }

    /**
     * Reapplies only the text; a previously applied code's styling stays until this finds a match
     * or falls to its default.
     */
    public void setStatusText(String statusText) {
        this.statusText = statusText;
        applyStatusText();

    }

    /**
     * Chains to the three-argument constructor with no attributes, so both status fields start
     * unset.
     */
    public OrderStatusView(Context context) {
        this(context, null);
        this.context = context;
    }

    /**
     * Chains with default style 0; all attribute reading and initial styling happen in the
     * three-argument constructor.
     */
    public OrderStatusView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public OrderStatusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.OrderStatusLayout);

        // TypedArray.getString returns null when the attribute is absent, and applyStatusText
        // treats that as unset.
        statusText = typedArray.getString(R.styleable.OrderStatusLayout_statusText);
        // Falls back to the -1000 sentinel when the attribute is absent.
        statusCode = typedArray.getInteger(R.styleable.OrderStatusLayout_statusCode, -1000);

        // Returns the TypedArray to the system pool; it must not be read after this.
        typedArray.recycle();

        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // getDimension yields pixels as a float; the int cast truncates, and horizontal and
        // vertical padding use separate dimensions.
        setPadding((int) this.context.getResources().getDimension(R.dimen.dimens_6_dp),
                (int) this.context.getResources().getDimension(R.dimen.dimens_2_dp),
                (int) this.context.getResources().getDimension(R.dimen.dimens_6_dp),
                (int) this.context.getResources().getDimension(R.dimen.dimens_2_dp));


        // Text is applied first and the code second, so when XML sets both, a recognised code
        // decides the final colour, background and text.
        applyStatusText();

        applyStatusCode();

    }

    /**
     * 特定高版本实现
     * 依据 statusText 设置文本和背景色
     */
    public final void applyStatusText() {
        // The isEmpty check also keeps a null string out of the switch, which would otherwise
        // throw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !TextUtils.isEmpty(statusText)) {
            // Each of the four groups shows the string as given, with its own matching colour and
            // background pair, for example "待支付" → color_FF7A00 on bg_fff4e4_10_shape.
            switch (statusText) {
                case "待推单":
                case "退款中":
                case "待实验室确认":
                case "待支付": {
                    setText(statusText);
                    setTextColor(context.getColor(R.color.color_FF7A00));
                    setBackground(context.getDrawable(R.drawable.bg_fff4e4_10_shape));
                    break;
                }
                case "待送样":
                case "待收样":
                case "部分报告已出":
                case "待接单": {
                    setText(statusText);
                    setTextColor(context.getColor(R.color.color_3772E0));
                    setBackground(context.getDrawable(R.drawable.bg_f9fbff_10_shape));
                    break;
                }
                case "已完成":
                case "已推单":
                case "下单成功":
                case "全部报告已出": {
                    setText(statusText);
                    setTextColor(context.getColor(R.color.color_15B572));
                    setBackground(context.getDrawable(R.drawable.bg_eefdf8_10_shape));
                    break;
                }
                case "已退款":
                case "推送失败":
                case "已取消": {
                    setText(statusText);
                    setTextColor(context.getColor(R.color.color_F32B2B));
                    setBackground(context.getDrawable(R.drawable.bg_fff3f3_10_shape));
                    break;
                }
                // Any string not listed clears the text and background, so an unknown status shows
                // an empty black-text view.
                default: {
                    setText("");
                    setTextColor(context.getColor(R.color.black));
                    setBackground(null);
                    break;
                }
            }
        }
    }

    /**
     *  特定版本实现
     *  依据 statusCode 设置文本和背景色
     */
    public final void applyStatusCode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && statusCode != -1000) {
            // The first switch picks only the colour and background, using the same four pairs as
            // applyStatusText; for example, code 15 gets color_FF7A00 on bg_fff4e4_10_shape.
            switch (statusCode) {
                case 0:        // 待付款
                case 40:        // 待推单
                case 15:        // 待实验室确认
                case 80:        // 退款中
                {
                    setTextColor(context.getColor(R.color.color_FF7A00));
                    setBackground(context.getDrawable(R.drawable.bg_fff4e4_10_shape));
                    break;
                }
                case 10:        // 待接单
                case 30:        // 待送样
                case 20:        // 待收样确认
                case 51:        // 部分报告
                {
                    setTextColor(context.getColor(R.color.color_3772E0));
                    setBackground(context.getDrawable(R.drawable.bg_f9fbff_10_shape));
                    break;
                }
                case 60:        // 已完成
                case 45:        // 下单成功
                case 50:        // 已推单
                case 52:        // 全量报告
                {
                    setTextColor(context.getColor(R.color.color_15B572));
                    setBackground(context.getDrawable(R.drawable.bg_eefdf8_10_shape));
                    break;
                }
                case 70:        // 已取消
                case 41:    // 推送失败
                case 81:    // 已退款
                {
                    setTextColor(context.getColor(R.color.color_F32B2B));
                    setBackground(context.getDrawable(R.drawable.bg_fff3f3_10_shape));
                    break;
                }
                // Any code that is not listed, such as 99, gets black text and no background.
                default: {
                    setTextColor(context.getColor(R.color.black));
                    setBackground(null);
                    break;
                }
            }

            // The second switch sets the localised label; each of the 15 codes listed above has
            // its own string resource here.
            switch (statusCode) {
                case 0:        // 待付款
                    setText(context.getString(R.string.wait_pay));
                    break;
                case 40:        // 待推单
                    setText(context.getString(R.string.wait_push_order));
                    break;
                case 15:        // 待实验室确认
                    setText(context.getString(R.string.wait_laboratory_confirm));
                    break;
                case 80:        // 退款中
                    setText(context.getString(R.string.refund_ing));
                    break;
                case 10:        // 待接单
                    setText(context.getString(R.string.wait_receiver_order));
                    break;
                case 30:        // 待送样
                    setText(context.getString(R.string.wait_send_sample));
                    break;
                case 20:        // 待收样确认
                    setText(context.getString(R.string.wait_receiver_sample_2));
                    break;
                case 60:        // 已完成
                    setText(context.getString(R.string.has_done));
                    break;
                case 45:        // 下单成功
                    setText(context.getString(R.string.place_order_success));
                    break;
                case 50:        // 已推单
                    setText(context.getString(R.string.has_push_order));
                    break;
                case 52:        // 全量报告
                    setText(context.getString(R.string.has_all_report_order));
                    break;
                case 70:        // 已取消
                    setText(context.getString(R.string.has_cancel));
                    break;
                case 41:        // 推送失败
                    setText(context.getString(R.string.push_fail));
                    break;
                case 51:        // 部分报告
                    setText(context.getString(R.string.has_part_report_order));
                    break;
                case 81:    // 已退款
                    setText(context.getString(R.string.has_refund_2));
                    break;

                // An unlisted code ends with empty text, matching the plain style the first switch
                // gave it.
                default: {
                    setText("");
                    break;
                }
            }
        }


    }
}
