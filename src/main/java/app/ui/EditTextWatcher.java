/*
 * Rewrites the character counter of a CountEmsEditText after every edit.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import cn.pelrino.spectrum.R;
import cn.sydatra.bd.view.CountEmsEditText;

/**
 * Keeps the counter under the edit box at "entered / maximum" characters.
 */
public class EditTextWatcher implements TextWatcher {
    public final CountEmsEditText editText;

    public EditTextWatcher(CountEmsEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    /**
     * Fills the count_text_view_ems format with the current length and then maxLength, e.g. 12 and
     * 100. Length counts UTF-16 chars, so one emoji counts as two.
     */
    @Override
    public void afterTextChanged(Editable s) {
        editText.countView.setText(String.format(editText.context.getString(R.string.count_text_view_ems), s.length(), editText.maxLength));
    }
}
