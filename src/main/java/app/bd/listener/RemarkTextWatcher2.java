/*
 * Updates the remark counter on the logistics proxy order screen after each edit. Only
 * afterTextChanged does any work.
 */
package app.bd.listener;

import android.text.Editable;
import android.text.TextWatcher;

import cn.sydatra.bd.activity.LogisticsProxyOrderActivity;
import cn.pelrino.spectrum.R;

public class RemarkTextWatcher2 implements TextWatcher {

    public final LogisticsProxyOrderActivity activity;

    public RemarkTextWatcher2(LogisticsProxyOrderActivity activity) {
        this.activity = activity;
    }

    /**
     *  编辑框的内容发生改变之前的回调方法
     *   @param s 变化前的数据
     *   @param start  数据改变的起始位置
     *   @param count  改变数据的数量
     *   @param after 改变后新数据的数量
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     *  编辑框的内容正在发生改变时的回调方法 >>用户正在输入
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     *  编辑框的内容改变以后,用户没有继续输入时 的回调方法
     */
    @Override
    public void afterTextChanged(Editable s) {
        // If the counter view is absent, the edit leaves no visible trace.
        if (LogisticsProxyOrderActivity.getOrderRemarkCount(activity) != null) {
            // Counts the trimmed length against a fixed 50 using the remark_num format; "  ab  "
            // shows as 2 of 50. This only displays the count and does not limit input.
            LogisticsProxyOrderActivity.getOrderRemarkCount(activity).setText(String.format(activity.getString(R.string.remark_num), s.toString().trim().length(), 50));
        }
    }
}
