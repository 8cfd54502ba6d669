/*
 * Shows the payment summary after an order is submitted and starts the follow-up payment steps.
 * loadData posts orderSn, read from the orderId extra, with the app token to getOrderPayInfo, and
 * the pay-info consumer receives the result. bindPayInfo reads whatever payInfo was stored through
 * setPayInfo and fills the doctor, clinic, brand, total and discount rows. The face-to-face and
 * WeChat layouts lead to checkOrderState and OrderStateSuccess, while the copy icon leads to
 * loadOrderState and PayUrlCopyCallback. Listener and consumer classes read and write
 * selectedIndex, orderState and payInfo through the static accessors.
 */
package cn.sydatra.bd.activity;

import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clinic.assistant.api.ClinicAssistantApi;
import app.bd.listener.AppUtils;
import app.bd.listener.OrderStateSuccess;
import app.bd.listener.OrderSubmitFilterOneListener;
import app.bd.listener.OrderSubmitFilterTwoListener;
import app.bd.listener.OrderSubmitGoHomeListener;
import app.bd.listener.OrderSubmitSuccessClickListener;
import app.bd.listener.OrderSubmitSuccessError;
import app.bd.listener.OrderSubmitSuccessErrorConsumer;
import app.bd.listener.OrderSubmitSuccessErrorConsumer2;
import app.bd.listener.OrderSubmitSuccessPayInfoConsumer;
import app.bd.listener.PayUrlCopyCallback;
import app.order.OrderProductAdapter;
import app.init.AppInitHelper;
import app.net.client.RetrofitClient;
import app.net.client.SchedulerTransformer;
import app.support.LogUtils;

import cn.sydatra.bd.data.OrderPayInfoData;
import cn.sydatra.bd.data.OrderStateData;
import cn.sydatra.bd.view.CommonToolBar;
import cn.pelrino.spectrum.R;

