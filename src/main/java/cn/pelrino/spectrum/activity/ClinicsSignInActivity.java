/*
 * Lets the user pick a clinic near a location and sign in there, using two tabs: signType 1 lists
 * the user's own clinics and 2 lists unclaimed ones. Location and starting type come from the
 * intent and fall back to fixed coordinates and type 1. Switching tabs restyles them, clears the
 * list and reloads from that tab's endpoint. The action text opens a matching list screen with
 * request code 200, and a RESULT_OK from that screen is passed back to this screen's caller. The
 * first load also fetches a sign-interval config, and signIn posts the chosen clinic with the
 * current coordinates.
 */
package cn.pelrino.spectrum.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import common.app.network.api.ApiClient;
import common.app.session.AppSession;
import common.app.ui.adapter.ClinicsSignInAdapter;
import common.app.ui.base.BaseFragment;
import common.app.ui.listener.ClinicItemClickListener;
import common.app.ui.listener.ClinicSearchListener;
import common.app.ui.listener.ClinicSignInCallback;
import common.app.ui.listener.ClinicSignInConsumer;
import common.app.ui.listener.ClinicSignInErrorConsumer;
import common.app.ui.listener.MyClinicListConsumer;
import common.app.ui.listener.MyClinicListErrorConsumer;
import common.app.ui.listener.SignIntervalConfigCallback;
import common.app.ui.listener.UnclaimedClinicListConsumer;
import common.app.ui.listener.UnclaimedClinicListErrorConsumer;
import common.app.ui.util.ConfigRegistry;
import common.app.utils.CommonUtils;

import cn.pelrino.spectrum.R;
import cn.pelrino.spectrum.base.BaseActivity;
import cn.pelrino.spectrum.data.ClinicsSignInData;
import cn.pelrino.spectrum.view.SearchView;

