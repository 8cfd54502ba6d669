/*
 * Lets the user pick products of one brand and hands the chosen product details back to the
 * launching screen. The launching Intent supplies the brand list, an optional starting brand and
 * the details already chosen. Pages of products for the current brand, clinic, doctor and keyword
 * are fetched from the API. Chosen details live in the selectedDetails set, which the product
 * adapter, the count text and the returned Intent all read. Selecting a product first sends old
 * and new product id lists to the server. Deselecting is handled locally. The static accessors
 * give the listener and callback classes access to the activity's fields.
 */
package cn.pelrino.spectrum.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import core.app.util.CommonUtils;
import core.app.net.api.ApiClient;
import core.app.net.api.ResponseTransformer;
import core.app.session.AppSession;
import core.app.toast.ToastHelper;
import core.app.ui.listener.ConfirmDialogListener;
import core.app.ui.listener.SearchListener;
import core.app.ui.listener.LoadMoreListener;
import core.app.ui.listener.ProjectListSuccessAction;
import core.app.ui.listener.ProjectListErrorAction;
import core.app.ui.listener.ToggleSuccessAction;
import core.app.ui.listener.ToggleErrorAction;
import core.app.ui.listener.DetailDialogCancelListener;
import core.app.ui.adapter.BrandListAdapter;
import core.app.ui.adapter.ProductAdapter;
import core.app.ui.dialog.DialogUtil;

import cn.pelrino.spectrum.R;
import cn.pelrino.spectrum.base.BaseActivity;
import cn.pelrino.spectrum.data.ProjectBrandData;
import cn.pelrino.spectrum.data.ProjectListData;
import cn.pelrino.spectrum.view.AutoMaxheightLayout;
import cn.pelrino.spectrum.view.PullLoadMoreRecyclerView;
import cn.pelrino.spectrum.view.SearchView;

import support.reactive.observable.util.ObservableHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Screen state is kept in public fields so that the static accessors below can read and write it
 * for the listener and callback objects built in bindListeners and loadProjects.
 */
public class ProjectChooseActivity extends BaseActivity {
    /**
     * Starts empty and is changed only through setKeyword; every project request sends it.
     */
    public String keyword="";
    /**
     * Both are read from the Intent, with -1 when the extra is absent, and are sent unchanged with
     * each project request.
     */
    public int doctorId, clinicId;
    public LinearLayout filterLayout;
    public TextView brandTitleText, selectedCountText;
    public SearchView searchView;
    public AutoMaxheightLayout dropdownLayout;
    public RecyclerView brandRecyclerView;
    public View maskView;
    public ImageView chooseIcon;
    public PullLoadMoreRecyclerView listView;
    public BrandListAdapter brandAdapter;
    public ProductAdapter productAdapter;
    public List<ProjectBrandData> brandList = new ArrayList<>();
    /**
     * Identifies the brand whose products are listed; onBrandSelected changes it and clears the
     * selection.
     */
    public int brandId;
    public String brandName;
    /**
     * 1-based page number for getProjects; onBrandSelected resets it to 1.
     */
    public int pageNo = 1;
    public boolean flagFilterExpanded = false;
    public ProjectListData projectData;
    public List<ProjectListData.ResultsBean> projectBeans = new ArrayList<>();
    public Dialog detailDialog, brandDialog;
    /**
     * A HashSet, so whether a rebuilt bean from buildDetailBean matches or removes an existing
     * entry depends on the equals and hashCode of DetailListBean.
     */
    public Set<ProjectListData.ResultsBean.DetailListBean> selectedDetails = new HashSet<>();

    // Accessors used by the listener and callback classes
    public static int getPageNo(ProjectChooseActivity self) {
        return self.pageNo;
    }

    /**
     * Returns the page before incrementing, so a caller that starts at page 1 sends 1 and the next
     * call sends 2.
     */
    public static int getAndIncrementPageNo(ProjectChooseActivity self) {
        return self.pageNo++;
    }

    public static Dialog getDetailDialog(ProjectChooseActivity self) {
        return self.detailDialog;
    }

    public static Dialog getBrandDialog(ProjectChooseActivity self) {
        return self.brandDialog;
    }

    public static PullLoadMoreRecyclerView getListView(ProjectChooseActivity self) {
        return self.listView;
    }

    public static void loadProjectsFrom(ProjectChooseActivity self) {
        self.loadProjects();
    }

    public static ProjectListData getProjectData(ProjectChooseActivity self) {
        return self.projectData;
    }

