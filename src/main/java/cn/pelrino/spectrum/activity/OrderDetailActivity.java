/*
 * Shows the detail page for one order, identified by the "sn" intent extra, and refetches that
 * order every time the screen resumes. requestOrderDetail posts the sn to getReceiverDetail and
 * hands the result to the listener objects it subscribes. refreshOrderView reads receiverDetail,
 * fullProductList, imageUrl and the intent values pageType, orderState and isTeam, then sets texts
 * and visibilities. Later checks in it override earlier ones. The product and container lists are
 * the adapters' own backing lists, so they are cleared and refilled in place and the adapter is
 * then notified. initListener dereferences views assigned in initView, so initView has to run
 * first.
 */
package cn.pelrino.spectrum.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.net.api.ApiClient;
import app.base.ui.adapter.ContainerAdapter;
import app.base.ui.adapter.ReceiverProductAdapter;
import app.base.util.CommonUtils;
import c.a.i.a.me;
import c.a.i.a.ne;
import c.a.i.a.oe;
import c.a.i.a.pe;
import c.a.i.a.qe;
import c.a.i.a.re;
import c.a.i.a.se;
import c.a.i.a.te;

import cn.pelrino.spectrum.R;
import cn.pelrino.spectrum.base.BaseActivity;
import cn.pelrino.spectrum.data.ReceiverDetailData;

