/*
 * Click handler that closes the proxy order exit dialog. It has no null check, so the dialog must
 * exist before this is clicked.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.ProxyOrderActivity;

public class ProxyOrderDismissListener2 implements View.OnClickListener {
    public final ProxyOrderActivity activity;
    public ProxyOrderDismissListener2(ProxyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ProxyOrderActivity.getExitDialog(this.activity).dismiss();
    }
}
