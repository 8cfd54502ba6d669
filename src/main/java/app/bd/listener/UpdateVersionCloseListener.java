/*
 * Close button on the version update page that finishes UpdateVersionActivity without checking any
 * running download.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.UpdateVersionActivity;

/**
 * 关闭版本更新页
 */
public class UpdateVersionCloseListener implements View.OnClickListener {

    public final UpdateVersionActivity activity;

    public UpdateVersionCloseListener(UpdateVersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
