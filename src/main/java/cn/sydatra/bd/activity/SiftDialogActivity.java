/*
 * Backs an order filter screen. It restores the caller's previous filter from the launching
 * intent, shows a date-range row and four grids of selectable states (payment, logistics, push,
 * report), and requests the order state list from the server. Clicks go to listener objects that
 * are each constructed with this activity. State lives in public fields, and the static accessor
 * methods read or write one field each. getIntentData must run before initView, because
 * updateDateRangeText reads the flags and times it loads; initView must run before setListener,
 * which writes into the adapters initView creates.
 */
package cn.sydatra.bd.activity;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bd.listener.AppUtils;
import app.bd.listener.SiftCalendarClickListener;
import app.bd.listener.SiftDialogCloseListener;
import app.bd.listener.SiftDialogConfirmListener;
import app.bd.listener.SiftDialogDateClick;
import app.bd.listener.SiftDialogItemClickListener;
import app.bd.listener.SiftDialogItemClickListener2;
import app.bd.listener.SiftDialogPayInfoErrorConsumer;
import app.bd.listener.SiftDialogPushStateItemClickListener;
import app.bd.listener.SiftDialogReportStateItemClickListener;
import app.bd.listener.SiftDialogResetClickListener;
import app.bd.listener.SiftDialogSuccessConsumer;
import app.bd.listener.SiftDialogTabClickListener;
import app.bd.listener.SiftLastMonthClickListener;
import app.bd.listener.SiftThisMonthClickListener;
import app.order.DeliveryStateAdapter;
import app.order.PayStatusAdapter;
import app.order.PushStatusAdapter;
import app.order.ReportStateAdapter;
import clinic.assistant.api.ClinicAssistantApi;
import app.init.AppInitHelper;
import app.net.client.RetrofitClient;
import app.util.log.Logger;

import cn.sydatra.bd.data.OrderStatusData;
import cn.sydatra.bd.view.NoScrollGridView;
import cn.pelrino.spectrum.R;

import com.sydatra.base.view.BaseActivity;

import app.support.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单筛选页面
 */
public class SiftDialogActivity extends BaseActivity {

    /**
     * Supplies the layout in which initView looks up every view by id.
     */
    @Override
    public int getLayoutId() {
        return R.layout.sift_dialog_gridlayout;
    }

    /**
     * Pointer capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Adapters behind the four state grids. Each is created in initView over the matching options
     * list below, and setListener stores a click handler in its listAdapter field.
     */
    public PayStatusAdapter payStatusAdapter;
    public DeliveryStateAdapter deliveryStateAdapter;
    public PushStatusAdapter pushOrderStateAdapter;
    public ReportStateAdapter reportStateAdapter;
    public NoScrollGridView payStatusGridView;
    public NoScrollGridView deliveryStateGridView;
    public NoScrollGridView pushOrderStateGridView;
    public NoScrollGridView reportStateGridView;

    public LinearLayout deliveryStateLayout;
    public LinearLayout payStatusLayout;//支付状态
    public LinearLayout pushOrderStateLayout;//推单状态
    public LinearLayout reportStateLayout;//报告状态

    public View closeView;
    public TextView resetView;
    public TextView sureView;
    public TextView todayView;
    public TextView nearlyWeekView;//近七天
    public TextView monthView;
    public TextView lastMonthView;
    public ImageView selectDateView;//选择时间
    public TextView payTimeView;//支付时间
    /**
     * Log tag used by this activity's Logger calls and returned by getTag.
     */
    public String TAG = "SiftDialog";
    /**
     * Options lists shown in the grids. They start empty, and initView constructs the adapters
     * with these same list objects.
     */
    public List<OrderStatusData.LogisticsStateListData> logisticsStateList = new ArrayList<>();
    public List<OrderStatusData.PayStateListData> payStateList = new ArrayList<>();
    public List<OrderStatusData.PushStateListData> pushStateList = new ArrayList<>();
    public List<OrderStatusData.ReportStateListData> reportStateList = new ArrayList<>();
    /**
     * Value of the "pageFrom" intent extra, 0 when absent; loadData sends it to the server under
     * the key tagId.
     */
    public int pageFrom = 0;
    /**
     * Ids of the states already selected, passed in by the caller through the intent. These lists
     * are not null once getIntentData has run, because it swaps a missing extra for an empty list.
     */
    public List<Integer> payStateIds = new ArrayList<>();//支付状态id
    public List<Integer> logisticStateIds = new ArrayList<>();//物流状态id