import lib.common.core.util.ParamUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderDetailActivity extends BaseActivity {
    /**
     * Starts as an empty object rather than null, so calling its getters does not throw a
     * NullPointerException on receiverDetail itself.
     */
    ReceiverDetailData receiverDetail = new ReceiverDetailData();
    private String TAG = OrderDetailActivity.class.getSimpleName();
    /**
     * The field default of 1 is overwritten in initIntentData, where a missing "pageType" extra
     * gives 0 instead. With 0, refreshOrderView hides the primary button unless the order state
     * forces it back on.
     */
    private int pageType = 1;
    /**
     * Set to -1 when the "state" extra is absent. -1 matches none of the state codes tested in
     * refreshOrderView, so only pageType then shapes the layout.
     */
    private int orderState;
    private String orderSn;
    private boolean isTeam;
    /**
     * Backing list of productAdapter, holding at most the first three products while the list is
     * collapsed. It is rebuilt from fullProductList and never reassigned.
     */
    List<ReceiverDetailData.ProductListBean> productList = new ArrayList<ReceiverDetailData.ProductListBean>();
    List<ReceiverDetailData.ProductListBean> fullProductList = new ArrayList<ReceiverDetailData.ProductListBean>();
    /**
     * Backing list handed to ContainerAdapter. It is emptied and refilled in place so the adapter
     * keeps the same reference.
     */
    List<ReceiverDetailData.ContainerListBean> containerList = new ArrayList<ReceiverDetailData.ContainerListBean>();
    ReceiverProductAdapter productAdapter;
    private TextView patientNameView;
    private TextView patientInfoView;
    private TextView brandNameView;
    private TextView mainBarcodeView;
    private RecyclerView productListView;
    private RecyclerView containerListView;
    private TextView imageHintView;
    private TextView orderTimeView;
    private TextView clinicNameView;
    private TextView snView;
    private TextView copySnView;
    private TextView productCountView;
    private TextView refundTimeView;
    private TextView cancelTimeView;
    private RelativeLayout imageLayout;
    private ImageView prescriptionImage;
    private Button primaryButton;
    private Button modifyButton;
    private LinearLayout expandLayout;
    private LinearLayout collapseLayout;
    private LinearLayout mainBarcodeLayout;
    private LinearLayout statusLayout;
    /**
     * Tested with CommonUtils.isEmpty in refreshOrderView to decide whether the prescription image
     * section is shown.
     */
    private String imageUrl = "";
    private ContainerAdapter containerAdapter;
    private LinearLayout cancelTimeLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initIntentData() {
        pageType = getIntent().getIntExtra("pageType", 0);
        orderState = getIntent().getIntExtra("state", -1);
        orderSn = getIntent().getStringExtra("sn");
        isTeam = getIntent().getBooleanExtra("isTeam", false);
    }

    @Override
    public void initListener() {
        // Each listener object receives this activity. The views must already be assigned by
        // initView, or these calls throw a NullPointerException.
        copySnView.setOnClickListener(new me(this));
        expandLayout.setOnClickListener(new ne(this));
        collapseLayout.setOnClickListener(new oe(this));
        primaryButton.setOnClickListener(new pe(this));
        prescriptionImage.setOnClickListener(new qe(this));
        modifyButton.setOnClickListener(new re(this));
    }

    @Override
    public void initView() {
        patientNameView = (TextView) findViewById(R.id.tv_patient_name);
        patientInfoView = (TextView) findViewById(R.id.tv_patient_info);
        brandNameView = (TextView) findViewById(R.id.tv_brand_name);
        mainBarcodeView = (TextView) findViewById(R.id.tv_main_barcode);
        containerListView = (RecyclerView) findViewById(R.id.rv_container_list);
        imageLayout = (RelativeLayout) findViewById(R.id.layout_image);
        prescriptionImage = (ImageView) findViewById(R.id.iv_prescription);
        primaryButton = (Button) findViewById(R.id.btn_primary);
        modifyButton = (Button) findViewById(R.id.btn_modify);
        collapseLayout = (LinearLayout) findViewById(R.id.layout_collapse);
        expandLayout = (LinearLayout) findViewById(R.id.layout_expand);
        mainBarcodeLayout = (LinearLayout) findViewById(R.id.layout_main_barcode);
        productListView = (RecyclerView) findViewById(R.id.rv_product_list);
        imageHintView = (TextView) findViewById(R.id.tv_image_hint);
        orderTimeView = (TextView) findViewById(R.id.tv_order_time);
        clinicNameView = (TextView) findViewById(R.id.tv_clinic_name);
        snView = (TextView) findViewById(R.id.tv_sn);
        copySnView = (TextView) findViewById(R.id.tv_copy_sn);
        productCountView = (TextView) findViewById(R.id.tv_product_count);
        refundTimeView = (TextView) findViewById(R.id.tv_refund_time);
        cancelTimeLayout = (LinearLayout) findViewById(R.id.layout_cancel_time);
        cancelTimeView = (TextView) findViewById(R.id.tv_cancel_time);
        statusLayout = (LinearLayout) findViewById(R.id.layout_status);
        // Nested scrolling is off for both lists, so neither RecyclerView takes part in nested
        // scrolling with a scrolling parent.
        productListView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        productListView.setNestedScrollingEnabled(false);
        // The adapter keeps productList itself, so later clear/add calls followed by
        // notifyDataSetChanged are enough to redraw it.
        productAdapter = new ReceiverProductAdapter(mContext, productList);
        productListView.setAdapter(productAdapter);

        containerListView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        containerListView.setNestedScrollingEnabled(false);
        containerAdapter = new ContainerAdapter(mContext, containerList);
        containerListView.setAdapter(containerAdapter);

        // Runtime permissions exist only from API 23 on. Each storage permission is checked and
        // requested separately, both with request code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        }
    }

    @Override
    public void initData() {
        requestOrderDetail();
    }

    /**
     * Builds the parameter map through ParamUtils from orderSn and a token key, sends it as a
     * request body to getReceiverDetail, and subscribes se and te as the two callbacks. It is
     * called from both initData and onResume.
     */
    public final void requestOrderDetail() {
        HashMap param = ParamUtils.newParamMap(this, "");

        ParamUtils.putParams(param,
                "sn", orderSn, "token");

        ParamUtils.applyTransformer(ApiClient.ApiServiceHolder.INSTANCE.getApiService().getReceiverDetail(CommonUtils.toRequestBody(param))).subscribe(new se(this), new te(this));
    }

    /**
     * Order of the checks matters: later visibility rules override earlier ones. For example, with
     * pageType 2 and state 51 the primary button is first made visible, then hidden by the
     * pageType 2 branch.
     */
    public void refreshOrderView() {
        // Concatenating with "" turns the value into text, so a null name would display as "null".
        patientNameView.setText(receiverDetail.getPatientName() + "");
        String sex = "";
        // Sex codes are 0 male, 1 female and -1 unknown. Any other value leaves sex as the empty
        // string in the formatted info line.
        switch (receiverDetail.getPatientSex()) {
            case 0:
                sex = getString(R.string.male);
                break;
            case 1:
                sex = getString(R.string.female);
                break;
            case -1:
                sex = getString(R.string.unknown1);
                break;
        }
        patientInfoView.setText(String.format(getString(R.string.patientInfo), sex, receiverDetail.getPatientAge()));
        orderTimeView.setText(receiverDetail.getOrderTime() + "");
        clinicNameView.setText(receiverDetail.getClinicName() + "");
        snView.setText(receiverDetail.getSn() + "");
        refundTimeView.setText(receiverDetail.getRefundTime());

        // The primary button is visible for every pageType except 0. States 51, 52 and 60 then
        // force it visible even when pageType is 0.
        if (pageType == 0) {
            primaryButton.setVisibility(View.GONE);
        } else {
            primaryButton.setVisibility(View.VISIBLE);
        }
        if (orderState == 51 || orderState == 52 || orderState == 60) {
            primaryButton.setVisibility(View.VISIBLE);
        }
        //pageType 2 或状态 81 时显示状态栏，隐藏商品列表
        if (pageType == 2 || orderState == 81) {
            statusLayout.setVisibility(View.VISIBLE);
            productCountView.setVisibility(View.GONE);
            productListView.setVisibility(View.GONE);
            primaryButton.setVisibility(View.GONE);
            setViewVisible(cancelTimeLayout, false);
        } else {
            //状态 70 时显示取消时间
            if (orderState == 70) {
                setViewVisible(cancelTimeLayout, true);
                // The cancel-time row and its text view are used only in state 70. The text is
                // written only when the view was found.
                if (cancelTimeView != null) {
                    cancelTimeView.setText(receiverDetail.getCancelTime());
                }
            } else {
                setViewVisible(cancelTimeLayout, false);
            }
            productCountView.setVisibility(View.VISIBLE);
            productListView.setVisibility(View.VISIBLE);
            //展示商品列表 前三个
            if (fullProductList != null && fullProductList.size() > 3) {
                productList.clear();
                productList.add(fullProductList.get(0));
                productList.add(fullProductList.get(1));
                productList.add(fullProductList.get(2));
                productAdapter.notifyDataSetChanged();
                collapseLayout.setVisibility(View.GONE);
                expandLayout.setVisibility(View.VISIBLE);
            } else {
                collapseLayout.setVisibility(View.GONE);
                expandLayout.setVisibility(View.GONE);
                productList.clear();
                productList.addAll(fullProductList);
                productAdapter.notifyDataSetChanged();
            }

        }
        // Runs after the branch above, so states 600 and 80 hide the status layout even when
        // pageType 2 made it visible.
        if (orderState == 600 || orderState == 80) {
            setViewVisible(statusLayout, false);
        }

        // Overrides the else branch. For example, with state 70 and pageType 1 the cancel time is
        // shown, but the product count and list, first made visible, end up hidden here.
        if (orderState == 70 || orderState == 80 || orderState == 81) {
            productCountView.setVisibility(View.GONE);
            productListView.setVisibility(View.GONE);
        }

        brandNameView.setText(receiverDetail.getBrandName() + "");
        //展示条码
        if (receiverDetail.getShowMainBarcodeInput() == 1) {
            mainBarcodeLayout.setVisibility(View.VISIBLE);
        } else {
            mainBarcodeLayout.setVisibility(View.GONE);
        }
        mainBarcodeView.setText(receiverDetail.getMainBarcode() + "");
        //展示处方
        if (CommonUtils.isEmpty(imageUrl)) {
            imageLayout.setVisibility(View.GONE);
            imageHintView.setVisibility(View.GONE);
        } else {
            imageHintView.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.VISIBLE);
            // The 4dp corner radius is converted to pixels for the current screen density before
            // the image is loaded.
            CommonUtils.loadRoundImage(mContext, CommonUtils.dp2px(mContext, 4.0F), imageUrl, prescriptionImage);
        }
        //展示容器
        if (receiverDetail.getContainerList() != null && receiverDetail.getContainerList().size() > 0) {
            containerListView.setVisibility(View.VISIBLE);
            containerList.clear();
            containerList.addAll(receiverDetail.getContainerList());
            containerAdapter.notifyDataSetChanged();
        } else {
            containerListView.setVisibility(View.GONE);
        }
        // The modify button is set only in states 220 and 40, and keeps its previous visibility in
        // every other state. Example: canModifyPatient 1, canModifyContainer 0, not a team order,
        // so the button is shown.
        if (orderState == 220 || orderState == 40) {
            //患者和容器都不可修改，或团队订单时隐藏修改按钮
            if ((receiverDetail.getCanModifyPatient() == 0 && receiverDetail.getCanModifyContainer() == 0) || isTeam) {
                setViewVisible(modifyButton, false);
            } else {
                setViewVisible(modifyButton, true);
            }
        }
    }

    @Override
    protected void onResume() {
        // Fetching before super.onResume means every return to this screen starts a new detail
        // request.
        requestOrderDetail();
        super.onResume();
    }

    /**
     * Replaces the current primary clip with str as plain text under the label "Label". It uses
     * the passed context rather than this activity.
     */
    public void copyToClipboard(String str, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", str);
        cmb.setPrimaryClip(clip);
    }
}
