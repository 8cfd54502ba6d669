/*
 * Lets the user pick clinic projects under one brand and returns the picks to the caller.
 * getIntentData loads the brand list, the current brand and the product details already chosen.
 * loadData then fetches the first page of projects for that brand, and paging, search and load
 * results are handled by listener classes that use the static accessors. Adding a project sends a
 * cart check with the old and new product ids and hands the outcome to ProjectChooseCheckHandler;
 * after start-up the selection grows only in addSelectedProject, reached through chooseProject.
 * Switching brands clears the selection and restarts at page 1, and the confirm button returns the
 * selection, brand name and brand id with RESULT_OK.
 */
package cn.sydatra.bd.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.init.AppInitHelper;
import app.bd.main.adapter.BrandAdapter;
import app.bd.main.adapter.ProjectAdapter;
import clinic.assistant.api.ClinicAssistantApi;
import app.bd.listener.AppUtils;
import app.bd.listener.ProjectChooseCheckHandler;
import app.bd.listener.ProjectChooseDismissListener;
import app.bd.listener.ProjectChooseErrorConsumer;
import app.bd.listener.ProjectChooseErrorHandler;
import app.bd.listener.ProjectChooseRefreshListener;
import app.bd.listener.ProjectChooseSuccessHandler;
import app.bd.listener.ProjectItemClickListener;
import app.bd.listener.ProjectSearchListener;
import app.net.client.RetrofitClient;
import app.net.client.SchedulerTransformer;
import app.util.ToastUtils;

import app.support.LogUtils;

import cn.sydatra.bd.data.ProjectBrandData;
import cn.sydatra.bd.data.ProjectListData;
import cn.sydatra.bd.view.AutoMaxheightLayout;
import cn.sydatra.bd.view.PullLoadMoreRecyclerView;
import cn.sydatra.bd.view.SearchView;
import cn.pelrino.spectrum.R;