    public List<Integer> pushStateIds = new ArrayList<>();//推单状态id
    public List<Integer> reportStateIds = new ArrayList<>();//报告状态id

    /**
     * Caller-supplied range from the intent. updateDateRangeText shows it only when both values
     * are non-null and no quick-range flag equals 1.
     */
    public String startTime = null;
    public String endTime = null;
    /**
     * Working range. endDate starts as AppUtils.getToday, evaluated when the activity object is
     * created.
     */
    public String startDate = "2021-05-01";
    public String endDate = AppUtils.getToday();
    /**
     * Text shown in payTimeView; it is rebuilt by updateDateRangeText and by onActivityResult.
     */
    public String dateRangeText = "";
    /**
     * Label of the last month option picked ("this month" / "last month").
     */
    public String calendarText = "";
    //默认没有点击
    public int todayClicked = 0;
    /**
     * Quick-range flags, together with todayClicked above. They are read from the intent, and only
     * the value 1 counts as selected. updateDateRangeText checks them in the order today, this
     * month, last month, nearly week.
     */
    public int nearlyWeekClicked = 0;
    public int monthClicked = 0;
    public int lastMonthClicked = 0;

    public SiftDialogActivity() {
        new ArrayList<>();
    }

    /**
     * Static entry point that refreshes the date label and the quick-range highlight on the given
     * activity.
     */
    public static void callUpdateDateRangeText(SiftDialogActivity activity) {
        activity.updateDateRangeText();
    }

    /**
     * range is "start,end" (AppUtils.getThisMonthTime and the like); it becomes the working dates
     * that confirm commits.
     */
    public static void setDateTime(SiftDialogActivity activity, String range) {
        // Worked example: "A,B" gives startDate A and endDate B. A string with no comma splits
        // into one element, so both dates become that same value. Any parts after the second are
        // ignored.
        String[] dates = range.split(",");
        activity.startDate = dates[0];
        activity.endDate = dates.length > 1 ? dates[1] : dates[0];
    }

    /**
     * The other range options the month listeners reset: the nearly-week and today buttons.
     */
    public static TextView getThreeMonthView(SiftDialogActivity activity) {
        return activity.nearlyWeekView;
    }

    /**
     * Returns the today button, the same view getTodayView returns.
     */
    public static TextView getCalendarView(SiftDialogActivity activity) {
        return activity.todayView;
    }

    /**
     * Returns the date-range label, the same view getPayTimeView returns.
     */
    public static TextView getMonthOrDateView(SiftDialogActivity activity) {
        return activity.payTimeView;
    }

    /**
     * Returns dateRangeText, the same value getDateRangeText returns.
     */
    public static String getMonth(SiftDialogActivity activity) {
        return activity.dateRangeText;
    }

    /**
     * Like the other setters in this class, stores the value on the activity and returns it
     * unchanged.
     */
    public static String setCalendarText(SiftDialogActivity activity, String text) {
        activity.calendarText = text;
        return text;
    }

    /**
     * The list getters return the activity's own list objects as raw List. A caller that adds or
     * removes ids changes the activity's selection directly.
     */
    public static List getPushStateIds(SiftDialogActivity activity) {
        return activity.pushStateIds;
    }

    public static List getReportStateIds(SiftDialogActivity activity) {
        return activity.reportStateIds;
    }

    public static TextView getTodayView(SiftDialogActivity activity) {
        return activity.todayView;
    }

    public static int getTodayClicked(SiftDialogActivity activity) {
        return activity.todayClicked;
    }

    public static TextView getNearlyWeekView(SiftDialogActivity activity) {
        return activity.nearlyWeekView;
    }

    public static int getNearlyWeekClicked(SiftDialogActivity activity) {
        return activity.nearlyWeekClicked;
    }

    public static String getEndTime(SiftDialogActivity activity) {
        return activity.endTime;
    }

    public static String getStartTime(SiftDialogActivity activity) {
        return activity.startTime;
    }

    public static TextView getMonthView(SiftDialogActivity activity) {
        return activity.monthView;
    }

    public static int getMonthClicked(SiftDialogActivity activity) {
        return activity.monthClicked;
    }

    public static TextView getLastMonthView(SiftDialogActivity activity) {
        return activity.lastMonthView;
    }

    public static int getLastMonthClicked(SiftDialogActivity activity) {
        return activity.lastMonthClicked;
    }

    public static String getDateRangeText(SiftDialogActivity activity) {
        return activity.dateRangeText;
    }

