/*
 * Dismisses ProxyOrderActivity's confirm dialog when the bound view is clicked, using the dialog
 * instance the activity holds.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.ProxyOrderActivity;

public class ProxyOrderDismissListener implements View.OnClickListener{
    public final ProxyOrderActivity activity;

    public ProxyOrderDismissListener(ProxyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ProxyOrderActivity.getConfirmDialog(activity).dismiss();
    }
}
