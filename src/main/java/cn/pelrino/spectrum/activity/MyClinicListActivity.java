/*
 * Shows a paged, filterable list of clinics and lets the user assign clinics to an assistant or a
 * courier. The overridden setup methods work together: readIntentParams reads the role and
 * coordinates, initViews finds views, builds adapters and hides controls by role, bindListeners
 * attaches listener objects built around this activity, and initData sends the first clinic, area
 * and name-search requests. Those listeners and the request consumers read and change the
 * activity's public fields through the static accessors at the end, so filters, page number,
 * selected ids and the current clinic are state they all share. Edit mode turns the list into a
 * multi-select for batch assignment to an assistant. Outside edit mode, a detail dialog and picker
 * results drive a one-clinic assignment through confirmAssign.
 */
package cn.pelrino.spectrum.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.net.api.ApiClient;
import app.common.session.AppSession;
import app.common.toast.ToastHelper;
import app.common.ui.adapter.AreaAdapter;
import app.common.ui.adapter.AssistantAdapter;
import app.common.ui.adapter.ClinicListAdapter;
import app.common.ui.dialog.DetailAssistantClickListener;
import app.common.ui.dialog.DetailCancelClickListener;
import app.common.ui.dialog.DetailCloseClickListener;
import app.common.ui.dialog.DetailConfirmClickListener;
import app.common.ui.dialog.DetailCourierClickListener;
import app.common.ui.listener.AreaItemClickListener;
import app.common.ui.listener.AreaListConsumer;
import app.common.ui.listener.AreaListErrorConsumer;
import app.common.ui.listener.AreaPopupCallback;
import app.common.ui.listener.AreaSelectClickListener;
import app.common.ui.listener.AssignCancelClickListener;
import app.common.ui.listener.AssignClinicsConsumer;
import app.common.ui.listener.AssignClinicsErrorConsumer;
import app.common.ui.listener.AssignConfirmClickListener;
import app.common.ui.listener.AssistantItemClickListener;
import app.common.ui.listener.AssistantPopupCallback;
import app.common.ui.listener.AssistantSelectClickListener;
import app.common.ui.listener.BottomBarClickListener;
import app.common.ui.listener.ChooseMyClinicClickListener;
import app.common.ui.listener.ChooseWaitAppointClickListener;
import app.common.ui.listener.ClinicItemListener;
import app.common.ui.listener.ClinicListConsumer;
import app.common.ui.listener.ClinicListErrorConsumer;
import app.common.ui.listener.ClinicLocationCallback;
import app.common.ui.listener.ClinicPullLoadMoreListener;
import app.common.ui.listener.ClinicSearchListener;
import app.common.ui.listener.CourierAssignConsumer;
import app.common.ui.listener.CourierAssignErrorConsumer;
import app.common.ui.listener.DetailDialogCallback;
import app.common.ui.listener.ManageClickListener;
import app.common.ui.listener.SearchResultConsumer;
import app.common.ui.listener.SearchErrorConsumer;
import app.common.ui.listener.ToolBarRightClickListener;
import app.common.ui.listener.UpdateAssignConsumer;
import app.common.ui.listener.UpdateAssignErrorConsumer;
import app.common.util.CommonUtils;

import cn.pelrino.spectrum.R;
import cn.pelrino.spectrum.base.BaseActivity;
import cn.pelrino.spectrum.data.AreaData;
import cn.pelrino.spectrum.data.AssistantData;
import cn.pelrino.spectrum.data.MyClinicListData;
import cn.pelrino.spectrum.view.CommonToolBar;
import cn.pelrino.spectrum.view.PullDownSelectView;
import cn.pelrino.spectrum.view.PullLoadMoreRecyclerView;
import cn.pelrino.spectrum.view.SearchView;

