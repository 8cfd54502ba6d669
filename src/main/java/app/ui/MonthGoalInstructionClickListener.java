/*
 * On click, builds an instruction dialog from a layout and asks SaleDescriptionLoader for a
 * description under a fixed key. SaleDescriptionCallback receives the hint view to fill. The
 * dialog is centred and 1/1.25 of the screen wide. It is kept in the static AppUtils.dialog, so
 * each click replaces what that field held before.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bd.listener.AppUtils;
import app.ui.helper.SaleDescriptionCallback;
import app.ui.helper.SaleDescriptionLoader;

import cn.sydatra.bd.view.MonthGoalPersonalViewLayout;
import cn.pelrino.spectrum.R;

public class MonthGoalInstructionClickListener implements View.OnClickListener {
    public final MonthGoalPersonalViewLayout layout;

    public MonthGoalInstructionClickListener(MonthGoalPersonalViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        Context context = layout.getContext();

        View contentLayout = LayoutInflater.from(context).inflate(R.layout.dialog_achievement_instruction, null);
        View alertCancelButton = contentLayout.findViewById(R.id.v_alert_cancel_button);
        TextView achievementHint = contentLayout.findViewById(R.id.tv_achievments_hint);

        // The cancel button's handler is the static AppUtils.dismissDialog, which receives the
        // clicked view.
        alertCancelButton.setOnClickListener(AppUtils::dismissDialog);

        SaleDescriptionLoader.loadDescription("CLINIC_DIAG_ASSISTANT_SALE_DESCRIPTION", new SaleDescriptionCallback(achievementHint));

        AppUtils.dialog = new Dialog(context, R.style.MyDialogStyle);
        Window dialogWindow = AppUtils.dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // -1 is MATCH_PARENT.
        layoutParams.width = -1;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (layoutParams.height > 500)
            layoutParams.height = 500;
        dialogWindow.setAttributes(layoutParams);

        // The cast truncates. On a 1080-pixel-wide screen the content is 864 pixels wide.
        AppUtils.dialog.setContentView(contentLayout, new LinearLayout.LayoutParams((int) (((double) AppUtils.getScreenWidth(context)) / 1.25), ViewGroup.LayoutParams.WRAP_CONTENT));
        AppUtils.dialog.show();
    }
}
