/*
 * Shows a face-to-face payment screen for one order. The doctor, clinic, brand, amounts and
 * product list come from the launching Intent, and a payment QR code is fetched from the server
 * for the chosen payment type. getPayQRCode and getOrderState send requests whose results and
 * errors go to listener classes. Those classes read and write this activity's fields through the
 * static accessors, and refreshView redraws the screen. showPayInfo fills the views and starts the
 * state poll on handler and the QR poll on handler2, and onStop and onDestroy remove both tasks
 * from their handlers.
 */
package cn.sydatra.bd.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bd.listener.AppUtils;
import app.bd.listener.FaceToFacePayClickListener;
import app.bd.listener.FaceToFacePayCancelClick;
import app.bd.listener.FaceToFacePayErrorConsumer;
import app.bd.listener.FaceToFacePayInfoConsumer;
import app.bd.listener.FaceToFacePayOrderStateConsumer;
import app.bd.listener.FaceToFacePayPollTask;
import app.bd.listener.FaceToFacePayResetClick;
import app.bd.listener.FaceToFacePayStateErrorConsumer;
import app.bd.listener.FaceToFacePayStatusTask;
import app.order.OrderProductAdapter;
import clinic.assistant.api.ClinicAssistantApi;
import app.ui.adapter.BaseEvent;
import app.init.AppInitHelper;
import app.net.client.RetrofitClient;
import app.net.client.SchedulerTransformer;

import cn.sydatra.bd.data.OrderPayInfoData;
import cn.sydatra.bd.data.OrderStateData;
import cn.sydatra.bd.data.QRCodeData;
import cn.pelrino.spectrum.R;