import lib.location.client.LocationHelper;
import lib.rx.request.param.ParamUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyClinicListActivity extends BaseActivity{
    public String TAG = "MyClinicListActivity";
    /**
     * True while the list is a multi-select. enterEditMode and exitEditMode switch it, and
     * onBackPressed and confirmAssign change their behaviour on it.
     */
    public boolean editMode = false;
    public List<Integer> pendingIds = new ArrayList<>();
    /**
     * Ids picked in onActivityResult (result code 1 for courierId, 0 for assistantId) or set
     * through the static setters. confirmAssign and bindClinicsToAssistant send them in their
     * requests.
     */
    public int courierId;
    public int assistantId;
    /**
     * Read once from the session in readIntentParams. initViews and confirmAssign branch on this
     * copy, while showDetailDialog reads the role from the session again.
     */
    public int userRole;

    public CommonToolBar toolBar;
    public SearchView searchView;
    public TextView chooseMyClinicView;
    public TextView chooseWaitAppointView;
    public TextView countText;
    public PullDownSelectView areaSelectView;
    public PullDownSelectView assistantSelectView;
    public PullLoadMoreRecyclerView clinicListView;
    public LinearLayout emptyView;
    public ConstraintLayout bottomBar;
    public TextView selectedCountText;
    public TextView manageText;
    public ImageView selectAllIcon;

    public LocationHelper locationHelper;
    /**
     * Both start at 0 and keep that value unless the launching intent carries the extras or
     * setLatitude and setLongitude replace them.
     */
    public double latitude = 0;
    public double longitude = 0;

    /**
     * popupDialog holds the most recently shown detail dialog so that dismissPopup can close it.
     * clickedView must be set through setClickedView before showDetailDialog runs, because that
     * method reads its id. assistantDialog holds the batch-assignment confirmation.
     */
    public Dialog popupDialog;
    public View clickedView;
    public Dialog assistantDialog;

    /**
     * Filter state, page number and page size are all copied into the request body each time
     * loadClinics runs, so a filter change takes effect only on the next call.
     */
    public List<Integer> areaCodeList = new ArrayList<>();
    public List<Integer> bdIdList = new ArrayList<>();
    public int chooseMyClinic = 0;
    public int chooseWaitAppoint = 0;
    public String keyword = "";
    public int pageNo = 1;
    public int pageSize = 10;

    public AreaAdapter areaAdapter;
    public AssistantAdapter assistantAdapter;
    public ClinicListAdapter clinicAdapter;

    /**
     * clinicList is the same list object handed to clinicAdapter. Changes made to it show up only
     * after notifyDataSetChanged. clinicData is the last list response; exitEditMode,
     * refreshClinicViews and getTotalPages dereference it, so it must be set before any of them
     * runs.
     */
    public List<MyClinicListData.ResultsData> clinicList = new ArrayList<>();
    public MyClinicListData clinicData;
    public List<AreaData> areaList = new ArrayList<>();
    public List<AssistantData> assistantList = new ArrayList<>();
    /**
     * Ids of the chosen clinics. Edit mode sends the whole list, while a single-clinic assignment
     * sends only the first element.
     */
    public List<Integer> clinicIds = new ArrayList<>();
    /**
     * The clinic shown in the detail dialog. Picker results write the chosen assistant or courier
     * name and phone into it before the dialog is rebuilt.
     */
    public MyClinicListData.ResultsData currentClinic;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clinic_list;
    }

    @Override
    public void readIntentParams() {
        // A fresh empty ResultsData is created so that onActivityResult and showDetailDialog have
        // an object to work on before any clinic is tapped. When an extra is missing, each
        // coordinate keeps its current field value as the default.
        userRole = AppSession.getRole();
        currentClinic = new MyClinicListData.ResultsData();
        longitude = getIntent().getDoubleExtra("longitude", longitude);
        latitude = getIntent().getDoubleExtra("latitude", latitude);
    }

    @Override
    public void bindListeners() {
        // Every listener here uses a view, an adapter or locationHelper created in initViews, so
        // this must run after initViews or it will throw a NullPointerException.
        locationHelper.callback = new ClinicLocationCallback(this);
        toolBar.setRightClickListener(new ToolBarRightClickListener(this));
        searchView.setOnSearchListener(new ClinicSearchListener(this));
        chooseMyClinicView.setOnClickListener(new ChooseMyClinicClickListener(this));
        chooseWaitAppointView.setOnClickListener(new ChooseWaitAppointClickListener(this));
        areaAdapter.onItemClickListener = new AreaItemClickListener(this);
        areaSelectView.bind(areaSelectView, areaAdapter, new AreaPopupCallback(this));
        areaSelectView.setOnClickListener(new AreaSelectClickListener(this));
        assistantAdapter.onItemClickListener = new AssistantItemClickListener(this);
        assistantSelectView.bind(assistantSelectView, assistantAdapter, new AssistantPopupCallback(this));
        assistantSelectView.setOnClickListener(new AssistantSelectClickListener(this));
        clinicListView.setOnPullLoadMoreListener(new ClinicPullLoadMoreListener(this));
        clinicAdapter.onClinicClickListener = new ClinicItemListener(this);
        bottomBar.setOnClickListener(new BottomBarClickListener(this));
        manageText.setOnClickListener(new ManageClickListener(this));
    }

    @Override
    public void initViews() {
        toolBar = findViewById(R.id.toolbar);
        searchView = findViewById(R.id.searchView);
        chooseMyClinicView = findViewById(R.id.tx_choose_my_clinic);
        chooseWaitAppointView = findViewById(R.id.tx_choose_wait_appoint);
        countText = findViewById(R.id.tx_count);
        areaSelectView = findViewById(R.id.pds_area);
        assistantSelectView = findViewById(R.id.pds_assistant);
        clinicListView = findViewById(R.id.rv_clinic_list);
        emptyView = findViewById(R.id.ll_empty);
        bottomBar = findViewById(R.id.cons_assign_assistant);
        selectAllIcon = findViewById(R.id.iv_select_all);
        selectedCountText = findViewById(R.id.tx_selected_count);
        manageText = findViewById(R.id.tx_manage);

        // The adapters wrap the activity's own list fields, so consumers fill those lists in place
        // rather than replacing them. Replacing a list field would leave the adapter showing the
        // old list.
        areaAdapter = new AreaAdapter(mContext, areaList);
        areaSelectView.setNumColumns(2);
        assistantAdapter = new AssistantAdapter(mContext, assistantList);
        clinicAdapter = new ClinicListAdapter(mContext, clinicList);

        clinicListView.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false));
        clinicListView.setAdapter(clinicAdapter);

        locationHelper = new LocationHelper(mContext);
        // If location permission is still missing, checkPermission is expected to ask for it with
        // request code 1. The client is then started from onRequestPermissionsResult instead of
        // here.
        if (locationHelper != null && locationHelper.checkPermission(this, 1)) {
            locationHelper.client.start();
        }
        // Role values 1 and 11 hide both quick filters, and role value 4 hides only the
        // wait-appoint filter.
        if (userRole == 1 || userRole == 11) {
            setVisible(chooseMyClinicView, false);
            setVisible(chooseWaitAppointView, false);
        }
        if (userRole == 4) {
            setVisible(chooseWaitAppointView, false);
        }

        // The toolbar's right image and text stay visible only for role values 3 and 2.
        if (userRole != 3 && userRole != 2) {
            toolBar.setRightImageVisibility(View.GONE);
            toolBar.setRightTextVisibility(View.GONE);
        }
        // The bottom assignment bar stays hidden until enterEditMode shows it.
        setVisible(bottomBar, false);
    }

    @Override
    public void initData() {
        // The page is reset to 1 so the first clinic request starts from the top. The three
        // requests are sent without waiting for each other, and their consumers may finish in any
        // order.
        pageNo = 1;
        loadClinics();

        Map<String, Object> map = new HashMap<>();
        map.put("token", AppSession.getToken());
        ParamUtils.schedule(ApiClient.ApiServiceHolder.INSTANCE.getService().getAreaList(CommonUtils.toRequestBody(map)))
                .subscribe(new AreaListConsumer(this), new AreaListErrorConsumer(this));

        // Runs a search by name with whatever keyword is currently stored; setKeyword changes that
        // value before later calls.
        searchClinicsByName();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a result intent leaves the current dialog and state untouched.
        if (data == null) {
            return;
        }
        // The open detail dialog is closed first, because each branch below builds and shows a new
        // one that reflects the picked person.
        dismissPopup();
        String selectName;
        String selectPhone;
        int selectId;
        switch (resultCode) {
            // an assistant was picked
            case 0:
                if (data.getStringExtra("selectName") != null) {
                    selectName = data.getStringExtra("selectName");
                    currentClinic.setAssistantName(selectName);
                }
                if (data.getStringExtra("selectPhone") != null) {
                    selectPhone = data.getStringExtra("selectPhone");
                    currentClinic.setAssistantPhone(selectPhone);
                }
                // A missing id extra gives 0, which then becomes the assistantId sent by
                // confirmAssign.
                selectId = data.getIntExtra("selectId", 0);
                assistantId = selectId;
                showDetailDialog();
                break;
            // a courier was picked
            case 1:
                if (data.getStringExtra("selectName") != null) {
                    selectName = data.getStringExtra("selectName");
                    currentClinic.setCourierName(selectName);
                    // The default taker text starts as the name, and the phone is appended to it
                    // below. For example, name "A" and phone "123" give "A123". If only a phone
                    // comes back, it is appended to whatever value was stored before.
                    currentClinic.setDefaultOrderTakerOrBd(selectName);
                }
                if (data.getStringExtra("selectPhone") != null) {
                    selectPhone = data.getStringExtra("selectPhone");
                    currentClinic.setCourierPhone(selectPhone);
                    currentClinic.setDefaultOrderTakerOrBd(
                            currentClinic.getDefaultOrderTakerOrBd() + selectPhone);
                }
                selectId = data.getIntExtra("selectId", 0);
                courierId = selectId;
                showDetailDialog();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In edit mode, Back leaves the multi-select instead of closing the screen.
        if (editMode) {
            exitEditMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The detail dialog and both dropdowns are closed before super.onDestroy so that none of
        // them stays attached to the finishing window.
        dismissPopup();
        areaSelectView.dismissDropdown();
        assistantSelectView.dismissDropdown();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission and its result are checked, and the request code is ignored.
        // Any location grant that arrives here starts the client that initViews did not start.
        if (grantResults.length > 0 && permissions.length > 0) {
            if ("android.permission.ACCESS_COARSE_LOCATION".equals(permissions[0]) || "android.permission.ACCESS_FINE_LOCATION".equals(permissions[0])) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locationHelper.client.start();
                } else {
                    ToastHelper.show(mContext,getString(R.string.permission_deny_location));
                }
            }
        }
    }

    /**
     * Static, so listeners holding the activity can call it. The count shown is the number of
     * items loaded so far, not the server total; with two pages of 10 loaded it shows 20.
     */
    public static void enterEditMode(MyClinicListActivity activity) {
        MyClinicListActivity mActivity = activity;
        mActivity.editMode = true;
        mActivity.toolBar.setRightTitleText(mActivity.mContext.getString(R.string.cancel));
        mActivity.toolBar.setRightImageVisibility(View.GONE);
        mActivity.countText.setText(String.format(mActivity.mContext.getResources()
                .getString(R.string.total_clinic), mActivity.clinicList.size()));
        for (MyClinicListData.ResultsData data : mActivity.clinicList) {
            data.setChooseAble(true);
            // Clinics whose ids are already in clinicIds are marked chosen again, so a selection
            // made before re-entering edit mode is kept.
            if (mActivity.clinicIds.contains(data.getClinicId())) {
                data.setChosen(true);
            }
        }
        mActivity.clinicAdapter.notifyDataSetChanged();
        mActivity.updateSelectAllState();
        mActivity.setVisible(mActivity.bottomBar, true);
        mActivity.areaSelectView.dismissDropdown();
        mActivity.assistantSelectView.dismissDropdown();
    }

    public final void exitEditMode() {
        editMode = false;
        // Clearing clinicIds here is what makes leaving edit mode drop the whole selection. The
        // loop below also clears every item's chosen flag to match.
        clinicIds.clear();
        toolBar.setRightTitleText(mContext.getString(R.string.manage_clinic));
        toolBar.setRightImageVisibility(View.VISIBLE);
        countText.setText(String.format(mContext.getResources()
                .getString(R.string.total_clinic), clinicData.getTotalRecord()));
        for (MyClinicListData.ResultsData data : clinicList) {
            data.setChooseAble(false);
            data.setChosen(false);
        }
        clinicAdapter.notifyDataSetChanged();
        updateSelectAllState();
        setVisible(bottomBar, false);
        areaSelectView.dismissDropdown();
        assistantSelectView.dismissDropdown();
    }

    /**
     * Returns true only when the list has at least one item and every item is chosen. The
     * selected-count text always shows clinicIds.size(), whatever the flags on the items say. For
     * example, 3 of 5 items chosen gives the unselected icon, the text for 3, and false.
     */
    public final boolean updateSelectAllState() {
        boolean isAllSelected = true;
        // With an empty list the select-all icon is disabled, so there is nothing to toggle.
        if (clinicList.size() == 0) {
            selectAllIcon.setImageResource(R.drawable.common_no_selected);
            selectedCountText.setText(String.format(mContext.getResources()
                    .getString(R.string.order_selected_count), clinicIds.size()));
            selectAllIcon.setEnabled(false);
            return false;
        } else {
            selectAllIcon.setEnabled(true);
            for (MyClinicListData.ResultsData data : clinicList) {
                if (!data.isChosen()) {
                    isAllSelected = false;
                    selectAllIcon.setImageResource(R.drawable.common_no_selected);
                    selectedCountText.setText(String.format(mContext.getResources()
                            .getString(R.string.order_selected_count), clinicIds.size()));
                    return isAllSelected;
                }
            }
            if (isAllSelected) {
                selectAllIcon.setImageResource(R.drawable.common_selected);
            }
            selectedCountText.setText(String.format(mContext.getResources()
                    .getString(R.string.order_selected_count), clinicIds.size()));
            return isAllSelected;
        }
    }

    public static void refreshClinicViews(MyClinicListActivity activity) {
        MyClinicListActivity activity1 = activity;
        if (activity1.clinicList == null || activity1.clinicList.size() <= 0) {
            activity1.setVisible(activity1.clinicListView, false);
            activity1.setVisible(activity1.emptyView, true);
        } else {
            activity1.setVisible(activity1.clinicListView, true);
            activity1.setVisible(activity1.emptyView, false);
        }
        activity1.countText.setText(String.format(activity1.mContext.getResources()
                .getString(R.string.total_clinic), activity1.clinicData.getTotalRecord()));
        activity1.clinicAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the area dropdown to one of three states and returns whether any area is selected. No
     * area selected sets -1 and returns false. Exactly one sets 1 and shows that area's name. A
     * second selected area sets 0 and returns true at once, while the name of the first stays set.
     * For example, areas [off, on, on] end in state 0 with the second area's name.
     */
    public static boolean updateAreaSelection(MyClinicListActivity activity) {
        int state = -1;
        for (AreaData areaData : activity.areaList) {
            if (areaData.isSelected()) {
                if (state == -1) {
                    activity.areaSelectView.setIsSelected(1);
                    activity.areaSelectView.setSelectedName(areaData.getAreaName() + "");
                    state = 1;
                } else if (state == 1) {
                    activity.areaSelectView.setIsSelected(0);
                    return true;
                }
            }
        }
        if (state != 1) {
            activity.areaSelectView.setIsSelected(-1);
            return false;
        }
        return true;
    }

    /**
     * Same three-state logic as updateAreaSelection, applied to the assistant dropdown. For a
     * single selection, the shown name is the assistant's name followed directly by the phone.
     */
    public static boolean updateAssistantSelection(MyClinicListActivity activity) {
        int state = -1;
        for (AssistantData assistantData : activity.assistantList) {
            if (assistantData.isSelected()) {
                if (state == -1) {
                    activity.assistantSelectView.setIsSelected(1);
                    activity.assistantSelectView.setSelectedName(assistantData.getAssistantName()
                            + assistantData.getAssistantPhone());
                    state = 1;
                } else if (state == 1) {
                    activity.assistantSelectView.setIsSelected(0);
                    return true;
                }
            }
        }
        if (state != 1) {
            activity.assistantSelectView.setIsSelected(-1);
            return false;
        }
        return true;
    }

    // total record count rounded up to whole pages of 10
    public static int getTotalPages(MyClinicListActivity activity) {
        // Worked example: 23 records give 2 full tens plus 1 for the remainder of 3, so 3 is
        // multiplied by 10 and 30 is returned. An exact multiple, such as 20, returns 20.
        int pageCount = activity.clinicData.getTotalRecord() / 10;
        if (activity.clinicData.getTotalRecord() % 10 != 0) {
            pageCount++;
        }
        return pageCount * 10;
    }

    /**
     * Sends every filter together with the current pageNo, so callers set pageNo first. initData
     * resets it to 1, and incrementPageNo moves it forward. ClinicListConsumer and
     * ClinicListErrorConsumer receive the result or the failure.
     */
    public final void loadClinics() {
        Map<String, Object> map = new HashMap<>();
        map.put("areaCodeList", areaCodeList);
        map.put("bdIdList", bdIdList);
        map.put("chooseMyClinic", chooseMyClinic);
        map.put("chooseWaitAppoint", chooseWaitAppoint);
        map.put("keyword", keyword);
        map.put("pageNo", pageNo);
        ParamUtils.putIntWithToken(pageSize, map, "pageSize", "token");

        ParamUtils.schedule(ApiClient.ApiServiceHolder.INSTANCE.getService().getMyClinicList(CommonUtils
                .toRequestBody(map))).subscribe(new ClinicListConsumer(this), new ClinicListErrorConsumer(this));
    }

    /**
     * Sends only the keyword and the token. SearchResultConsumer and SearchErrorConsumer handle
     * the reply, separately from the paged list.
     */
    public final void searchClinicsByName() {
        HashMap<String, Object> map = new HashMap<>();
        ParamUtils.putWithToken(map, "nameKey", keyword, "token");

        ParamUtils.schedule(ApiClient.ApiServiceHolder.INSTANCE.getService().searchByNameKey(CommonUtils
                .toRequestBody(map)))
                .subscribe(new SearchResultConsumer(this), new SearchErrorConsumer(this));
    }

    public final void dismissPopup() {
        if (popupDialog != null) {
            popupDialog.dismiss();
        }
    }

    /**
     * Builds a bottom dialog from currentClinic each time it is called, so the caller updates
     * currentClinic and clickedView first. The new dialog replaces popupDialog, so onDestroy and
     * dismissPopup close only the latest one.
     */
    public final void showDetailDialog() {
        Context context = this.mContext;
        int viewId = clickedView.getId();
        MyClinicListData.ResultsData data = this.currentClinic;
        DetailDialogCallback clickCall = new DetailDialogCallback(this);
        Dialog dialog = new Dialog(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_clinic_detail_dialog, null);
        ImageView cancelIcon = rootView.findViewById(R.id.iv_cancle);
        TextView name = rootView.findViewById(R.id.tx_clinic_name);
        TextView address = rootView.findViewById(R.id.tx_clinic_address);
        ConstraintLayout assistantGroup = rootView.findViewById(R.id.cons_assistant);
        ImageView assistantIcon = rootView.findViewById(R.id.iv_assistant);
        TextView assistantTitle = rootView.findViewById(R.id.tx_assistant_title);
        TextView assistantName = rootView.findViewById(R.id.tx_assistant_name);
        TextView assistantPhone = rootView.findViewById(R.id.tx_assistant_phone);
        ConstraintLayout courierGroup = rootView.findViewById(R.id.courier_details);
        ImageView courierIcon = rootView.findViewById(R.id.iv_courier);
        TextView courierTitle = rootView.findViewById(R.id.tx_courier_title);
        TextView courierName = rootView.findViewById(R.id.tx_courier_name);
        TextView courierPhone = rootView.findViewById(R.id.tx_courier_phone);
        ImageView courierArrow = rootView.findViewById(R.id.iv_courier_arrow);
        TextView cancelAssign = rootView.findViewById(R.id.tx_cancel_assign);
        TextView confirm = rootView.findViewById(R.id.tx_confirm);

        name.setText(data.getClinicName());
        address.setText(data.getClinicAddress());
        assistantName.setText(data.getAssistantName());
        assistantPhone.setText(data.getAssistantPhone());
        courierName.setText(data.getCourierName());
        courierPhone.setText(data.getCourierPhone());
        // Role values 1 and 4 see no assistant section at all.
        if (AppSession.getRole() == 1
                || AppSession.getRole() == 4) {
            assistantIcon.setVisibility(View.GONE);
            assistantTitle.setVisibility(View.GONE);
            assistantGroup.setVisibility(View.GONE);
        }
        // For role values 3 and 2, when the clinic's assistant is not the logged-in user, the
        // courier row is disabled, so its click listener does not fire.
        if ((AppSession.getRole() == 3
                || AppSession.getRole() == 2)
                && data.getAssistantId() != AppSession.getUserId()) {
            // The restyling needs Context.getColor and Context.getDrawable, which exist from API
            // 23 (Android M). Older devices still get the disabled row, only without the new look.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                courierName.setTextColor(context.getColor(R.color.white));
                courierPhone.setTextColor(context.getColor(R.color.white));
                courierArrow.setImageDrawable(context.getDrawable(R.drawable.commom_arrow_right));
                courierGroup.setBackground(context.getDrawable(R.color.white_alpha_20));
            }
            courierGroup.setEnabled(false);
        }
        // With no courier name, the combined default taker text is shown instead and the phone
        // line is blanked. This overrides the texts set from the courier fields above.
        if (data.getCourierName() == null) {
            courierName.setText(data.getDefaultOrderTakerOrBd());
            courierPhone.setText("");
        } else {
            courierName.setText("" + data.getCourierName());
            courierPhone.setText("" + data.getCourierPhone());
        }
        // When the dialog was opened from the manage control, only the assistant section and the
        // action buttons are left visible.
        if (viewId == R.id.tx_manage) {
            name.setVisibility(View.GONE);
            address.setVisibility(View.GONE);
            courierIcon.setVisibility(View.GONE);
            courierTitle.setVisibility(View.GONE);
            courierGroup.setVisibility(View.GONE);
        }
        // Each listener gets both the shared callback and this clinic, so the dialog's actions
        // work on the same object shown here.
        cancelIcon.setOnClickListener(new DetailCloseClickListener(clickCall, data));
        assistantGroup.setOnClickListener(new DetailAssistantClickListener(clickCall, data));
        courierGroup.setOnClickListener(new DetailCourierClickListener(clickCall, data));
        cancelAssign.setOnClickListener(new DetailCancelClickListener(clickCall, data));
        confirm.setOnClickListener(new DetailConfirmClickListener(clickCall, data));

        // The window is pinned to the bottom edge at full width and wraps its content in height,
        // which gives a bottom-sheet layout. Touching outside it closes it.
        dialog.getWindow().setContentView(rootView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);
        popupDialog = dialog;
        popupDialog.show();
    }

    /**
     * Batch request: assistantId together with the whole clinicIds list. AssignClinicsConsumer and
     * AssignClinicsErrorConsumer handle the reply.
     */
    public final void bindClinicsToAssistant() {
        Map<String, Object> map = new HashMap<>();
        map.put("assistantId", assistantId);
        ParamUtils.putWithToken(map, "clinicIds", clinicIds, "token");

        ParamUtils.schedule(ApiClient.ApiServiceHolder.INSTANCE.getService().assignClinicsToAssistant(CommonUtils.toRequestBody(map)))
                .subscribe(new AssignClinicsConsumer(this), new AssignClinicsErrorConsumer(this));
    }

    /**
     * In edit mode this only asks for confirmation. The dialog's text is filled with the number of
     * selected clinics and the assistant name from currentClinic, and the confirm listener goes on
     * to the request. Outside edit mode it sends a one-clinic request right away.
     */
    public static void confirmAssign(MyClinicListActivity activity) {
        if (activity.editMode) {
            String content = String.format(activity.mContext.getResources()
                            .getString(R.string.assign_clinic_to_assist),
                    activity.clinicIds.size(),
                    activity.currentClinic.getAssistantName());
            Context context = activity.mContext;
            String cancelString = activity.getString(R.string.cancel);
            String confirmString = activity.getString(R.string.confirm);
            AssignCancelClickListener cancelListener = new AssignCancelClickListener(activity);
            AssignConfirmClickListener confirmListener = new AssignConfirmClickListener(activity);
            View rootView = LayoutInflater.from(context).inflate(2131492957, null);
            TextView contentText = rootView.findViewById(2131296292);
            TextView cancelText = rootView.findViewById(R.id.tx_cancel_assign);
            TextView confirmText = rootView.findViewById(R.id.tx_confirm);
            contentText.setText(content);
            cancelText.setText(cancelString);
            confirmText.setText(confirmString);
            Dialog dialog = new Dialog(context, 2131755207);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            cancelText.setOnClickListener(cancelListener);
            confirmText.setOnClickListener(confirmListener);
            // The content width is the screen width divided by 1.25, so a 1080 px wide screen
            // gives an 864 px wide dialog.
            double screenWidth = CommonUtils.getScreenWidth(context);
            int height = CommonUtils.dp2px(context, (float) params.height);
            dialog.setContentView(rootView, new LinearLayout.LayoutParams((int) (screenWidth / 1.25), height));
            activity.assistantDialog = dialog;
            activity.assistantDialog.show();
        } else {
            // One-clinic path: clinicIds must hold at least one id, or get(0) throws
            // IndexOutOfBoundsException. Role values 3 and 2 update both assistant and taker. Role
            // values 1 and 4 bind only a courier. Any other role sends nothing.
            if (activity.userRole == 3 || activity.userRole == 2) {
                Map<String, Object> map = new HashMap<>();
                map.put("assistantId", activity.assistantId);
                map.put("clinicId", activity.clinicIds.get(0));
                ParamUtils.putIntWithToken(activity.courierId, map, "takerId", "token");

                ParamUtils.schedule(ApiClient.ApiServiceHolder.INSTANCE.getService()
                        .updateClinicAssign(CommonUtils.toRequestBody(map)))
                        .subscribe(new UpdateAssignConsumer(activity), new UpdateAssignErrorConsumer(activity));
            } else if (activity.userRole == 1 || activity.userRole == 4) {
                // This endpoint receives the courier id under the key "assistantId". The token is
                // put in directly here rather than through ParamUtils.
                Map<String, Object> map = new HashMap<>();
                map.put("assistantId", activity.courierId);
                map.put("clinicId", activity.clinicIds.get(0));
                map.put("token", AppSession.getToken());
                ParamUtils.schedule(ApiClient.ApiServiceHolder.INSTANCE.getService()
                        .bindClinicCourier(CommonUtils.toRequestBody(map)))
                        .subscribe(new CourierAssignConsumer(activity), new CourierAssignErrorConsumer(activity));
            }
        }
    }

    /**
     * The static methods from here to the end let listener and consumer objects built around this
     * activity call its methods and reach its fields. Each getter returns the live field, not a
     * copy, so changes made to a returned list affect the activity.
     */
    public static void callShowDetailDialog(MyClinicListActivity activity) {
        activity.showDetailDialog();
    }

    public static int getUserRole(MyClinicListActivity activity) {
        return activity.userRole;
    }

    public static List<MyClinicListData.ResultsData> getClinicList(MyClinicListActivity activity) {
        return activity.clinicList;
    }

    public static void callDismissPopup(MyClinicListActivity activity) {
        activity.dismissPopup();
    }

    public static int getPageNo(MyClinicListActivity activity) {
        return activity.pageNo;
    }

    public static Dialog getAssistantDialog(MyClinicListActivity activity) {
        return activity.assistantDialog;
    }

    // returns the page number before it is increased
    public static int incrementPageNo(MyClinicListActivity activity) {
        return activity.pageNo++;
    }

    public static void callBindClinicsToAssistant(MyClinicListActivity activity) {
        activity.bindClinicsToAssistant();
    }

    public static void callLoadClinics(MyClinicListActivity activity) {
        activity.loadClinics();
    }

    public static void callExitEditMode(MyClinicListActivity activity) {
        activity.exitEditMode();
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

    public static TextView getChooseMyClinicView(MyClinicListActivity activity) {
        return activity.chooseMyClinicView;
    }

    public static int getChooseWaitAppoint(MyClinicListActivity activity) {
        return activity.chooseWaitAppoint;
    }

    public static TextView getChooseWaitAppointView(MyClinicListActivity activity) {
        return activity.chooseWaitAppointView;
    }

    public static List<Integer> getPendingIds(MyClinicListActivity activity) {
        return activity.pendingIds;
    }

    public static AreaAdapter getAreaAdapter(MyClinicListActivity activity) {
        return activity.areaAdapter;
    }

    public static List<AreaData> getAreaList(MyClinicListActivity activity) {
        return activity.areaList;
    }

    public static List<Integer> getAreaCodeList(MyClinicListActivity activity) {
        return activity.areaCodeList;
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

    public static void callSearchClinicsByName(MyClinicListActivity activity) {
        activity.searchClinicsByName();
    }

    public static List<AssistantData> getAssistantList(MyClinicListActivity activity) {
        return activity.assistantList;
    }

    public static List<Integer> getBdIdList(MyClinicListActivity activity) {
        return activity.bdIdList;
    }

    public static List<Integer> getClinicIds(MyClinicListActivity activity) {
        return activity.clinicIds;
    }

    public static boolean callUpdateSelectAllState(MyClinicListActivity activity) {
        return activity.updateSelectAllState();
    }

    public static ClinicListAdapter getClinicAdapter(MyClinicListActivity activity) {
        return activity.clinicAdapter;
    }

    public static boolean isEditMode(MyClinicListActivity activity) {
        return activity.editMode;
    }

    public static MyClinicListData.ResultsData getCurrentClinic(MyClinicListActivity activity) {
        return activity.currentClinic;
    }

    public static PullLoadMoreRecyclerView getClinicListView(MyClinicListActivity activity) {
        return activity.clinicListView;
    }

    /**
     * Each setter stores the value and returns it unchanged, so a caller can assign and use the
     * value in one expression.
     */
    public static double setLatitude(MyClinicListActivity activity, double latitude) {
        activity.latitude = latitude;
        return latitude;
    }

    public static double setLongitude(MyClinicListActivity activity, double longitude) {
        activity.longitude = longitude;
        return longitude;
    }

    public static int setChooseMyClinic(MyClinicListActivity activity, int chooseMyClinic) {
        activity.chooseMyClinic = chooseMyClinic;
        return chooseMyClinic;
    }

    public static int setChooseWaitAppoint(MyClinicListActivity activity, int chooseWaitAppoint) {
        activity.chooseWaitAppoint = chooseWaitAppoint;
        return chooseWaitAppoint;
    }

    public static int setAssistantId(MyClinicListActivity activity, int assistantId) {
        activity.assistantId = assistantId;
        return assistantId;
    }

    public static int setCourierId(MyClinicListActivity activity, int courierId) {
        activity.courierId = courierId;
        return courierId;
    }

    public static int setPageNo(MyClinicListActivity activity, int pageNo) {
        activity.pageNo = pageNo;
        return pageNo;
    }

    public static int setPageSize(MyClinicListActivity activity, int pageSize) {
        activity.pageSize = pageSize;
        return pageSize;
    }

    public static MyClinicListData.ResultsData setCurrentClinic(MyClinicListActivity activity, MyClinicListData.ResultsData currentClinic) {
        activity.currentClinic = currentClinic;
        return currentClinic;
    }

    public static boolean setEditMode(MyClinicListActivity activity, boolean editMode) {
        activity.editMode = editMode;
        return editMode;
    }

    public static View setClickedView(MyClinicListActivity activity, View clickedView) {
        activity.clickedView = clickedView;
        return clickedView;
    }

    public static MyClinicListData setClinicData(MyClinicListActivity activity, MyClinicListData clinicData) {
        activity.clinicData = clinicData;
        return clinicData;
    }

    public static String setKeyword(MyClinicListActivity activity, String keyword) {
        activity.keyword = keyword;
        return keyword;
    }
}
