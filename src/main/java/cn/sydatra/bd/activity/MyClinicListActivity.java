/*
 * Android screen that lists the signed-in user's clinics, with area and assistant filter pickers,
 * paged loading, a batch-selection mode and a bottom dialog for assigning a clinic's assistant and
 * order taker. Filter values, page number and selection live in this activity's fields, and
 * loadClinics, loadAssistants and assignClinics build server requests from them through
 * RetrofitClient and ClinicAssistantApi. Replies are observed on the main thread and passed to
 * callback objects built with this activity. Listener and callback classes read and change this
 * state through the static one-line accessors at the end of the class. initListener uses the
 * views, adapters and LocationHelper that initView creates, so initView has to run first. The
 * selection kept in clinicIds and selectedClinic feeds the distribution dialog and then the
 * confirmation step, which sends either a batch or a single-clinic update depending on batchMode
 * and role.
 */
package cn.sydatra.bd.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.init.AppInitHelper;
import app.net.client.RetrofitClient;
import app.bd.listener.AppUtils;
import app.bd.listener.BatchUpdateBdCallback;
import app.bd.listener.BatchUpdateBdErrorCallback;
import app.bd.listener.ClinicItemClickListener;
import app.bd.listener.ClinicItemSelectListener;
import app.bd.listener.ClinicListCallback;
import app.bd.listener.ClinicSortClickListener;
import app.bd.listener.MyClinicAreaCallback;
import app.bd.listener.MyClinicAreaError;
import app.bd.listener.MyClinicAssistantError;
import app.bd.listener.MyClinicAssistantSuccess;
import app.bd.listener.MyClinicConfirmListener;
import app.bd.listener.MyClinicDismissListener;
import app.bd.listener.MyClinicItemClickListener;
import app.bd.listener.MyClinicListActionHandler;
import app.bd.listener.MyClinicListCallback;
import app.bd.listener.MyClinicListClickListener;
import app.bd.listener.MyClinicListConfirmClickListener;
import app.bd.listener.MyClinicListErrorCallback;
import app.bd.listener.MyClinicListErrorHandler;
import app.bd.listener.MyClinicListEventCallback;
import app.bd.listener.MyClinicListLoadMoreListener;
import app.bd.listener.MyClinicListResultCallback;
import app.bd.listener.MyClinicListSearchListener;
import app.bd.listener.MyClinicListSelectAllClick;
import app.bd.listener.MyClinicListTabClickListener;
import app.bd.listener.MyClinicLocationListener;
import app.bd.listener.MyClinicRefreshClickListener;
import app.bd.listener.MyClinicLoadMoreClickListener;
import app.bd.listener.ResultClickListener;
import app.bd.listener.ResultsItemClickListener;
import app.bd.listener.UpdateBdAndTakerConsumer;
import app.bd.listener.UpdateBdAndTakerErrorConsumer;
import app.bd.listener.UpdateTakerConsumer;
import app.bd.ui.adapter.AreaAdapter;
import app.order.AssistantAdapter;
import app.bd.ui.adapter.ClinicListAdapter;
import clinic.assistant.api.ClinicAssistantApi;
import app.ui.helper.ClinicItemActionClickListener;
import app.ui.helper.ClinicItemConfirmClickListener;
import app.util.ToastUtils;

import app.location.LocationHelper;

import cn.sydatra.bd.data.AreaData;
import cn.sydatra.bd.data.AssistantData;
import cn.sydatra.bd.data.MyClinicListData;
import cn.sydatra.bd.view.CommonToolBar;
import cn.sydatra.bd.view.PullDownSelectView;
import cn.sydatra.bd.view.PullLoadMoreRecyclerView;
import cn.sydatra.bd.view.SearchView;
import cn.pelrino.spectrum.R;

import com.sydatra.base.view.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的诊所列表页面
 */
public class MyClinicListActivity extends BaseActivity {

    /**
     * Class simple name, returned by getTag for other classes.
     */
    public String TAG = MyClinicListActivity.class.getSimpleName();

    public CommonToolBar toolBar;
    public SearchView searchView;
    public TextView myClinicTab;
    public TextView waitDistributionTab;
    public TextView clinicAccountText;
    public PullDownSelectView areaSelectView;
    public PullDownSelectView assistantSelectView;
    public PullLoadMoreRecyclerView clinicListView;
    public LinearLayout emptyHintLayout;

    public ConstraintLayout batchDistributionLayout;
    public ImageView allChosenIcon;
    public TextView selectedCountText;
    public TextView batchDistributionText;

    public ClinicListAdapter clinicAdapter;
    public AreaAdapter areaAdapter;
    public AssistantAdapter assistantAdapter;

    /**
     * True while rows can be ticked for batch distribution; enterBatchMode and exitBatchMode set
     * it, and onBackPressed and showDistributionConfirmDialog branch on it.
     */
    public boolean batchMode = false;
    public List<Integer> selectedClinicIds = new ArrayList<>();
    /**
     * The assistant picker's pending row positions, kept apart from the area picker's.
     */
    public List<Integer> selectedAssistantIds = new ArrayList<>();
    /**
     * Role number read from AppInitHelper once in initIntentData; initView and the non-batch
     * confirmation branch on its value.
     */
    public int role;

