/*
 * Runnable that dismisses the main activity's dialog when one exists, then loads the user info.
 * The load runs even when there is no dialog.
 */
package app.bd.listener;

import cn.sydatra.bd.activity.MainActivity;

public class MainDismissTask implements Runnable {
    public final MainActivity activity;

    public MainDismissTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (MainActivity.getDialog(activity) != null)
            MainActivity.getDialog(activity).dismiss();
        MainActivity.loadUserInfo(activity);
    }
}
