/*
 * Lists clinics that can be signed in at, under two types: type 1 pages through
 * getAllClinicsOfCurrent and any other type pages through getAllClinicsOfNotOpen. Each request is
 * filtered by clinicName and the coordinates from the intent. Tapping clinicTypeView toggles a
 * chooser card, and choosing a different tab resets the page and list and reloads. Tapping a
 * clinic runs checkStateForSign for that clinic with the stored coordinates. The search, refresh
 * and result listeners are built with this activity and drive paging, list filling and the empty
 * state through the static accessors.
 */
package cn.sydatra.bd.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.init.AppInitHelper;
import app.order.ClinicsSignInAdapter;
import clinic.assistant.api.ClinicAssistantApi;
import app.ui.helper.SaleDescriptionLoader;
import app.bd.listener.AppUtils;
import app.bd.listener.SearchQueryListener;
import app.bd.listener.SignInAllClinicsCallback;
import app.bd.listener.SignInAllClinicsErrorConsumer;
import app.bd.listener.SignInAllClinicsErrorHandler;
import app.bd.listener.SignInAllClinicsLoader;
import app.bd.listener.SignInAllClinicsResultCallback;
import app.bd.listener.SignInAllClinicsSuccessConsumer;
import app.bd.listener.SignInCheckSuccessCallback;
import app.bd.listener.SignInClinicListener;
import app.main.bd.listener.SignInCurrentClinicsErrorConsumer;
import app.bd.listener.SignInRefreshListener;
import app.net.client.RetrofitClient;
import app.support.LogUtils;

import cn.sydatra.bd.data.SigninCheckRespData;
import cn.sydatra.bd.data.ClinicsSignInData;
import cn.sydatra.bd.view.PullLoadMoreRecyclerView;
import cn.sydatra.bd.view.SearchView;
import cn.pelrino.spectrum.R;