    public static List getProjectBeans(ProjectChooseActivity self) {
        return self.projectBeans;
    }

    public static LinearLayout getFilterLayout(ProjectChooseActivity self) {
        return self.filterLayout;
    }

    public static ProductAdapter getProductAdapter(ProjectChooseActivity self) {
        return self.productAdapter;
    }

    /**
     * Returns the value it stored so the caller can use the assignment inline.
     */
    public static int setPageNo(ProjectChooseActivity self, int pageNo) {
        self.pageNo = pageNo;
        return pageNo;
    }

    public static String setKeyword(ProjectChooseActivity self, String keyword) {
        self.keyword = keyword;
        return keyword;
    }

    public static ProjectListData setProjectData(ProjectChooseActivity self, ProjectListData projectData) {
        self.projectData = projectData;
        return projectData;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_project_choose;
    }

    @Override
    public void initIntentData() {
        Intent intent = getIntent();
        // -1 is the marker for a missing extra; brandId is tested against it below.
        doctorId = intent.getIntExtra("doctorId", -1);
        clinicId = intent.getIntExtra("clinicId", -1);
        brandId = intent.getIntExtra("brandId", -1);
        // The projectBrandList extra must be present, because ArrayList.addAll throws
        // NullPointerException on a null collection.
        brandList.addAll((List<ProjectBrandData>) intent.getSerializableExtra("projectBrandList"));

        // Without a starting brand, the first entry of the list is used, so the list must hold at
        // least one brand or get(0) throws.
        if (brandId == -1) {
            brandName = brandList.get(0).getBrandName();
            brandId = brandList.get(0).getId();
        } else {
            // With a starting brand, its display name comes from the labName extra instead of the
            // list.
            brandName = intent.getStringExtra("labName");
        }

        // The productList extra holds the details chosen earlier and, like the brand list, must
        // not be null.
        selectedDetails.addAll((Set<ProjectListData.ResultsBean.DetailListBean>) intent.getSerializableExtra("productList"));
    }

