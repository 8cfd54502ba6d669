/*
 * Lets the user choose a doctor from a paged, searchable list and returns the choice to the
 * calling screen. The doctor and clinic ids from the intent are handed to the adapter as the
 * preselected entry. hasProducts decides whether choosing a doctor at another clinic first needs
 * confirmation. loadDoctors posts page, keyword, a page size of 20 and the token to
 * getProxyClinicList, with replies handled by a success consumer and an error action that each
 * receive this activity. The static helpers at the end let those objects and the search and
 * load-more listeners read and set the keyword, page, response and views. returnDoctor packs the
 * chosen row into a result intent and finishes.
 */
package cn.sydatra.bd.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.init.AppInitHelper;
import app.net.client.RetrofitClient;
import app.net.client.SchedulerTransformer;
import app.bd.listener.AppUtils;
import app.bd.listener.DoctorChooseLoadMoreListener;
import app.bd.listener.DoctorChooseSearchListener;
import app.bd.listener.DoctorChooseSuccessConsumer;
import app.bd.listener.DoctorErrorAction;
import app.order.DoctorAdapter;
import clinic.assistant.api.ClinicAssistantApi;
import app.ui.helper.Navigator;

import cn.sydatra.bd.data.DoctorListData;
import cn.sydatra.bd.view.PullLoadMoreRecyclerView;
import cn.sydatra.bd.view.SearchView;
import cn.pelrino.spectrum.R;

