/*
 * Handles the custom-date option in the filter dialog. It sets all four date options (last month,
 * three months, calendar, this month) to the grey unselected style, then opens
 * SelectCalendarActivity with request code 7008. It changes no stored date, text or click flags,
 * and any result arrives in onActivityResult of activity.context under 7008.
 */
package app.bd.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.sydatra.bd.activity.SelectCalendarActivity;
import cn.sydatra.bd.activity.SiftDialogActivity;
import cn.pelrino.spectrum.R;

public class SiftCalendarClickListener implements View.OnClickListener {

    public final SiftDialogActivity activity;

    public SiftCalendarClickListener(SiftDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        //其他选项重置
        SiftDialogActivity.getLastMonthView(activity).setBackgroundResource(R.drawable.bg_f5f5f5_10_f5f5f5_shape);
        SiftDialogActivity.getThreeMonthView(activity).setBackgroundResource(R.drawable.bg_f5f5f5_10_f5f5f5_shape);
        // The calendar option is greyed along with the others rather than highlighted.
        SiftDialogActivity.getCalendarView(activity).setBackgroundResource(R.drawable.bg_f5f5f5_10_f5f5f5_shape);
        SiftDialogActivity.getMonthView(activity).setBackgroundResource(R.drawable.bg_f5f5f5_10_f5f5f5_shape);
        SiftDialogActivity.getThreeMonthView(activity).setTextColor(ContextCompat.getColor(activity, R.color.color_303133));
        SiftDialogActivity.getLastMonthView(activity).setTextColor(ContextCompat.getColor(activity, R.color.color_303133));
        SiftDialogActivity.getCalendarView(activity).setTextColor(ContextCompat.getColor(activity, R.color.color_303133));
        // Resources.getColor is used here instead of ContextCompat; it reads the same color_303133
        // resource.
        SiftDialogActivity.getMonthView(activity).setTextColor(activity.getResources().getColor(R.color.color_303133));
        //点击选择日期
        Intent intent = new Intent(activity.context, SelectCalendarActivity.class);
        ((Activity) activity.context).startActivityForResult(intent, 7008);
    }
}
