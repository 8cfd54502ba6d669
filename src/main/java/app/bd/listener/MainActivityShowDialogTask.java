/*
 * Runnable that shows the main activity's dialog only when the dialog exists and is not already
 * showing. Running it again while the dialog is up does not call show a second time.
 */
package app.bd.listener;

import cn.sydatra.bd.activity.MainActivity;

public class MainActivityShowDialogTask implements Runnable {
    public final MainActivity activity;

    public MainActivityShowDialogTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (MainActivity.getDialog(activity) != null && !MainActivity.getDialog(activity).isShowing()) {
            MainActivity.getDialog(activity).show();
        }
    }
}
