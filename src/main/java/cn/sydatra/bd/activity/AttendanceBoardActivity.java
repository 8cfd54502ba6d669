/*
 * Shows attendance statistics for a date range: three totals and a list of rows drawn from
 * signStats. initView binds the count views and list, shows the date view with type 4 and attaches
 * AttendanceDateChangeListener; initListener adds AttendanceDateSelectListener as the layout
 * listener. requestData sends the range and token to listUserSigns, and AttendanceSignListConsumer
 * and AttendanceBoardErrorHandler receive the result. The static helpers let those classes store
 * kanbanData, reach signStats and the adapter, reload, and call renderKanban.
 */
package cn.sydatra.bd.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bd.listener.AppUtils;
import app.bd.listener.AttendanceBoardErrorHandler;
import app.bd.listener.AttendanceDateChangeListener;
import app.bd.listener.AttendanceDateSelectListener;
import app.bd.listener.AttendanceSignListConsumer;
import app.init.AppInitHelper;
import app.net.client.RetrofitClient;
import app.order.AttendanceKanbanAdapter;
import clinic.assistant.api.ClinicAssistantApi;

import cn.pelrino.spectrum.R;
import cn.sydatra.bd.data.AttendanceKanbanData;
import cn.sydatra.bd.data.UserSignListData;
import cn.sydatra.bd.view.DateView;

import com.sydatra.base.view.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 考勤看板
 */
public class AttendanceBoardActivity extends BaseActivity {

    /**
     * Created in initView over signStats; renderKanban copies the date type and range onto it.
     */
    public AttendanceKanbanAdapter signAdapter;
    public RecyclerView signList;

    public TextView signUserCountView, signCountView, signStoreCountView;

    /**
     * startDate and endDate start empty, so a request sent before any date is chosen carries empty
     * times.
     */
    public String startDate = "", endDate = "", TAG = "AttendanceKanbanActivity";

    public DateView dateView;

    /**
     * Starts at 4, the same type initView passes to the date view.
     */
    public int dateType = 4;

    //传入时间筛选为自定义的日期
    public String startDateUnformatted;
    public String endDateUnformatted;

    /**
     * The same list object that is handed to the adapter's constructor and returned by
     * getSignStats.
     */
    public List<AttendanceKanbanData.SignStatsData> signStats = new ArrayList<>();

    /**
     * One query object is reused for every request; requestData overwrites its start and end times
     * each time.
     */
    public UserSignListData.SignStatQueryData signStatQuery = new UserSignListData.SignStatQueryData();

    public AttendanceKanbanData kanbanData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_attendance_kanban;
    }

    /**
     * No extras are read; the screen always starts from type 4 with empty dates.
     */
    @Override
    public void getIntentData() {

    }

    @Override
    public void initListener() {
        dateView.setLayoutListener(new AttendanceDateSelectListener(this));
    }

    @Override
    public void initView() {

        signUserCountView = findViewById(R.id.signUserCount);
        signCountView = findViewById(R.id.signCount);
        signStoreCountView = findViewById(R.id.signStoreCount);

        signList = findViewById(R.id.signList);
        signList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        signList.setNestedScrollingEnabled(false);

        dateView = findViewById(R.id.dateView);
        // 显示并监听日期框
        dateView.applyDateType(4, "", "", new AttendanceDateChangeListener(this));


        signAdapter = new AttendanceKanbanAdapter(context, signStats);
        signList.setAdapter(signAdapter);
        // The adapter is notified while signStats is still empty.
        signAdapter.notifyDataSetChanged();
    }

    public final void requestData() {

        showLoading("");
        // The query takes the current dates on each call, so after setStartDate and setEndDate the
        // next request uses the new range.
        signStatQuery.setEndTime(endDate);
        signStatQuery.setStartTime(startDate);

        HashMap<String, Object> params = new HashMap<>();
        params.put("signStatQuery", signStatQuery);
        params.put("token", AppInitHelper.getToken());

        // The call runs on the io scheduler, and its result is delivered on the Android main
        // thread, where the consumers can touch views.
        RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).listUserSigns(AppUtils.encodeParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new AttendanceSignListConsumer(this),
                        new AttendanceBoardErrorHandler(this));
    }

    public static int setDateType(AttendanceBoardActivity activity, int dateType) {
        activity.dateType = dateType;
        return dateType;
    }

    public static String setEndDate(AttendanceBoardActivity activity, String endDate) {
        activity.endDate = endDate;
        return endDate;
    }

    /**
     * Returns the list as a raw List type.
     */
    public static List getSignStats(AttendanceBoardActivity activity) {
        return activity.signStats;
    }

    public static AttendanceKanbanAdapter getRecordAdapter(AttendanceBoardActivity activity) {
        return activity.signAdapter;
    }

    public static String setStartDate(AttendanceBoardActivity activity, String startDate) {
        activity.startDate = startDate;
        return startDate;
    }

    public static String getTag(AttendanceBoardActivity activity) {
        return activity.TAG;
    }

    /**
     * Only forwards to requestData.
     */
    public static void reloadData(AttendanceBoardActivity activity) {
        activity.requestData();
    }

    public static AttendanceKanbanData setKanbanData(AttendanceBoardActivity activity, AttendanceKanbanData kanbanData) {
        activity.kanbanData = kanbanData;
        return kanbanData;
    }

    /**
     * 刷新页面数据
     *
     * @param activity 界面
     */
    public static void renderKanban(AttendanceBoardActivity activity) {
        // kanbanData must be set first, since the three counts are read from it without a null
        // check; each count becomes text by concatenation with an empty string.
        activity.signUserCountView.setText(activity.kanbanData.getSignUserCount() + "");
        activity.signCountView.setText(activity.kanbanData.getSignCount() + "");
        activity.signStoreCountView.setText(activity.kanbanData.getSignStoreCount() + "");


        // For date type 6 the adapter gets the unformatted custom dates, otherwise the formatted
        // ones, and it is then redrawn with them.
        activity.signAdapter.dateType = activity.dateType;
        activity.signAdapter.startDate = activity.dateType == 6 ? activity.startDateUnformatted : activity.startDate;
        activity.signAdapter.endDate = activity.dateType == 6 ? activity.endDateUnformatted : activity.endDate;
        activity.signAdapter.notifyDataSetChanged();
    }

    //自定义日历
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the custom calendar reply, request 7008 with result 7009, and only when
        // data is present.
        if(requestCode == 7008 && resultCode == 7009){
            if(data!=null){
                dateView.applyIntent(data);
                //选择日期后，开始结束日期为非格式化的日期
                startDateUnformatted = dateView.getUnFormatStartDate();
                endDateUnformatted = dateView.getUnFormatEndDate();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the date view's dialog when the screen is destroyed.
        dateView.dismissDialog();
    }
}