import com.sydatra.base.view.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FaceToFacePayActivity extends BaseActivity {
    public String TAG = "FaceToFacePayActivity";
    public LinearLayout ll_ali_layout;
    public LinearLayout ll_wx_layout;
    public TextView tv_expect_pay, tv_doctor_name, tv_clinic_name, tv_brand_name, tv_pay_sum;
    public RecyclerView rv_order_list;
    public TextView tv_discount_pay_vip, tv_discount_pay_spec, tv_discount_pay_clinic;
    public ImageView iv_qr_code, iv_select, iv_select1;
    public String orderSn;
    public String doctorName;
    public String clinicName;
    public String brandName;
    public Double pay_vip;
    public Double pay_clinic;
    public Double pay_spec;
    public String pay_sum;
    /**
     * Sent as paymentType by getPayQRCode; showPayInfo treats only the exact value "aliPay" as
     * Alipay, and every other value, including this default, marks the WeChat row.
     */
    public String payType = "wechat";
    public RelativeLayout rl_pay_vip, rl_pay_clinic, rl_pay_spec;
    /**
     * Holds the form string from the latest QR response; it starts empty and showPayInfo
     * overwrites it on every call.
     */
    public String data = "";
    public OrderProductAdapter orderProductAdapter;
    public String url;
    public List<OrderPayInfoData.OrderProductInfosDTO> mdata;
    public int timeOut = 1;
    /**
     * Run counters of the QR poll (FaceToFacePayPollTask) and the state poll
     * (FaceToFacePayStatusTask); the payment-type listeners reset both to 1.
     */
    public int pollCount = 1;
    public int requestCount = 1;

    public QRCodeData qrCodeData;
    public volatile int payState = 1;
    public OrderStateData orderStateData;
    /**
     * Both no-argument Handlers bind to the Looper of the thread building the activity, the main
     * thread, so tasks posted to them run on the UI thread.
     */
    public Handler handler2 = new Handler();
    public Runnable requestQRCode = new FaceToFacePayPollTask(this);
    public Handler handler = new Handler();
    public Runnable orderCountTask = new FaceToFacePayStatusTask(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_to_face_pay;
    }

    @Override
    public void getIntentData() {
        Intent intent = getIntent();
        orderSn = intent.getStringExtra("orderSn");
        doctorName = intent.getStringExtra("doctor_name");
        clinicName = intent.getStringExtra("clinic_name");
        brandName = intent.getStringExtra("brand_name");
        // getDoubleExtra yields 0 when the extra is absent, and showPayInfo hides the matching
        // discount row for 0.
        pay_vip = intent.getDoubleExtra("pay_vip", 0);
        pay_clinic = intent.getDoubleExtra("pay_clinic", 0);
        pay_spec = intent.getDoubleExtra("pay_spec", 0);
        pay_sum = intent.getStringExtra("pay_sum");
        // Unchecked cast; the value is null when the extra is absent, and it goes to the adapter
        // as it is.
        mdata = (List<OrderPayInfoData.OrderProductInfosDTO>) intent.getSerializableExtra("test_item");
    }

    @Override
    public void initEvent() {
        // The WeChat row gets the reset listener, and onResume clicks this row in code, so
        // returning to the screen takes the same path as a user tap.
        ll_wx_layout.setOnClickListener(new FaceToFacePayResetClick(this));
        ll_ali_layout.setOnClickListener(new FaceToFacePayClickListener(this));
        // A tap on the QR image is handled by FaceToFacePayCancelClick.
        iv_qr_code.setOnClickListener(new FaceToFacePayCancelClick(this));

    }

    @Override
    public void initView() {
        AppUtils.register(this);
        tv_expect_pay = findViewById(R.id.tv_expect_pay);
        tv_doctor_name = findViewById(R.id.tv_doctor_name);
        tv_clinic_name = findViewById(R.id.tv_clinic_name);
        tv_brand_name = findViewById(R.id.tv_brand_name);
        tv_pay_sum = findViewById(R.id.tv_pay_sum);
        rv_order_list = findViewById(R.id.rv_order_list);
        rv_order_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv_order_list.setNestedScrollingEnabled(false);

        iv_qr_code = findViewById(R.id.iv_qr_code);

        ll_wx_layout = findViewById(R.id.ll_wx_layout);
        ll_ali_layout = findViewById(R.id.ll_ali_layout);

        tv_discount_pay_vip = findViewById(R.id.tv_discount_pay_vip);
        tv_discount_pay_clinic = findViewById(R.id.tv_discount_pay_clinic);
        tv_discount_pay_spec = findViewById(R.id.tv_discount_pay_spec);

        iv_qr_code = findViewById(R.id.iv_qr_code);

        iv_select = findViewById(R.id.iv_select);
        iv_select1 = findViewById(R.id.iv_select1);
        // Marks WeChat as selected from the start, matching the default payType "wechat".
        iv_select1.setImageResource(R.drawable.icon_selected);
        rl_pay_vip = findViewById(R.id.rl_pay_vip);
        rl_pay_clinic = findViewById(R.id.rl_pay_clinic);
        rl_pay_spec = findViewById(R.id.rl_pay_spec);

        // mdata must already be set by getIntentData at this point, because the adapter takes the list
        // as it stands here.
        orderProductAdapter = new OrderProductAdapter(context, mdata);
        rv_order_list.setAdapter(orderProductAdapter);
        orderProductAdapter.notifyDataSetChanged();


    }


    /**
     * MAIN thread mode delivers the event on the UI thread, so finish() runs there;
     * FinishFaceToFacePayActivity posts FINISH_FACE_TO_FACE when back is pressed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(BaseEvent object) {
        Log.d(TAG, "onBusEvent: object = " + object);
        if ("FINISH_FACE_TO_FACE".equals(object.name) || "FINISH_FACE_TO_FACE".equals(object.name)) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Drops any pending posts of both polls before AppUtils.unregister and super.onDestroy, so
        // no queued task runs against a destroyed activity.
        handler.removeCallbacks(orderCountTask);
        handler2.removeCallbacks(requestQRCode);
        AppUtils.unregister(this);
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one, so a QR request for WeChat is made each
        // time the screen comes back.
        ll_wx_layout.performClick();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops both polls while the screen is hidden; onResume starts the flow again through the
        // WeChat row click.
        handler.removeCallbacks(orderCountTask);
        handler2.removeCallbacks(requestQRCode);
    }

    // Shows the order summary and the QR code, then starts both periodic tasks
    public void showPayInfo() {
        tv_doctor_name.setText(doctorName);
        tv_clinic_name.setText(clinicName);
        tv_brand_name.setText(brandName);
        // Html.fromHtml lets markup inside pay_sum render as styled text in both the total and the
        // expected-pay views.
        tv_pay_sum.setText(Html.fromHtml(pay_sum));
        tv_expect_pay.setText(Html.fromHtml("" + pay_sum));
        url = qrCodeData.getQrCode();
        if (url != null) {
            // The string must be a data URI such as "data:image/png;base64,AAAA", and index 1
            // takes the Base64 part "AAAA" after the first comma; text without a comma leaves
            // index 1 out of range.
            AppUtils.showBase64Image(url.split(",")[1], iv_qr_code);
        }
        data = qrCodeData.getFormStr();
        if (data != null) {
            // Both images go into iv_qr_code, so when the response carries a form string as well
            // as a QR code, the form string image is the one left showing.
            AppUtils.showBase64Image(data.split(",")[1], iv_qr_code);
        }

        // The Double is unboxed and compared with 0, so 0.0 hides the row, while 12.5 shows the
        // text "12.5".
        if (pay_vip == 0) {
            rl_pay_vip.setVisibility(View.GONE);
        } else {
            tv_discount_pay_vip.setText(Html.fromHtml("" + pay_vip));
        }

        if (pay_spec == 0) {
            rl_pay_spec.setVisibility(View.GONE);
        } else {
            tv_discount_pay_spec.setText(Html.fromHtml("" + pay_spec));
        }

        if (pay_clinic == 0) {
            rl_pay_clinic.setVisibility(View.GONE);
        } else {
            tv_discount_pay_clinic.setText(Html.fromHtml("" + pay_clinic));
        }

        // "aliPay" puts the selected icon on iv_select; any other type puts it on iv_select1, the
        // WeChat row.
        if (payType.equals("aliPay")) {
            iv_select.setImageResource(R.drawable.icon_selected);
            iv_select1.setImageResource(R.drawable.icon_unselect);
        } else {
            iv_select1.setImageResource(R.drawable.icon_selected);
            iv_select.setImageResource(R.drawable.icon_unselect);
        }
        orderProductAdapter.notifyDataSetChanged();
        // run() is called directly, so the first state check and the first QR poll happen right
        // away on the calling thread instead of being posted.
        orderCountTask.run();
        requestQRCode.run();
    }

    // Accessors used by the listener classes
    public static String getTagText(FaceToFacePayActivity activity) {
        return activity.TAG;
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
        return activity.pay_sum;
    }

    public static double getVipPayAmount(FaceToFacePayActivity activity) {
        return activity.pay_vip;
    }

    public static double getClinicPayAmount(FaceToFacePayActivity activity) {
        return activity.pay_clinic;
    }

    public static double getSpecPayAmount(FaceToFacePayActivity activity) {
        return activity.pay_spec;
    }

    public static List<OrderPayInfoData.OrderProductInfosDTO> getTestItems(FaceToFacePayActivity activity) {
        return activity.mdata;
    }

    /**
     * The state poll (orderCountTask) runs on handler, the QR poll (requestQRCode) on handler2.
     */
    public static Handler getOrderHandler(FaceToFacePayActivity activity) {
        return activity.handler;
    }

    public static Handler getPollHandler(FaceToFacePayActivity activity) {
        return activity.handler2;
    }

    public static OrderStateData getOrderState(FaceToFacePayActivity activity) {
        return activity.orderStateData;
    }

    /**
     * Each setter returns the value it stored, so a listener can assign and use the value in one
     * expression.
     */
    public static OrderStateData setOrderState(FaceToFacePayActivity activity, OrderStateData data) {
        activity.orderStateData = data;
        return data;
    }

    public static QRCodeData setQrCodeData(FaceToFacePayActivity activity, QRCodeData data) {
        activity.qrCodeData = data;
        return data;
    }

    public static String setQrCode(FaceToFacePayActivity activity, String qrCode) {
        activity.url = qrCode;
        return qrCode;
    }

    public static String setFormStr(FaceToFacePayActivity activity, String formStr) {
        activity.data = formStr;
        return formStr;
    }

    public static String setPaymentType(FaceToFacePayActivity activity, String type) {
        activity.payType = type;
        return type;
    }

    public static void refreshView(FaceToFacePayActivity activity) {
        activity.showPayInfo();
    }

    /**
     * A new QR code for the current payment type (the QR poll and the payment-type taps).
     */
    public static void requestPayStatus(FaceToFacePayActivity activity) {
        activity.getPayQRCode();
    }

    /**
     * The order's pay state (the 5 s state poll).
     */
    public static void triggerQrRequest(FaceToFacePayActivity activity) {
        activity.getOrderState();
    }

    /**
     * Sends the session token and orderSn to getProxyOrderState; FaceToFacePayOrderStateConsumer
     * gets the response and FaceToFacePayStateErrorConsumer gets any error. A new API proxy is
     * created from the shared Retrofit instance on each call.
     */
    public final void getOrderState() {
        Map<String, Object> parmsMap = new HashMap<>();
        parmsMap.put("token", AppInitHelper.getToken());
        parmsMap.put("orderSn", orderSn);
        RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class)
                .getProxyOrderState(AppUtils.toRequestBody(parmsMap))
                .compose(new SchedulerTransformer())
                .subscribe(new FaceToFacePayOrderStateConsumer(this), new FaceToFacePayStateErrorConsumer(this));
    }

    /**
     * Same pattern as getOrderState, with the current payType added as paymentType, so switching
     * the type before this call changes which QR code comes back; the response goes to
     * FaceToFacePayInfoConsumer.
     */
    public void getPayQRCode() {
        Map<String, Object> parmsMap = new HashMap<>();
        parmsMap.put("token", AppInitHelper.getToken());
        parmsMap.put("orderSn", orderSn);
        parmsMap.put("paymentType", payType);

        RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class)
                .genThirdPayQRCode(AppUtils.toRequestBody(parmsMap))
                .compose(new SchedulerTransformer())
                .subscribe(new FaceToFacePayInfoConsumer(this), new FaceToFacePayErrorConsumer(this));
    }
}
