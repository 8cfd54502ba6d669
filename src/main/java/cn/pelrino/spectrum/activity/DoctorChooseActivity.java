/*
 * Lets the user search and page through doctors, then returns the chosen one to the caller. The
 * intent supplies the currently selected doctor and clinic ids, which the adapter receives, and
 * whether linked products exist. Each load sends pageNo, keyword, a page size of 20 and the token
 * to getDoctorList. The results go to consumer objects built with this activity, and the static
 * helpers let those objects change the page, keyword and list. Picking a doctor from another
 * clinic while products are linked asks for confirmation first; returnDoctor then puts the
 * doctor's details in the result and finishes.
 */
package cn.pelrino.spectrum.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.app.network.api.ApiClient;
import common.app.network.api.ResponseTransformer;
import common.app.session.AppSession;
import common.app.ui.adapter.DoctorChooseAdapter;
import common.app.ui.listener.DoctorListConsumer;
import common.app.ui.listener.DoctorListErrorConsumer;
import common.app.ui.listener.DoctorPullLoadMoreListener;
import common.app.ui.listener.DoctorSearchListener;
import common.app.ui.util.DialogUtil;
import common.app.utils.CommonUtils;

import cn.pelrino.spectrum.R;
import cn.pelrino.spectrum.base.BaseActivity;
import cn.pelrino.spectrum.data.DoctorListData;
import cn.pelrino.spectrum.view.PullLoadMoreRecyclerView;
import cn.pelrino.spectrum.view.SearchView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DoctorChooseActivity extends BaseActivity {
    //组件
    public PullLoadMoreRecyclerView recyclerView;
    public SearchView searchView;
    public LinearLayout emptyLayout;
    public TextView tipText;
    public DoctorChooseAdapter adapter;
    /**
     * Holds the confirmation dialog from the item-click handler; onDestroy dismisses it if it was
     * created.
     */
    public Dialog dialog;
    //变量
    public List<DoctorListData.ResultsBean> doctors = new ArrayList<>();
    public String keyword = "";
    /**
     * Page counter. incrementPageNo returns the old value, and setPageNo can reset it.
     */
    public int pageNo = 1;
    public int doctorId;
    public int clinicId;
    public boolean hasProducts;
    public DoctorListData doctorData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_doctor_choose;
    }

    /**
     * -1 marks that no doctor or clinic is preselected. hasProducts defaults to false, so the
     * confirmation step is off when the extra is missing.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        doctorId = intent.getIntExtra("doctorId", -1);
        clinicId = intent.getIntExtra("clinicId", -1);
        hasProducts = intent.getBooleanExtra("hasProducts", false);
    }

    @Override
    public void initView() {
        emptyLayout = findViewById(R.id.empty_layout);
        searchView = findViewById(R.id.search_view);
        tipText = findViewById(R.id.tv_center);
        recyclerView = findViewById(R.id.recycler_view);
        adapter = new DoctorChooseAdapter(this, doctors);
        adapter.selectedDoctorId = doctorId;
        adapter.selectedClinicId = clinicId;
        recyclerView.setAdapter(adapter);
        recyclerView.setLinearLayout();
    }

    @Override
    public void initListener() {
        // The help dialog is stored in the static DialogUtil.dialog field, in the same class as
        // the close handler referenced below. Its content width is the screen width divided by
        // 1.25; for example, 1080 px gives 864 px.
        tipText.setOnClickListener(v -> {
            View dialogView = LayoutInflater.from(this).inflate(2131492975, null);
            dialogView.findViewById(2131297123).setOnClickListener(DialogUtil::onCloseClick);
            DialogUtil.dialog = new Dialog(this, 2131755207);
            Window window = DialogUtil.dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            if (attributes.height > 500) {
                attributes.height = 500;
            }
            window.setAttributes(attributes);
            double screenWidth = CommonUtils.getScreenWidth(this);
            DialogUtil.dialog.setContentView(dialogView, new LinearLayout.LayoutParams((int) (screenWidth / 1.25), LinearLayout.LayoutParams.WRAP_CONTENT));
            DialogUtil.dialog.show();
        });
        searchView.setOnSearchListener(new DoctorSearchListener(this));
        // With clinicId at its -1 default, any doctor's clinic counts as different, so the choice
        // of path then depends only on hasProducts.
        adapter.onItemClickListener = detail -> {
            if (detail.getClinicId() != clinicId && hasProducts) {//候选医生非原接诊诊所且关联了商品
                dialog = DialogUtil.createConfirmDialog(context,
                        getString(R.string.change_linked_products),
                        getString(R.string.cancel),
                        getString(R.string.ok),
                        view -> dialog.dismiss(),
                        view -> {
                            // The dialog is dismissed before returning because returnDoctor
                            // finishes the activity.
                            dialog.dismiss();
                            returnDoctor(detail);
                        });
                dialog.show();
            } else {//直接返回
                returnDoctor(detail);
            }

        };
        recyclerView.setOnPullLoadMoreListener(new DoctorPullLoadMoreListener(this));
    }

    @Override
    public void initRequest() {
        // Shows the refresh indicator before the first request; the consumers handle what comes
        // back.
        recyclerView.setRefreshing(true);//加载等待
        loadDoctors();
    }

    //加载医生列表
    public final void loadDoctors() {
        // pageSize is fixed at 20 here. pageNo and keyword come from fields that the static
        // helpers change.
        HashMap params = new HashMap();
        params.put("pageNo", pageNo);
        params.put("keyword", keyword);
        params.put("pageSize", 20);
        params.put("token", AppSession.getToken());
        ApiClient.ApiServiceHolder.INSTANCE.getService().getDoctorList(CommonUtils.toRequestBody(params))
                .compose(new ResponseTransformer())
                .subscribe(new DoctorListConsumer(this), new DoctorListErrorConsumer(this));
    }

    /**
     * Null names and addresses are sent as empty strings. The labDoctors and labs extras are added
     * only when the history info and that part are non-null, so the caller must cope with them
     * being absent. The Serializable casts make putExtra use its Serializable overload.
     */
    public final void returnDoctor(DoctorListData.ResultsBean detail) {
        Intent intent = new Intent();
        intent.putExtra("doctorName", detail.getRealName() == null ? "" : detail.getRealName());
        intent.putExtra("clinicName", detail.getClinicName() == null ? "" : detail.getClinicName());
        intent.putExtra("clinicAddress", detail.getClinicAddress() == null ? "" : detail.getClinicAddress());
        intent.putExtra("clinicId", detail.getClinicId());
        intent.putExtra("doctorId", detail.getId());
        if (detail.getDoctorOrderHistoryInfo() != null && detail.getDoctorOrderHistoryInfo().getDoctor() != null) {
            intent.putExtra("labDoctors", (Serializable) detail.getDoctorOrderHistoryInfo().getDoctor());
        }
        if (detail.getDoctorOrderHistoryInfo() != null && detail.getDoctorOrderHistoryInfo().getDepartment() != null) {
            intent.putExtra("labs", (Serializable) detail.getDoctorOrderHistoryInfo().getDepartment());
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static String getKeyword(DoctorChooseActivity activity) {
        return activity.keyword;
    }

    public static int getPageNo(DoctorChooseActivity activity) {
        return activity.pageNo;
    }

    public static int incrementPageNo(DoctorChooseActivity activity) {
        // Post-increment: returns the page before the increase. For example, it returns 1 while
        // pageNo becomes 2.
        return activity.pageNo++;
    }

    public static PullLoadMoreRecyclerView getRecyclerView(DoctorChooseActivity activity) {
        return activity.recyclerView;
    }

    public static void requestDoctors(DoctorChooseActivity activity) {
        activity.loadDoctors();
    }

    public static SearchView getSearchView(DoctorChooseActivity activity) {
        return activity.searchView;
    }

    public static DoctorListData getDoctorData(DoctorChooseActivity activity) {
        return activity.doctorData;
    }

    public static List getDoctors(DoctorChooseActivity activity) {
        return activity.doctors;
    }

    public static LinearLayout getEmptyLayout(DoctorChooseActivity activity) {
        return activity.emptyLayout;
    }

    public static DoctorChooseAdapter getAdapter(DoctorChooseActivity activity) {
        return activity.adapter;
    }

    public static String setKeyword(DoctorChooseActivity activity, String keyword) {
        activity.keyword = keyword;
        return keyword;
    }

    public static int setPageNo(DoctorChooseActivity activity, int pageNo) {
        activity.pageNo = pageNo;
        return pageNo;
    }

    public static DoctorListData setDoctorData(DoctorChooseActivity activity, DoctorListData doctorData) {
        activity.doctorData = doctorData;
        return doctorData;
    }
}