    /**
     * Both coordinates start at 0.0 and stay there unless the launching intent carries them or
     * setLatitude/setLongitude change them.
     */
    public double latitude = 0.0;
    public double longitude = 0.0;

    /**
     * Filter lists sent as areaCodeList and bdIdList with every clinic page request; empty lists
     * are sent as they are.
     */
    public List<Integer> areaCodes = new ArrayList<>();
    public List<Integer> bdIds = new ArrayList<>();
    /**
     * Two integer flags sent unchanged as chooseMyClinic and chooseWaitAppoint in the clinic page
     * request; both start at 0.
     */
    public int chooseMyClinic = 0;
    public int chooseWaitAppoint = 0;
    /**
     * One keyword is used by both requests: loadClinics sends it as keyword and loadAssistants
     * sends it as nameKey.
     */
    public String keyword = "";
    /**
     * Page number for the next clinic request; loadData resets it to 1 and incrementPageNo
     * advances it.
     */
    public int pageNo = 1;
    /**
     * Default of 10 rows per page; getPagedRecordCount uses a literal 10 rather than this field,
     * so changing one does not change the other.
     */
    public int pageSize = 10;

    /**
     * Last page response; its total record count drives the count text outside batch mode and
     * getPagedRecordCount.
     */
    public MyClinicListData clinicData = new MyClinicListData();
    /**
     * Rows shown by clinicAdapter, which is built over this list in initView; code that changes it
     * must call notifyDataSetChanged.
     */
    public List<MyClinicListData.ResultsData> clinicList = new ArrayList<>();
    public List<AreaData> areaList = new ArrayList<>();
    public List<AssistantData> assistantList = new ArrayList<>();
    /**
     * Ids of clinics picked for distribution. The batch request sends all of them, and the
     * single-clinic request sends only the first, so that path needs at least one id or get(0)
     * throws.
     */
    public List<Integer> clinicIds = new ArrayList<>();
    /**
     * Clinic whose distribution dialog is shown; onActivityResult writes the picked assistant or
     * courier into it before the dialog is rebuilt.
     */
    public MyClinicListData.ResultsData selectedClinic;
    /**
     * Ids chosen through the pickers: assistantId comes from result code 0 and courierId from
     * result code 1 in onActivityResult.
     */
    public int assistantId;
    public int courierId;