    public static TextView getPayTimeView(SiftDialogActivity activity) {
        return activity.payTimeView;
    }

    public static PayStatusAdapter getPayStatusAdapter(SiftDialogActivity activity) {
        return activity.payStatusAdapter;
    }

    public static PushStatusAdapter getPushOrderStateAdapter(SiftDialogActivity activity) {
        return activity.pushOrderStateAdapter;
    }

    public static DeliveryStateAdapter getDeliveryStateAdapter(SiftDialogActivity activity) {
        return activity.deliveryStateAdapter;
    }

    public static ReportStateAdapter getReportStateAdapter(SiftDialogActivity activity) {
        return activity.reportStateAdapter;
    }

    public static List getLogisticStateIds(SiftDialogActivity activity) {
        return activity.logisticStateIds;
    }

    public static String getEndDate(SiftDialogActivity activity) {
        return activity.endDate;
    }

    public static String getStartDate(SiftDialogActivity activity) {
        return activity.startDate;
    }

    public static int getPageFrom(SiftDialogActivity activity) {
        return activity.pageFrom;
    }

    public static String getTag(SiftDialogActivity activity) {
        return activity.TAG;
    }

    public static List getLogisticsStateList(SiftDialogActivity activity) {
        return activity.logisticsStateList;
    }

    public static LinearLayout getDeliveryStateLayout(SiftDialogActivity activity) {
        return activity.deliveryStateLayout;
    }

    public static List getPayStateList(SiftDialogActivity activity) {
        return activity.payStateList;
    }

    public static LinearLayout getPayStatusLayout(SiftDialogActivity activity) {
        return activity.payStatusLayout;
    }

    public static List getPushStateList(SiftDialogActivity activity) {
        return activity.pushStateList;
    }

    public static List getPayStateIds(SiftDialogActivity activity) {
        return activity.payStateIds;
    }

    public static LinearLayout getPushOrderStateLayout(SiftDialogActivity activity) {
        return activity.pushOrderStateLayout;
    }

    public static List getReportStateList(SiftDialogActivity activity) {
        return activity.reportStateList;
    }

    public static LinearLayout getReportStateLayout(SiftDialogActivity activity) {
        return activity.reportStateLayout;
    }

    public static String setEndTime(SiftDialogActivity activity, String endTime) {
        activity.endTime = endTime;
        return endTime;
    }

    public static String setStartTime(SiftDialogActivity activity, String startTime) {
        activity.startTime = startTime;
        return startTime;
    }

    public static String setDateRangeText(SiftDialogActivity activity, String text) {
        activity.dateRangeText = text;
        return text;
    }

    public static String setEndDate(SiftDialogActivity activity, String date) {
        activity.endDate = date;
        return date;
    }

    public static String setStartDate(SiftDialogActivity activity, String date) {
        activity.startDate = date;
        return date;
    }

    public static int setMonthClicked(SiftDialogActivity activity, int clicked) {
        activity.monthClicked = clicked;
        return clicked;
    }

    public static int setLastMonthClicked(SiftDialogActivity activity, int clicked) {
        activity.lastMonthClicked = clicked;
        return clicked;
    }

    public static int setTodayClicked(SiftDialogActivity activity, int clicked) {
        activity.todayClicked = clicked;
        return clicked;
    }

    public static int setNearlyWeekClicked(SiftDialogActivity activity, int clicked) {
        activity.nearlyWeekClicked = clicked;
        return clicked;
    }

    /**
     * Returns data unchanged; the activity argument is not read.
     */
    public static OrderStatusData acceptOrderStatusData(SiftDialogActivity activity, OrderStatusData data) {
        return data;
    }

    /**
     * Restores the filter state the caller passed in. Each missing int extra falls back to 0,
     * meaning not clicked.
     */
    @Override
    public void getIntentData() {
        pageFrom = getIntent().getIntExtra("pageFrom", 0);
        //默认没有点击
        todayClicked = getIntent().getIntExtra("todayClick", 0);
        monthClicked = getIntent().getIntExtra("monthClick", 0);
        lastMonthClicked = getIntent().getIntExtra("lastMonthClick", 0);
        nearlyWeekClicked = getIntent().getIntExtra("nearlyWeekClick", 0);

        // getIntegerArrayListExtra returns null when the key is absent, so each list is replaced
        // with an empty one and later code can use it without a null check.
        logisticStateIds = getIntent().getIntegerArrayListExtra("mLogisticStateList");
        if (logisticStateIds == null) logisticStateIds = new ArrayList<>();
        payStateIds = getIntent().getIntegerArrayListExtra("mPayStateList");
        if (payStateIds == null) payStateIds = new ArrayList<>();
        pushStateIds = getIntent().getIntegerArrayListExtra("mPushStateList");
        if (pushStateIds == null) pushStateIds = new ArrayList<>();
        reportStateIds = getIntent().getIntegerArrayListExtra("mReportStateList");
        if (reportStateIds == null) reportStateIds = new ArrayList<>();

        // These stay null when absent, which makes updateDateRangeText skip the caller-range
        // branch.
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
    }

