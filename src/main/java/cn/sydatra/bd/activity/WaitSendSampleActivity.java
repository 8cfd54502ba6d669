/*
 * Lists the sample items waiting to be sent for one brand, either for a single team member or for
 * the whole brand. Each return to the foreground calls loadData, which picks the endpoint from
 * teamMemberId and hands the response to outside handler objects. showSendData, reached through
 * bindClinicInfo, expects orderData to be stored through setOrderData first, then refills the
 * adapter's backing list and styles the header for the mode.
 */
package cn.sydatra.bd.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.init.AppInitHelper;
import bd.core.main.adapter.WaitSendSampleAdapter;
import clinic.assistant.api.ClinicAssistantApi;
import app.bd.listener.AppUtils;
import app.bd.listener.WaitSendSampleErrorCallback;
import app.bd.listener.WaitSendSampleErrorCallback2;
import app.bd.listener.WaitSendSampleListCallback;
import app.bd.listener.WaitSendSampleRefreshListener;
import app.bd.listener.WaitSendSampleSuccessCallback;
import app.net.client.RetrofitClient;
import app.support.LogUtils;

import cn.sydatra.bd.data.SendSampleData;
import cn.sydatra.bd.view.CommonToolBar;
import cn.sydatra.bd.view.PullLoadMoreRecyclerView;
import cn.pelrino.spectrum.R;

import com.sydatra.base.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WaitSendSampleActivity extends BaseActivity {

    private String TAG = "WaitSendSampleActivity";
    private PullLoadMoreRecyclerView recyclerView;
    private TextView clinicNameView;
    private CommonToolBar toolBar;
    private WaitSendSampleAdapter adapter;
    private List<SendSampleData.OrderItemTakerData> orderItems = new ArrayList<>();
    private SendSampleData orderData;
    private RelativeLayout clinicLayout;
    /**
     * Both are 0 when the intent lacks them; brandId goes into every request, and a teamMemberId
     * above 0 selects the per-member endpoint and the white header.
     */
    private int brandId, teamMemberId;
    private View bgView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wait_send_sample;
    }

    @Override
    public void getIntentData() {
        brandId = getIntent().getIntExtra("brandId", 0);
        teamMemberId = getIntent().getIntExtra("teamMemberId", 0);

    }

    @Override
    public void initListener() {
        // Uses the view created in initView, so it relies on initView having run first.
        recyclerView.setOnPullLoadMoreListener(new WaitSendSampleRefreshListener(this));

    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.rv_list);
        clinicNameView = findViewById(R.id.tv_clinic_name);
        clinicLayout = findViewById(R.id.clinic_layout);
        bgView = findViewById(R.id.iv_bg);
        toolBar = findViewById(R.id.toolbar);
        adapter = new WaitSendSampleAdapter(mContext, orderItems);
        recyclerView.setLinearLayout();
        recyclerView.setAdapter(adapter);
        recyclerView.setPushRefreshEnable(false);
        // The ints are copied into the adapter here, so getIntentData must run first, and later
        // changes to the fields do not reach the adapter.
        adapter.brandId = brandId;
        adapter.teamMemberId = teamMemberId;

    }

    @Override
    public void initData() {

    }

    /**
     * This screen starts its own loads, so the base load hook does nothing here.
     */
    @Override
    public void requestData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // This class starts a load itself only here.
        loadData();
    }

    public void showSendData() {
        // The header shows the response's real name rather than a clinic name.
        clinicNameView.setText(String.format(getString(R.string.blank), orderData.getRealName()));
        // Refills the list the adapter was built with, in place.
        orderItems.clear();
        orderItems.addAll(orderData.getOrderItemList());
        // Team-member mode hides the clinic header and background and uses a white toolbar titled
        // with the real name; otherwise the gradient toolbar and the header are shown.
        if (teamMemberId > 0) {
            clinicLayout.setVisibility(View.GONE);
            bgView.setVisibility(View.GONE);
            toolBar.setBackgroundResource(R.color.white);
            toolBar.setTitleText("" + orderData.getRealName());
            toolBar.setTitleTextColor(R.color.color_303133);
            toolBar.setBackBtnImg(R.drawable.icon_back);
        } else {
            clinicLayout.setVisibility(View.VISIBLE);
            bgView.setVisibility(View.VISIBLE);
            toolBar.setBackground(getResources().getDrawable(R.drawable.bg_4672dc_5393f9_shape));
            toolBar.setTitleText(getString(R.string.wait_send_sample_list));
            toolBar.setTitleTextColor(R.color.white);
            toolBar.setBackBtnImg(R.drawable.icon_back_white);
        }
    }

    public void loadData() {
        if (teamMemberId > 0) {
            loadDataByTeamMember();
        } else {
            loadDataByBrand();
        }
    }

    /**
     * bd个人
     */
    public void loadDataByTeamMember() {
        // Sends brandId, and passes teamMemberId to putParams under the key bdUserId, then signs
        // the map.
        Map<String, Object> params = LogUtils.createParams(this, "");
        params.put("brandId", brandId);
        LogUtils.putParams(teamMemberId, params, "bdUserId", "token");
        LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).getWaitSendOrderListWithBd(AppUtils.signParams(params)))
                .subscribe(new WaitSendSampleSuccessCallback(this), new WaitSendSampleErrorCallback(this));
    }

    /**
     * bd全部
     */
    public void loadDataByBrand() {
        // The brand-wide request sets onlySelf to 0 and puts the token in directly instead of
        // using putParams, then signs the map.
        Map<String, Object> params = LogUtils.createParams(this, "");
        params.put("brandId", brandId);
        params.put("onlySelf", 0);
        params.put("token", AppInitHelper.getToken());
        LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).getWaitSendSampleListByBrandId(AppUtils.signParams(params)))
                .subscribe(new WaitSendSampleListCallback(this), new WaitSendSampleErrorCallback2(this));
    }

    /**
     * These static accessors expose private state to the refresh listener and the callback
     * classes.
     */
    public static String getTag(WaitSendSampleActivity activity) {
        return activity.TAG;
    }

    public static WaitSendSampleAdapter getAdapter(WaitSendSampleActivity activity) {
        return activity.adapter;
    }

    public static PullLoadMoreRecyclerView getRecyclerView(WaitSendSampleActivity activity) {
        return activity.recyclerView;
    }

    public static List<SendSampleData.OrderItemTakerData> getOrderItems(WaitSendSampleActivity activity) {
        return activity.orderItems;
    }

    public static void setOrderData(WaitSendSampleActivity activity, SendSampleData orderData) {
        activity.orderData = orderData;
    }

    public static void bindClinicInfo(WaitSendSampleActivity activity) {
        activity.showSendData();
    }
}