    /**
     * View whose id showDistributionDialog checks to choose between the batch and single-clinic
     * layouts; it must be set through setRootView before that dialog opens.
     */
    public View rootView;
    /**
     * The two dialogs are kept so they can be dismissed later, including in onDestroy.
     */
    public Dialog distributionDialog;
    public Dialog confirmDialog;
    public LocationHelper locationHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_clinic;
    }

    @Override
    public void initIntentData() {
        // Role is fixed at this point, and the later role checks in initView and the confirmation
        // use this stored value.
        role = AppInitHelper.getRoleType();
        // An empty placeholder so that code reading selectedClinic before a row is picked does not
        // hit null.
        selectedClinic = new MyClinicListData.ResultsData();
        // Intent extras override the 0.0 defaults only when present, because the current field
        // value is passed as the fallback.
        longitude = getIntent().getDoubleExtra("longitude", longitude);
        latitude = getIntent().getDoubleExtra("latitude", latitude);
    }

    @Override
    public void initListener() {
        // Every listener gets this activity. The references used here are created in initView, so
        // calling this first would throw a NullPointerException.
        locationHelper.listener = new MyClinicLocationListener(this);
        toolBar.setRightClickListener(new MyClinicLoadMoreClickListener(this));

        searchView.setOnSearchListener(new MyClinicListSearchListener(this));

        myClinicTab.setOnClickListener(new MyClinicListTabClickListener(this));

        waitDistributionTab.setOnClickListener(new ClinicSortClickListener(this));

        // The area and assistant adapters each get a row listener before their adapter is handed
        // to the matching pull-down view with its dialog callback.
        areaAdapter.listAdapter = new ClinicItemSelectListener(this);

        areaSelectView.setDialogSource(areaSelectView, areaAdapter, new ClinicListCallback(this));

        areaSelectView.setOnClickListener(new MyClinicListClickListener(this));

        assistantAdapter.listAdapter = new ClinicItemClickListener(this);

        assistantSelectView.setDialogSource(assistantSelectView, assistantAdapter, new MyClinicListActionHandler(this));

        assistantSelectView.setOnClickListener(new MyClinicRefreshClickListener(this));

        // Pull-to-load events on the clinic list go to a separate listener, which can use
        // incrementPageNo and loadClinics.
        clinicListView.setOnPullLoadMoreListener(new MyClinicListLoadMoreListener(this));

        clinicAdapter.listener = new MyClinicListEventCallback(this);

        // The whole batch bar is clickable for select-all, while its distribute text has its own
        // confirm listener.
        batchDistributionLayout.setOnClickListener(new MyClinicListSelectAllClick(this));

        batchDistributionText.setOnClickListener(new MyClinicListConfirmClickListener(this));
    }

    @Override
    public void initView() {
        toolBar = findViewById(R.id.toolbar);
        searchView = findViewById(R.id.search_view);
        myClinicTab = findViewById(R.id.tv_my_clinic);
        waitDistributionTab = findViewById(R.id.tv_wait_distribution);
        clinicAccountText = findViewById(R.id.tv_clinic_account);
        areaSelectView = findViewById(R.id.pdcv_area);
        assistantSelectView = findViewById(R.id.pdcv_assistant);
        clinicListView = findViewById(R.id.prv_my_clinic_list);
        emptyHintLayout = findViewById(R.id.clinic_empty_hint_layout);
        batchDistributionLayout = findViewById(R.id.batch_distribution_layout);
        allChosenIcon = findViewById(R.id.icon_all_chosen);
        selectedCountText = findViewById(R.id.tv_has_selected_clinic);
        batchDistributionText = findViewById(R.id.tv_batch_distribution);


        // The adapters are built over the activity's own lists, so filling those lists and
        // notifying the adapter updates the pickers and the clinic list.
        areaAdapter = new AreaAdapter(mContext, areaList);
        // Area choices are laid out in two columns.
        areaSelectView.setNumColumns(2);
        assistantAdapter = new AssistantAdapter(mContext, assistantList);
        clinicAdapter = new ClinicListAdapter(mContext, clinicList);
        clinicListView.setLayoutManager(new LinearLayoutManager(mContext));
        clinicListView.setAdapter(clinicAdapter);
        // Created before locating starts; onRequestPermissionsResult also uses its client once
        // permission is granted.
        locationHelper = new LocationHelper(mContext);

        // Locating starts only with permission; the role-based setup below runs either way
        if (locationHelper.requestLocationPermission(this, 1)) {
            // Request code 1 is passed, but onRequestPermissionsResult does not check the request
            // code.
            if (locationHelper != null) {
                locationHelper.client.start();
            }
        }
        // Roles 1 and 11 hide both tabs, role 4 hides only the wait-distribution tab, and every
        // role other than 3 and 2 loses the toolbar's right-side image and text.
        if (role == 1 || role == 11) {
            setViewVisible(myClinicTab, false);
            setViewVisible(waitDistributionTab, false);
        }
        if (role == 4) {
            setViewVisible(waitDistributionTab, false);
        }
        if (role != 3 && role != 2) {
            toolBar.setRightImageVisibility(View.GONE);
            toolBar.setRightTextVisibility(View.GONE);
        }
        // The batch bar starts hidden and is shown only by enterBatchMode.
        setViewVisible(batchDistributionLayout, false);
    }

    /**
     * Returns true only when the list is non-empty and every row is chosen. For example, three
     * rows with two chosen show the unticked icon and return false. An empty list also disables
     * the icon. In every case the count text shows clinicIds.size(), not the number of chosen rows
     * on screen.
     */
    public final boolean refreshChooseAll() {
        if (clinicList.size() == 0) {
            allChosenIcon.setImageResource(R.drawable.checkbox_no_clicked);
            selectedCountText.setText(String.format(mContext.getResources().getString(R.string.has_selected_clinic), clinicIds.size()));
            allChosenIcon.setEnabled(false);
            return false;
        }
        allChosenIcon.setEnabled(true);

        // Stops at the first row that is not chosen.
        for (MyClinicListData.ResultsData data : clinicList) {
            if (!data.isChosen()) {
                allChosenIcon.setImageResource(R.drawable.checkbox_no_clicked);
                selectedCountText.setText(String.format(mContext.getResources().getString(R.string.has_selected_clinic), clinicIds.size()));
                return false;
            }
        }

        allChosenIcon.setImageResource(R.drawable.checkbox_clicked);
        selectedCountText.setText(String.format(mContext.getResources().getString(R.string.has_selected_clinic), clinicIds.size()));
        return true;
    }

    /**
     * Builds a fresh bottom dialog each time from selectedClinic. onActivityResult dismisses the
     * old dialog and calls this again, which is how picked names reach the screen. All five
     * buttons share one result callback and get the same clinic object.
     */
    public final void showDistributionDialog() {
        Context context = this.mContext;
        // Throws if rootView was never set, because getId is called on it directly.
        int dialogid = rootView.getId();
        MyClinicListData.ResultsData data = selectedClinic;
        MyClinicListResultCallback listener = new MyClinicListResultCallback(this);



        View view;
        TextView clinicNameText;
        TextView clinicLocationText;
        TextView salesmanNameText;
        TextView salesmanPhoneText;
        TextView receiverNameText;
        TextView receiverPhoneText;
        ImageView salesmanIcon;
        TextView salesmanTitleText;
        ConstraintLayout salesmanSelectLayout;
        ConstraintLayout receiverSelectLayout;

        Dialog dialog = new Dialog(context);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_distribution, null);

        ImageView closeIcon = view.findViewById(R.id.icon_close);
        clinicNameText = view.findViewById(R.id.tv_clinic_name);
        clinicLocationText = view.findViewById(R.id.tv_clinic_location);
        salesmanSelectLayout = view.findViewById(R.id.salesman_select_layout);
        salesmanIcon = view.findViewById(R.id.icon_salesman);
        salesmanTitleText = view.findViewById(R.id.tv_salesman_title);
        salesmanNameText = view.findViewById(R.id.tv_salesman_name);
        salesmanPhoneText = view.findViewById(R.id.tv_salesman_phone);
        receiverSelectLayout = view.findViewById(R.id.receiver_select_layout);
        ImageView receiverIcon = view.findViewById(R.id.icon_receiver);
        TextView receiverTitleText = view.findViewById(R.id.tv_receiver_title);
        receiverNameText = view.findViewById(R.id.tv_receiver_name);
        receiverPhoneText = view.findViewById(R.id.tv_receiver_phone);
        ImageView receiverNextIcon = view.findViewById(R.id.icon_receiver_next);
        TextView cancelButton = view.findViewById(R.id.alert_cancel_button);
        TextView sureButton = view.findViewById(R.id.alert_sure_button);

        clinicNameText.setText(data.getClinicName());
        clinicLocationText.setText(data.getClinicAddress());

        // The receiver texts set here are overwritten further down by the courier-name check.
        salesmanNameText.setText(data.getAssistantName());
        salesmanPhoneText.setText(data.getAssistantPhone());
        receiverNameText.setText(data.getCourierName());
        receiverPhoneText.setText(data.getCourierPhone());

        // Role is read again from AppInitHelper here instead of the stored role field. Roles 1 and
        // 4 do not see the salesman section.
        if (AppInitHelper.getRoleType() == 1 || AppInitHelper.getRoleType() == 4) {
            salesmanIcon.setVisibility(View.GONE);
            salesmanTitleText.setVisibility(View.GONE);
            salesmanSelectLayout.setVisibility(View.GONE);
        }

        // For roles 3 and 2, when the clinic's assistant is not the current user, the receiver row
        // is disabled. The grey colours and drawables are applied only on API 23 and above, where
        // Context.getColor and getDrawable exist.
        if (AppInitHelper.getRoleType() == 3 || AppInitHelper.getRoleType() == 2) {
            if (data.getAssistantId() != AppInitHelper.getUserId()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    receiverNameText.setTextColor(context.getColor(R.color.color_95989F));
                    receiverPhoneText.setTextColor(context.getColor(R.color.color_95989F));
                    receiverNextIcon.setImageDrawable(context.getDrawable(R.drawable.icon_right_more));
                    receiverSelectLayout.setBackground(context.getDrawable(R.color.color_F5F5F5));
                }
                receiverSelectLayout.setEnabled(false);
            }
        }

        // Without a courier name, the row shows the default taker-or-BD text with an empty phone.
        // onActivityResult appends the phone to that default text, so for example a name and phone
        // picked together appear as one string.
        if (data.getCourierName() == null) {
            receiverNameText.setText(data.getDefaultOrderTakerOrBd());
            receiverPhoneText.setText("");
        } else {
            receiverNameText.setText("" + data.getCourierName());
            receiverPhoneText.setText("" + data.getCourierPhone());
        }

        // When the view that opened the dialog is the batch-distribute text, the clinic details
        // and receiver section are hidden, leaving only the salesman choice.
        if (dialogid == R.id.tv_batch_distribution) {
            clinicNameText.setVisibility(View.GONE);
            clinicLocationText.setVisibility(View.GONE);
            receiverIcon.setVisibility(View.GONE);
            receiverTitleText.setVisibility(View.GONE);
            receiverSelectLayout.setVisibility(View.GONE);
        }

        closeIcon.setOnClickListener(new MyClinicItemClickListener(listener, data));

        salesmanSelectLayout.setOnClickListener(new ResultsItemClickListener(listener, data));

        receiverSelectLayout.setOnClickListener(new ResultClickListener(listener, data));

        cancelButton.setOnClickListener(new ClinicItemActionClickListener(listener, data));

        sureButton.setOnClickListener(new ClinicItemConfirmClickListener(listener, data));


        //添加自定义属性
        dialog.getWindow().setContentView(view);
        // The window is pinned to the bottom, stretches to full width and wraps its height, and a
        // tap outside closes it.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);

        // Kept in the field so dismissDistributionDialog and onDestroy can close it.
        this.distributionDialog = dialog;
        this.distributionDialog.show();
    }

    /**
     * In batch mode it only asks for confirmation, and the confirm listener then goes on. Outside
     * batch mode it sends the single-clinic update immediately, choosing the endpoint by role.
     * Roles other than 1, 2, 3 and 4 send nothing.
     */
    public static void showDistributionConfirmDialog(MyClinicListActivity activity) {
        String content;
        if (activity.batchMode) {
            // The prompt is filled with the number of picked clinics and the assistant name stored
            // on selectedClinic.
            content = String.format(activity.mContext.getResources().getString(R.string.batch_distribution_double_check_hint),
                    activity.clinicIds.size(), activity.selectedClinic.getAssistantName());

            Context context = activity.mContext;
            String hint = content;
            String leftString = activity.getString(R.string.cancel);
            String rightString = activity.getString(R.string.confirm);
            MyClinicDismissListener leftListener = new MyClinicDismissListener(activity);
            MyClinicConfirmListener rightListener = new MyClinicConfirmListener(activity);


            View view;
            Dialog alertDialog;
            TextView alert_content;
            TextView alert_cancel_button;
            TextView alert_sure_button;


            // Centred dialog with the cancel and confirm texts and the two listeners that handle
            // each outcome.
            alertDialog = new Dialog(context, R.style.MyDialogStyle);
            view = LayoutInflater.from(context).inflate(R.layout.confirm_dialog_layout, null);
            alert_content = view.findViewById(R.id.alert_dialog_content);
            alert_cancel_button = view.findViewById(R.id.alert_cancel_button);
            alert_sure_button = view.findViewById(R.id.alert_sure_button);
            //添加自定义属性
            alert_content.setText(hint);
            alert_cancel_button.setText(leftString);
            alert_sure_button.setText(rightString);
            Window dialogWindow = alertDialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(params);
            alert_cancel_button.setOnClickListener(leftListener);
            alert_sure_button.setOnClickListener(rightListener);
            int displayWidth = AppUtils.getScreenWidth(context);
            // The content is 80% of the screen width; for example, a 1080 px screen gives a width
            // of 864 px.
            double d = displayWidth / 1.25;
            int width = (int) d;
            int height = AppUtils.dp2px(context, (float) params.height);
            alertDialog.setContentView(view, new LinearLayout.LayoutParams(width, height));

            // Stored so the confirm listener can reach it through getConfirmDialog.
            activity.confirmDialog = alertDialog;
            activity.confirmDialog.show();
        } else {
            // Only the first entry of clinicIds is sent in both branches.
            final Map<String, Object> params = new HashMap<>();
            switch (activity.role) {
                case 3:
                case 2:
                    // Roles 3 and 2 send both the assistant and the courier, as assistantId and
                    // takerId, to updateBdAndTaker.
                    params.put("assistantId", activity.assistantId);
                    params.put("clinicId", activity.clinicIds.get(0));
                    params.put("takerId", activity.courierId);
                    params.put("token", AppInitHelper.getToken());
                    RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).updateBdAndTaker(AppUtils.toRequestBody(params))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new UpdateBdAndTakerConsumer(activity), new UpdateBdAndTakerErrorConsumer(activity));
                    break;
                case 1:
                case 4:
                    // Roles 1 and 4 send the courier id under the key assistantId to updateTaker,
                    // with no separate taker field.
                    params.put("assistantId", activity.courierId);
                    params.put("clinicId", activity.clinicIds.get(0));
                    params.put("token", AppInitHelper.getToken());
                    RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).updateTaker(AppUtils.toRequestBody(params))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new UpdateTakerConsumer(activity), new MyClinicListErrorHandler(activity));
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Asks for the assistant list filtered by the shared keyword. The response is handled on the
     * main thread by the success or error consumer.
     */
    public final void loadAssistants() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("nameKey", keyword);
        params.put("token", AppInitHelper.getToken());
        ClinicAssistantApi clinicAssistantApi = RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class);
        clinicAssistantApi.listAssistantsOfMyClinic(AppUtils.toRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyClinicAssistantSuccess(this),
                        new MyClinicAssistantError(this));
    }

    /**
     * Sends every current filter plus pageNo and pageSize. Callers set pageNo first: loadData sets
     * it to 1, and paging uses incrementPageNo.
     */
    public final void loadClinics() {
        Map<String, Object> params = new HashMap<>();
        params.put("areaCodeList", areaCodes);
        params.put("bdIdList", bdIds);
        params.put("chooseMyClinic", chooseMyClinic);
        params.put("chooseWaitAppoint", chooseWaitAppoint);
        params.put("keyword", keyword);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("token", AppInitHelper.getToken());
        RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).pageGetMyAllClinics(AppUtils.toRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyClinicListCallback(this), new MyClinicListErrorCallback(this));
    }

    /**
     * Assigns every clinic in clinicIds to assistantId in one request. The result goes to the
     * batch callback or error consumer.
     */
    public final void assignClinics() {
        Map<String, Object> p = new HashMap<>();
        p.put("assistantId", assistantId);
        p.put("clinicIds", clinicIds);
        p.put("token", AppInitHelper.getToken());
        ClinicAssistantApi clinicAssistantApi = RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class);
        clinicAssistantApi.batchUpdateBd(AppUtils.toRequestBody(p))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BatchUpdateBdCallback(this), new BatchUpdateBdErrorCallback(this));
    }

    @Override
    public void loadData() {
        // Reset before loading so a reload starts from the first page.
        pageNo = 1;
        loadClinics();

        // Three independent requests go out together (clinics, areas and assistants), and their
        // replies may arrive in any order.
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppInitHelper.getToken());
        RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).listAreasOfMyClinic(AppUtils.toRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyClinicAreaCallback(this),
                        new MyClinicAreaError(this));

        loadAssistants();

    }

    /**
     * Turns on batch selection. Every row becomes selectable, and rows whose ids are already in
     * clinicIds stay ticked. The count text shows the number of loaded rows rather than the server
     * total. Open picker dialogs are closed.
     */
    public static void enterBatchMode(MyClinicListActivity activity) {
        activity.batchMode = true;
        activity.toolBar.setRightTitleText(activity.mContext.getString(R.string.cancel));
        activity.toolBar.setRightImageVisibility(View.GONE);
        activity.clinicAccountText.setText(String.format(activity.mContext.getResources().getString(R.string.has_clinic), activity.clinicList.size()));

        for (MyClinicListData.ResultsData result : activity.clinicList) {
            result.setChooseAble(true);
            // contains is called with the row's clinic id, which matches the Integer entries of
            // clinicIds.
            if (activity.clinicIds.contains(result.getClinicId())) {
                result.setChosen(true);
            }
        }


        // Adapter refresh comes before refreshChooseAll so the list and the select-all icon agree.
        activity.clinicAdapter.notifyDataSetChanged();
        activity.refreshChooseAll();
        activity.setViewVisible(activity.batchDistributionLayout, true);
        activity.areaSelectView.dismissDialog();
        activity.assistantSelectView.dismissDialog();
    }

    /**
     * Reverses enterBatchMode and clears clinicIds, so a later batch session starts with nothing
     * picked. The count text goes back to the server's total record count.
     */
    public final void exitBatchMode() {
        batchMode = false;
        clinicIds.clear();
        toolBar.setRightTitleText(mContext.getString(R.string.batch_distribution));
        toolBar.setRightImageVisibility(View.VISIBLE);
        clinicAccountText.setText(String.format(mContext.getResources().getString(R.string.has_clinic), clinicData.getTotalRecord()));

        for (MyClinicListData.ResultsData data : clinicList) {
            data.setChooseAble(false);
            data.setChosen(false);
        }

        clinicAdapter.notifyDataSetChanged();
        refreshChooseAll();
        setViewVisible(batchDistributionLayout, false);
        areaSelectView.dismissDialog();
        assistantSelectView.dismissDialog();
    }

    /**
     * Ends the list view's load state, then shows either the list or the empty hint depending on
     * whether clinicList has rows. The count text shows the server total, and the adapter is
     * refreshed.
     */
    public static void refreshClinicList(MyClinicListActivity activity) {
        activity.clinicListView.finishLoad();
        List<MyClinicListData.ResultsData> list = activity.clinicList;
        if (list != null && list.size() > 0) {
            activity.setViewVisible(activity.clinicListView, true);
            activity.setViewVisible(activity.emptyHintLayout, false);
        } else {
            activity.setViewVisible(activity.clinicListView, false);
            activity.setViewVisible(activity.emptyHintLayout, true);
        }
        activity.clinicAccountText.setText(String.format(activity.mContext.getResources().getString(R.string.has_clinic),
                activity.clinicData.getTotalRecord()));
        activity.clinicAdapter.notifyDataSetChanged();
    }

    // Total record count rounded up to whole pages of ten
    public static int getPagedRecordCount(MyClinicListActivity activity) {
        // For example, a total of 23 gives 2 full pages; the remainder 3 adds a third, so 30 is
        // returned. A total of 20 returns 20, and 0 returns 0.
        int pages = activity.clinicData.getTotalRecord() / 10;
        return (activity.clinicData.getTotalRecord() % 10 != 0 ? pages + 1 : pages) * 10;
    }

    // Shows the name of a single selected area; marks several selected as 0 and none as -1
    public static boolean updateAreaSelectState(MyClinicListActivity activity) {
        // Returns true when at least one area is selected. With two or more, the name shown stays
        // that of the first selected area, while the state switches to 0.
        boolean hasSelection = true;
        int state = -1;
        for (AreaData data : activity.areaList) {
            if (!data.isSelected()) {
                continue;
            }
            // The first selected area sets state 1 and its name.
            if (state == -1) {
                activity.areaSelectView.setIsSelected(1);
                activity.areaSelectView.setSelectedName("" + data.getAreaName());
                state = 1;
                continue;
            }
            // A second selected area sets state 0 and returns at once, without checking the rest.
            if (state == 1) {
                activity.areaSelectView.setIsSelected(0);
                return hasSelection;
            }
        }
        // Reached with state still -1 only when no area was selected.
        if (state != 1) {
            activity.areaSelectView.setIsSelected(-1);
            hasSelection = false;
        }
        return hasSelection;
    }

    // Shows the name and phone of a single selected assistant; marks several selected as 0 and none as -1
    public static boolean updateAssistantSelectState(MyClinicListActivity activity) {
        // Mirrors updateAreaSelectState for assistants, showing name and phone joined with no
        // separator. It returns true when one or more assistants are selected.
        boolean hasSelection = true;
        int state = -1;
        for (AssistantData data : activity.assistantList) {
            if (!data.isSelected()) {
                continue;
            }
            if (state == -1) {
                activity.assistantSelectView.setIsSelected(1);
                activity.assistantSelectView.setSelectedName(data.getAssistantName() + data.getAssistantPhone());
                state = 1;
                continue;
            }
            // A second selected assistant sets state 0 and returns at once.
            if (state == 1) {
                activity.assistantSelectView.setIsSelected(0);
                return hasSelection;
            }
        }
        // No assistant selected: state -1, and false is returned.
        if (state != 1) {
            activity.assistantSelectView.setIsSelected(-1);
            hasSelection = false;
        }
        return hasSelection;
    }

    /**
     * Safe to call before any dialog exists, because of the null check.
     */
    public final void dismissDistributionDialog() {
        if (distributionDialog != null) {
            distributionDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored, and the open dialog is left as it is.
        if (data == null) return;
        // The old dialog is closed before showDistributionDialog builds a new one from the updated
        // selectedClinic.
        dismissDistributionDialog();
        switch (resultCode) {
            // Result code 0 carries an assistant pick, and result code 1 carries a courier pick.
            // Both use the extras selectName, selectPhone and selectId, with missing ids read as
            // 0. Any other code only closes the dialog.
            case 0:
                if (data.getStringExtra("selectName") != null) {
                    selectedClinic.setAssistantName(data.getStringExtra("selectName"));
                }
                if (data.getStringExtra("selectPhone") != null) {
                    selectedClinic.setAssistantPhone(data.getStringExtra("selectPhone"));
                }
                assistantId = data.getIntExtra("selectId", 0);
                showDistributionDialog();
                break;
            case 1:
                if (data.getStringExtra("selectName") != null) {
                    // The courier's name also replaces the default taker text. A phone, if
                    // present, is then appended to it, so the default ends up as name and phone
                    // joined.
                    selectedClinic.setCourierName(data.getStringExtra("selectName"));
                    selectedClinic.setDefaultOrderTakerOrBd(data.getStringExtra("selectName"));
                }
                if (data.getStringExtra("selectPhone") != null) {
                    selectedClinic.setCourierPhone(data.getStringExtra("selectPhone"));
                    selectedClinic.setDefaultOrderTakerOrBd(selectedClinic.getDefaultOrderTakerOrBd() + data.getStringExtra("selectPhone"));
                }
                courierId = data.getIntExtra("selectId", 0);
                showDistributionDialog();
                break;
            default:
                break;
        }
    }

    /**
     * In batch mode, Back leaves batch mode instead of closing the screen.
     */
    @Override
    public void onBackPressed() {
        if (batchMode) {
            exitBatchMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Closes every dialog before the activity goes away, so no dialog window outlives it.
        dismissDistributionDialog();
        areaSelectView.dismissDialog();
        assistantSelectView.dismissDialog();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission and its result are checked, and the request code is not.
        if (grantResults.length > 0 && permissions.length > 0) {
            if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[0]) || Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[0])) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Starts locating once granted; a denial shows a toast instead.
                    locationHelper.client.start();
                } else {
                    ToastUtils.showToast(mContext, getString(R.string.has_no_location_per2));
                }
            }
        }
    }

    /**
     * The static methods from here to the end forward to one activity's field or method. Listener
     * and callback classes take the activity and use these methods to read or change its state.
     */
    public static void showDistributionDialog(MyClinicListActivity activity) {
        activity.showDistributionDialog();
    }

    public static int getRole(MyClinicListActivity activity) {
        return activity.role;
    }

    public static List getClinicList(MyClinicListActivity activity) {
        return activity.clinicList;
    }

    public static void dismissDistributionDialog(MyClinicListActivity activity) {
        activity.dismissDistributionDialog();
    }

    public static int getPageNo(MyClinicListActivity activity) {
        return activity.pageNo;
    }

    public static Dialog getConfirmDialog(MyClinicListActivity activity) {
        return activity.confirmDialog;
    }

    // Returns the current page number, then advances it
    public static int incrementPageNo(MyClinicListActivity activity) {
        // Post-increment: with pageNo 1 it returns 1 and leaves pageNo at 2.
        return activity.pageNo++;
    }

    public static void assignClinics(MyClinicListActivity activity) {
        activity.assignClinics();
    }

    public static void loadClinics(MyClinicListActivity activity) {
        activity.loadClinics();
    }

    public static void exitBatchMode(MyClinicListActivity activity) {
        activity.exitBatchMode();
    }

    public static String getTag(MyClinicListActivity activity) {
        return activity.TAG;
    }

    public static double getLatitude(MyClinicListActivity activity) {
        return activity.latitude;
    }

    public static SearchView getSearchView(MyClinicListActivity activity) {
        return activity.searchView;
    }

    public static int getChooseMyClinic(MyClinicListActivity activity) {
        return activity.chooseMyClinic;
    }

    public static TextView getMyClinicTab(MyClinicListActivity activity) {
        return activity.myClinicTab;
    }

    public static int getChooseWaitAppoint(MyClinicListActivity activity) {
        return activity.chooseWaitAppoint;
    }

    public static TextView getWaitDistributionTab(MyClinicListActivity activity) {
        return activity.waitDistributionTab;
    }

    public static List<Integer> getSelectedClinicIds(MyClinicListActivity activity) {
        return activity.selectedClinicIds;
    }

    public static AreaAdapter getAreaAdapter(MyClinicListActivity activity) {
        return activity.areaAdapter;
    }

    public static List<AreaData> getAreaList(MyClinicListActivity activity) {
        return activity.areaList;
    }

    public static List getAreaCodes(MyClinicListActivity activity) {
        return activity.areaCodes;
    }

    public static double getLongitude(MyClinicListActivity activity) {
        return activity.longitude;
    }

    public static PullDownSelectView getAreaSelectView(MyClinicListActivity activity) {
        return activity.areaSelectView;
    }

    public static PullDownSelectView getAssistantSelectView(MyClinicListActivity activity) {
        return activity.assistantSelectView;
    }

    public static AssistantAdapter getAssistantAdapter(MyClinicListActivity activity) {
        return activity.assistantAdapter;
    }

    public static void loadAssistants(MyClinicListActivity activity) {
        activity.loadAssistants();
    }

    public static List getAssistantList(MyClinicListActivity activity) {
        return activity.assistantList;
    }

    public static List getBdIds(MyClinicListActivity activity) {
        return activity.bdIds;
    }

    public static List getClinicIds(MyClinicListActivity activity) {
        return activity.clinicIds;
    }

    public static boolean refreshChooseAll(MyClinicListActivity activity) {
        return activity.refreshChooseAll();
    }

    public static ClinicListAdapter getClinicAdapter(MyClinicListActivity activity) {
        return activity.clinicAdapter;
    }

    public static boolean isBatchMode(MyClinicListActivity activity) {
        return activity.batchMode;
    }

    public static MyClinicListData.ResultsData getSelectedClinic(MyClinicListActivity activity) {
        return activity.selectedClinic;
    }

    public static PullLoadMoreRecyclerView getClinicListView(MyClinicListActivity activity) {
        return activity.clinicListView;
    }

    /**
     * Each setter stores the value in the given activity and returns that same value.
     */
    public static double setLatitude(MyClinicListActivity activity, double value) {
        activity.latitude = value;
        return value;
    }

    public static int setChooseWaitAppoint(MyClinicListActivity activity, int value) {
        activity.chooseWaitAppoint = value;
        return value;
    }

    public static int setAssistantId(MyClinicListActivity activity, int value) {
        activity.assistantId = value;
        return value;
    }

    public static int setCourierId(MyClinicListActivity activity, int value) {
        activity.courierId = value;
        return value;
    }

    public static int setPageNo(MyClinicListActivity activity, int value) {
        activity.pageNo = value;
        return value;
    }

    public static int setPageSize(MyClinicListActivity activity, int value) {
        activity.pageSize = value;
        return value;
    }

    public static int setChooseMyClinic(MyClinicListActivity activity, int value) {
        activity.chooseMyClinic = value;
        return value;
    }

    public static double setLongitude(MyClinicListActivity activity, double value) {
        activity.longitude = value;
        return value;
    }

    public static MyClinicListData.ResultsData setSelectedClinic(MyClinicListActivity activity, MyClinicListData.ResultsData value) {
        activity.selectedClinic = value;
        return value;
    }

    /**
     * Only sets the flag; enterBatchMode and exitBatchMode do the matching view updates.
     */
    public static boolean setBatchMode(MyClinicListActivity activity, boolean value) {
        activity.batchMode = value;
        return value;
    }

    /**
     * Must be called before showDistributionDialog, which reads this view's id.
     */
    public static View setRootView(MyClinicListActivity activity, View value) {
        activity.rootView = value;
        return value;
    }

    public static MyClinicListData setClinicData(MyClinicListActivity activity, MyClinicListData value) {
        activity.clinicData = value;
        return value;
    }

    /**
     * The keyword set here is used by the next loadClinics and loadAssistants calls.
     */
    public static String setKeyword(MyClinicListActivity activity, String value) {
        activity.keyword = value;
        return value;
    }

}
