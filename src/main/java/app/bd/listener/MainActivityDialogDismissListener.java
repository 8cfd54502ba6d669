/*
 * Clears MainActivity's stored dialog reference when the dialog is dismissed. It reaches the
 * activity through the activity field of the VersionCheckConsumer holder, so a later check can
 * treat the dialog as gone.
 */
package app.bd.listener;

import android.app.Dialog;
import android.content.DialogInterface;

import cn.sydatra.bd.activity.MainActivity;

public class MainActivityDialogDismissListener implements DialogInterface.OnDismissListener {

    public final VersionCheckConsumer holder;

    public MainActivityDialogDismissListener(VersionCheckConsumer holder) {
        this.holder = holder;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        MainActivity.setDialog(holder.activity, (Dialog) null);
    }
}
