/*
 * Shows a face-to-face payment screen for one order. initData reads the order number, names and
 * fee amounts from Intent extras, and initView binds the views and product list. initEvent then
 * attaches the payment-method and QR-image listeners; it needs initView to have run first, because
 * those layout fields start null. The static helpers let those listeners and the network actions
 * read and write the activity's fields. showPayInfo fills the screen from qrCodeData, which must
 * already be stored through setQrCodeData, and then starts the status poll and QR refresh tasks.
 * onStop and onDestroy remove any pending runs of both tasks, and an EventBus event from the
 * result screen closes this activity.
 */
package cn.pelrino.spectrum.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.a.a.CommonUtils;
import c.a.d.a.ApiClient;
import c.a.d.a.ResponseTransformer;
import c.a.e.AppSession;
import c.a.f.a.Logger;
import c.a.i.a.AliPayClickListener;
import c.a.i.a.OrderStateErrorAction;
import c.a.i.a.OrderStateSuccessAction;
import c.a.i.a.PayStatusPollTask;
import c.a.i.a.QrCodeErrorAction;
import c.a.i.a.QrCodeSuccessAction;
import c.a.i.a.QrRefreshTask;
import c.a.i.a.RefreshClickListener;
import c.a.i.a.WechatPayClickListener;
import c.a.i.b.ProductAdapter;
import c.a.i.c.BusEvent;

import cn.pelrino.spectrum.R;
import cn.pelrino.spectrum.base.BaseActivity;
import cn.pelrino.spectrum.data.OrderPayInfoData;
import cn.pelrino.spectrum.data.OrderStateData;
import cn.pelrino.spectrum.data.QRCodeData;