import com.sydatra.base.view.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderSubmitSuccessActivity extends BaseActivity {

    public TextView tvDoctorName,tvClinicName,tvBrandName,tvPaySum,//收款信息
            tvDiscountPayVip,tvDiscountPaySpec,tvDiscountPayClinic;

    public RelativeLayout rlPayVip,rlPaySpec,rlPayClinic;

    public CommonToolBar toolbar;
    public RecyclerView rvOrderList;
    /**
     * Only dismissed in onDestroy; nothing in this class assigns it, so it is set from outside
     * through this public field.
     */
    public Dialog loadingDialog;

    public String TAG = OrderSubmitSuccessActivity.class.getSimpleName();

    /**
     * Taken from the orderId extra and sent as orderSn in all three requests.
     */
    public String orderSn;

    public List<OrderPayInfoData.OrderProductInfosDTO> productInfos = new ArrayList<>();
    public OrderProductAdapter orderAdapter;

    public OrderPayInfoData payInfo;
    /**
     * Chosen payment option, 1 or 2 as described at requestPayInfo; it starts at 1.
     */
    public int selectedIndex = 1;

    public LinearLayout faceToFaceLayout,wxLayout;
    public OrderStateData orderState;
    public ImageView ivCopy;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_submit_success;
    }

    @Override
    public void initData() {
        orderSn = getIntent().getStringExtra("orderId");
        getIntent().getIntExtra("pageType", 1);
    }

    @Override
    public void initView() {
        tvDoctorName = findViewById(R.id.tv_doctor_name);
        tvClinicName = findViewById(R.id.tv_clinic_name);
        tvBrandName = findViewById(R.id.tv_brand_name);
        tvPaySum = findViewById(R.id.tv_pay_sum);

        toolbar = findViewById(R.id.toolbar);
        rvOrderList = findViewById(R.id.rv_order_list);

        rvOrderList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvOrderList.setNestedScrollingEnabled(false);

        tvDiscountPayVip = findViewById(R.id.tv_discount_pay_vip);
        tvDiscountPayClinic = findViewById(R.id.tv_discount_pay_clinic);
        tvDiscountPaySpec = findViewById(R.id.tv_discount_pay_spec);

        TextView tvOrderAppletsPay = findViewById(R.id.tv_order_applets_pay);//小程序

        faceToFaceLayout = findViewById(R.id.ll_face_to_face_layout);
        rlPayVip= findViewById(R.id.rl_pay_vip);
        rlPayClinic = findViewById(R.id.rl_pay_clinic);
        rlPaySpec = findViewById(R.id.rl_pay_spec);
        ivCopy = findViewById(R.id.iv_copy);
        wxLayout = findViewById(R.id.ll_wx_layout);

        toolbar.setRightTitleTextColor(R.color.white);
        // The adapter is created over productInfos while it is still empty; bindPayInfo notifies
        // it again after pay data has arrived.
        orderAdapter = new OrderProductAdapter(context, productInfos);
        rvOrderList.setAdapter(orderAdapter);
        orderAdapter.notifyDataSetChanged();



    }

    @Override
    public void initListener() {
        ivCopy.setOnClickListener(new OrderSubmitSuccessClickListener(this));
        toolbar.setRightClickListener(new OrderSubmitGoHomeListener(this));
        faceToFaceLayout.setOnClickListener(new OrderSubmitFilterOneListener(this));
        wxLayout.setOnClickListener(new OrderSubmitFilterTwoListener(this));
    }

    @Override
    public void loadData() {
        // Unlike loadOrderState, the parameters start from LogUtils.buildParams before the token
        // and orderSn are added.
        Map<String, Object> map = LogUtils.buildParams(this, "");
        map.put("token", AppInitHelper.getToken());
        map.put("orderSn", orderSn);
        LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).getOrderPayInfo(AppUtils.toRequestBody(map))).subscribe(new OrderSubmitSuccessPayInfoConsumer(OrderSubmitSuccessActivity.this),new OrderSubmitSuccessError(OrderSubmitSuccessActivity.this));
    }

    /**
     * Reads payInfo and its discountsInfo without null checks, so it must only run after
     * setPayInfo has stored a response.
     */
    public void bindPayInfo() {
        tvDoctorName.setText(payInfo.getDoctorName());
        tvClinicName.setText(payInfo.getClinicName());
        tvBrandName.setText(payInfo.getBrandName());
        tvPaySum.setText(payInfo.getThirdPartyPay());

        // Each discount row is hidden when its amount equals 0 as a double, so 0.00 hides it as
        // well. Otherwise the amount is appended to the builder from LogUtils.createBuilder and
        // rendered as HTML.
        if(payInfo.getDiscountsInfo().getDiscountPayVip().doubleValue() == 0){
            rlPayVip.setVisibility(View.GONE);
        }else {
            tvDiscountPayVip.setText(Html.fromHtml(LogUtils.createBuilder("").append(payInfo.getDiscountsInfo().getDiscountPayVip()).toString()));
        }

        if(payInfo.getDiscountsInfo().getDiscountPaySpec().doubleValue() == 0){
            rlPaySpec.setVisibility(View.GONE);
        }else {
            tvDiscountPaySpec.setText(Html.fromHtml(LogUtils.createBuilder("").append(payInfo.getDiscountsInfo().getDiscountPaySpec()).toString()));
        }

        if(payInfo.getDiscountsInfo().getDiscountPayClinic().doubleValue() == 0){
            rlPayClinic.setVisibility(View.GONE);
        }else {
            tvDiscountPayClinic.setText(Html.fromHtml(LogUtils.createBuilder("").append(payInfo.getDiscountsInfo().getDiscountPayClinic()).toString()));
        }

        orderAdapter.notifyDataSetChanged();
    }

    // Accessors used by the listener classes
    public static String getTag(OrderSubmitSuccessActivity activity) {
        return activity.TAG;
    }

    public static String getOrderSn(OrderSubmitSuccessActivity activity) {
        return activity.orderSn;
    }

    public static OrderPayInfoData getPayInfo(OrderSubmitSuccessActivity activity) {
        return activity.payInfo;
    }

    /**
     * Instance setter, unlike the static ones; bindPayInfo reads whatever was last stored here.
     */
    public void setPayInfo(OrderPayInfoData payInfo) {
        this.payInfo = payInfo;
    }

    public static List<OrderPayInfoData.OrderProductInfosDTO> getProductInfos(OrderSubmitSuccessActivity activity) {
        return activity.productInfos;
    }

    public static int getSelectedIndex(OrderSubmitSuccessActivity activity) {
        return activity.selectedIndex;
    }

    /**
     * Returns the new value so a caller can set it and test it in one expression.
     */
    public static int setSelectedIndex(OrderSubmitSuccessActivity activity, int selectedIndex) {
        activity.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    public static OrderStateData getOrderState(OrderSubmitSuccessActivity activity) {
        return activity.orderState;
    }

    public static OrderStateData setOrderState(OrderSubmitSuccessActivity activity, OrderStateData orderState) {
        activity.orderState = orderState;
        return orderState;
    }

    /**
     * The two pay options (1 face to face, 2 WeChat) first check the order state; OrderStateSuccess
     * then acts on selectedIndex.
     */
    public static void requestPayInfo(OrderSubmitSuccessActivity activity) {
        activity.checkOrderState();
    }

    /**
     * The copy icon: fetch the help-pay link, copy it and open WeChat (PayUrlCopyCallback).
     */
    public static void handleButtonClick(OrderSubmitSuccessActivity activity) {
        activity.loadOrderState();
    }

    //查询订单状态
    public void checkOrderState() {
        // Queries the proxy order state. OrderStateSuccess handles the result and
        // OrderSubmitSuccessErrorConsumer2 handles failure.
        Map<String, Object> map = LogUtils.buildParams(this, "");
        map.put("token", AppInitHelper.getToken());
        map.put("orderSn", orderSn);
        LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).getProxyOrderState(AppUtils.toRequestBody(map))).subscribe(new OrderStateSuccess(OrderSubmitSuccessActivity.this),new OrderSubmitSuccessErrorConsumer2(OrderSubmitSuccessActivity.this));
    }

    @Override
    public void onDestroy() {
        // super runs first; the dialog is then dismissed if one exists, so it does not stay on
        // screen after the activity ends.
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public final void loadOrderState() {
        // Builds a bare map holding only the token and orderSn, without buildParams, and applies
        // SchedulerTransformer through compose instead of LogUtils.applySchedulers.
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppInitHelper.getToken());
        map.put("orderSn", orderSn);
        RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).getMpHelpPayUrl(AppUtils.toRequestBody(map)).compose(new SchedulerTransformer()).subscribe(new PayUrlCopyCallback(OrderSubmitSuccessActivity.this),new OrderSubmitSuccessErrorConsumer(OrderSubmitSuccessActivity.this));
    }
}
