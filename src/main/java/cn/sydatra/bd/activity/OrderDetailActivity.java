/*
 * Shows the detail page of one lab order, identified by the sn intent extra. initData reads the
 * intent extras and initView looks up the views and attaches two RecyclerView adapters.
 * initListener hands click handling to separate listener classes, and loadOrderDetail posts the sn
 * to getOrderDetailBySn. The result goes to OrderDetailConsumer or OrderDetailErrorConsumer, which
 * reach this activity through its static accessors, and bindDetail copies receiverData and
 * allProducts into the views. pageType, orderState and reportState from the intent together decide
 * which buttons and rows are visible, and initListener needs the views assigned in initView.
 */
package cn.sydatra.bd.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clinic.assistant.api.ClinicAssistantApi;
import app.bd.listener.AppUtils;
import app.bd.listener.OrderDetailConsumer;
import app.bd.listener.OrderDetailCopyClickListener;
import app.bd.listener.OrderDetailErrorConsumer;
import app.bd.listener.OrderDetailModifyClickListener;
import app.bd.listener.OrderDetailPdfClickListener;
import app.bd.listener.OrderDetailShareClickListener;
import app.bd.listener.OrderDetailTabListener;
import app.bd.listener.OrderDetailToggleClickListener;
import app.order.ProductListAdapter;
import app.order.ReceiverContainerAdapter;
import app.net.client.RetrofitClient;
import app.support.LogUtils;

import cn.sydatra.bd.data.ReceiverDetailData;
import cn.sydatra.bd.view.PhotoChooseView;
import cn.pelrino.spectrum.R;

