/*
 * A compact date-range selector: it shows an icon, a label and an arrow, turns a numeric range
 * code into formatted start and end strings plus a label, and reports the choice to a
 * DateSelectListener. The popup built by showDatePicker sends codes 1 to 6 to an ObjectCallback
 * instead of applying them, so the caller passes a code to applyDateType or an Intent to
 * applyIntent. The public static accessors expose the shared fields (dialog, dateType, dates,
 * listener, fragment) to click handlers that hold only the view. setExpanded turns the arrow to
 * match the popup state.
 */
package cn.sydatra.bd.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ui.adapter.ObjectCallback;
import app.bd.common.ui.DateLayoutClickListener;
import app.bd.listener.AppUtils;

import cn.pelrino.spectrum.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateView extends LinearLayout {
    public LinearLayout dateLayout;
    public ImageView dateSelectIcon;
    public TextView dateText;
    public ImageView arrowIcon;
    public Dialog dialog;
    public boolean rotateArrow = true;
    public boolean expanded = true;
    public int dateSelectPicture;
    public String dateLabel;
    public int arrowIconRes;
    /**
     * Range bounds after passing through the start_time and end_time format strings; empty until a
     * range is applied.
     */
    public String startDate = "";
    public String endDate = "";
    /**
     * Raw custom bounds, set only by code 6, with dots turned into dashes and no format string
     * applied; preset codes leave the previous values here.
     */
    public String unformattedStartDate = "";
    public String unformattedEndDate = "";
    /**
     * Current range code; 1 to 6 are the ranges handled in applyDateType, and the initial 1001
     * matches none of them.
     */
    public int dateType = 1001;
    public DateSelectListener listener;
    public Fragment fragment;
    public Context context;

    public interface DateSelectListener {
        void onDateSelected(int dateType, String stateDate, String endDate);
    }
    /**
     * Inflates the layout straight into this view, then reads the styled attributes. getResourceId
     * returns the given drawable default when an attribute is absent, so the zero checks skip only
     * attributes that resolve to no resource; a missing label leaves the layout's own text.
     */
    public DateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.view_date_layout, this);
        dateLayout = view.findViewById(R.id.date_layout);
        dateSelectIcon = view.findViewById(R.id.iv_date_select);
        dateText = view.findViewById(R.id.tv_date);
        arrowIcon = view.findViewById(R.id.icon_arrow_down);

        TypedArray ta = this.context.obtainStyledAttributes(attrs, R.styleable.DateLayout);
        dateSelectPicture = ta.getResourceId(R.styleable.DateLayout_dateIcon, R.drawable.icon_date);
        dateLabel = ta.getString(R.styleable.DateLayout_dateLabel);
        arrowIconRes = ta.getResourceId(R.styleable.DateLayout_dateArrowIcon, R.drawable.icon_arrow_down);
        ta.recycle();

        if (dateSelectPicture != 0) {
            dateSelectIcon.setImageResource(dateSelectPicture);
        }
        if (dateLabel != null) {
            dateText.setText(dateLabel);
        }
        if (arrowIconRes != 0) {
            arrowIcon.setImageResource(arrowIconRes);
        }
    }

    public DateView(Context context) {
        this(context, null);
        this.context = context;
    }

    // 供外部监听器访问的静态方法
    public static boolean isExpanded(DateView view) {
        return view.expanded;
    }

    public static Dialog getDialog(DateView view) {
        return view.dialog;
    }

    public static Context getViewContext(DateView view) {
        return view.context;
    }

    public static LinearLayout getDateLayout(DateView view) {
        return view.dateLayout;
    }

    public static int getDateType(DateView view) {
        return view.dateType;
    }

    public static String getStartDate(DateView view) {
        return view.startDate;
    }

    public static String getEndDate(DateView view) {
        return view.endDate;
    }

    public static DateSelectListener getListener(DateView view) {
        return view.listener;
    }

    public static Fragment getFragment(DateView view) {
        return view.fragment;
    }

    /**
     * Returns the code it stored, so a caller can assign and use it in one expression.
     */
    public static int setDateType(DateView view, int dateType) {
        view.dateType = dateType;
        return dateType;
    }

    public void setButtonIcon(int resId) {
        if (arrowIcon != null) {
            arrowIconRes = resId;
            arrowIcon.setImageResource(arrowIconRes);
        }
    }

    public void setDateSelectPicture(int resId) {
        if (dateSelectIcon != null) {
            dateSelectPicture = resId;
            dateSelectIcon.setImageResource(dateSelectPicture);
        }
    }

    /**
     * A zero id clears the shown text but keeps the previous dateLabel; a non-zero id replaces
     * both.
     */
    public void setDateText(int resId) {
        if (resId != 0) {
            dateLabel = context.getString(resId);
            dateText.setText(dateLabel);
        } else {
            dateText.setText("");
        }
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The click handler is built with this view, through which it can reach the static accessors
     * above.
     */
    public void setLayoutListener(DateSelectListener listener) {
        this.listener = listener;
        dateLayout.setOnClickListener(new DateLayoutClickListener(this));
    }

    /**
     * Stores the code, then sets startDate, endDate and the label for codes 1 to 6; any other code
     * changes only dateType and leaves the dates and label as they were. startStr and endStr are
     * read only for code 6.
     */
    public void applyDateType(int dateType, String startStr, String endStr) {
        this.dateType = dateType;
        switch (this.dateType) {
            // 今天
            case 4:
                this.startDate = String.format(context.getString(R.string.start_time), AppUtils.getTodayDate());
                this.endDate = String.format(context.getString(R.string.end_time), AppUtils.getTodayDate());
                dateLabel = context.getString(R.string.today2);
                setDateText(dateLabel);
                break;
            // 昨天
            case 5:
                this.startDate = String.format(context.getString(R.string.start_time), AppUtils.getYesterdayDate());
                this.endDate = String.format(context.getString(R.string.end_time), AppUtils.getYesterdayDate());
                dateLabel = context.getString(R.string.yesterday2);
                setDateText(dateLabel);
                break;

            // 本周
            case 3:
                // Finds the Monday of the current week. DAY_OF_WEEK numbers Sunday 1 and Saturday
                // 7 whatever the first-day setting, so adding MONDAY (2) minus the day lands on
                // Monday; a Wednesday (4) moves by -2.
                Date curDate = new Date(System.currentTimeMillis());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar first = Calendar.getInstance();
                Calendar cal = Calendar.getInstance();
                // 获取本周
                cal.setTime(curDate);
                // Without this step a Sunday (1) would move forward one day to the next Monday;
                // stepping back to Saturday (7) first gives a move of -5, landing on the Monday
                // six days earlier.
                if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    //星期天算作上一周的最后一天
                    cal.add(Calendar.DATE, -1);
                }
                // 一周的第一天为星期一
                cal.setFirstDayOfWeek(Calendar.MONDAY);
                int day = cal.get(Calendar.DAY_OF_WEEK);
                cal.add(Calendar.DATE, cal.getFirstDayOfWeek() - day);
                first.setTime(cal.getTime());
                this.startDate = String.format(context.getString(R.string.start_time), sdf.format(first.getTime()));
                //结束日期按当前时间
                this.endDate = String.format(context.getString(R.string.end_time), AppUtils.getTodayDate());
                dateLabel = context.getString(R.string.this_week);
                setDateText(dateLabel);
                break;
            // 本月
            case 1:
                this.startDate = String.format(context.getString(R.string.start_time), AppUtils.getMonthStartDate());
                this.endDate = String.format(context.getString(R.string.end_time), AppUtils.getMonthEndDate());
                dateLabel = context.getString(R.string.this_month);
                setDateText(dateLabel);
                break;
            // 上月
            case 2:
                this.startDate = String.format(context.getString(R.string.start_time), AppUtils.getLastMonthStartDate());
                this.endDate = String.format(context.getString(R.string.end_time), AppUtils.getLastMonthEndDate());
                dateLabel = context.getString(R.string.last_month);
                setDateText(dateLabel);
                break;

            // 自定义日期范围
            case 6:
                // The label is built before the dot replacement, so it shows the input as given
                // while the stored values use dashes: "a.b" is stored as "a-b" but stays dotted on
                // screen.
                String text = startStr + "-" + endStr;
                setDateText(text);
                if (startStr != null) {
                    if (startStr.contains(".")) {
                        startStr = startStr.replaceAll("\\.", "-");
                    }
                }
                if (endStr != null) {
                    if (endStr.contains(".")) {
                        endStr = endStr.replaceAll("\\.", "-");
                    }
                }
                unformattedStartDate = startStr;
                unformattedEndDate = endStr;
                this.startDate = String.format(context.getString(R.string.start_time), startStr);
                this.endDate = String.format(context.getString(R.string.end_time), endStr);
                break;
        }
    }

    /**
     * Same as the three-argument form, then reports the resulting code and formatted dates to the
     * listener passed in, not the stored one; a null listener means no callback.
     */
    public void applyDateType(int dateType, String startStr, String endStr, DateSelectListener listener) {
        applyDateType(dateType, startStr, endStr);
        if (listener != null) {
            listener.onDateSelected(this.dateType, startDate, endDate);
        }
    }

    public String getUnFormatStartDate() {
        return unformattedStartDate;
    }

    public String getUnFormatEndDate() {
        return unformattedEndDate;
    }

    /**
     * Turns the arrow about its centre, 180 degrees when collapsed and 0 when expanded. The pivot
     * comes from the current size, which is zero before the first layout. With rotateArrow false
     * only the flag changes.
     */
    public void setExpanded(boolean ex) {
        expanded = ex;
        if (rotateArrow) {
            if (!expanded) {
                arrowIcon.setPivotX(arrowIcon.getWidth() / 2);
                arrowIcon.setPivotY(arrowIcon.getHeight() / 2);
                arrowIcon.setRotation(180);

            } else {
                arrowIcon.setPivotX(arrowIcon.getWidth() / 2);
                arrowIcon.setPivotY(arrowIcon.getHeight() / 2);
                arrowIcon.setRotation(0);
            }
        }
    }

    /**
     * A null text clears the display but keeps dateLabel.
     */
    public void setDateText(String text) {
        if (text != null) {
            dateLabel = text;
            dateText.setText(dateLabel);
        } else {
            dateText.setText("");
        }
    }

    /**
     * dialog stays null until showDatePicker runs; after that it is the most recently built popup.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Reads the extras start_time, end_time and date_type (default 1), then applies them and
     * notifies the stored listener. For preset codes applyDateType replaces the extra dates with
     * computed ones, so the extras matter only for code 6; a missing string extra arrives as null.
     */
    public void applyIntent(@Nullable Intent data) {
        if (data == null) {
            return;
        }
        this.startDate = data.getStringExtra("start_time");
        this.endDate = data.getStringExtra("end_time");
        this.dateType = data.getIntExtra("date_type", 1);
        applyDateType(dateType, startDate, endDate);
        if (listener != null) {
            listener.onDateSelected(dateType, startDate, endDate);
        }
    }


    /**
     * Builds a new popup on each call and replaces dialog, but does not show it: the caller must
     * call show(). Each button sends its range code (1 to 6, as in applyDateType) to callback
     * without applying it. The context parameter, not the field, owns the dialog, and view is the
     * anchor it is placed against.
     */
    public void showDatePicker(Context context, View view, ObjectCallback callback) {
        dialog = new Dialog(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_select_calender_type, null);
        Button tvThisMonth = v.findViewById(R.id.tv_this_month);
        Button tvLastMonth = v.findViewById(R.id.tv_last_month);
        Button tvThisWeek = v.findViewById(R.id.tv_this_week);
        Button tvToday = v.findViewById(R.id.tv_today);
        Button tvYesterday = v.findViewById(R.id.tv_yesterday);
        Button tvCustomDate = v.findViewById(R.id.tv_custom_date_rang);
        tvThisMonth.setOnClickListener(v1 -> callback.onEvent(1, null));
        tvLastMonth.setOnClickListener(v1 -> callback.onEvent(2, null));
        tvThisWeek.setOnClickListener(v1 -> callback.onEvent(3, null));
        tvToday.setOnClickListener(v1 -> callback.onEvent(4, null));
        tvYesterday.setOnClickListener(v1 -> callback.onEvent(5, null));
        tvCustomDate.setOnClickListener(v1 -> callback.onEvent(6, null));
        // 1001：弹窗显示，1000：弹窗关闭
        dialog.setOnShowListener(dialog1 -> callback.onEvent(1001, null));
        dialog.setOnDismissListener(dialog1 -> callback.onEvent(1000, null));
        int[] location = new int[2];
        view.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
        view.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
        // The framework's status_bar_height dimension, looked up by name.
        int statusBarHeight = Resources.getSystem().getDimensionPixelSize(
                Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
        int x = location[0];
        int y = location[1];
        Window window = dialog.getWindow();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        //去掉黑色背景
        window.getDecorView().setBackground(null);
        window.getDecorView().setPadding(0, 0, 0, 0);
        //去掉背景遮挡
        window.setDimAmount(0f);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        //弹窗的宽和高
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //弹窗位置在左上方
        layoutParams.x = x + view.getWidth() - layoutParams.width - 50;
        layoutParams.y = y + view.getHeight() - statusBarHeight + 25;
        window.setAttributes(layoutParams);

        dialog.getWindow().setContentView(v);
        // A tap outside dismisses the popup, which fires event 1000 through the dismiss listener.
        dialog.setCanceledOnTouchOutside(true);
    }

}
