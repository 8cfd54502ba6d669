/*
 * Shows the payment summary of a submitted order, identified by the "orderId" extra, which every
 * request sends under the key "orderSn" together with the session token. initData asks
 * getOrderPayInfo for the pay info, and requestOrderState and requestPayStatus query the order
 * state and pay status endpoints with the same parameters. Each request subscribes a pair of
 * listener objects to its result. bindPayInfo copies payInfo into the views, hides every discount
 * row whose amount is zero, and redraws the product list from orderProducts. onDestroy dismisses
 * loadingDialog when it is set.
 */
package cn.pelrino.spectrum.activity;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.net.api.ApiClient;
import app.base.net.api.ResponseTransformer;
import app.base.session.AppSession;
import app.base.ui.adapter.OrderProductAdapter;
import app.base.util.CommonUtils;
import c.a.i.a.Ae;
import c.a.i.a.Be;
import c.a.i.a.Ce;
import c.a.i.a.De;
import c.a.i.a.ue;
import c.a.i.a.ve;
import c.a.i.a.we;
import c.a.i.a.xe;
import c.a.i.a.ye;
import c.a.i.a.ze;

import cn.pelrino.spectrum.R;
import cn.pelrino.spectrum.base.BaseActivity;
import cn.pelrino.spectrum.data.OrderPayInfoData;
import cn.pelrino.spectrum.data.OrderStateData;
import cn.pelrino.spectrum.view.CommonToolBar;

