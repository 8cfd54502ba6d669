/*
 * Copies the sign-in remark text into the activity's note after each edit, with a 200-character
 * cap. The before and on-change callbacks do nothing.
 */
package app.bd.listener;

import android.text.Editable;
import android.text.TextWatcher;

import app.util.ToastUtils;

import cn.sydatra.bd.activity.SignInActivity;

public class SignInRemarkTextWatcher implements TextWatcher {

    public final SignInActivity activity;

    public SignInRemarkTextWatcher(SignInActivity activity) {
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
        // Text over 200 characters only raises a toast. The field is not trimmed and note keeps
        // the last accepted text, so at 201 characters the field shows 201 while note still holds
        // the earlier value.
        if (s.toString().length() > 200) {
            ToastUtils.showToast(activity, "最多输入200个字");
            return;
        }
        s.toString().length();
        SignInActivity.setNote(activity, s.toString());
    }
}