import com.sydatra.base.view.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProjectChooseActivity extends BaseActivity {

    /**
     * Dismisses any dialog this screen opened, because a dialog still showing when its activity is
     * destroyed leaks its window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (changeBrandDialog != null) {
            changeBrandDialog.dismiss();
        }
        if (projectRepeatDialog != null) {
            projectRepeatDialog.dismiss();
        }
    }

    @Override
    public void getIntentData() {
        Intent intent = getIntent();
        // -1 marks a missing id. With no brandId, the first brand in the list becomes current, so
        // the list extra must hold at least one brand; when a brandId is sent, labName comes from
        // the intent instead.
        doctorId = intent.getIntExtra("doctorId", -1);
        clinicId = intent.getIntExtra("clinicId", -1);
        brandId = intent.getIntExtra("brandId", -1);
        // The cast is unchecked, and a missing extra gives null, which addAll rejects with an
        // exception; callers must always send projectBrandList, and likewise productList below.
        List<ProjectBrandData> list = (List<ProjectBrandData>) intent.getSerializableExtra("projectBrandList");
        brands.addAll(list);
        if (brandId == -1) {
            labName = (brands.get(0)).getRealName();
            brandId = (brands.get(0)).getId();
        } else {
            labName = intent.getStringExtra("labName");
        }
        Set<ProjectListData.ResultsBean.DetailListBean> set = (Set<ProjectListData.ResultsBean.DetailListBean>) intent.getSerializableExtra("productList");
        selectedDetails.addAll(set);
    }

    @Override
    public void initListener() {
        // setBrandPanelVisible does not touch brandListShown, so the flag is flipped here right
        // after the panel changes.
        brandChooseText.setOnClickListener(view -> {
            setBrandPanelVisible(!brandListShown);
            brandListShown = !brandListShown;
        });
        // Switching to another brand while details are selected asks for confirmation first,
        // because selectBrand empties the selection. Choosing the current brand, or any brand with
        // nothing selected, goes straight to selectBrand, which reloads page 1. The panel is
        // hidden in both cases.
        brandAdapter.brandClickListener = brand -> {
            if (brandId != brand.getId() && selectedDetails.size() > 0) {
                changeBrandDialog = AppUtils.showConfirmDialog(mContext, getString(R.string.change_brand_tips),
                        getString(R.string.cancel), getString(R.string.confirm), new ProjectChooseDismissListener(ProjectChooseActivity.this), view -> {
                    changeBrandDialog.dismiss();
                    selectBrand(brand);
                });
                changeBrandDialog.show();
            } else {
                selectBrand(brand);
            }
            setBrandPanelVisible(false);
        };
        alphaView.setOnClickListener(view -> {
            setBrandPanelVisible(false);
            brandListShown = false;
        });
        searchView.setOnSearchListener(new ProjectSearchListener(this));
        projectList.setOnPullLoadMoreListener(new ProjectChooseRefreshListener(this));
        // An unselected project is not added here: its icon is saved for addSelectedProject and
        // the server is asked to check the cart. Example: with selected product ids 3 and 5 and a
        // project whose only detail has id 8, oldProductIds is [3, 5] and newProductIds holds 3, 5
        // and 8 in the set's iteration order.
        projectAdapter.itemClickListener = (bean, view) -> {
            if (!bean.isChoose()) {
                chosenIcon = view;
                Map<String, Object> map = new HashMap<>();
                List<Integer> oldIds = new ArrayList<>();
                for (ProjectListData.ResultsBean.DetailListBean detail : selectedDetails) {
                    oldIds.add(detail.getProductId());
                }
                map.put("oldProductIds", oldIds);

                Set<ProjectListData.ResultsBean.DetailListBean> newSet = new HashSet<>();
                newSet.addAll(selectedDetails);
                // A project with details contributes all of them. One without details counts only
                // when productType is 1, as a detail built by toDetailBean. Any other project adds
                // nothing, so the old and new id lists carry the same ids.
                if (bean.getDetailList() != null && bean.getDetailList().size() > 0) {
                    newSet.addAll(bean.getDetailList());
                    for (int i = 0; i < bean.getDetailList().size(); ++i) {
                        newSet.add(bean.getDetailList().get(i));
                    }
                } else if (bean.getProductType() == 1) {
                    newSet.add(toDetailBean(bean));
                }

                List<Integer> newIds = new ArrayList<>();
                for (ProjectListData.ResultsBean.DetailListBean detail : newSet) {
                    newIds.add(detail.getProductId());
                }
                map.put("newProductIds", newIds);
                map.put("brandId", brandId);
                map.put("token", AppInitHelper.getToken());
                // The outcome goes to ProjectChooseCheckHandler, which also receives the clicked
                // project; failures go to ProjectChooseErrorConsumer.
                LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit()
                        .create(ClinicAssistantApi.class)
                        .checkShoppingCart(AppUtils.signParams(map)))
                        .subscribe(new ProjectChooseCheckHandler(this, bean), new ProjectChooseErrorConsumer(this));
            } else {
                // A selected project is removed at once with no server call: its flag is cleared,
                // its details leave the set, the count is redrawn and the icon goes back to the
                // add icon.
                bean.setChoose(!bean.isChoose());
                if (bean.getDetailList() != null && bean.getDetailList().size() > 0) {
                    for (int i = 0; i < bean.getDetailList().size(); ++i) {
                        selectedDetails.remove(bean.getDetailList().get(i));
                    }
                } else if (bean.getProductType() == 1) {
                    // The freshly built detail matches the stored one only if DetailListBean's
                    // equals and hashCode treat the two as equal.
                    selectedDetails.remove(toDetailBean(bean));
                }
                projectAdapter.setSelectedDetails(selectedDetails);
                projectAdapter.notifyDataSetChanged();
                confirmText.setText(String.format(getString(R.string.choose_clinic_project_finish), selectedDetails.size()));
                view.setImageDrawable(getResources().getDrawable(R.drawable.icon_add));
            }
        };
        confirmText.setOnClickListener(view -> {
            // An empty selection keeps the screen open with a hint instead of returning a result.
            if (selectedDetails.size() == 0) {
                ToastUtils.showToast(mContext, getString(R.string.proxy_order_product_choose_tips));
                return;
            }

            Intent intent = new Intent();
            // The HashSet is passed as Serializable, the same form getIntentData reads back from
            // productList, together with the current brand's name and id.
            intent.putExtra("productList", (Serializable) selectedDetails);
            intent.putExtra("labName", labName);
            intent.putExtra("brandId", brandId);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    public void initView() {
        nullDataLayout = findViewById(R.id.ll_null_data);
        brandChooseText = findViewById(R.id.tv_brand_choose);
        searchView = findViewById(R.id.sv_search);
        brandListLayout = findViewById(R.id.mhv_brand_list);
        brandRecycler = findViewById(R.id.rv_brand_list);
        alphaView = findViewById(R.id.v_alpha);
        confirmText = findViewById(R.id.tv_choose_confirm);
        confirmText.setText(String.format(getString(R.string.choose_clinic_project_finish), 0));
        projectList = findViewById(R.id.rv_project_list);
        // The adapter is given the same projects list and selectedDetails set that later code
        // changes before calling notifyDataSetChanged.
        projectAdapter = new ProjectAdapter(this, projects);
        projectAdapter.setSelectedDetails(selectedDetails);
        projectList.setAdapter(projectAdapter);
        projectList.setLinearLayout();

        brandAdapter = new BrandAdapter(mContext, brands);
        brandRecycler.setAdapter(brandAdapter);
        brandRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        brandChooseText.setText(labName);

        // Overwrites the zero count set earlier with the size of the selection passed in through
        // getIntentData.
        confirmText.setText(String.format(getString(R.string.choose_clinic_project_finish), selectedDetails.size()));
    }

    @Override
    public void loadData() {
        // The refresh indicator is shown before the first request. From the field defaults, that
        // request uses pageNo 1 and an empty keyword.
        projectList.setRefreshing(true);
        fetchProjects();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clinic_project_choose;
    }

    // Accessors used by the listener classes
    public static int getPageNo(ProjectChooseActivity activity) {
        return activity.pageNo;
    }

    /**
     * This is a post-increment, so it returns the page number from before the step: with pageNo 1
     * it returns 1 and leaves 2.
     */
    public static int incrementPageNo(ProjectChooseActivity activity) {
        return activity.pageNo++;
    }

    public static Dialog getProjectRepeatDialog(ProjectChooseActivity activity) {
        return activity.projectRepeatDialog;
    }

    public static Dialog getChangeBrandDialog(ProjectChooseActivity activity) {
        return activity.changeBrandDialog;
    }

    public static PullLoadMoreRecyclerView getProjectList(ProjectChooseActivity activity) {
        return activity.projectList;
    }

    public static void refreshProjects(ProjectChooseActivity activity) {
        activity.fetchProjects();
    }

    public static ProjectListData getProjectListData(ProjectChooseActivity activity) {
        return activity.projectListData;
    }

    public static List getProjects(ProjectChooseActivity activity) {
        return activity.projects;
    }

    public static LinearLayout getNullDataLayout(ProjectChooseActivity activity) {
        return activity.nullDataLayout;
    }

    public static ProjectAdapter getProjectAdapter(ProjectChooseActivity activity) {
        return activity.projectAdapter;
    }

    public static int setPageNo(ProjectChooseActivity activity, int pageNo) {
        activity.pageNo = pageNo;
        return pageNo;
    }

    public static String setKeyword(ProjectChooseActivity activity, String keyword) {
        activity.keyword = keyword;
        return keyword;
    }

    public static ProjectListData setProjectListData(ProjectChooseActivity activity, ProjectListData projectListData) {
        activity.projectListData = projectListData;
        return projectListData;
    }

    public static void openRepeatProjectDialog(ProjectChooseActivity activity, ProjectListData.ResultsBean bean, String productNames) {
        activity.showRepeatProjectDialog(bean, productNames);
    }

    public static void chooseProject(ProjectChooseActivity activity, ProjectListData.ResultsBean bean) {
        activity.addSelectedProject(bean);
    }

    /**
     * Builds the signed request for one page of 20 projects, filtered by keyword, brand, clinic
     * and doctor and using the current pageNo, so callers set pageNo and keyword first. Results go
     * to ProjectChooseSuccessHandler and errors to ProjectChooseErrorHandler, both given this
     * activity.
     */
    public final void fetchProjects() {
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", keyword);
        map.put("brandId", brandId);
        map.put("clinicId", clinicId);
        map.put("doctorId", doctorId);
        map.put("keyword", keyword);
        map.put("pageNo", pageNo);
        map.put("pageSize", 20);
        map.put("token", AppInitHelper.getToken());

        RetrofitClient.SingletonHolder.instance.getRetrofit()
                .create(ClinicAssistantApi.class)
                .searchProxyOrderPage(AppUtils.signParams(map))
                .compose(new SchedulerTransformer())
                .subscribe(new ProjectChooseSuccessHandler(this), new ProjectChooseErrorHandler(this));
    }

    /**
     * Wraps a project that has no detail list as a single detail. The project id becomes
     * baseProductId, and productId, name and price are copied; all other fields keep their
     * defaults.
     */
    public final ProjectListData.ResultsBean.DetailListBean toDetailBean(ProjectListData.ResultsBean bean) {
        ProjectListData.ResultsBean.DetailListBean detail = new ProjectListData.ResultsBean.DetailListBean();
        detail.setBaseProductId(bean.getId());
        detail.setProductId(bean.getProductId());
        detail.setProductName(bean.getName());
        detail.setPrice(bean.getPrice());
        return detail;
    }

    /**
     * Shows or hides the brand list and the alpha overlay view together and always hides the
     * no-data layout; callers keep brandListShown in step themselves.
     */
    public final void setBrandPanelVisible(boolean v) {
        setViewVisible(brandListLayout, v);
        setViewVisible(alphaView, v);
        setViewVisible(nullDataLayout, false);
    }

    /**
     * Resets paging, empties the project list and notifies the adapter before fetching page 1 of
     * the new brand, so rows from the old brand are cleared first. The selection belongs to one
     * brand, so it is emptied and the count drops to 0.
     */
    public final void selectBrand(ProjectBrandData data) {
        brandId = data.getId();
        labName = data.getRealName();
        pageNo = 1;
        brandListShown = false;
        if (brandChooseText != null) {
            brandChooseText.setText(data.getRealName());
        }
        projects.clear();
        projectList.reset();
        projectAdapter.notifyDataSetChanged();
        projectList.setRefreshing(true);
        fetchProjects();
        selectedDetails.clear();
        projectAdapter.setSelectedDetails(selectedDetails);
        confirmText.setText(String.format(getString(R.string.choose_clinic_project_finish), selectedDetails.size()));
    }

    /**
     * Called through chooseProject. It flips the project's flag, adds its details (or a built
     * detail for productType 1) and swaps the icon saved by the item click listener, so chosenIcon
     * must already be set by a click.
     */
    public final void addSelectedProject(ProjectListData.ResultsBean bean) {
        bean.setChoose(!bean.isChoose());
        if (bean.getDetailList() != null && bean.getDetailList().size() > 0) {
            selectedDetails.addAll(bean.getDetailList());
        } else if (bean.getProductType() == 1) {
            selectedDetails.add(toDetailBean(bean));
        }
        projectAdapter.setSelectedDetails(selectedDetails);
        projectAdapter.notifyDataSetChanged();
        chosenIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_delete2));
        confirmText.setText(String.format(getString(R.string.choose_clinic_project_finish), selectedDetails.size()));
    }

    /**
     * Shows productNames in a centered dialog. Cancel dismisses it through AppUtils.dismissDialog,
     * and OK goes to ProjectItemClickListener with the project. The dialog is kept both in the
     * shared AppUtils.dialog and in projectRepeatDialog, which onDestroy dismisses.
     */
    public final void showRepeatProjectDialog(ProjectListData.ResultsBean bean, String productNames) {
        ProjectItemClickListener listener = new ProjectItemClickListener(this, bean);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_project_repet, null);
        TextView nameView = contentView.findViewById(R.id.tv_project_name);
        nameView.setText(productNames);
        View cancelButton = contentView.findViewById(R.id.tv_cancel);
        View okButton = contentView.findViewById(R.id.tv_comfirm);
        cancelButton.setOnClickListener(v -> AppUtils.dismissDialog(v));
        okButton.setOnClickListener(listener);
        AppUtils.dialog = new Dialog(this, R.style.MyDialogStyle);
        Window window = AppUtils.dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // -1 and -2 are the window's MATCH_PARENT and WRAP_CONTENT values.
        params.width = -1;
        params.height = -2;
        if (params.height > 500) {
            params.height = 500;
        }
        window.setAttributes(params);
        // The content width is the screen width divided by 1.25, so a width of 1080 gives 864, and
        // the height wraps its content.
        AppUtils.dialog.setContentView(contentView, new LinearLayout.LayoutParams(
                (int) ((double) AppUtils.screenWidth(this) / 1.25d), -2));
        projectRepeatDialog = AppUtils.dialog;
        projectRepeatDialog.show();
    }

    /**
     * Holds -1 until getIntentData runs; after that it is the id of the brand whose projects are
     * listed and returned.
     */
    public int brandId;

    public AutoMaxheightLayout brandListLayout;

    /**
     * The icon of the last unselected project clicked; addSelectedProject switches it to the
     * delete icon.
     */
    public ImageView chosenIcon;

    public View alphaView;

    public TextView brandChooseText;

    public RecyclerView brandRecycler;

    public Dialog changeBrandDialog;

    public Dialog projectRepeatDialog;

    public int clinicId;

    public int doctorId;

    public TextView confirmText;

    public String labName;

    public LinearLayout nullDataLayout;

    public SearchView searchView;

    public List<ProjectBrandData> brands = new ArrayList<>();

    public BrandAdapter brandAdapter;

    public ProjectAdapter projectAdapter;

    public ProjectListData projectListData;

    public List<ProjectListData.ResultsBean> projects = new ArrayList<>();

    public PullLoadMoreRecyclerView projectList;

    public String keyword = "";

    /**
     * 1-based page number used by fetchProjects; selectBrand puts it back to 1.
     */
    public int pageNo = 1;

    public boolean brandListShown = false;

    /**
     * Chosen product details for the current brand, and the set sent back to the caller. As a
     * HashSet, it keeps details that are equal only once.
     */
    public Set<ProjectListData.ResultsBean.DetailListBean> selectedDetails = new HashSet<>();
}