import lib.common.core.util.ParamUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderSubmitSuccessActivity extends BaseActivity {
    private String TAG = OrderSubmitSuccessActivity.class.getSimpleName();
    private TextView doctorNameView;
    private TextView clinicNameView;
    private TextView brandNameView;
    private TextView thirdPartyPayView;
    private TextView vipDiscountView;
    private TextView specDiscountView;
    private TextView clinicDiscountView;
    private OrderPayInfoData payInfo;
    private CommonToolBar toolBar;
    private RecyclerView productRecycler;
    List<OrderPayInfoData.OrderProductInfosDTO> orderProducts = new ArrayList<>();
    /**
     * Wraps orderProducts. The list is refreshed through notifyDataSetChanged rather than by
     * replacing the adapter.
     */
    OrderProductAdapter productAdapter;
    private LinearLayout helpLayout;
    private ImageView closeImage;
    private RelativeLayout vipDiscountLayout;
    private RelativeLayout specDiscountLayout;
    private RelativeLayout clinicDiscountLayout;
    private LinearLayout detailLayout;
    private int pageType = 1;
    private OrderStateData orderState;
    /**
     * Dismissed in onDestroy when non-null.
     */
    private Dialog loadingDialog;
    String orderId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_submit_success;
    }

    @Override
    public void initIntentData() {
        orderId = getIntent().getStringExtra("orderId");
        getIntent().getIntExtra("pageType", 1);
    }

    @Override
    public void initListener() {
        // Each listener object receives this activity. The views must already be assigned by
        // initView.
        closeImage.setOnClickListener(new ze(this));
        toolBar.setRightClickListener(new Ae(this));
        helpLayout.setOnClickListener(new Be(this));
        detailLayout.setOnClickListener(new Ce(this));
    }

    @Override
    public void initView() {
        doctorNameView = (TextView) findViewById(R.id.tv_doctor_name);
        clinicNameView = (TextView) findViewById(R.id.tv_clinic_name);
        brandNameView = (TextView) findViewById(R.id.tv_pay_brand_name);
        thirdPartyPayView = (TextView) findViewById(R.id.tv_third_party_pay);
        toolBar = (CommonToolBar) findViewById(R.id.toolbar);
        productRecycler = (RecyclerView) findViewById(R.id.rv_order_product_list);
        // Vertical list with nested scrolling turned off, so it does not take part in nested
        // scrolling with a scrolling parent.
        productRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        productRecycler.setNestedScrollingEnabled(false);
        vipDiscountView = (TextView) findViewById(R.id.tv_vip_discount);
        clinicDiscountView = (TextView) findViewById(R.id.tv_clinic_discount);
        specDiscountView = (TextView) findViewById(R.id.tv_spec_discount);
        TextView phoneNumberEditText = (TextView) findViewById(R.id.tv_phone_number);
        helpLayout = (LinearLayout) findViewById(R.id.layout_help);
        vipDiscountLayout = (RelativeLayout) findViewById(R.id.layout_vip_discount);
        clinicDiscountLayout = (RelativeLayout) findViewById(R.id.layout_clinic_discount);
        specDiscountLayout = (RelativeLayout) findViewById(R.id.layout_spec_discount);
        closeImage = (ImageView) findViewById(R.id.iv_close);
        detailLayout = (LinearLayout) findViewById(R.id.layout_detail);

        // Passes a color resource id rather than a resolved color value.
        toolBar.setRightTitleTextColor(R.color.color_2589F9);
        // The adapter holds orderProducts itself, so notifying it later shows whatever that list
        // then contains. Here the list is still empty.
        productAdapter = new OrderProductAdapter(mContext, orderProducts);
        productRecycler.setAdapter(productAdapter);
        productAdapter.notifyDataSetChanged();


    }

    @Override
    public void initData() {
        // Starts from the common parameter map built by ParamUtils, then adds the token and the
        // order number under "orderSn".
        Map param = ParamUtils.newParamMap(this, "");
        param.put("token", AppSession.getToken());
        param.put("orderSn", orderId);
        // The request body is posted to getOrderPayInfo through ParamUtils.applyTransformer, with
        // ve and we as the two callbacks.
        ParamUtils.applyTransformer(ApiClient.ApiServiceHolder.INSTANCE.getApiService().getOrderPayInfo(CommonUtils.toRequestBody(param))).subscribe(new ve(this), new we(this));
    }

    /**
     * Same parameters as initData, sent to getOrderState, with xe and ye as the callbacks.
     */
    private void requestOrderState() {
        Map param = ParamUtils.newParamMap(this, "");
        param.put("token", AppSession.getToken());
        param.put("orderSn", orderId);
        ParamUtils.applyTransformer(ApiClient.ApiServiceHolder.INSTANCE.getApiService().getOrderState(CommonUtils.toRequestBody(param))).subscribe(new xe(this), new ye(this));
    }

    /**
     * Needs payInfo and its discounts info to be non-null, because every line dereferences them
     * without checks.
     */
    private void bindPayInfo() {

        doctorNameView.setText(payInfo.getDoctorName());
        clinicNameView.setText(payInfo.getClinicName());
        brandNameView.setText(payInfo.getBrandName());
        thirdPartyPayView.setText(payInfo.getThirdPartyPay());
        // A discount row is hidden only when its amount is exactly zero as a double. For example,
        // 0.00 hides the row, while 5.5 shows the text "5.5" after Html.fromHtml parses it.
        if (payInfo.getDiscountsInfo().getDiscountPayVip().doubleValue() == 0) {
            vipDiscountLayout.setVisibility(View.GONE);
        } else {
            vipDiscountView.setText(Html.fromHtml(ParamUtils.newBuilder("").append(payInfo.getDiscountsInfo().getDiscountPayVip()).toString()));
        }
        if (payInfo.getDiscountsInfo().getDiscountPaySpec().doubleValue() == 0) {
            specDiscountLayout.setVisibility(View.GONE);
        } else {
            specDiscountView.setText(Html.fromHtml(ParamUtils.newBuilder("").append(payInfo.getDiscountsInfo().getDiscountPaySpec()).toString()));
        }

        if (payInfo.getDiscountsInfo().getDiscountPayClinic().doubleValue() == 0) {
            clinicDiscountLayout.setVisibility(View.GONE);
        } else {
            clinicDiscountView.setText(Html.fromHtml(ParamUtils.newBuilder("").append(payInfo.getDiscountsInfo().getDiscountPayClinic()).toString()));
        }


        // Only notifies the adapter. orderProducts must already hold the products, since this
        // method does not fill it.
        productAdapter.notifyDataSetChanged();
    }

    /**
     * Unlike the other requests, this builds a plain HashMap without ParamUtils.newParamMap and
     * applies ResponseTransformer directly through compose. De and ue receive the result.
     */
    public final void requestPayStatus() {
        Map<String, Object> param = new HashMap<>();
        param.put("token", AppSession.getToken());
        param.put("orderSn", orderId);
        ApiClient.ApiServiceHolder.INSTANCE.getApiService().getPayStatus(CommonUtils.toRequestBody(param)).compose(new ResponseTransformer()).subscribe(new De(this), new ue(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would make Android report a leaked
        // window, so it is dismissed here.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
