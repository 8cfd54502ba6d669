/*
 * Handles the version check response on the main screen. For code "40001" it parses
 * VersionInfoData. If the app is not the latest version, it stores the force flag as the
 * activity's pending load, builds the update dialog once and caches it on the activity, then shows
 * the dialog if it is hidden. The daily state check runs only when no update dialog is showing.
 * Any other code does nothing at all. This class implements Consumer directly, so no base accept2
 * runs.
 */
package app.bd.listener;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.helper.DialogCloseClickListener;
import app.ui.helper.UpdateVersionClickListener;
import app.util.log.Logger;

import cn.sydatra.bd.activity.MainActivity;
import cn.sydatra.bd.data.VersionInfoData;
import cn.pelrino.libnet.data.BaseServiceData;
import cn.pelrino.spectrum.R;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import io.reactivex.functions.Consumer;

public class VersionCheckConsumer implements Consumer {
    public final MainActivity activity;

    public VersionCheckConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData data = (BaseServiceData) o;
        Logger.info(MainActivity.getTag(activity), "getVersion accept: data = " + data);
        JsonElement mData = data.getData();
        if ("40001".equals(data.getCode())) {
            VersionInfoData info = new Gson().fromJson(mData.getAsJsonObject(), VersionInfoData.class);
            // A null parse result is treated like the latest version: pending load becomes false
            // and no dialog is built.
            if (info != null && !info.isCurrentIsLatest()) {
                // Passed to UpdateVersionClickListener: 1 for a forced update, otherwise 0.
                int forceUpdate = 0;
                MainActivity.setPendingLoad(activity, info.isForceUpdate());
                // The dialog is built once and kept on the activity, so later responses only show
                // it again. Its texts keep the version and content from the first response.
                if (MainActivity.getDialog(activity) == null) {
                    Context context = activity.context;
                    Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
                    View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_version_update, null);
                    TextView mTVVersionInfo = contentView.findViewById(R.id.tv_version_info);
                    TextView tv_update_type = contentView.findViewById(R.id.tv_update_type);
                    TextView tv_update_fast = contentView.findViewById(R.id.tv_update_fast);
                    TextView tv_update_delay = contentView.findViewById(R.id.tv_update_delay);
                    TextView tv_update_content = contentView.findViewById(R.id.tv_update_content);
                    // Concatenating with "" renders a null content or version as the text "null".
                    tv_update_content.setText("" + info.getContent());
                    mTVVersionInfo.setText(String.format(context.getString(R.string.version_info), "" + info.getLatestVersion()));
                    // A forced update hides the delay button. An optional update shows both the
                    // update and delay buttons.
                    if (info.isForceUpdate()) {
                        forceUpdate = 1;
                        tv_update_type.setText(context.getString(R.string.version_force_update));
                        tv_update_fast.setVisibility(View.VISIBLE);
                        tv_update_delay.setVisibility(View.GONE);
                    } else {
                        tv_update_type.setText(context.getString(R.string.version_unforce_update));
                        tv_update_fast.setVisibility(View.VISIBLE);
                        tv_update_delay.setVisibility(View.VISIBLE);
                    }
                    tv_update_fast.setOnClickListener(new UpdateVersionClickListener(dialog, context, info, forceUpdate));
                    tv_update_delay.setOnClickListener(new DialogCloseClickListener(dialog));
                    Window dialogWindow = dialog.getWindow();
                    dialogWindow.setGravity(Gravity.CENTER);
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    lp.width = -1;
                    lp.height = -2;
                    // Back presses and outside taps do not close the dialog. On a forced update
                    // this, with the hidden delay button, leaves only the update button.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    if (lp.height > 500) {
                        lp.height = 500;
                    }
                    dialogWindow.setAttributes(lp);
                    int screenWidth = AppUtils.getScreenWidth(context);
                    // Width is the screen width divided by 1.25 and truncated, so a 1080 px screen
                    // gives an 864 px wide dialog. Height wraps the content.
                    dialog.setContentView(contentView, new LinearLayout.LayoutParams((int) (screenWidth / 1.25), 
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    MainActivity.setDialog(activity, dialog);
                    MainActivity.getDialog(activity).setOnDismissListener(new MainActivityDialogDismissListener(this));
                }
                if (!MainActivity.getDialog(activity).isShowing()) {
                    MainActivity.getDialog(activity).show();
                }
            } else {
                MainActivity.setPendingLoad(activity, false);
            }
            if (MainActivity.getDialog(activity) == null || !MainActivity.getDialog(activity).isShowing()) {
                MainActivity.checkDailyState(activity);
            }
        }
    }
}
