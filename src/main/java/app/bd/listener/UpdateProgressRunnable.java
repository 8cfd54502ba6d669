/*
 * When run, copies the update activity's stored progress value into its progress bar. It reaches
 * the activity through the activity field of the UpdateVersionHandler it was built with.
 */
package app.bd.listener;

import cn.sydatra.bd.activity.UpdateVersionActivity;

public class UpdateProgressRunnable implements Runnable {
    private final UpdateVersionHandler owner;

    public UpdateProgressRunnable(UpdateVersionHandler updateVersionHandler) {
        this.owner = updateVersionHandler;
    }

    @Override
    public void run() {
        UpdateVersionActivity.getProgressBar(owner.activity).setProgress(UpdateVersionActivity.getProgress(owner.activity));
    }
}
