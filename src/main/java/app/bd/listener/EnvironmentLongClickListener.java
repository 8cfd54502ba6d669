/*
 * On a long press in LoginActivity, builds and shows a centred dialog for choosing the network
 * environment. Each option view forwards its click through an AppUtils helper to one shared
 * EnvironmentSwitchCallback, and the confirm view also passes along the custom URL field. The new
 * Dialog is stored in AppUtils.dialog and in the activity through setEnvironmentDialog. The
 * callback later dismisses it through the activity's getter.
 */
package app.bd.listener;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.adapter.ObjectCallback;

import cn.sydatra.bd.activity.LoginActivity;
import cn.pelrino.spectrum.R;

/**
 * 环境设置界面监听
 */

public class EnvironmentLongClickListener implements View.OnLongClickListener{
    public final LoginActivity activity;

    public EnvironmentLongClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        LoginActivity loginActivity = this.activity;
        // One callback instance serves every button of this dialog and reaches the activity
        // through this listener's field.
        ObjectCallback callback = new EnvironmentSwitchCallback(this);
        View contentView = LayoutInflater.from(loginActivity).inflate(R.layout.dialog_net_eve_change, null);
        TextView eveTextView = contentView.findViewById(R.id.tv_eve_text);
        TextView eveDevView = contentView.findViewById(R.id.tv_eve_dev);
        TextView eveRcView = contentView.findViewById(R.id.tv_eve_rc);
        TextView eveProView = contentView.findViewById(R.id.tv_eve_pro);
        TextView confirmView = contentView.findViewById(R.id.tv_comfirm);
        EditText customUrlView = contentView.findViewById(R.id.et_custom_url);
        View cancelView = contentView.findViewById(R.id.tv_cancel);
        eveTextView.setOnClickListener(v -> AppUtils.onEveTextClick(callback, v));
        eveDevView.setOnClickListener(v -> AppUtils.onEveDevClick(callback, v));
        eveRcView.setOnClickListener(v -> AppUtils.onEveRcClick(callback, v));
        eveProView.setOnClickListener(v -> AppUtils.onEveProClick(callback, v));
        confirmView.setOnClickListener(v -> AppUtils.onConfirmClick(callback, customUrlView, v));
        cancelView.setOnClickListener(AppUtils::onCancelClick);
        AppUtils.dialog = new Dialog(loginActivity, R.style.MyDialogStyle);
        Window window = AppUtils.dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (attributes.height > 500) {
            attributes.height = 500;
        }
        window.setAttributes(attributes);
        Dialog dialog = AppUtils.dialog;
        double screenWidth = AppUtils.getScreenWidth(loginActivity);
        // The content width is the screen width divided by 1.25, e.g. 1080 px gives (int)(1080 /
        // 1.25) = 864 px; the height wraps the content.
        dialog.setContentView(contentView, new LinearLayout.LayoutParams((int) (screenWidth / 1.25), LinearLayout.LayoutParams.WRAP_CONTENT));
        LoginActivity.setEnvironmentDialog(loginActivity, AppUtils.dialog);
        LoginActivity.getEnvironmentDialog(this.activity).show();
        // Returning false leaves the long press unconsumed, so the view may also receive its
        // normal click.
        return false;
    }
}
