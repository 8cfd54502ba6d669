/*
 * Shows the outcome of a face-to-face payment. initData reads the same order and fee extras as the
 * payment screen plus a pay_state code, initView binds the views and the product adapter, and
 * loadData fills them. loadData also picks the success or failure layout from pay_state. Pressing
 * back opens MainActivity and posts a FINISH_FACE_TO_FACE bus event, which the payment screen
 * handles by finishing itself.
 */
package cn.pelrino.spectrum.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.a.a.CommonUtils;
import c.a.f.a.Logger;
import c.a.i.a.FinishBackClickListener;
import c.a.i.a.FinishHomeClickListener;
import c.a.i.b.ProductAdapter;
import c.a.i.c.BusEvent;

import cn.pelrino.spectrum.R;
import cn.pelrino.spectrum.base.BaseActivity;
import cn.pelrino.spectrum.data.OrderPayInfoData;
import cn.pelrino.spectrum.view.CommonToolBar;

import java.util.ArrayList;
import java.util.List;

public class FinishFaceToFacePayActivity extends BaseActivity {

    public TextView statusView;

    public TextView failedHintView;

    public CommonToolBar toolBar;

    public TextView doctorNameView;
    public TextView clinicNameView;
    public TextView brandNameView;
    public TextView paySumView;
    public RecyclerView productList;
    public TextView payVipView;
    public TextView payClinicView;
    public TextView paySpecView;
    public ImageView statusIcon;

    public RelativeLayout payVipLayout;//会员支付
    public RelativeLayout specPayLayout;
    public RelativeLayout clinicPayLayout;//诊疗支付

    public String doctorName,clinicName,brandName,paySum;
    public Double payVip,paySpec,payClinic;
    public String TAG="FinshFaceToFacePayActivity";
    public int payState;

    public ProductAdapter productAdapter;
    /**
     * Starts as an empty list; initData replaces it with the test_item extra, which makes it null
     * if that extra is absent.
     */
    public List<OrderPayInfoData.OrderProductInfosDTO> testItems = new ArrayList<>();

    @Override
    public void initData() {
        Logger.debug(TAG, "-----------------initData----------------------------");
        Intent intent = getIntent();
        intent.getStringExtra("orderSn");
        doctorName = intent.getStringExtra("doctor_name");
        clinicName = intent.getStringExtra("clinic_name");
        brandName = intent.getStringExtra("brand_name");
        payVip = intent.getDoubleExtra("pay_vip",0);
        payClinic = intent.getDoubleExtra("pay_clinic",0);
        paySpec = intent.getDoubleExtra("pay_spec",0);
        paySum = intent.getStringExtra("pay_sum");

        testItems = (List<OrderPayInfoData.OrderProductInfosDTO>) intent.getSerializableExtra("test_item");
        // Defaults to -1 when the extra is absent, and loadData treats that as a failure because
        // only 100 selects the success layout.
        payState = intent.getIntExtra("pay_state",-1);
        Logger.debug(TAG, "-----------------initData----------------------------");
    }

    @Override
    public void initEvent() {
        Logger.debug(TAG, "-----------------initEvent----------------------------");
        toolBar.setRightClickListener(new FinishBackClickListener(FinishFaceToFacePayActivity.this));
        toolBar.setRightClickListener(new FinishHomeClickListener(FinishFaceToFacePayActivity.this));
        Logger.debug(TAG, "-----------------initEvent----------------------------");
    }

    @Override
    public void initView() {
        Logger.debug(TAG, "-----------------initView----------------------------");
        statusView = findViewById(R.id.txt_pay_sum);
        doctorNameView = findViewById(R.id.tv_doctor_name);
        clinicNameView = findViewById(R.id.tv_clinic_name);
        brandNameView = findViewById(R.id.tv_brand_name);
        paySumView = findViewById(R.id.tv_pay_sum);
        productList = findViewById(R.id.product_list);
        productList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
        productList.setNestedScrollingEnabled(false);
        payVipView = findViewById(R.id.tv_pay_vip);
        paySpecView = findViewById(R.id.tv_pay_spec);
        payClinicView = findViewById(R.id.tv_pay_clinic);
        failedHintView = findViewById(R.id.ll_failed_hint);
        statusIcon = findViewById(R.id.iv_status);
        toolBar = findViewById(R.id.toolBar);
        toolBar.setRightTitleTextColor(R.color.white);
        payVipLayout = findViewById(R.id.rl_fee);
        clinicPayLayout = findViewById(R.id.rl_clinic);
        specPayLayout = findViewById(R.id.rl_spec);
        // The adapter receives the list testItems refers to at this moment: either the empty
        // default or the list from initData, so initData needs to run before initView for the
        // passed products to show.
        productAdapter = new ProductAdapter(context,testItems);
        productList.setAdapter(productAdapter);

        Logger.debug(TAG, "-----------------initView----------------------------");
    }

    @Override
    public void loadData() {
        Logger.debug(TAG, "-----------------loadData----------------------------");
        Logger.debug(TAG, "-----------------showData----------------------------");
        // Concatenating with "" turns a missing extra into the text "null" instead of passing null
        // to setText.
        doctorNameView.setText(""+doctorName);
        clinicNameView.setText(""+clinicName);
        brandNameView.setText(""+brandName);
        paySumView.setText(""+paySum);
        // 100 is the only state shown as success, and it puts the paid sum in the status line.
        // Every other value, including the -1 default, shows the failure text in a smaller bold
        // status line, with the hint and the warning icon.
        if (payState == 100) {
            statusView.setText(paySum);
        } else {
            statusView.setText(getString(R.string.txt_pay_failed));
            statusView.setTextSize(12);
            failedHintView.setText(getString(R.string.txt_pay_failed_hint));
            statusView.getPaint().setFakeBoldText(true);
            statusIcon.setBackgroundResource(R.drawable.b_ic_face_to_face_warn);
        }
        // Here any amount at or below 0 hides its row, so a negative value stays hidden, while the
        // payment screen hides only exact zeros.
        if (payVip <= 0){
            payVipLayout.setVisibility(View.GONE);
        }else {
            payVipView.setText(Html.fromHtml(String.valueOf(new StringBuilder().append(payVip))));
        }

        if (paySpec <= 0){
            specPayLayout.setVisibility(View.GONE);
        }else {
            paySpecView.setText(Html.fromHtml(String.valueOf(new StringBuilder().append(paySpec))));
        }

        if (payClinic <= 0){
            clinicPayLayout.setVisibility(View.GONE);
        }else {
            payClinicView.setText(Html.fromHtml(String.valueOf(new StringBuilder().append(payClinic))));
        }
        // Refreshes the list after the views are filled, so the adapter redraws from the list it
        // was given in initView.
        productAdapter.notifyDataSetChanged();
        Logger.debug(TAG, "-----------------showData----------------------------");
        Logger.debug(TAG, "-----------------loadData----------------------------");
    }

    @Override
    public int getLayoutId() {
        return R.layout.a_activity_finish_face_to_face_pay;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press is handled here; repeats from holding the key go to
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            Intent intentMainAct = new Intent(context, MainActivity.class);
            // Opens the main screen and posts FINISH_FACE_TO_FACE so the payment screen, which
            // listens for that action, finishes. Returning true consumes the key, so the default
            // back handling does not run.
            startActivity(intentMainAct);
            CommonUtils.post(new BusEvent("FINISH_FACE_TO_FACE"));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
