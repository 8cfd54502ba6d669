/*
 * Lets the user pick a clinic to sign in at, from either their own nearby clinics (type 1) or
 * nearby clinics that are not open (type 2), switched by two tabs. The coordinates and starting
 * tab come from intent extras. requestData loads a sign-interval description and the clinic list.
 * loadClinics posts the search keyword, coordinates and token to the endpoint for the current
 * type, with a separate consumer pair per endpoint. signInClinic records the chosen clinic and
 * sends it to checkStateForSign, passing the answer to callback objects that hold this activity. A
 * child list started with request code 200 that returns RESULT_OK has its data passed on as this
 * activity's own result before it finishes.
 */
package cn.sydatra.bd.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.init.AppInitHelper;
import app.net.client.RetrofitClient;
import app.bd.listener.AppUtils;
import app.bd.listener.ClinicSearchListener;
import app.bd.listener.ClinicsSignInCheckCallback;
import app.bd.listener.ClinicsSignInCheckLoader;
import app.bd.listener.ClinicsSignInDataCallback;
import app.bd.listener.ClinicsSignInErrorConsumer;
import app.bd.listener.ClinicsSignInErrorConsumer2;
import app.bd.listener.ClinicsSignInErrorHandler;
import app.bd.listener.ClinicsSignInResultConsumer;
import app.bd.listener.ClinicsSignInResultListener;
import app.bd.listener.ClinicsSignInSuccessCallback;
import app.order.ClinicsSignInAdapter;
import clinic.assistant.api.ClinicAssistantApi;
import app.ui.helper.SaleDescriptionLoader;

import cn.sydatra.bd.data.SigninCheckRespData;
import cn.sydatra.bd.data.ClinicsSignInData;
import cn.sydatra.bd.view.SearchView;
import cn.pelrino.spectrum.R;

import com.sydatra.base.view.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.support.LogUtils;
import app.base.fragment.BaseFragment;