import d.b.a.a.ParamUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FaceToFacePayActivity extends BaseActivity {
    public LinearLayout aliPayLayout;//支付宝布局
    public LinearLayout wechatPayLayout;//微信布局

    public RelativeLayout payVipLayout;//会员支付
    public RelativeLayout specPayLayout;
    public RelativeLayout clinicPayLayout;//诊疗支付
    public TextView payVipView;
    public TextView paySpecView;
    public TextView payClinicView;
    public TextView paySumLabelView;
    public TextView doctorNameView;
    public TextView clinicNameView;
    public TextView brandNameView;
    public TextView paySumView;
    public RecyclerView productList;
    public ImageView qrImage;
    public ImageView aliPayIcon;//支付宝选中标识
    public ImageView wechatPayIcon;//微信支付选中标识

    public String TAG = "FaceToFacePayActivity";

    /**
     * Only the exact value "aliPay" makes showPayInfo mark Alipay as chosen; this default and any
     * other value mark WeChat. The same string is sent as the paymentType request parameter.
     */
    public String paymentType = "wechat";//支付类型，默认为微信
    public String orderSn;

    public String doctorName,clinicName,brandName,paySum;
    public Double payVip,paySpec,payClinic;

    public List<OrderPayInfoData.OrderProductInfosDTO> testItems;//待测项目列表

    public QRCodeData qrCodeData;
    public String qrCode;
    public String formStr = "";
    public OrderStateData orderStateData;

    public int retryCount = 1;

    /**
     * volatile so a value written on one thread is seen by reads on another; it starts at 1, like
     * retryCount.
     */
    public volatile int pollCount = 1;

    /**
     * Created during construction, so it posts to the Looper of the thread that constructs the
     * activity, which Android does on the main thread; tasks posted here run on the UI thread.
     */
    public Handler qrHandler = new Handler();
    /**
     * Built in a field initializer with a reference to this activity before onCreate, so the task
     * must not touch views until initView has bound them.
     */
    public Runnable qrRefreshTask = new QrRefreshTask(
            FaceToFacePayActivity.this);

    /**
     * A separate handler for the status poll lets each task's pending runs be removed on its own
     * in onStop and onDestroy.
     */
    public Handler pollHandler = new Handler();
    public Runnable pollTask = new PayStatusPollTask(
            FaceToFacePayActivity.this);

    public ProductAdapter productAdapter;
    @Override
    public void initData() {

        Intent intent = getIntent();
        orderSn = intent.getStringExtra("orderSn");
        doctorName = intent.getStringExtra("doctor_name");
        clinicName = intent.getStringExtra("clinic_name");
        brandName = intent.getStringExtra("brand_name");
        // getDoubleExtra falls back to 0 when an amount extra is missing, and that 0 later hides
        // the matching fee row in showPayInfo.
        payVip = intent.getDoubleExtra("pay_vip",0);
        payClinic = intent.getDoubleExtra("pay_clinic",0);
        paySpec = intent.getDoubleExtra("pay_spec",0);
        paySum = intent.getStringExtra("pay_sum");

        // Unchecked cast of the serialized product list; a missing extra leaves testItems null.
        testItems = (List<OrderPayInfoData.OrderProductInfosDTO>) intent.getSerializableExtra("test_item");

    }

    @Override
    public void initEvent() {
        aliPayLayout.setOnClickListener(new AliPayClickListener(FaceToFacePayActivity.this));
        wechatPayLayout.setOnClickListener(new WechatPayClickListener(FaceToFacePayActivity.this));
        qrImage.setOnClickListener(new RefreshClickListener(FaceToFacePayActivity.this));
    }

    @Override
    public void initView() {
// Paired with CommonUtils.unregister in onDestroy.
CommonUtils.register(this);
        paySumLabelView = findViewById(R.id.tv_payLabelSum);
        doctorNameView = findViewById(R.id.tv_doctor_name);
        clinicNameView = findViewById(R.id.tv_clinic_name);
        brandNameView = findViewById(R.id.tv_brand_name);
        paySumView = findViewById(R.id.tv_pay_sum);
        productList = findViewById(R.id.product_list);
        // A vertical, non-reversed list; the next line turns off nested scrolling so the list does
        // not take part in nested scrolling with its parent.
        productList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
        productList.setNestedScrollingEnabled(false);
        qrImage = findViewById(R.id.iv_qrCode);
        wechatPayLayout = findViewById(R.id.ll_wechatPay);
        aliPayLayout = findViewById(R.id.ll_aliPay);
        payVipView = findViewById(R.id.tv_pay_vip);
        payClinicView = findViewById(R.id.tv_pay_clinic);
        paySpecView = findViewById(R.id.tv_pay_spec);
        qrImage = findViewById(R.id.iv_qrCode);
        aliPayIcon = findViewById(R.id.iv_aliPayIcon);
        wechatPayIcon = findViewById(R.id.iv_wechatPayIcon);
        // WeChat starts marked as the chosen method, matching the default paymentType.
        wechatPayIcon.setImageResource(R.drawable.b_ic_pay_checked);
        payVipLayout = findViewById(R.id.rl_fee);
        clinicPayLayout = findViewById(R.id.rl_clinic);
        specPayLayout = findViewById(R.id.rl_spec);

        // The adapter is built from testItems as set by initData, so initData must have run before
        // this point for the products to appear.
        productAdapter = new ProductAdapter(context,testItems);
        productList.setAdapter(productAdapter);
        productAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.a_activity_face_to_face_pay;
    }

    /**
     * Fills every label from the activity's fields. activity.qrCodeData must already be set
     * through setQrCodeData, or the getQrCode call throws a NullPointerException.
     */
    public static void showPayInfo(FaceToFacePayActivity activity) {
        activity.doctorNameView.setText(activity.doctorName);
        activity.clinicNameView.setText(activity.clinicName);
        activity.brandNameView.setText(activity.brandName);
        activity.paySumView.setText(Html.fromHtml(activity.paySum));

        activity.paySumLabelView.setText(Html.fromHtml(new StringBuilder().append(activity.paySum).toString()));


        // Both QR strings are expected as comma-separated text. split(",")[1] takes the piece
        // after the first comma and before any second one, so "abc,xyz" passes "xyz" to loadImage.
        // A non-null value with no comma throws ArrayIndexOutOfBoundsException.
        activity.qrCode = activity.qrCodeData.getQrCode();
        if (activity.qrCode != null) {
            CommonUtils.loadImage(activity.qrCode.split(",")[1], activity.qrImage);
        }
        // formStr is loaded after qrCode into the same qrImage, so when both are present the
        // formStr image is the one requested last.
        activity.formStr = activity.qrCodeData.getFormStr();
        if (activity.formStr != null) {
            CommonUtils.loadImage(activity.formStr.split(",")[1], activity.qrImage);
        }

        // Only an exact 0 hides a fee row; a missing extra was already turned into 0 by initData.
        // Negative amounts still show here, unlike the result screen, which hides anything at or
        // below 0.
        if (activity.payVip == 0){
            activity.payVipLayout.setVisibility(View.GONE);
        }else {
            // The amount goes through StringBuilder.append(Double), so 12.5 shows as "12.5" and 12
            // shows as "12.0".
            activity.payVipView.setText(Html.fromHtml(String.valueOf(new StringBuilder().append(activity.payVip))));
        }

        if (activity.paySpec == 0){
            activity.specPayLayout.setVisibility(View.GONE);
        }else {
            activity.paySpecView.setText(Html.fromHtml(String.valueOf(new StringBuilder().append(activity.paySpec))));
        }

        if (activity.payClinic == 0){
            activity.clinicPayLayout.setVisibility(View.GONE);
        }else {
            activity.payClinicView.setText(Html.fromHtml(String.valueOf(new StringBuilder().append(activity.payClinic))));
        }

        if (activity.paymentType.equals("aliPay")) {
            activity.aliPayIcon.setImageResource(R.drawable.b_ic_pay_checked);
            activity.wechatPayIcon.setImageResource(R.drawable.b_ic_pay_normal);
        } else {
            activity.wechatPayIcon.setImageResource(R.drawable.b_ic_pay_checked);
            activity.aliPayIcon.setImageResource(R.drawable.b_ic_pay_normal);
        }

        activity.productAdapter.notifyDataSetChanged();

        // Each task is run once right away on the calling thread rather than posted. onStop and
        // onDestroy only remove runs that are queued on pollHandler and qrHandler.
        activity.pollTask.run();
        activity.qrRefreshTask.run();
    }

    /**
     * Delivered on the main thread. The result screen posts "FINISH_FACE_TO_FACE" when back is
     * pressed there, and that closes this payment screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(BusEvent event) {
        Logger.debug(TAG, "onBusEvent: object = " + event);
        if ("FINISH_FACE_TO_FACE".equals(event.action) || "FINISH_FACE_TO_FACE".equals(event.action)) {
            finish();
        }
    }

    /**
     * Builds the request from ParamUtils.createParams plus the token, order number and payment
     * type, and encrypts it. The result reaches the activity through the success and error
     * actions, which receive the activity, rather than as a return value.
     */
    public static void requestQrCode(final FaceToFacePayActivity activity) {
        Map<String, Object> params = ParamUtils.createParams(activity, "");
        params.put("token", AppSession.getToken());
        params.put("orderSn", activity.orderSn);
        params.put("paymentType", activity.paymentType);
        ParamUtils.withSchedulers(ApiClient.ApiServiceHolder.instance
                .get().createPayQrCode(CommonUtils.encryptParams(params))).subscribe(new QrCodeSuccessAction(activity),new QrCodeErrorAction(activity));
    }

    /**
     * Unlike requestQrCode, this starts from an empty HashMap without createParams, and it runs
     * the response through ResponseTransformer before the success and error actions get it.
     */
    public final void loadOrderState() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppSession.getToken());
        params.put("orderSn", orderSn);

        ApiClient.ApiServiceHolder.instance
                .get().orderState(CommonUtils.encryptParams(params)).compose(new ResponseTransformer()).subscribe(new OrderStateSuccessAction(FaceToFacePayActivity.this),new OrderStateErrorAction(FaceToFacePayActivity.this));
    }

    @Override
    public void onDestroy() {
        // Pending task runs are removed before unregistering and calling super, so no queued run
        // fires against a destroyed activity.
        pollHandler.removeCallbacks(pollTask);
        qrHandler.removeCallbacks(qrRefreshTask);
        CommonUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Simulates a tap on the WeChat row on every resume, both on first show and on each return
        // from the background, so WechatPayClickListener runs each time; after a stop, onStop has
        // already cleared the pending task runs.
        wechatPayLayout.performClick();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the polling and QR refresh while the screen is not visible; within this class,
        // only showPayInfo runs the tasks again.
        pollHandler.removeCallbacks(pollTask);
        qrHandler.removeCallbacks(qrRefreshTask);
    }

    // Static accessors used by the listeners and tasks of this screen
    public static QRCodeData setQrCodeData(FaceToFacePayActivity activity, QRCodeData data) {
        // Each setter stores the value and returns it, so a caller can assign it and use it in one
        // expression.
        activity.qrCodeData = data;
        return data;
    }

    public static OrderStateData setOrderStateData(FaceToFacePayActivity activity, OrderStateData data) {
        activity.orderStateData = data;
        return data;
    }

    public static String setPaymentType(FaceToFacePayActivity activity, String type) {
        activity.paymentType = type;
        return type;
    }

    public static String setFormStr(FaceToFacePayActivity activity, String form) {
        activity.formStr = form;
        return form;
    }

    public static String setQrCode(FaceToFacePayActivity activity, String code) {
        activity.qrCode = code;
        return code;
    }

    public static Handler getQrHandler(FaceToFacePayActivity activity) {
        return activity.qrHandler;
    }

    public static Handler getPollHandler(FaceToFacePayActivity activity) {
        return activity.pollHandler;
    }

    public static Double getPayVip(FaceToFacePayActivity activity) {
        return activity.payVip;
    }

    public static Double getPayClinic(FaceToFacePayActivity activity) {
        return activity.payClinic;
    }

    public static Double getPaySpec(FaceToFacePayActivity activity) {
        return activity.paySpec;
    }

    public static List getTestItems(FaceToFacePayActivity activity) {
        return activity.testItems;
    }

    public static String getTag(FaceToFacePayActivity activity) {
        return activity.TAG;
    }

    public static void requestOrderState(FaceToFacePayActivity activity) {
        // Lets the listeners and tasks trigger the instance method loadOrderState in the same
        // static style as the other helpers.
        activity.loadOrderState();
    }

    public static OrderStateData getOrderStateData(FaceToFacePayActivity activity) {
        return activity.orderStateData;
    }

    public static String getOrderSn(FaceToFacePayActivity activity) {
        return activity.orderSn;
    }

    public static String getDoctorName(FaceToFacePayActivity activity) {
        return activity.doctorName;
    }

    public static String getClinicName(FaceToFacePayActivity activity) {
        return activity.clinicName;
    }

    public static String getBrandName(FaceToFacePayActivity activity) {
        return activity.brandName;
    }

    public static String getPaySum(FaceToFacePayActivity activity) {
        return activity.paySum;
    }
}
