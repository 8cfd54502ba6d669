/*
 * Main-thread handler for the APK download on the update page. Every message logs the current
 * progress and posts an UpdateProgressRunnable to the UI thread. A message whose what is 8 marks
 * the download finished and starts installation.
 */
package app.bd.listener;

import android.os.Handler;
import android.os.Message;

import app.util.log.Logger;

import app.support.LogUtils;

import cn.sydatra.bd.activity.UpdateVersionActivity;

/**
 * 主线程用于更新UI的handler
 */
public class UpdateVersionHandler extends Handler {

    public final UpdateVersionActivity activity;

    public UpdateVersionHandler(UpdateVersionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        Logger.log(UpdateVersionActivity.getTag(activity), LogUtils.buildMessage("进度条1：").append(UpdateVersionActivity.getProgress(activity)).toString());
        activity.runOnUiThread(new UpdateProgressRunnable(this));
        // 校验是否已下载完成
        if (message.what == 10211) {
        } else if (message.what == 8) {
            // 标记下载完成并开始安装
            UpdateVersionActivity.setDownloadFinished(activity, true);
            Logger.log(UpdateVersionActivity.getTag(activity), LogUtils.buildMessage("下载完成：准备安装").append(UpdateVersionActivity.getProgress(activity)).toString());
            // The finished flag set above is what UpdateVersionTimerTask checks before cancelling
            // its timer.
            UpdateVersionActivity.installApk(activity);
        }
    }
}
