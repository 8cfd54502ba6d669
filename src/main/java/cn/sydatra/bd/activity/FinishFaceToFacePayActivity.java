/*
 * Shows the outcome of a face-to-face payment. The order details and a pay_state code come from
 * the launching Intent, and loadData fills the summary: the paid amount when pay_state is 100, and
 * a failure message and image otherwise. Discount rows with a zero or negative amount are hidden.
 * Pressing back opens MainActivity and posts a FINISH_FACE_TO_FACE event, which the subscribed
 * payment screen handles by closing itself.
 */
package cn.sydatra.bd.activity;

import android.content.Intent;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bd.listener.AppUtils;
import app.bd.listener.FinishFaceToFacePayBackHomeListener;
import app.bd.listener.FinishFaceToFacePayHomeListener;
import app.order.OrderProductAdapter;
import app.ui.adapter.BaseEvent;
import app.util.log.Logger;

import cn.sydatra.bd.data.OrderPayInfoData;
import cn.sydatra.bd.view.CommonToolBar;
import cn.pelrino.spectrum.R;

import com.sydatra.base.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class FinishFaceToFacePayActivity extends BaseActivity {
    public String TAG = "FinshFaceToFacePayActivity";
    public TextView tv_finish_pay, tv_doctor_name, tv_clinic_name, tv_brand_name, tv_pay_sum;
    public RecyclerView rv_order_list;
    public RelativeLayout rl_pay_vip, rl_pay_clinic, rl_pay_spec;
    public TextView tv_discount_pay_vip, tv_discount_pay_spec, tv_discount_pay_clinic;
    public String doctorName;
    public String clinicName;
    public String brandName;
    /**
     * 100 means success in loadData; getIntentData sets -1 when the extra is absent, which
     * loadData shows as a failure.
     */
    public int pay_state;
    public Double pay_vip;
    public Double pay_clinic;
    public Double pay_spec;
    public String pay_sum;
    public TextView tv_pay_title;
    public ImageView iv_pay_bg;
    public CommonToolBar mToolBar;
    public OrderProductAdapter orderProductAdapter;
    /**
     * This empty list is replaced in getIntentData by the "test_item" extra, which is null when the
     * extra is absent.
     */
    public List<OrderPayInfoData.OrderProductInfosDTO> mdata = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_finish_face_to_face_pay;
    }

    @Override
    public void getIntentData() {
        Logger.log(TAG, "-----------------initData----------------------------");
        Intent intent = getIntent();
        intent.getStringExtra("orderSn");
        doctorName = intent.getStringExtra("doctor_name");
        clinicName = intent.getStringExtra("clinic_name");
        brandName = intent.getStringExtra("brand_name");
        pay_vip = intent.getDoubleExtra("pay_vip", 0);
        pay_clinic = intent.getDoubleExtra("pay_clinic", 0);
        pay_spec = intent.getDoubleExtra("pay_spec", 0);
        pay_sum = intent.getStringExtra("pay_sum");
        mdata = (List<OrderPayInfoData.OrderProductInfosDTO>) intent.getSerializableExtra("test_item");
        // With the default of -1, a launch without pay_state always ends on the failure layout.
        pay_state = intent.getIntExtra("pay_state", -1);
        Logger.log(TAG, "-----------------initData----------------------------");
    }

    @Override
    public void initEvent() {
        Logger.log(TAG, "-----------------initEvent----------------------------");
        mToolBar.setRightClickListener(new FinishFaceToFacePayHomeListener(this));
        mToolBar.setRightClickListener(new FinishFaceToFacePayBackHomeListener(this));
        Logger.log(TAG, "-----------------initEvent----------------------------");
    }

    @Override
    public void initView() {
        Logger.log(TAG, "-----------------initView----------------------------");
        tv_finish_pay = findViewById(R.id.tv_finish_pay);
        tv_doctor_name = findViewById(R.id.tv_doctor_name);
        tv_clinic_name = findViewById(R.id.tv_clinic_name);
        tv_brand_name = findViewById(R.id.tv_brand_name);
        tv_pay_sum = findViewById(R.id.tv_pay_sum);
        rv_order_list = findViewById(R.id.rv_order_list);
        rv_order_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv_order_list.setNestedScrollingEnabled(false);
        tv_discount_pay_vip = findViewById(R.id.tv_discount_pay_vip);
        tv_discount_pay_clinic = findViewById(R.id.tv_discount_pay_clinic);
        tv_discount_pay_spec = findViewById(R.id.tv_discount_pay_spec);
        tv_pay_title = findViewById(R.id.tv_pay_title);
        iv_pay_bg = findViewById(R.id.iv_pay_bg);
        mToolBar = findViewById(R.id.toolbar);
        mToolBar.setRightTitleTextColor(R.color.white);
        rl_pay_vip = findViewById(R.id.rl_pay_vip);
        rl_pay_clinic = findViewById(R.id.rl_pay_clinic);
        rl_pay_spec = findViewById(R.id.rl_pay_spec);
        // The adapter receives mdata as left by getIntentData, so the list shows the products
        // passed in the "test_item" extra.
        orderProductAdapter = new OrderProductAdapter(context, mdata);
        rv_order_list.setAdapter(orderProductAdapter);
        Logger.log(TAG, "-----------------initView----------------------------");
    }

    @Override
    public void loadData() {
        Logger.log(TAG, "-----------------loadData----------------------------");
        Logger.log(TAG, "-----------------showData----------------------------");
        // Concatenating with "" turns a null field into the literal text "null" rather than an
        // empty view.
        tv_doctor_name.setText(doctorName + "");
        tv_clinic_name.setText(clinicName + "");
        tv_brand_name.setText(brandName + "");
        tv_pay_sum.setText(pay_sum + "");

        // Only exactly 100 counts as success; for example 100 shows pay_sum in tv_finish_pay,
        // while -1 or any other code swaps in the failure text at 12 sp with fake bold, the
        // failure title and the failure background image.
        if (pay_state == 100) {
            tv_finish_pay.setText(pay_sum);
        } else {
            tv_finish_pay.setText(getString(R.string.pay_faild_text));
            tv_finish_pay.setTextSize(12);
            tv_pay_title.setText(getString(R.string.pay_failed));
            tv_finish_pay.getPaint().setFakeBoldText(true);
            iv_pay_bg.setBackgroundResource(R.drawable.icon_pay_failed);
        }

        // Unlike the payment screen, which hides only on exactly 0, this check also hides the row
        // for negative amounts; for example -3.0 hides the row and 8.0 shows "8.0".
        if (pay_vip <= 0) {
            rl_pay_vip.setVisibility(View.GONE);
        } else {
            tv_discount_pay_vip.setText(Html.fromHtml("" + pay_vip));
        }

        if (pay_spec <= 0) {
            rl_pay_spec.setVisibility(View.GONE);
        } else {
            tv_discount_pay_spec.setText(Html.fromHtml("" + pay_spec));
        }

        if (pay_clinic <= 0) {
            rl_pay_clinic.setVisibility(View.GONE);
        } else {
            tv_discount_pay_clinic.setText(Html.fromHtml("" + pay_clinic));
        }

        // Redraws the product list once at the end, after the summary views are filled.
        orderProductAdapter.notifyDataSetChanged();
        Logger.log(TAG, "-----------------showData----------------------------");
        Logger.log(TAG, "-----------------loadData----------------------------");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the first back event, so a held key's auto-repeats
        // fall through to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK // 监控/拦截/屏蔽返回键
                && event.getRepeatCount() == 0) {
            Intent intent = new Intent(context, MainActivity.class);
            startActivity(intent);
            // FaceToFacePayActivity finishes itself on this event, so the payment screen does not
            // stay on the back stack under MainActivity.
            AppUtils.post(new BaseEvent("FINISH_FACE_TO_FACE"));
            // Returning true consumes the key, so the default back action does not finish this
            // activity here.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
