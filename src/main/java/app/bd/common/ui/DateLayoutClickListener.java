/*
 * Handles a tap on a DateView's date row by showing its picker and acting on the picker's codes.
 * Show and close codes flip the expanded flag, code 6 starts the calendar screen, and every other
 * code applies a preset range and closes the dialog.
 */
package app.bd.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.sydatra.bd.activity.SelectCalendarActivity;
import cn.sydatra.bd.view.DateView;

/**
 * Opens the date-type dialog under the date layout. Types 1 to 5 are applied at once and go to
 * the view's listener; type 6 opens the calendar for result 7008, and the screen passes the
 * result back through DateView.applyIntent.
 */
public class DateLayoutClickListener implements View.OnClickListener {
    public final DateView view;

    public DateLayoutClickListener(DateView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Only a closed picker opens; the arrow shows the state.
        if (!DateView.isExpanded(view)) {
            return;
        }
        Context context = DateView.getViewContext(view);
        // A fresh callback is passed on each tap, and the dialog from getDialog is shown right
        // after.
        view.showDatePicker(context, DateView.getDateLayout(view), (code, object) -> {
            switch (code) {
                // 1001：弹窗显示，1000：弹窗关闭
                case 1001:
                    // Expanded is false while the dialog is up, so a second tap during that time
                    // is stopped by the check above.
                    view.setExpanded(false);
                    break;
                case 1000:
                    // Closing sets the flag back to true, so the next tap opens the picker again.
                    view.setExpanded(true);
                    break;
                // 自定义日期范围
                case 6:
                    view.dismissDialog();
                    Intent intent = new Intent(context, SelectCalendarActivity.class);
                    Fragment fragment = DateView.getFragment(view);
                    // Starting from the fragment, when there is one, sends the result to that
                    // fragment's onActivityResult. Without a fragment, the context must be an
                    // Activity or the cast throws ClassCastException.
                    if (fragment != null) {
                        fragment.startActivityForResult(intent, 7008);
                    } else {
                        ((Activity) context).startActivityForResult(intent, 7008);
                    }
                    break;
                default:
                    // Preset types carry no custom range, so empty start and end strings are
                    // passed. The view's listener hears of the change before the dialog closes.
                    view.applyDateType(code, "", "", DateView.getListener(view));
                    view.dismissDialog();
                    break;
            }
        });
        DateView.getDialog(view).show();
    }
}
