/*
 * Shows or hides ProxyOrderActivity's labs card as the search text changes. Only afterTextChanged
 * does anything.
 */
package app.bd.listener;

import android.text.Editable;
import android.text.TextWatcher;

import cn.sydatra.bd.activity.ProxyOrderActivity;

public class ProxyOrderSearchWatcher2 implements TextWatcher {
    public final ProxyOrderActivity activity;

    public ProxyOrderSearchWatcher2(ProxyOrderActivity activity) {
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
        String keyword = s.toString();
        // The card shows only when the text is empty and there is at least one lab department. Any
        // typed text, for example "a", hides it, and so does an empty department list.
        if (keyword.length() == 0) {
            if (ProxyOrderActivity.getLabDepartments(activity).size() > 0) {
                activity.setViewVisible(ProxyOrderActivity.getLabsCard(activity), true);
            } else {
                activity.setViewVisible(ProxyOrderActivity.getLabsCard(activity), false);
            }
        }else {
            activity.setViewVisible(ProxyOrderActivity.getLabsCard(activity), false);
        }
    }
}