import com.sydatra.base.view.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignInAllClinicsActivity extends BaseActivity {

    public PullLoadMoreRecyclerView clinicsListView;
    public TextView clinicTypeView;
    public SearchView searchView;
    public View emptyView;
    public TextView searchNullView;
    public TextView noOpenTab;
    public double longitude;
    public double latitude;
    /**
     * The adapter gets this same list instance, so rows are changed in place and then announced
     * with notifyDataSetChanged; assigning a new list would leave the adapter showing the old one.
     */
    public List<ClinicsSignInData> clinics = new ArrayList<>();
    public ClinicsSignInAdapter adapter;
    public CardView clinicTypeCard;
    public TextView myClinicTab;
    /**
     * Sent with every page request; it starts empty and changes only through setClinicName.
     */
    public String clinicName = "";
    /**
     * Page numbers start at 1; a tab switch resets them to 1 and nextPageNo advances them.
     */
    public int pageNo = 1;
    /**
     * 1 selects the current-clinics endpoint in loadClinics, and any other value selects the
     * not-open endpoint.
     */
    public int type = 1;
    /**
     * loadClinics sends a fixed page size of 20, not this field.
     */
    public String pageSize = "15";
    public boolean clinicTypeChooseShown = false;
    public ClinicsSignInData selectedClinic;
    public Dialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_in_all_clinics;
    }

    @Override
    public void initView() {
        clinicsListView = findViewById(R.id.rv_clinics_list);
        clinicTypeView = findViewById(R.id.tv_clinic_type);
        searchView = findViewById(R.id.sv_search);
        emptyView = findViewById(R.id.bg_null);
        searchNullView = findViewById(R.id.tv_search_null);
        clinicTypeCard = findViewById(R.id.cv_clinic_type_choose);
        noOpenTab = findViewById(R.id.tv_clinic_no_open);
        myClinicTab = findViewById(R.id.tv_my_clinic);
        adapter = new ClinicsSignInAdapter(this, R.layout.item_sign_in_clinic, clinics);
        clinicsListView.setAdapter(adapter);
        clinicsListView.setLinearLayout();
        // Type 1 shows the my_clinic text and any other type shows all_no_open_clinics; the tab
        // click handlers use sign_in_my_clinic_tag for type 1 instead.
        clinicTypeView.setText(getResources().getString(type == 1 ? R.string.my_clinic : R.string.all_no_open_clinics));
    }

    @Override
    public void initIntentData() {
        // If an extra is missing, the current field value (0.0 at this point) is kept.
        longitude = getIntent().getDoubleExtra("longitude", longitude);
        latitude = getIntent().getDoubleExtra("latitude", latitude);
        type = getIntent().getIntExtra("type", 1);
    }

    @Override
    public void initListener() {
        // Highlights the active type's tab and greys the other one before toggling the chooser
        // card.
        clinicTypeView.setOnClickListener(v -> {
            if (type == 1) {
                LogUtils.setTextColor(this, R.color.color_4672DC, myClinicTab);
                LogUtils.setTextColor(this, R.color.color_303133, noOpenTab);
            } else {
                LogUtils.setTextColor(this, R.color.color_303133, myClinicTab);
                LogUtils.setTextColor(this, R.color.color_4672DC, noOpenTab);
            }
            setClinicTypeChooseShown(!clinicTypeChooseShown);
        });
        noOpenTab.setOnClickListener(v -> {
            // Tapping the tab already active only updates the label and closes the chooser, with
            // no reload.
            if (type != 2) {
                type = 2;
                pageNo = 1;
                // The old rows are cleared before the request so the previous type's clinics are
                // not shown while the new page loads.
                clinics.clear();
                adapter.notifyDataSetChanged();
                clinicsListView.setRefreshing(true);
                loadClinics();
            }
            if (clinicTypeView != null) {
                clinicTypeView.setText(getResources().getString(R.string.all_no_open_clinics));
            }
            setClinicTypeChooseShown(false);
        });
        myClinicTab.setOnClickListener(v -> {
            if (type != 1) {
                type = 1;
                pageNo = 1;
                clinics.clear();
                adapter.notifyDataSetChanged();
                clinicsListView.setRefreshing(true);
                loadClinics();
            }
            if (clinicTypeView != null) {
                clinicTypeView.setText(getResources().getString(R.string.sign_in_my_clinic_tag));
            }
            setClinicTypeChooseShown(false);
        });
        searchView.setOnSearchListener(new SearchQueryListener(this));
        adapter.itemClickListener = new SignInClinicListener(this);
        clinicsListView.setOnPullLoadMoreListener(new SignInRefreshListener(this));
    }

    /**
     * Updates the flag and the card's visibility together so the next toggle starts from the true
     * state.
     */
    public final void setClinicTypeChooseShown(boolean shown) {
        clinicTypeChooseShown = shown;
        setVisible(clinicTypeCard, shown);
    }

    @Override
    public void loadData() {
        // The refresh indicator is turned on before the interval text and the first page of
        // clinics are requested.
        clinicsListView.setRefreshing(true);
        SaleDescriptionLoader.loadDescription("CLINIC_DIAG_ASSISTANT_SIGN_INTERVAL", new SignInAllClinicsResultCallback(this));
        loadClinics();
    }

    /**
     * When hasClinics is true the list is shown and both empty views are hidden; when it is false
     * this is reversed.
     */
    public static void setEmptyState(SignInAllClinicsActivity activity, boolean hasClinics) {
        activity.setVisible(activity.clinicsListView, hasClinics);
        activity.setVisible(activity.emptyView, !hasClinics);
        activity.setVisible(activity.searchNullView, !hasClinics);
    }

    /**
     * Stores the tapped clinic so the check callbacks can read it through getSelectedClinic. The
     * clinic id is sent as drugstoreBranchId together with this screen's coordinates.
     */
    public static void selectClinic(SignInAllClinicsActivity activity, ClinicsSignInData clinic) {
        activity.selectedClinic = clinic;
        int clinicId = clinic.getClinicId();
        double latitude = activity.latitude;
        double longitude = activity.longitude;
        SignInAllClinicsCallback callback = new SignInAllClinicsCallback(activity);
        Map<String, Object> map = new HashMap<>();
        map.put("drugstoreBranchId", clinicId);
        map.put("latitude", (Object) latitude);
        map.put("longitude", (Object) longitude);
        map.put("token", AppInitHelper.getToken());
        LogUtils.schedule(RetrofitClient.SingletonHolder.instance.getRetrofit()
                .create(ClinicAssistantApi.class)
                .checkStateForSign(AppUtils.toRequestBody((Map<String, Object>) map)))
                .subscribe(new SignInCheckSuccessCallback(activity, callback), new SignInAllClinicsErrorConsumer(activity));
    }

    /**
     * Both branches send the same fields and differ only in the endpoint and in the consumers that
     * handle success and failure.
     */
    public final void loadClinics() {
        if (type == 1) {
            Map<String, Object> map = new HashMap<>();
            map.put("clinicName", clinicName);
            map.put("latitude", (Object) latitude);
            map.put("longitude", (Object) longitude);
            map.put("pageNo", (Object) pageNo);
            map.put("pageSize", (Object) 20);
            map.put("token", AppInitHelper.getToken());
            LogUtils.schedule(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).getAllClinicsOfCurrent(AppUtils.toRequestBody((Map<String, Object>) map)))
                    .subscribe(new SignInAllClinicsSuccessConsumer(this), new SignInCurrentClinicsErrorConsumer(this));
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("clinicName", clinicName);
            map.put("latitude", (Object) latitude);
            map.put("longitude", (Object) longitude);
            map.put("pageNo", (Object) pageNo);
            map.put("pageSize", (Object) 20);
            map.put("token", AppInitHelper.getToken());
            LogUtils.schedule(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).getAllClinicsOfNotOpen(AppUtils.toRequestBody((Map<String, Object>) map)))
                    .subscribe(new SignInAllClinicsLoader(this), new SignInAllClinicsErrorHandler(this));
        }
    }

    public interface SignInAllClinicsListener {
        void onCheckResult(SigninCheckRespData data);
    }

    public static ClinicsSignInAdapter getAdapter(SignInAllClinicsActivity activity) {
        return activity.adapter;
    }

    public static List<ClinicsSignInData> getClinics(SignInAllClinicsActivity activity) {
        return activity.clinics;
    }

    public static PullLoadMoreRecyclerView getClinicsListView(SignInAllClinicsActivity activity) {
        return activity.clinicsListView;
    }

    public static SearchView getSearchView(SignInAllClinicsActivity activity) {
        return activity.searchView;
    }

    public static Dialog getDialog(SignInAllClinicsActivity activity) {
        return activity.dialog;
    }

    public static void setDialog(SignInAllClinicsActivity activity, Dialog dialog) {
        activity.dialog = dialog;
    }

    public static int getPageNo(SignInAllClinicsActivity activity) {
        return activity.pageNo;
    }

    public static void setPageNo(SignInAllClinicsActivity activity, int pageNo) {
        activity.pageNo = pageNo;
    }

    /**
     * After page 1 has loaded, calling this and then loadClinics requests pageNo 2.
     */
    public static void nextPageNo(SignInAllClinicsActivity activity) {
        activity.pageNo++;
    }

    // pageSize holds the sign-in interval (minutes) read from the config text
    public static void setPageSize(SignInAllClinicsActivity activity, String pageSize) {
        activity.pageSize = pageSize;
    }

    /**
     * Returns the pageSize field, which holds the interval text.
     */
    public static String getSignInInterval(SignInAllClinicsActivity activity) {
        return activity.pageSize;
    }

    public static void setClinicName(SignInAllClinicsActivity activity, String clinicName) {
        activity.clinicName = clinicName;
    }

    public static ClinicsSignInData getSelectedClinic(SignInAllClinicsActivity activity) {
        return activity.selectedClinic;
    }

    public static void loadClinics(SignInAllClinicsActivity activity) {
        activity.loadClinics();
    }
}