import shared.outline.util.helper.ParamUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClinicsSignInActivity extends BaseActivity {

    public TextView tabFirst;
    public TextView tabSecond;
    public View tabFirstIndicator;
    public View tabSecondIndicator;
    public RecyclerView recyclerView;
    public ClinicsSignInAdapter adapter;
    public View backButton;
    public SearchView searchView;
    public TextView actionText;
    public double longitude;
    public double latitude;
    public List<ClinicsSignInData> clinics = new ArrayList<>();
    public String keyword = "";
    public Dialog loadingDialog;
    /**
     * Kept as a string and only read or replaced through getDistance and setDistance.
     */
    public String distance = "15";
    /**
     * 1 selects the own-clinic tab, text and endpoint; any other value selects the unclaimed ones.
     * The tab handlers set it to 1 or 2.
     */
    public int signType = 1;
    /**
     * Set by signIn before its request goes out, so handlers can read the chosen clinic through
     * getSelectedClinic.
     */
    public ClinicsSignInData selectedClinic;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clinics_sign_in;
    }

    /**
     * Each extra has a default, so the screen still loads if the caller leaves any of them out.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        latitude = intent.getDoubleExtra("latitude", 23.02);
        longitude = intent.getDoubleExtra("longitude", 113.14);
        signType = intent.getIntExtra("type", 1);
    }

    @Override
    public void initView() {
        backButton = findViewById(R.id.iv_back);
        searchView = findViewById(R.id.search_view);
        tabFirst = findViewById(R.id.tv_tab_first);
        tabSecond = findViewById(R.id.tv_tab_second);
        tabFirstIndicator = findViewById(R.id.view_indicator_first);
        tabSecondIndicator = findViewById(R.id.view_indicator_second);
        recyclerView = findViewById(R.id.recycler_view);
        actionText = findViewById(R.id.tv_action);
        adapter = new ClinicsSignInAdapter(this, R.layout.adapter_clinic_sign_in_list_item, clinics);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The first tab is styled as selected only when the starting type is 1.
        updateTabs(signType == 1);
        tabFirst.getPaint().setFakeBoldText(true);
        tabFirst.setTextSize(16);
        if (signType == 1) {
            actionText.setText(getString(R.string.add_new_clinic));
        } else {
            actionText.setText(getString(R.string.add_new_clinic_others));
        }
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(v -> finish());
        searchView.setOnSearchListener(new ClinicSearchListener(this));
        // Tapping the tab that is already active only restyles it. The list is cleared and
        // reloaded only when the type changes, and it is emptied and the adapter notified first so
        // old rows do not stay visible while the new load runs.
        tabFirst.setOnClickListener(v -> {
            updateTabs(true);
            if (signType != 1) {
                signType = 1;
                clinics.clear();
                adapter.notifyDataSetChanged();
                actionText.setText(getString(R.string.add_new_clinic));
                showLoading("");
                loadClinics();
            }
        });
        tabSecond.setOnClickListener(v -> {
            updateTabs(false);
            if (signType != 2) {
                signType = 2;
                clinics.clear();
                adapter.notifyDataSetChanged();
                actionText.setText(getString(R.string.add_new_clinic_others));
                showLoading("");
                loadClinics();
            }
        });
        // Both branches pass the same coordinates and request code 200, and onActivityResult
        // relies on that code to forward the result.
        actionText.setOnClickListener(v -> {
            if (signType == 1) {
                Intent intent = new Intent(this, MyClinicListActivity.class);
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                startActivityForResult(intent, 200);
            } else {
                Intent intent = new Intent(this, UnclaimClinicActivity.class);
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                startActivityForResult(intent, 200);
            }
        });
        adapter.onItemClickListener = new ClinicItemClickListener(this);
    }

    /**
     * The selected tab gets darker 16sp bold text and the other lighter 14sp plain text; for
     * example, true makes the first tab 16sp bold and the second 14sp. The text styling is skipped
     * if either tab view is null, but the indicators are still toggled.
     */
    public final void updateTabs(boolean isFirstTab) {
        if (tabFirst != null && tabSecond != null) {
            tabFirst.setTextColor(getResources().getColor(isFirstTab ? R.color.color_111827 : R.color.color_64748B));
            tabFirst.setTextSize(TypedValue.COMPLEX_UNIT_SP, isFirstTab ? 16 : 14);
            tabFirst.getPaint().setFakeBoldText(isFirstTab);
            tabSecond.setTextSize(TypedValue.COMPLEX_UNIT_SP, isFirstTab ? 14 : 16);
            tabSecond.setTextColor(getResources().getColor(isFirstTab ? R.color.color_64748B : R.color.color_111827));
            tabSecond.getPaint().setFakeBoldText(!isFirstTab);
        }
        setViewVisible(tabFirstIndicator, isFirstTab);
        setViewVisible(tabSecondIndicator, !isFirstTab);
    }

    /**
     * Shows the loading indicator, then starts the config fetch and the list load one after the
     * other; neither waits for the other to finish.
     */
    @Override
    public void initRequest() {
        showLoading("");
        ConfigRegistry.fetchConfig("CLINIC_DIAG_ASSISTANT_SIGN_INTERVAL", new SignIntervalConfigCallback(this));
        loadClinics();
    }

    /**
     * Both branches send the same clinicName, latitude, longitude and token. They differ only in
     * the endpoint and in the consumers that receive the result. With the default empty keyword,
     * clinicName is sent empty.
     */
    public final void loadClinics() {
        if (signType == 1) {
            HashMap params = new HashMap();
            params.put("clinicName", keyword);
            params.put("latitude", latitude);
            params.put("longitude", longitude);
            params.put("token", AppSession.getToken());
            ParamUtils.transform(ApiClient.ApiServiceHolder.INSTANCE.getService().getMyClinicSignList(CommonUtils.toRequestBody(params))).subscribe(new MyClinicListConsumer(this), new MyClinicListErrorConsumer(this));
        } else {
            HashMap params = new HashMap();
            params.put("clinicName", keyword);
            params.put("latitude", latitude);
            params.put("longitude", longitude);
            params.put("token", AppSession.getToken());
            ParamUtils.transform(ApiClient.ApiServiceHolder.INSTANCE.getService().getUnclaimedClinicSignList(CommonUtils.toRequestBody(params))).subscribe(new UnclaimedClinicListConsumer(this), new UnclaimedClinicListErrorConsumer(this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the child screen's returned Intent on as this screen's result and closes, so the
        // caller receives the same data.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // loadingDialog is set only through setLoadingDialog, so it may still be null here.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public interface SignInCallback {
    }

    /**
     * Starts the screen from the fragment with request code 200, so the result goes to the
     * fragment's onActivityResult. requestType becomes the "type" extra that initData reads into
     * signType.
     */
    public static void launch(Context context, BaseFragment fragment, double longitude, double latitude, int requestType) {
        Intent intent = new Intent(context, ClinicsSignInActivity.class);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        intent.putExtra("type", requestType);
        fragment.startActivityForResult(intent, 200);
    }

    /**
     * The clinic's id is sent as drugstoreBranchId, together with the activity's current
     * coordinates and the session token. selectedClinic is stored before the call, and the
     * callback is handed to the success consumer.
     */
    public static void signIn(ClinicsSignInActivity activity, ClinicsSignInData clinic) {
        activity.selectedClinic = clinic;
        int clinicId = clinic.getClinicId();
        double latitude = activity.latitude;
        double longitude = activity.longitude;
        ClinicSignInCallback callback = new ClinicSignInCallback(activity);
        HashMap<String, Object> params = new HashMap<>();
        params.put("drugstoreBranchId", clinicId);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("token", AppSession.getToken());
        ParamUtils.transform(ApiClient.ApiServiceHolder.INSTANCE.getService().signInClinic(CommonUtils.toRequestBody(params))).subscribe(new ClinicSignInConsumer(activity, callback), new ClinicSignInErrorConsumer(activity));
    }

    public static String setKeyword(ClinicsSignInActivity activity, String keyword) {
        activity.keyword = keyword;
        return keyword;
    }

    public static SearchView getSearchView(ClinicsSignInActivity activity) {
        return activity.searchView;
    }

    public static String getDistance(ClinicsSignInActivity activity) {
        return activity.distance;
    }

    public static Dialog getLoadingDialog(ClinicsSignInActivity activity) {
        return activity.loadingDialog;
    }

    public static ClinicsSignInData getSelectedClinic(ClinicsSignInActivity activity) {
        return activity.selectedClinic;
    }

    public static List getClinics(ClinicsSignInActivity activity) {
        return activity.clinics;
    }

    public static RecyclerView getRecyclerView(ClinicsSignInActivity activity) {
        return activity.recyclerView;
    }

    public static ClinicsSignInAdapter getAdapter(ClinicsSignInActivity activity) {
        return activity.adapter;
    }

    public static void requestClinics(ClinicsSignInActivity activity) {
        activity.loadClinics();
    }

    public static String setDistance(ClinicsSignInActivity activity, String distance) {
        activity.distance = distance;
        return distance;
    }

    public static Dialog setLoadingDialog(ClinicsSignInActivity activity, Dialog loadingDialog) {
        activity.loadingDialog = loadingDialog;
        return loadingDialog;
    }
}