import com.sydatra.base.view.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorChooseActivity extends BaseActivity {
    public LinearLayout noDoctorLayout;
    public SearchView searchView;
    public TextView tvFindNoDoctor;
    public PullLoadMoreRecyclerView doctorListView;
    /**
     * Holds the last response, stored through setDoctorListData.
     */
    public DoctorListData doctorListData;
    /**
     * The adapter shares this list instance, so callbacks must change it in place.
     */
    public List<DoctorListData.ResultsBean> doctorList = new ArrayList<>();
    public DoctorAdapter adapter;
    public String keyword = "";
    /**
     * Not reset by requestData; it sends whatever page is current.
     */
    public int pageNo = 1;
    public int doctorId;
    public int clinicId;
    public Dialog dialog;
    public boolean hasProducts;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_doctor;
    }

    @Override
    public void getIntentData() {
        // Each id is -1 when the caller did not pass it.
        doctorId = getIntent().getIntExtra("doctorId", -1);
        clinicId = getIntent().getIntExtra("clinicId", -1);
        hasProducts = getIntent().getBooleanExtra("hasProducts", false);
    }

    @Override
    public void initListener() {
        tvFindNoDoctor.setOnClickListener(v -> Navigator.getInstance().openCanNotFindDoctorPage(this));
        searchView.setOnSearchListener(new DoctorChooseSearchListener(this));
        adapter.onItemClickListener = (bean) -> {
            // Confirmation is needed only when the chosen doctor's clinic differs from the current
            // one and products exist. For example, clinicId 5, a doctor at clinic 7 and
            // hasProducts true shows the dialog; with hasProducts false the doctor is returned at
            // once.
            if(bean.getClinicId() != clinicId && hasProducts) {
                String message = getString(R.string.clinic_change_clear_project_tips);
                String cancel = getString(R.string.cancel);
                String confirm = getString(R.string.confirm);
                //诊所变动，提示是否清除项目
                dialog = AppUtils.showConfirmDialog(context, message, cancel, confirm,
                        v -> dialog.dismiss(),
                        v -> {
                    dialog.dismiss();
                    returnDoctor(bean);
                });
                dialog.show();
            }else {
                returnDoctor(bean);
            }
        };
        doctorListView.setOnPullLoadMoreListener(new DoctorChooseLoadMoreListener(this));
    }

    @Override
    public void initView() {
        noDoctorLayout = findViewById(R.id.ll_no_doctor);
        searchView = findViewById(R.id.sv_search);
        tvFindNoDoctor = findViewById(R.id.tv_find_no_doctor);
        doctorListView = findViewById(R.id.rv_doctor_list);
        adapter = new DoctorAdapter(this, doctorList);
        // The adapter receives the preselected ids from the intent.
        adapter.checkedDoctorId = doctorId;
        adapter.checkedClinicId = clinicId;
        doctorListView.setAdapter(adapter);
        doctorListView.setLinearLayout();
    }

    @Override
    public void requestData() {
        // The refresh indicator is turned on before the first request.
        doctorListView.setRefreshing(true);
        loadDoctors();
    }

    public final void loadDoctors() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("keyword", keyword);
        // The page size is fixed at 20 here, separate from any field.
        params.put("pageSize", 20);
        params.put("token", AppInitHelper.getToken());

        ClinicAssistantApi api = RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class);
        // Threading here comes from composing SchedulerTransformer, not from
        // LogUtils.applySchedulers as in the other screens.
        api.getProxyClinicList(AppUtils.toRequestBody(params))
                .compose(new SchedulerTransformer())
                .subscribe(new DoctorChooseSuccessConsumer(this), new DoctorErrorAction(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public final void returnDoctor(DoctorListData.ResultsBean bean) {
        Intent intent = new Intent();
        // Null names and address become empty strings, so the caller always receives non-null text
        // for these three extras.
        intent.putExtra("doctorName", bean.getRealName() == null ? "" : bean.getRealName());
        intent.putExtra("clinicName", bean.getClinicName() == null ? "" : bean.getClinicName());
        intent.putExtra("clinicAddress", bean.getClinicAddress() != null ? bean.getClinicAddress() : "");
        intent.putExtra("clinicId", bean.getClinicId());
        intent.putExtra("doctorId", bean.getId());
        // The history extras are added only when both the history info and the inner value are
        // non-null, so the caller must handle them being absent. The cast throws
        // ClassCastException at runtime if the value is not Serializable.
        if (bean.getDoctorOrderHistoryInfo() != null && bean.getDoctorOrderHistoryInfo().getDoctor() != null) {
            intent.putExtra("labDoctors", (Serializable) bean.getDoctorOrderHistoryInfo().getDoctor());
        }
        if (bean.getDoctorOrderHistoryInfo() != null && bean.getDoctorOrderHistoryInfo().getDepartment() != null) {
            intent.putExtra("labs", (Serializable) bean.getDoctorOrderHistoryInfo().getDepartment());
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    // Accessors for the listener classes.
    public static String getKeyword(DoctorChooseActivity activity) {
        return activity.keyword;
    }

    public static int getPageNo(DoctorChooseActivity activity) {
        return activity.pageNo;
    }

    public static int nextPageNo(DoctorChooseActivity activity) {
        // Post-increment returns the page before advancing it; for example, with pageNo 1 this
        // returns 1 and sets the field to 2.
        return activity.pageNo++;
    }

    public static PullLoadMoreRecyclerView getListView(DoctorChooseActivity activity) {
        return activity.doctorListView;
    }

    public static void reloadDoctors(DoctorChooseActivity activity) {
        activity.loadDoctors();
    }

    public static SearchView getSearchView(DoctorChooseActivity activity) {
        return activity.searchView;
    }

    public static DoctorListData getDoctorListData(DoctorChooseActivity activity) {
        return activity.doctorListData;
    }

    public static List getDoctorList(DoctorChooseActivity activity) {
        return activity.doctorList;
    }

    public static LinearLayout getNoDoctorLayout(DoctorChooseActivity activity) {
        return activity.noDoctorLayout;
    }

    public static DoctorAdapter getAdapter(DoctorChooseActivity activity) {
        return activity.adapter;
    }

    public static String setKeyword(DoctorChooseActivity activity, String searchKeyword) {
        activity.keyword = searchKeyword;
        return searchKeyword;
    }

    public static DoctorListData setDoctorListData(DoctorChooseActivity activity, DoctorListData data) {
        activity.doctorListData = data;
        return data;
    }

    public static int setPageNo(DoctorChooseActivity activity, int page) {
        activity.pageNo = page;
        return page;
    }
}
