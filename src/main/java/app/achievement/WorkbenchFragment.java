/*
 * Workbench screen showing a two-column grid of entry items built from an entrance list fetched
 * with the session token. initListeners binds the views, creates one item per entry kind and
 * builds the adapter. initData attaches click handlers, and initOthers checks the app version.
 * Every resume, and every time the fragment is shown again, it reloads the entrance list and the
 * exam count. Response consumers write back through the static accessors, and buildWorkBenchItems
 * maps entrance types onto the cached items.
 */
package app.achievement;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.fragment.BaseFragment;
import app.bd.listener.AppUtils;
import app.support.LogUtils;
import app.init.AppInitHelper;
import app.net.client.RetrofitClient;
import app.net.client.SchedulerTransformer;
import app.order.WorkbenchAdapter;

import clinic.assistant.api.ClinicAssistantApi;

import cn.sydatra.bd.data.ListEntranceData;
import cn.sydatra.bd.data.VersionInfoData;
import cn.sydatra.bd.data.WorkBenchItemData;
import cn.sydatra.bd.view.NoScrollGridView;
import cn.pelrino.libnet.data.BaseServiceData;
import cn.pelrino.spectrum.R;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工作台
 */

public class WorkbenchFragment extends BaseFragment {

    /**
     * Log tag passed to the response consumers and returned by getLogTag.
     */
    public String tag = "WorkbenchFragment";
    /**
     * buildWorkBenchItems clears and refills this instance rather than replacing it, then notifies
     * the adapter that was built with it.
     */
    public List<WorkBenchItemData> workBenchItems = new ArrayList<>();//所有类型对应workBenchItem
    /**
     * Each entry's type picks one grid item in buildWorkBenchItems.
     */
    public List<ListEntranceData> entranceList = new ArrayList<>();//列表数据类型
    public String keyword = "";
    public WorkbenchAdapter adapter;

    public View orderNewPoint;             //新的订单点

    /**
     * These items are created once in initListeners and reused on every rebuild, so settings on an
     * item, such as the exam warning icon, carry over.
     */
    public WorkBenchItemData clinicManagerItem;    //门店管理
    public WorkBenchItemData testItem;             //考试
    public WorkBenchItemData attendanceItem;       //考勤看板
    public WorkBenchItemData cluePoolItem;         //线索池
    public WorkBenchItemData examDashboardItem;    //考试看板
    public WorkBenchItemData unclaimClinicItem;    //未领取门店
    public ImageView settingIcon;                  //设置入口
    public NoScrollGridView enterGrid;             //功能入口区域
    public VersionInfoData versionInfo;            //版本信息

    /**
     * Dismissed in onDestroy when set.
     */
    public Dialog loadingDialog2;

    /**
     * The static accessors and setters let the listener and consumer classes read and write
     * fragment state.
     */
    public static List<ListEntranceData> getEntranceList(WorkbenchFragment fragment) {
        return fragment.entranceList;
    }

    public static String getKeyword(WorkbenchFragment fragment) {
        return fragment.keyword;
    }

    public static String getLogTag(WorkbenchFragment fragment) {
        return fragment.tag;
    }

    public static VersionInfoData getVersionInfo(WorkbenchFragment fragment) {
        return fragment.versionInfo;
    }

    public static View getOrderNewPoint(WorkbenchFragment fragment) {
        return fragment.orderNewPoint;
    }

    public static WorkBenchItemData getTestItem(WorkbenchFragment fragment) {
        return fragment.testItem;
    }

    public static WorkbenchAdapter getAdapter(WorkbenchFragment fragment) {
        return fragment.adapter;
    }

    public static WorkBenchItemData getCluePoolItem(WorkbenchFragment fragment) {
        return fragment.cluePoolItem;
    }

    public static String setKeyword(WorkbenchFragment fragment, String keyword) {
        fragment.keyword = keyword;
        return keyword;
    }

    public static VersionInfoData setVersionInfo(WorkbenchFragment fragment, VersionInfoData versionInfo) {
        fragment.versionInfo = versionInfo;
        return versionInfo;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_workbench;
    }

    /**
     * initData and buildWorkBenchItems rely on the views, items and adapter built here.
     */
    @Override
    public void initListeners() {
        //test
        TextView test = rootView.findViewById(R.id.tv_test);


        settingIcon = rootView.findViewById(R.id.iv_work_bench_setting);
        orderNewPoint = rootView.findViewById(R.id.v_order_new_point);
        enterGrid = rootView.findViewById(R.id.nsgv_work_bench_enter);


        // Each grid item pairs a title string with an icon. The exam item also gets a warning icon
        // that is flagged as a GIF.
        clinicManagerItem = new WorkBenchItemData(R.string.my_clinic, R.drawable.icon_clinic_manager_tag);
        testItem = new WorkBenchItemData(R.string.test, R.drawable.icon_test);
        testItem.setWarnIconGif(true);
        testItem.setWarnIconId(R.drawable.icon_have_exam);
        attendanceItem = new WorkBenchItemData(R.string.attendance_kanban, R.drawable.icon_attendance_kanban);
        cluePoolItem = new WorkBenchItemData(R.string.clue_pool, R.drawable.icon_clue_pool);
        examDashboardItem = new WorkBenchItemData(R.string.exam_dashboard, R.drawable.icon_exam_dashboard);
        unclaimClinicItem = new WorkBenchItemData(R.string.unclaim_clinic, R.drawable.icon_unclaim_clinic);

        adapter = new WorkbenchAdapter(context, workBenchItems);
        // Column width and spacing come from dimension resources. getDimension returns a float
        // pixel size, which the int cast truncates.
        enterGrid.setNumColumns(2);
        enterGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        enterGrid.setColumnWidth((int) context.getResources().getDimension(R.dimen.dimens_165_dp));
        enterGrid.setHorizontalSpacing((int) context.getResources().getDimension(R.dimen.dimens_20_dp));
        enterGrid.setVerticalSpacing((int) context.getResources().getDimension(R.dimen.dimens_20_dp));
        enterGrid.setAdapter(adapter);
    }

