/*
 * Text watcher for the exception remark field. After each edit it rewrites a counter label with
 * the trimmed text length against a fixed limit of 50; the before and during hooks are empty.
 */
package app.bd.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import cn.sydatra.bd.activity.LogisticsProxyOrderActivity;
import cn.pelrino.spectrum.R;

public class LogisticsProxyRemarkWatcher implements TextWatcher {

    public final LogisticsProxyOrderActivity activity;

    public LogisticsProxyRemarkWatcher(LogisticsProxyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Skipped when the counter view is null, so edits made before it exists leave the label
        // unchanged.
        if (LogisticsProxyOrderActivity.getExceptionRemarkCount(activity) != null) {
            TextView textView = LogisticsProxyOrderActivity.getExceptionRemarkCount(activity);
            String string = activity.getString(R.string.remark_num);
            Object[] objArr = new Object[2];
            // Length is taken after trim, so "  ab " counts as 2 and spaces-only input counts as
            // 0.
            objArr[0] = Integer.valueOf(editable.toString().trim().length());
            objArr[1] = Integer.valueOf(50);
            // remark_num must hold two integer placeholders, which are filled with the count and
            // 50.
            textView.setText(String.format(string, objArr));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // no-op
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // no-op
    }
}
