/*
 * Updates the remark counter of ReceiveSampleDetailActivity after each edit of the remark field.
 * Only afterTextChanged does any work; the two earlier TextWatcher callbacks are left empty.
 */
package app.bd.listener;

import android.text.Editable;
import android.text.TextWatcher;

import cn.sydatra.bd.activity.ReceiveSampleDetailActivity;
import cn.pelrino.spectrum.R;

/**
 * Keeps the remark character counter of the take-sample screen in step with the input.
 */
public class RemarkTextWatcher implements TextWatcher {

    public final ReceiveSampleDetailActivity activity;

    public RemarkTextWatcher(ReceiveSampleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The counter view comes from the activity's static accessor, and the update is skipped
        // when it returns null. For example, input "  ab " passes 2 and 50 to the remark_num
        // format.
        if (ReceiveSampleDetailActivity.getRemarkNumText(activity) != null) {
            // Trimmed length is shown against a fixed 50.
            ReceiveSampleDetailActivity.getRemarkNumText(activity).setText(String.format(activity.getString(R.string.remark_num), s.toString().trim().length(), 50));
        }
    }
}