    /**
     * Looks up every view, sets the default label text and attaches the adapters. It then calls
     * updateDateRangeText, which replaces that default when a flag or both caller times are set.
     * The flags and times are the caller's only if getIntentData has already run.
     */
    @Override
    public void initView() {
        payTimeView = findViewById(R.id.tv_pay_time);//日期范围显示
        todayView = findViewById(R.id.tv_today);//今天
        nearlyWeekView = findViewById(R.id.tv_nearly_week);//近七天
        monthView = findViewById(R.id.tv_month);//本月
        lastMonthView = findViewById(R.id.tv_last_month);//上个月
        resetView = findViewById(R.id.tv_reset);//重置
        sureView = findViewById(R.id.tv_sure);//确定
        selectDateView = findViewById(R.id.iv_select_date);//选择日期
        payStatusGridView = findViewById(R.id.gv_pay_status);//支付状态
        deliveryStateGridView = findViewById(R.id.gv_delivery_state);//物流状态
        pushOrderStateGridView = findViewById(R.id.gv_push_order_state);//推单状态
        reportStateGridView = findViewById(R.id.gv_report_state);//报告状态
        deliveryStateLayout = findViewById(R.id.ll_delivery_state);//物流状态layout
        payStatusLayout = findViewById(R.id.ll_pay_status);//支付状态layout
        pushOrderStateLayout = findViewById(R.id.ll_push_order_state);//推单状态layout
        reportStateLayout = findViewById(R.id.ll_report_state);//报告状态layout
        closeView = findViewById(R.id.v_close);//关闭
        //默认显示成时间区间
        dateRangeText = getString(R.string.sift_date) + getString(R.string.to) + AppUtils.getToday();
        // Each adapter wraps an options list that is still empty at this point.
        payStatusAdapter = new PayStatusAdapter(context, payStateList);
        Logger.d(TAG, "AdapterNew11111111111111111111");
        payStatusGridView.setAdapter(payStatusAdapter);

        deliveryStateAdapter = new DeliveryStateAdapter(context, logisticsStateList);
        deliveryStateGridView.setAdapter(deliveryStateAdapter);
        Logger.d(TAG, "AdapterSet3333333333333");

        pushOrderStateAdapter = new PushStatusAdapter(context, pushStateList);
        pushOrderStateGridView.setAdapter(pushOrderStateAdapter);
        reportStateAdapter = new ReportStateAdapter(context, reportStateList);
        reportStateGridView.setAdapter(reportStateAdapter);
        //日期
        updateDateRangeText();
        // Sets the window's width and height to MATCH_PARENT so it fills the available space in
        // both directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }


    /**
     * Puts the token and pageFrom into a parameter map, signs it with AppUtils.signParams and
     * calls getOrderStateList through the Retrofit client. The reply goes to
     * SiftDialogSuccessConsumer and errors go to SiftDialogPayInfoErrorConsumer; both are
     * constructed with this activity.
     */
    @Override
    public void loadData() {
        Map<String, Object> mParmas = new HashMap<>();
        mParmas.put("token", AppInitHelper.getToken());
        mParmas.put("tagId", pageFrom);
        Logger.d(TAG, LogUtils.newBuilder("mPageFrom====").append(pageFrom).toString());
        LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class)
                .getOrderStateList(AppUtils.signParams(mParmas)))
                .subscribe(new SiftDialogSuccessConsumer(this), new SiftDialogPayInfoErrorConsumer(this));
        Logger.d(TAG, "DAta：3333333333333");
    }


    /**
     * Highlights the chosen quick-range button and sets the date label. The branches are tried in
     * order and the first match wins. For example, with monthClicked 1 and lastMonthClicked 1,
     * only the this-month button is highlighted and the label shows the this-month string. The
     * method only adds a highlight and never resets the other buttons, so any clearing has to
     * happen before it is called.
     */
    public final void updateDateRangeText() {
        // The today branch puts the bare date from AppUtils.getToday into the label.
        if (todayClicked == 1) {
            todayView.setBackgroundResource(R.drawable.bg_4672dc_10_f9fbff_stroke);
            LogUtils.setTextColor(this, R.color.color_4672DC, todayView);
            payTimeView.setText(AppUtils.getToday());//用来显示时间
        } else if (monthClicked == 1) {
            monthView.setBackgroundResource(R.drawable.bg_4672dc_10_f9fbff_stroke);
            LogUtils.setTextColor(this, R.color.color_4672DC, monthView);
            dateRangeText = context.getString(R.string.this_month) ;
            payTimeView.setText(dateRangeText);
        } else if (lastMonthClicked == 1) {
            lastMonthView.setBackgroundResource(R.drawable.bg_4672dc_10_f9fbff_stroke);
            LogUtils.setTextColor(this, R.color.color_4672DC, lastMonthView);
            dateRangeText = context.getString(R.string.last_month) ;
            payTimeView.setText(dateRangeText);
        } else if (nearlyWeekClicked == 1) {
            nearlyWeekView.setBackgroundResource(R.drawable.bg_4672dc_10_f9fbff_stroke);
            nearlyWeekView.setTextColor(getResources().getColor(R.color.color_4672DC));
            // The range runs from AppUtils.getDateBefore(7) to today, joined by the R.string.to
            // text.
            dateRangeText = AppUtils.getDateBefore(7) + getString(R.string.to) + AppUtils.getToday();//近七天从哪天到哪天
            payTimeView.setText(dateRangeText);
        } else if (startTime != null && endTime != null) {
            dateRangeText = startTime + context.getString(R.string.to) + endTime;
            payTimeView.setText(dateRangeText);
        } else {
            // The default joins the R.string.sift_date text, the R.string.to text and today's
            // date, the same text initView sets.
            dateRangeText = context.getString(R.string.sift_date) + context.getString(R.string.to) + AppUtils.getToday();
            payTimeView.setText(dateRangeText);
        }
    }

    /**
     * Requires initView to have run first, because it reads the views and writes listAdapter into
     * the adapters initView creates. If an adapter or view is still null here, a
     * NullPointerException is thrown. Each handler is constructed with this activity.
     */
    @Override
    public void setListener() {
        resetView.setOnClickListener(new SiftDialogResetClickListener(this));
        closeView.setOnClickListener(new SiftDialogCloseListener(this));
        sureView.setOnClickListener(new SiftDialogConfirmListener(this));
        todayView.setOnClickListener(new SiftDialogTabClickListener(this));
        nearlyWeekView.setOnClickListener(new SiftDialogDateClick(this));
        monthView.setOnClickListener(new SiftThisMonthClickListener(this));
        lastMonthView.setOnClickListener(new SiftLastMonthClickListener(this));
        selectDateView.setOnClickListener(new SiftCalendarClickListener(this));
        payStatusAdapter.listAdapter = new SiftDialogItemClickListener2(this);
        reportStateAdapter.listAdapter = new SiftDialogReportStateItemClickListener(this);
        pushOrderStateAdapter.listAdapter = new SiftDialogPushStateItemClickListener(this);
        deliveryStateAdapter.listAdapter = new SiftDialogItemClickListener(this);
    }

    /**
     * Any returned intent replaces startDate and endDate, whatever the request or result code. A
     * null intent leaves them untouched and only calls super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        startDate = data.getStringExtra("start_time");
        endDate = data.getStringExtra("end_time");

        // Turns dates written as yyyy.MM.dd into yyyy-MM-dd. replaceAll takes a regex, so the dot
        // is escaped; an unescaped "." would replace every character.
        if (startDate != null && startDate.contains(".")) {
            startDate = startDate.replaceAll("\\.", "-");
        }
        if (endDate != null && endDate.contains(".")) {
            endDate = endDate.replaceAll("\\.", "-");
        }
        // Sets the label directly rather than through updateDateRangeText, so the quick-range
        // flags and their highlights stay as they were.
        dateRangeText = startDate + getString(R.string.to) + endDate;
        payTimeView.setText(dateRangeText);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Unregisters this activity from AppUtils after the base class teardown. The cast to Object
     * fixes which unregister overload is called.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.unregister((Object) this);
    }


    /**
     * Nothing beyond the base class behaviour happens on resume.
     */
    @Override
    public void onResume() {
        super.onResume();

    }




}