public class ClinicsSignInActivity extends BaseActivity {
    public SearchView searchView;
    public double latitude;
    public double longitude;
    public View backView;
    public String searchKeyword = "";
    /**
     * The adapter is built on this same list, so tab switches clear it in place and then notify
     * the adapter.
     */
    public List<ClinicsSignInData> clinicList = new ArrayList<>();
    public ClinicsSignInAdapter adapter;
    public RecyclerView recyclerView;
    public String distance = "15";
    public TextView tvMyClinicTag;
    public TextView tvNearNotOpenTag;
    public View myClinicBottomTag;
    public View nearNotOpenBottomTag;
    /**
     * 1 selects the user's own clinics. Any other value, not just 2, takes the not-open branch in
     * loadClinics, in the "more" click handler and in the initial tip text.
     */
    public int type = 1;
    public TextView moreTextView;
    /**
     * Assigned from outside through setLoadingDialog and dismissed in onDestroy if present.
     */
    public Dialog loadingDialog;
    /**
     * Set by signInClinic before the sign-in check is sent, so the check callbacks can read it
     * back through getSelectedClinic.
     */
    public ClinicsSignInData selectedClinic;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clinics_sign_in;
    }

    @Override
    public void initIntentData() {
        // These fixed coordinates apply only when the activity is started without location extras.
        latitude = getIntent().getDoubleExtra("latitude", 23.02);
        longitude = getIntent().getDoubleExtra("longitude", 113.14);
        type = getIntent().getIntExtra("type", 1);
    }

    @Override
    public void initListener() {
        backView.setOnClickListener(v -> finish());
        searchView.setOnSearchListener(new ClinicSearchListener(this));
        // The tab styling is updated on every tap, but the list reloads only when the type
        // actually changes. Clearing and notifying first keeps the old tab's results from showing
        // while the new request runs.
        tvMyClinicTag.setOnClickListener(v -> {
            updateTabs(true);
            if (type != 1) {
                type = 1;
                clinicList.clear();
                adapter.notifyDataSetChanged();
                moreTextView.setText(getString(R.string.sign_in_no_clinic_to_search_my_clinic_tips));
                showLoading("");
                loadClinics();
            }
        });
        tvNearNotOpenTag.setOnClickListener(v -> {
            updateTabs(false);
            if (type != 2) {
                type = 2;
                clinicList.clear();
                adapter.notifyDataSetChanged();
                moreTextView.setText(getString(R.string.sign_in_no_clinic_to_search_unclaim_clinic_tips));
                showLoading("");
                loadClinics();
            }
        });
        // The target screen depends on the current tab. Both are started with request code 200, so
        // a RESULT_OK from either is forwarded by onActivityResult.
        moreTextView.setOnClickListener(v -> {
            if (type == 1) {
                Intent intent = new Intent(ClinicsSignInActivity.this, MyClinicListActivity.class);
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                startActivityForResult(intent, 200);
            } else {
                Intent intent = new Intent(ClinicsSignInActivity.this, UnclaimClinicActivity.class);
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                startActivityForResult(intent, 200);
            }
        });
        // Relies on the adapter created in initView already existing.
        adapter.onItemClickListener = new ClinicsSignInResultListener(this);
    }

    /**
     * Because the fragment starts the activity, the result comes back to the fragment with request
     * code 200.
     */
    public static void startClinicsSignIn(Context context, BaseFragment fragment, double longitude, double latitude, int type) {
        Intent intent = new Intent(context, ClinicsSignInActivity.class);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        intent.putExtra("type", type);
        fragment.startActivityForResult(intent, 200);
    }

    @Override
    public void initView() {
        backView = findViewById(R.id.v_back);
        searchView = findViewById(R.id.sv_search);

        tvMyClinicTag = findViewById(R.id.tv_my_clinic_tag);
        tvNearNotOpenTag = findViewById(R.id.tv_near_not_open_clinic_tag);
        myClinicBottomTag = findViewById(R.id.v_my_clinic_bottom_tag);
        nearNotOpenBottomTag = findViewById(R.id.v_near_not_open_clinic_bottom_tag);
        recyclerView = findViewById(R.id.rv_clinic_sign_in_list);
        moreTextView = findViewById(R.id.tv_clinics_all_more);
        // Passing this activity as the adapter's context.
        adapter = new ClinicsSignInAdapter(this, R.layout.item_sign_in_clinic, clinicList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // Tab styling starts from the intent's type, so launching with type 2 selects the not-open
        // tab.
        updateTabs(type == 1);
        tvMyClinicTag.getPaint().setFakeBoldText(true);
        tvMyClinicTag.setTextSize(16);
        if (type == 1) {
            moreTextView.setText(getString(R.string.sign_in_no_clinic_to_search_my_clinic_tips));
        } else {
            moreTextView.setText(getString(R.string.sign_in_no_clinic_to_search_unclaim_clinic_tips));
        }
    }

    @Override
    public void requestData() {
        // The loading indicator is shown once, while the description load and the clinic request
        // both run.
        showLoading("");
        // The description is looked up by this key, and the callback holding this activity
        // receives it.
        String key = "CLINIC_DIAG_ASSISTANT_SIGN_INTERVAL";
        ClinicsSignInDataCallback callback = new ClinicsSignInDataCallback(this);
        SaleDescriptionLoader.loadDescription(key, callback);
        loadClinics();
    }

    /**
     * Both branches send the same four parameters; they differ only in the endpoint and in which
     * success and error objects handle the reply.
     */
    public final void loadClinics() {
        if (type == 1) {
            HashMap<String, Object> params = new HashMap<>();
            // An empty keyword is sent until the search listener stores one through
            // setSearchKeyword.
            params.put("clinicName", searchKeyword);
            params.put("latitude", latitude);
            params.put("longitude", longitude);
            params.put("token", AppInitHelper.getToken());

            ClinicAssistantApi api = RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class);
            LogUtils
                    .applySchedulers(api.getNearbyClinicsOfCurrent(AppUtils.toRequestBody(params)))
                    .subscribe(new ClinicsSignInResultConsumer(this), new ClinicsSignInErrorConsumer2(this));
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("clinicName", searchKeyword);
            params.put("latitude", latitude);
            params.put("longitude", longitude);
            params.put("token", AppInitHelper.getToken());

            ClinicAssistantApi api = RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class);
            LogUtils
                    .applySchedulers(api.getNearbyClinicsOfNotOpen(AppUtils.toRequestBody(params)))
                    .subscribe(new ClinicsSignInSuccessCallback(this), new ClinicsSignInErrorHandler(this));
        }
    }

    public final void updateTabs(boolean isMyClinic){
        // The text styling is skipped when either tab view is still null, but the bottom
        // indicators below are always updated.
        if (tvMyClinicTag != null && tvNearNotOpenTag != null) {
            tvMyClinicTag.setTextColor(getResources().getColor(isMyClinic ? R.color.color_303133 : R.color.color_787C82));
            // For example, with isMyClinic true the my-clinic tab gets 16sp, dark and bold, and
            // the other tab gets 14sp, grey and not bold; false swaps them.
            tvMyClinicTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, isMyClinic ? 16 : 14);
            tvMyClinicTag.getPaint().setFakeBoldText(isMyClinic);

            tvNearNotOpenTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, isMyClinic ? 14 : 16);
            tvNearNotOpenTag.setTextColor(getResources().getColor(isMyClinic ? R.color.color_787C82 : R.color.color_303133));
            tvNearNotOpenTag.getPaint().setFakeBoldText(!isMyClinic);
        }
        setVisible(myClinicBottomTag, isMyClinic);
        setVisible(nearNotOpenBottomTag, !isMyClinic);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK on request code 200 is passed up, with the child's intent unchanged,
        // which may be null. Any other result leaves this screen open.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed so it does not outlive the activity's window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    // Accessors for the listener classes.
    public static String setSearchKeyword(ClinicsSignInActivity activity, String searchKeyword) {
        activity.searchKeyword = searchKeyword;
        return searchKeyword;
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

    public static List getClinicList(ClinicsSignInActivity activity) {
        return activity.clinicList;
    }

    public static RecyclerView getRecyclerView(ClinicsSignInActivity activity) {
        return activity.recyclerView;
    }

    public static ClinicsSignInAdapter getAdapter(ClinicsSignInActivity activity) {
        return activity.adapter;
    }

    public static void reloadClinics(ClinicsSignInActivity activity) {
        activity.loadClinics();
    }

    public static String setDistance(ClinicsSignInActivity activity, String distance) {
        activity.distance = distance;
        return distance;
    }

    public static Dialog setLoadingDialog(ClinicsSignInActivity activity, Dialog dialog) {
        activity.loadingDialog = dialog;
        return dialog;
    }

    /**
     * The clinic must not be null, because its id is read at once. The id is sent as
     * drugstoreBranchId together with the activity's current coordinates. The success side wraps a
     * check callback in ClinicsSignInCheckLoader, and both objects receive the activity.
     */
    public static void signInClinic(ClinicsSignInActivity activity, ClinicsSignInData clinic) {
        activity.selectedClinic = clinic;
        int clinicId = clinic.getClinicId();
        double latitude = activity.latitude;
        double longitude = activity.longitude;
        ClinicsSignInCheckCallback callback = new ClinicsSignInCheckCallback(activity);
        HashMap<String, Object> params = new HashMap<>();
        params.put("drugstoreBranchId", clinicId);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("token", AppInitHelper.getToken());

        ClinicAssistantApi api = RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class);
        LogUtils
                .applySchedulers(api.checkStateForSign(AppUtils.toRequestBody(params)))
                .subscribe(new ClinicsSignInCheckLoader(activity, callback), new ClinicsSignInErrorConsumer(activity));
    }

    /**
     * Receives the parsed result of the sign-in state check.
     */
    public interface SignInListener {
        void onCheckResult(SigninCheckRespData data);
    }
}
