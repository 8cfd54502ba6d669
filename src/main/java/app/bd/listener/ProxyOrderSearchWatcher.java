/*
 * Shows the lab doctor card on the proxy order screen only while the search text is empty and
 * doctors are loaded, and hides it for any typed text. Only afterTextChanged acts.
 */
package app.bd.listener;

import android.text.Editable;
import android.text.TextWatcher;

import cn.sydatra.bd.activity.ProxyOrderActivity;

public class ProxyOrderSearchWatcher implements TextWatcher {

    public final ProxyOrderActivity activity;

    public ProxyOrderSearchWatcher(ProxyOrderActivity activity) {
        this.activity = activity;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    
    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example, typing "a" hides the card, and clearing the text shows it again if the
        // doctor list is not empty; with no doctors it stays hidden.
        if (s.toString().length() == 0 && ProxyOrderActivity.getLabDoctors(activity).size() > 0) {
            // Scrolling back to the top makes the card reopen on its first doctor rather than an
            // old scroll position.
            ProxyOrderActivity.getLabDoctorRecycler(activity).scrollToPosition(0);
            activity.setChildVisible(ProxyOrderActivity.getLabDoctorsCard(activity), true);
        } else {
            activity.setChildVisible(ProxyOrderActivity.getLabDoctorsCard(activity), false);
        }
    }

}
