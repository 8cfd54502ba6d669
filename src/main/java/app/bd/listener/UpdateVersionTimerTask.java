/*
 * Timer task that refreshes the download progress on each run until the activity reports the
 * download finished. It then cancels the timer it was given, which also discards any other tasks
 * scheduled on that timer.
 */
package app.bd.listener;

import cn.sydatra.bd.activity.UpdateVersionActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时刷新下载进度，下载完成后取消定时器
 */
public class UpdateVersionTimerTask extends TimerTask {

    public final Timer timer;
    public final UpdateVersionActivity activity;

    public UpdateVersionTimerTask(UpdateVersionActivity activity, Timer timer) {
        super();
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void run() {
        if (UpdateVersionActivity.isDownloadFinished(activity)) {
            timer.cancel();
        } else {
            UpdateVersionActivity.refreshProgress(activity);
        }
    }
}