    @Override
    public void bindListeners() {
        // setFilterVisible gets the new state before the flag is flipped, so the dropdown and the
        // flag stay in step.
        brandTitleText.setOnClickListener((v) -> {

            setFilterVisible(!flagFilterExpanded);
            flagFilterExpanded = !flagFilterExpanded;
        });

        brandAdapter.onItemClickListener = (brandData) -> {

            // onBrandSelected clears the selection, so a switch to a different brand while details
            // are selected asks for confirmation first. A tap on the same brand, or a tap with an
            // empty selection, switches straight away.
            if (brandId!= brandData.getId() && selectedDetails.size()>0){
                brandDialog = DialogUtil.showConfirmDialog(context, getString(R.string.information), getString(R.string.selected_project_lost),
                        getString(R.string.cannel), new ConfirmDialogListener(this), (v2) -> {
                            brandDialog.dismiss();
                            onBrandSelected(brandData);
                        });
                brandDialog.show();
            }else {
                onBrandSelected(brandData);
            }
            // The dropdown closes at once, even while the confirmation dialog is still open.
            setFilterVisible(false);
        };


        maskView.setOnClickListener((m) -> {
            setFilterVisible(false);
            flagFilterExpanded = false;
        });

        searchView.setOnSearchListener(new SearchListener(this));

        listView.setOnPullLoadMoreListener(new LoadMoreListener(this));

        // An unselected product goes through a server update before it counts as chosen. A
        // selected product is deselected locally without any request.
        productAdapter.onItemClickListener = (data, view) -> {
            if (!data.isChoose()) {
                // Kept so that toggleProduct can switch this row's icon once the server call
                // succeeds.
                chooseIcon = view;
                Map<String,Object> paramMap = new HashMap<>();
                List<Integer> ids= new ArrayList<>();
                for (ProjectListData.ResultsBean.DetailListBean bean:selectedDetails) {
                    ids.add(bean.getProductId());
                }
                paramMap.put("oldProductIds",ids);

                // The copy leaves selectedDetails unchanged until the server answers; only the id
                // lists are built from it.
                Set<ProjectListData.ResultsBean.DetailListBean> detailBeans = new HashSet<>();
                detailBeans.addAll(selectedDetails);
                // A product with details adds all of them. A type-1 product without details adds
                // one bean built from the product itself. Any other product adds nothing, so
                // newProductIds then holds the same ids as oldProductIds.
                if (data.getDetailList() != null && data.getDetailList().size() > 0) {
                    detailBeans.addAll(data.getDetailList());
                    for (int i = 0; i < data.getDetailList().size(); i++) {
                        detailBeans.add(data.getDetailList().get(i));
                    }
                } else if (data.getProductType() == 1) {
                    detailBeans.add(buildDetailBean(data));
                }

                List<Integer> newIds= new ArrayList<>();
                for (ProjectListData.ResultsBean.DetailListBean bean:detailBeans) {
                    newIds.add(bean.getProductId());
                }
                paramMap.put("newProductIds",newIds);


                paramMap.put("brandId", brandId);
                paramMap.put("token", AppSession.getToken());
                // The response goes to ToggleSuccessAction together with the tapped product;
                // failures go to ToggleErrorAction.
                ObservableHelper.wrap(ApiClient.ApiServiceHolder.instance.getService()
                        .updateProducts(CommonUtils.encodeParams(paramMap)))
                        .subscribe(new ToggleSuccessAction(this, data), new ToggleErrorAction(this));
            } else {// 切换选中状态
                // The flag is true on this branch, so this sets it to false.
                data.setChoose(!data.isChoose());
                if (data.getDetailList() != null && data.getDetailList().size() > 0) {
                    for(int i=0;i<data.getDetailList().size();i++){
                        selectedDetails.remove(data.getDetailList().get(i));
                    }
                } else if (data.getProductType() == 1) {
                    // Removal works only if the rebuilt bean equals the stored one under
                    // DetailListBean's equals.
                    selectedDetails.remove(buildDetailBean(data));
                }
                productAdapter.setSelectedDetails(selectedDetails);
                productAdapter.notifyDataSetChanged();

                selectedCountText.setText(String.format( getString(R.string.project_count), selectedDetails.size()));
                view.setImageDrawable(getResources().getDrawable(R.drawable.icon_noselected));

            }

        };

        // With nothing selected a toast is shown and the screen stays open. Otherwise the set,
        // brand name and brand id go back with RESULT_OK.
        selectedCountText.setOnClickListener((v) -> {
            if (selectedDetails.size() == 0) {
                ToastHelper.show(context, getString(R.string.placeProject));
            } else {
                Intent intent = new Intent();
                intent.putExtra("productList", (Serializable) selectedDetails);
                intent.putExtra("labName", brandName);
                intent.putExtra("brandId",brandId);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Turns a product without its own detail list into a single detail entry. The product's id
     * becomes baseProductId, its productId stays productId, and name and price are copied.
     */
    public final ProjectListData.ResultsBean.DetailListBean buildDetailBean(ProjectListData.ResultsBean data) {
        ProjectListData.ResultsBean.DetailListBean bean = new ProjectListData.ResultsBean.DetailListBean();
        bean.setBaseProductId(data.getId());
        bean.setProductId(data.getProductId());
        bean.setProductName(data.getName());
        bean.setPrice(data.getPrice());
        return bean;
    }

    @Override
    public void initViews() {
        filterLayout = findViewById(R.id.filter_layout);
        brandTitleText = findViewById(R.id.brand_title_text);
        searchView = findViewById(R.id.serach_layout);
        dropdownLayout = findViewById(R.id.dropdown_layout);
        brandRecyclerView = findViewById(R.id.brand_name_list);
        maskView = findViewById(R.id.mask_view);
        selectedCountText = findViewById(R.id.count_text);
        selectedCountText.setText(String.format(getString(R.string.project_count), 0));
        listView = findViewById(R.id.responsive_list);

        productAdapter = new ProductAdapter(this, projectBeans);
        productAdapter.setSelectedDetails(selectedDetails);
        listView.setAdapter(productAdapter);
        listView.setupLayout();
        brandAdapter = new BrandListAdapter(context, brandList);

        brandRecyclerView.setAdapter(brandAdapter);
        brandRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // brandName is already set by initIntentData, which this method relies on.
        brandTitleText.setText(brandName);

        selectedCountText.setText(String.format( getString(R.string.project_count), selectedDetails.size()));
    }

    @Override
    public void loadData() {
        // Turns on the refresh indicator before the first page is requested.
        listView.setRefreshing(true);
        loadProjects();
    }

    /**
     * Resets paging and clears the list before calling loadProjects, so the request asks for page
     * 1 of the new brand. The selection is cleared because details from the previous brand no
     * longer apply.
     */
    public final void onBrandSelected(ProjectBrandData brandData) {

        brandId = brandData.getId();
        brandName = brandData.getBrandName();
        pageNo = 1;
        flagFilterExpanded = false;
        // The null check lets this method run even if the brand title view is missing.
        if (brandTitleText != null) {
            brandTitleText.setText(brandData.getBrandName());
        }
        projectBeans.clear();
        listView.reset();
        productAdapter.notifyDataSetChanged();
        listView.setRefreshing(true);
        loadProjects();
        selectedDetails.clear();
        productAdapter.setSelectedDetails(selectedDetails);
        selectedCountText.setText(String.format(getString(R.string.project_count), selectedDetails.size()));
    }

    /**
     * The dropdown and mask follow the argument, while filterLayout is hidden in both cases.
     */
    public final void setFilterVisible(boolean visible) {
        setVisible(dropdownLayout, visible);
        setVisible(maskView, visible);
        setVisible(filterLayout, false);
    }


    /**
     * Requests one page of 20 products. ResponseTransformer processes the reply before
     * ProjectListSuccessAction receives it, and errors go to ProjectListErrorAction.
     */
    public final void loadProjects() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("keyword", keyword);
        paramMap.put("brandId", brandId);
        paramMap.put("clinicId", clinicId);
        paramMap.put("doctorId", doctorId);
        paramMap.put("keyword", keyword);
        paramMap.put("pageNo", pageNo);
        paramMap.put("pageSize", 20);
        paramMap.put("token", AppSession.getToken());
        ApiClient.ApiServiceHolder.instance.getService()
                .getProjects(CommonUtils.encodeParams(paramMap))
                .compose(new ResponseTransformer())
                .subscribe(new ProjectListSuccessAction(this), new ProjectListErrorAction(this));

    }

    public static void toggleProductFrom(ProjectChooseActivity self, ProjectListData.ResultsBean data) {
        self.toggleProduct(data);
    }

    /**
     * Marks a product chosen and adds its details the same way the click listener builds
     * detailBeans. It relies on chooseIcon having been set by the product click listener.
     */
    public final void toggleProduct(ProjectListData.ResultsBean data) {
        data.setChoose(!data.isChoose());
        if (data.getDetailList() != null && data.getDetailList().size() > 0) {
            selectedDetails.addAll(data.getDetailList());
        } else if (data.getProductType() == 1) {
            selectedDetails.add(buildDetailBean(data));
        }
        productAdapter.setSelectedDetails(selectedDetails);
        productAdapter.notifyDataSetChanged();
        chooseIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_selected));

        selectedCountText.setText(String.format( getString(R.string.project_count), selectedDetails.size()));

    }

    public static void showDetailDialogFrom(ProjectChooseActivity self, ProjectListData.ResultsBean data, String detailName) {
        self.showDetailDialog(data, detailName);
    }


    /**
     * Builds a centred dialog naming one detail. The quit button dismisses it through DialogUtil,
     * and the cancel button passes the product to DetailDialogCancelListener.
     */
    public final void showDetailDialog(ProjectListData.ResultsBean data, String detailName) {
        DetailDialogCancelListener l = new DetailDialogCancelListener(this, data);

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_detail_choose, null);
        TextView detailNameText = view.findViewById(R.id.detail_name_text);
        detailNameText.setText(detailName);
        View quitButton = view.findViewById(R.id.quit_btn);
        View cancleButton = view.findViewById(R.id.cannel_btn);
        quitButton.setOnClickListener(DialogUtil::dismissDialog);
        cancleButton.setOnClickListener(l);
        // The dialog is stored both in DialogUtil.dialog, which dismissDialog uses, and in
        // detailDialog, which onDestroy dismisses.
        DialogUtil.dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        Window dialogWindow = DialogUtil.dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // 获取对话框当前的参数值
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;   //高度
        if (p.height > 500) {
            p.height = 500;
        }

        dialogWindow.setAttributes(p);
        // Content width is the screen width divided by 1.25; for example, 1080 px gives 864 px.
        // The height wraps its content.
        DialogUtil.dialog.setContentView(view, new LinearLayout.LayoutParams((int) ((double) CommonUtils.getScreenWidth(this) / 1.25), ViewGroup.LayoutParams.WRAP_CONTENT));
        detailDialog = DialogUtil.dialog;

        detailDialog.show();
    }

    /**
     * Dismisses any dialog this screen opened so that none outlives the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(brandDialog!=null){
            brandDialog.dismiss();
        }
        if(detailDialog!=null){
            detailDialog.dismiss();
        }
    }
}