import com.sydatra.base.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderDetailActivity extends BaseActivity {

    public TextView tvPatientName, tvPatientPhone, tvPatientMsg, tvCheckOrgan, tvMainBarCode;

    public RecyclerView containerList;
    public Button btnOpenReport, btnModifyReport;
    public LinearLayout btnLayoutUp, btnLayoutDown;
    public LinearLayout mainBarCodeLayout;

    public PhotoChooseView vSamplePhotos, vAbnormalPhotos;

    //商品（订购）
    public RecyclerView checkList;
    public TextView tvPicTip, tvOrderTime, tvClinicName, tvSn, tvCopy, tvTimeTag, tvRefundTime, tvCancelTime, tvContainerMsg, tvPayTime, tvClinicDoctorName, tvLabDoctor, tvOrderRemark, tvAbnormalTypes, tvAbnormalRemark, tvOrderRemarkTitle, tvAbnormalMarkTitle;
    public LinearLayout addOrderRecordLayout, llCancelTime, llRefund;//addOrderRecordLayout:添加订购记录的布局

    public String TAG = OrderDetailActivity.class.getSimpleName();
    /**
     * Overwritten by initData from the pageType extra, which defaults to 0 when absent, so this 1
     * only holds until then. In bindDetail, 0 hides the report button, 1 lets reportState decide
     * it, and 2 shows the refund row.
     */
    public int pageType = 1;
    /**
     * Replaced wholesale through setReceiverData; bindDetail skips all binding when it is null.
     */
    public ReceiverDetailData receiverData = new ReceiverDetailData();//检验接单详细详情页
    /**
     * Backs checkAdapter, so bindDetail edits this list in place and notifies the adapter instead
     * of assigning a new list.
     */
    public List<ReceiverDetailData.ProductListBean> productsShown = new ArrayList<>();//要展示的检验项目数
    /**
     * Not filled in this class; other classes reach it through getAllProducts, and bindDetail
     * copies either its first three entries or all of them into productsShown.
     */
    public List<ReceiverDetailData.ProductListBean> allProducts = new ArrayList<>();//检验项目总数

    public ProductListAdapter checkAdapter;

    /**
     * Backs containerAdapter and is cleared and refilled in place by bindDetail.
     */
    public List<ReceiverDetailData.ContainerListBean> containers = new ArrayList<>();
    public ReceiverContainerAdapter containerAdapter;

    public String sn;

    /**
     * Status code from the state extra, -1 when absent; bindDetail tests it against 51, 52, 60,
     * 70, 80, 81 and 600.
     */
    public int orderState;

    /**
     * -1 means the reportState extra was absent, which makes bindDetail skip its report-state
     * rule.
     */
    public int reportState = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }


    @Override
    public void initData() {
        pageType = getIntent().getIntExtra("pageType", 0);
        orderState = getIntent().getIntExtra("state", -1);
        sn = getIntent().getStringExtra("sn");
        getIntent().getBooleanExtra("isTeam", false);
        reportState = getIntent().getIntExtra("reportState", -1);
    }

    @Override
    public void initListener() {

        tvCopy.setOnClickListener(new OrderDetailCopyClickListener(this));
        addOrderRecordLayout.setOnClickListener(new OrderDetailShareClickListener(this));
        btnLayoutDown.setOnClickListener(new OrderDetailToggleClickListener(this));
        btnLayoutUp.setOnClickListener(new OrderDetailTabListener(this));
        btnOpenReport.setOnClickListener(new OrderDetailPdfClickListener(this));
        btnModifyReport.setOnClickListener(new OrderDetailModifyClickListener(this));
    }

    @Override
    public void initView() {
        tvPatientName = findViewById(R.id.tv_patient_name);
        tvPatientPhone = findViewById(R.id.tv_patient_phone);
        tvPatientMsg = findViewById(R.id.tv_patient_msg);
        tvCheckOrgan = findViewById(R.id.tv_check_organ);
        tvMainBarCode = findViewById(R.id.tv_main_bar_code);

        containerList = findViewById(R.id.rv_container_list);
        btnOpenReport = findViewById(R.id.btn_open_report);
        btnModifyReport = findViewById(R.id.btn_modify_report);
        btnLayoutUp = findViewById(R.id.btn_layout_up);
        btnLayoutDown = findViewById(R.id.btn_layout_down);
        mainBarCodeLayout = findViewById(R.id.main_bar_code_layout);
        addOrderRecordLayout = findViewById(R.id.add_order_record_layout);
        llCancelTime = findViewById(R.id.ll_cancel_time);
        tvCancelTime = findViewById(R.id.tv_cancel_time);
        llRefund = findViewById(R.id.ll_refund);

        checkList = findViewById(R.id.rv_check_list);//项目列表
        tvPicTip = findViewById(R.id.tv_pic_tip);//是否有图片的提示
        tvOrderTime = findViewById(R.id.tv_order_time);//订购时间
        tvClinicName = findViewById(R.id.tv_clinic_name);//诊所名称
        tvSn = findViewById(R.id.tv_sn);//订单号
        tvCopy = findViewById(R.id.tv_copy);  //复制按钮
        tvTimeTag = findViewById(R.id.tv_time_tag);//标签（订购时间），作设置是否显示
        tvRefundTime = findViewById(R.id.tv_refund_time);//退款申请时间

        // Nested scrolling is turned off on both lists, and each adapter is created over a list
        // field that bindDetail later refills.
        checkList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        checkList.setNestedScrollingEnabled(false);
        checkAdapter = new ProductListAdapter(context, productsShown);
        checkList.setAdapter(checkAdapter);

        containerList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        containerList.setNestedScrollingEnabled(false);
        containerAdapter = new ReceiverContainerAdapter(context, containers);
        containerList.setAdapter(containerAdapter);

        tvContainerMsg = findViewById(R.id.tv_container_msg);

        vSamplePhotos = findViewById(R.id.v_sample_photos);
        vAbnormalPhotos = findViewById(R.id.v_abnormal_photos);
        tvPayTime = findViewById(R.id.tv_pay_time);
        tvClinicDoctorName = findViewById(R.id.tv_clinic_doctor_name);
        tvLabDoctor = findViewById(R.id.tv_lab_doctor);
        tvOrderRemark = findViewById(R.id.tv_order_remark);
        tvAbnormalTypes = findViewById(R.id.tv_abnormal_types);
        tvAbnormalRemark = findViewById(R.id.tv_abnormal_remark);
        tvOrderRemarkTitle = findViewById(R.id.tv_order_remark_title);
        tvAbnormalMarkTitle = findViewById(R.id.tv_abnormal_mark_title);

        // Runtime permission checks exist only from API 23. Each storage permission not yet
        // granted is gathered, and all of them are asked for in one request with code 1. Nothing
        // is asked when both are already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> missingPermissions = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (!missingPermissions.isEmpty()) {
                requestPermissions(missingPermissions.toArray(new String[0]), 1);
            }
        }
    }

    @Override
    public void loadData() {
        loadOrderDetail();
    }

    @Override
    public void onResume() {
        // Fetches on each resume, so returning to this page reloads the order; together with
        // loadData, the first display can issue the request twice.
        loadOrderDetail();
        super.onResume();
    }

    // Accessors used by the listener classes
    public static String getTag(OrderDetailActivity activity) {
        return activity.TAG;
    }

    public static String getSn(OrderDetailActivity activity) {
        return activity.sn;
    }

    public static ReceiverDetailData getReceiverData(OrderDetailActivity activity) {
        return activity.receiverData;
    }

    /**
     * Returns the stored value so a caller can assign it and use it in one expression.
     */
    public static ReceiverDetailData setReceiverData(OrderDetailActivity activity, ReceiverDetailData data) {
        activity.receiverData = data;
        return data;
    }

    public static List<ReceiverDetailData.ProductListBean> getAllProducts(OrderDetailActivity activity) {
        return activity.allProducts;
    }

    public static List<ReceiverDetailData.ProductListBean> getProductsShown(OrderDetailActivity activity) {
        return activity.productsShown;
    }

    public static ProductListAdapter getCheckAdapter(OrderDetailActivity activity) {
        return activity.checkAdapter;
    }

    public static LinearLayout getBtnLayoutUp(OrderDetailActivity activity) {
        return activity.btnLayoutUp;
    }

    public static LinearLayout getBtnLayoutDown(OrderDetailActivity activity) {
        return activity.btnLayoutDown;
    }

    /**
     * Static bridge to the instance bindDetail for callers that only hold the activity reference.
     */
    public static void bindDetail(OrderDetailActivity activity) {
        activity.bindDetail();
    }

    //****************获取检验接单详细******************************
    public final void loadOrderDetail() {
        // The body is built from LogUtils.buildParams plus the order sn and a token entry, then
        // converted by AppUtils.toRequestBody. Success and failure go to the two consumer classes,
        // each constructed with this activity.
        Map<String, Object> map = LogUtils.buildParams(this, "");
        LogUtils.addParams(map, "sn", sn, "token");
        LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).getOrderDetailBySn(AppUtils.toRequestBody(map))).subscribe(new OrderDetailConsumer(OrderDetailActivity.this), new OrderDetailErrorConsumer(OrderDetailActivity.this));
    }

    /**
     * Fills every view from receiverData and allProducts and can run repeatedly, since it clears
     * and refills the list-backed fields. Its visibility rules run in order, so later ones
     * override earlier ones.
     */
    public void bindDetail() {
        if (receiverData != null) {
            tvPatientName.setText(receiverData.getPatientName());
            tvPatientPhone.setText(receiverData.getPatientPhone());
            String sex = "";
            // The codes -1, 0 and 1 map to the no-input, male and female strings; any other code
            // leaves sex empty in the formatted patient line.
            switch (receiverData.getPatientSex()) {
                case -1:
                    sex = getString(R.string.no_input);
                    break;
                case 0:
                    sex = getString(R.string.male);
                    break;
                case 1:
                    sex = getString(R.string.female);
                    break;
                default:
                    break;
            }
            tvPatientMsg.setText(String.format(getString(R.string.patient_msg), sex, receiverData.getPatientAge()));
            tvOrderTime.setText(receiverData.getOrderTime() + "");
            tvClinicName.setText(receiverData.getClinicName() + "");
            tvSn.setText(receiverData.getSn() + "");
            tvRefundTime.setText(receiverData.getRefundTime());
            tvPayTime.setText(receiverData.getPayTime());
            tvClinicDoctorName.setText(receiverData.getClinicDoctorName());
            tvLabDoctor.setText(receiverData.getDoctorName());
            tvOrderRemark.setText(receiverData.getSampleRemark());
            //异常类型用全角分号拼接，没有时为null
            String abnormalTypes = null;
            // The separator is added only between items, so two types give one separator and none
            // trails the last.
            if (receiverData.getAbnormalTypes() != null && receiverData.getAbnormalTypes().size() != 0) {
                StringBuilder builder = new StringBuilder();
                for (int index = 0; index < receiverData.getAbnormalTypes().size(); index++) {
                    builder.append(receiverData.getAbnormalTypes().get(index));
                    if (index < receiverData.getAbnormalTypes().size() - 1) {
                        builder.append("\uff1b");
                    }
                }
                abnormalTypes = builder.toString();
            }
            tvAbnormalTypes.setText(abnormalTypes);
            tvAbnormalRemark.setText(receiverData.getAbnormalRemark());


            setViewVisible(tvOrderRemarkTitle, !TextUtils.isEmpty(receiverData.getSampleRemark()));
            if (receiverData.getReceivedImages() != null && receiverData.getReceivedImages().size() > 0) {
                vSamplePhotos.setNetPicList(receiverData.getReceivedImages());
            }
            // A photo grid is given pictures only when its list has at least one entry; otherwise
            // it is hidden without setNetPicList being called.
            setViewVisible(vSamplePhotos, receiverData.getReceivedImages() != null && receiverData.getReceivedImages().size() > 0);

            if (receiverData.getAbnormalPictureUrls() != null && receiverData.getAbnormalPictureUrls().size() > 0) {
                vAbnormalPhotos.setNetPicList(receiverData.getAbnormalPictureUrls());
            }
            setViewVisible(vAbnormalPhotos, receiverData.getAbnormalPictureUrls() != null && receiverData.getAbnormalPictureUrls().size() > 0);

            // Report button visibility is set in stages, each overriding the last: pageType, then
            // orderState 51/52/60, then reportState when pageType is 1, then the refund case.
            // Example: pageType 1, state 51 and reportState 0 give visible, visible, then gone.
            if (pageType == 0) {
                btnOpenReport.setVisibility(View.GONE);
            } else {
                btnOpenReport.setVisibility(View.VISIBLE);
            }

            if (orderState == 51 || orderState == 52 || orderState == 60) {
                btnOpenReport.setVisibility(View.VISIBLE);
            }


            if (pageType == 1) {
                if (reportState != -1) {
                    // reportState 0 hides the button and 1 or 2 shows it; any other value keeps
                    // what the earlier steps chose.
                    if (reportState == 0) {
                        btnOpenReport.setVisibility(View.GONE);
                    } else if (reportState == 1 || reportState == 2) {
                        btnOpenReport.setVisibility(View.VISIBLE);
                    }
                }
            }


            if (pageType == 2 || orderState == 81) {//可申请退款
                llRefund.setVisibility(View.VISIBLE);
                btnOpenReport.setVisibility(View.GONE);
                setViewVisible(llCancelTime, false);
            }
            // Runs after the refund branch, so this check alone decides the cancel row: pageType 2
            // with state 70 still shows it.
            if (orderState == 70) {
                setViewVisible(llCancelTime, true);
                if (tvCancelTime != null) {
                    tvCancelTime.setText(receiverData.getCancelTime());
                }
            } else {
                setViewVisible(llCancelTime, false);
            }

            tvTimeTag.setVisibility(View.VISIBLE);
            checkList.setVisibility(View.VISIBLE);
            // More than three products collapses the list to the first three and offers the expand
            // control. For example, five products show items 0 to 2 with btnLayoutDown visible.
            // Three or fewer show all of them and hide both controls.
            if (allProducts != null && allProducts.size() > 3) {
                productsShown.clear();
                productsShown.add(allProducts.get(0));
                productsShown.add(allProducts.get(1));
                productsShown.add(allProducts.get(2));
                checkAdapter.notifyDataSetChanged();
                btnLayoutUp.setVisibility(View.GONE);
                btnLayoutDown.setVisibility(View.VISIBLE);
            } else {
                btnLayoutUp.setVisibility(View.GONE);
                btnLayoutDown.setVisibility(View.GONE);
                productsShown.clear();
                productsShown.addAll(allProducts);
                checkAdapter.notifyDataSetChanged();
            }
            // Placed after the pageType 2 branch, so these states hide the refund row even on that
            // page type.
            if (orderState == 600 || orderState == 80) {//状态为600或80时隐藏退款布局
                setViewVisible(llRefund, false);
            }


            tvCheckOrgan.setText(receiverData.getBrandName() + "");
            // The barcode text is set regardless of this flag; only its layout is shown or hidden.
            if (receiverData.getShowMainBarcodeInput() == 1) {
                mainBarCodeLayout.setVisibility(View.VISIBLE);
            } else {
                mainBarCodeLayout.setVisibility(View.GONE);
            }
            tvMainBarCode.setText(receiverData.getMainBarcode() + "");

            setViewVisible(tvPicTip, (receiverData.getReceivedImages() != null && receiverData.getReceivedImages().size() > 0) || !TextUtils.isEmpty(receiverData.getSampleRemark()));//有图片或样本备注显示提示..
            setViewVisible(tvAbnormalMarkTitle, (receiverData.getAbnormalPictureUrls() != null && receiverData.getAbnormalPictureUrls().size() > 0) || !TextUtils.isEmpty(receiverData.getAbnormalRemark()) || (receiverData.getAbnormalTypes() != null && receiverData.getAbnormalTypes().size() > 0));//存在异常信息及图片显示提示..
            if (tvContainerMsg != null) {
                // The container message resource is formatted with the sample count and then
                // parsed as HTML in compact mode, so the string may carry markup.
                tvContainerMsg.setText(HtmlCompat.fromHtml(String.format(getString(R.string.container_msg), receiverData.getSampleNum()), HtmlCompat.FROM_HTML_MODE_COMPACT));
            }

            // When the response has no containers, the list view is hidden, but containers keeps
            // its previous entries.
            if (receiverData.getContainerList() != null && receiverData.getContainerList().size() > 0) {
                containerList.setVisibility(View.VISIBLE);
                containers.clear();
                containers.addAll(receiverData.getContainerList());
                containerAdapter.notifyDataSetChanged();
            } else {
                containerList.setVisibility(View.GONE);
            }
            // The modify button stays visible if either patient editing or container editing is
            // allowed.
            if (receiverData.getCanModifyPatient() == 0 && receiverData.getCanModifyContainer() == 0) {
                setViewVisible(btnModifyReport, false);
            } else {
                setViewVisible(btnModifyReport, true);
            }

            // Only 0 and 1 are handled; any other value leaves the layout's visibility as it was.
            if (receiverData.getHaveAddOrder() == 0) {
                setViewVisible(addOrderRecordLayout, false);
            } else if (receiverData.getHaveAddOrder() == 1) {
                setViewVisible(addOrderRecordLayout, true);
            }

        }
    }

    /**
     * Replaces the system clipboard's primary clip with text as a plain-text clip labelled Label,
     * looking the service up through the passed context.
     */
    public void copyToClipboard(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", text);
        clipboard.setPrimaryClip(clip);
    }
}
