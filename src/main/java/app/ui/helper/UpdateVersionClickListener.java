package app.ui.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.sydatra.bd.activity.UpdateVersionActivity;
import cn.sydatra.bd.data.VersionInfoData;

/**
 * Handles clicks to initiate an app version update.
 * It dismisses the dialog and launches the {@link UpdateVersionActivity}.
 */
public final class UpdateVersionClickListener implements View.OnClickListener {
    /**
     * A null dialog is allowed, and the update screen still opens.
     */
    public final Dialog dialog;
    public final Context context;
    public final VersionInfoData versionInfo;
    public final int updateType;

    /**
     * @param dialog The dialog to dismiss on click.
     * @param context The context to start the new activity.
     * @param versionInfo The data object containing version details.
     * @param updateType The type of update.
     */
    public UpdateVersionClickListener(Dialog dialog, Context context, VersionInfoData versionInfo, int updateType) {
        this.dialog = dialog;
        this.context = context;
        this.versionInfo = versionInfo;
        this.updateType = updateType;
    }

    @Override
    public void onClick(View view) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        Intent intent = new Intent(this.context, UpdateVersionActivity.class);
        // The update screen reads the version under "key" and the type under "updateType", so both
        // names must stay in step with it.
        intent.putExtra("key", this.versionInfo);
        intent.putExtra("updateType", this.updateType);
        this.context.startActivity(intent);
    }
}