    /**
     * Android fragments need a public no-argument constructor so the system can recreate them.
     */
    public WorkbenchFragment() {
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        // Both handlers receive this fragment. settingIcon and adapter must already exist from
        // initListeners, or these calls fail.
        settingIcon.setOnClickListener(new OpenSettingsClickListener(this));
        adapter.listAdapter = new EntranceItemClickListener(this);
    }

    @Override
    public void initOthers() {
        //是否有新版本
        Map<String, Object> checkAppVersionReq = new HashMap<>();
        // The version-check body holds the numeric app and device types and the session token,
        // serialized by AppUtils.toBody.
        checkAppVersionReq.put("appType", 1);
        checkAppVersionReq.put("deviceType", 1);
        checkAppVersionReq.put("token", AppInitHelper.getToken());
        Observable<BaseServiceData> observable = RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).checkAppVersion(AppUtils.toBody(checkAppVersionReq));
        // VersionInfoConsumer handles the reply and DefaultErrorConsumer handles any failure once
        // applySchedulers has wrapped the observable.
        LogUtils.applySchedulers(observable)
                .subscribe(new VersionInfoConsumer(this)
                        , new DefaultErrorConsumer(this));
    }

    @Override
    public void onResume() {
        // The entrance list and exam count reload each time the screen resumes.
        loadSummary();
        loadVersionInfo();

        // Only role types 2 and 3 request the clue pool count. Other roles send no request.
        if (2 == AppInitHelper.getRoleType() || 3 == AppInitHelper.getRoleType()) {
            Observable<BaseServiceData> observable = RetrofitClient.SingletonHolder.instance.getRetrofit()
                    .create(ClinicAssistantApi.class).getInvitationClueNum(AppInitHelper.getToken());
            LogUtils.applySchedulers(observable).subscribe(new CluePoolNumSuccessConsumer(this),
                    new CluePoolErrorConsumer(this));
        }

        super.onResume();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Nothing reloads when the fragment becomes hidden. When it is shown again, isAdded
        // prevents reloading while detached.
        if (hidden) return;

        if (isAdded()) {
            loadVersionInfo();
            loadSummary();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog2 != null) {
            loadingDialog2.dismiss();
        }
    }

    /**
     * 获取入口列表数据
     */
    public final void loadSummary() {
        // The entrance request carries only the token. SchedulerTransformer is applied through
        // compose before subscribing.
        Map<String, Object> param = new HashMap<>();
        param.put("token", AppInitHelper.getToken());
        Observable<BaseServiceData> listSub = RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class)
                .listEntrance(AppUtils.toBody(param));
        Observable observable = listSub.compose(new SchedulerTransformer());
        observable.subscribe(new ListEntranceSubscriber(this, tag), new ShowListEntranceErrorConsumer(this, tag));
    }

    /**
     * 获取考试数量
     */
    public final void loadVersionInfo() {
        // Requests the exam count through getMyExamNum. ExamNumSuccessConsumer and
        // ExamNumErrorConsumer handle the reply.
        Map<String, Object> param = new HashMap<>();
        param.put("token", AppInitHelper.getToken());
        Observable<BaseServiceData> listSub = RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class)
                .getMyExamNum(AppUtils.toBody(param));
        Observable observable = listSub.compose(new SchedulerTransformer());
        observable.subscribe(new ExamNumSuccessConsumer(this), new ExamNumErrorConsumer(this));
    }

    /**
     * Maps each entrance type to its cached item in list order: 1 my clinic, 2 test, 3 attendance
     * board, 4 clue pool, 5 exam dashboard, 6 unclaimed clinic. Any other type is skipped.
     * Example: types [2, 9, 4] give [testItem, cluePoolItem]. A repeated type adds the same item
     * object twice.
     */
    public static void buildWorkBenchItems(WorkbenchFragment ins) {
        ins.workBenchItems.clear();
        for (int i = 0; i < ins.entranceList.size(); i++) {
            switch (ins.entranceList.get(i).getType()) {
                case 1:
                    ins.workBenchItems.add(ins.clinicManagerItem);
                    break;
                case 2:
                    ins.workBenchItems.add(ins.testItem);
                    break;
                case 3:
                    ins.workBenchItems.add(ins.attendanceItem);
                    break;
                case 4:
                    ins.workBenchItems.add(ins.cluePoolItem);
                    break;
                case 5:
                    ins.workBenchItems.add(ins.examDashboardItem);
                    break;
                case 6:
                    ins.workBenchItems.add(ins.unclaimClinicItem);
                    break;
                default:
                    break;
            }
        }

        // A single notify after the whole rebuild redraws the grid. The adapter must already exist
        // from initListeners.
        ins.adapter.notifyDataSetChanged();
    }

}
