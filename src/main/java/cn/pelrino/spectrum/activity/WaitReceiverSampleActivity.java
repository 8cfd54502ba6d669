/*
 * Shows the taken-order list for one clinic, either for the current user or for a team member when
 * teamMemberId is above zero. loadData runs on every resume and on pull-to-refresh. The member
 * branch posts a body with bdUserId and clinicId, while the own branch passes the session token
 * and clinicId directly and shows a loading dialog. bindData refills the list that the adapter
 * shares and styles the header and toolbar for the chosen mode. An UPDATE_TRANSFER_DATA bus event
 * closes the screen.
 */
package cn.pelrino.spectrum.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.common.CommonUtils;
import app.core.helper.log.Logger;
import app.core.net.api.ApiService;
import app.core.session.AppSession;
import app.core.ui.adapter.ReceiverSampleAdapter;
import app.core.ui.event.BusEvent;

import cn.pelrino.spectrum.R;
import cn.pelrino.spectrum.base.BaseActivity;
import cn.pelrino.spectrum.data.RecevierSampleData;
import cn.pelrino.spectrum.view.CommonToolBar;
import cn.pelrino.spectrum.view.PullLoadMoreRecyclerView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import support.request.param.util.ParamUtils;

public class WaitReceiverSampleActivity extends BaseActivity {
    public String TAG = "WaitBrandListActivity";
    public CommonToolBar toolBar;
    public TextView clinicNameText, clinicAddressText;
    public LinearLayout headerLayout;
    public PullLoadMoreRecyclerView recyclerView;
    /**
     * The adapter holds this same list, so bindData refills it in place rather than replacing it.
     */
    public List<RecevierSampleData.OrderTakenListData> orderTakenList = new ArrayList<>();
    /**
     * Both are set from the intent, with 0 when the extra is absent; teamMemberId above zero
     * selects the member view.
     */
    public int clinicId, teamMemberId = 0;
    public ReceiverSampleAdapter adapter;
    public RecevierSampleData sampleData;

    public static String getTag(WaitReceiverSampleActivity activity) {
        return activity.TAG;
    }

    public static PullLoadMoreRecyclerView getRecyclerView(WaitReceiverSampleActivity activity) {
        return activity.recyclerView;
    }

    public static List getOrderTakenList(WaitReceiverSampleActivity activity) {
        return activity.orderTakenList;
    }

    public static ReceiverSampleAdapter getAdapter(WaitReceiverSampleActivity activity) {
        return activity.adapter;
    }

    public static RecevierSampleData setSampleData(WaitReceiverSampleActivity activity, RecevierSampleData data) {
        activity.sampleData = data;
        return data;
    }

    public static void reloadData(WaitReceiverSampleActivity activity) {
        activity.loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wait_receiver_sample;
    }

    @Override
    public void parseIntent() {
        clinicId = getIntent().getIntExtra("clinicId", 0);
        teamMemberId = getIntent().getIntExtra("teamMemberId", 0);
    }

    @Override
    public void initListener() {
        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    public void initView() {
        CommonUtils.register((Object) this);
        recyclerView = findViewById(R.id.recyclerView);
        clinicNameText = findViewById(R.id.clinic_name_text);
        toolBar = findViewById(R.id.tool_bar);
        clinicAddressText = findViewById(R.id.clinic_address_text);
        headerLayout = findViewById(R.id.header_layout);

        // The adapter gets teamMemberId once, here. It receives the intent value only if
        // parseIntent has already run.
        adapter = new ReceiverSampleAdapter(context, orderTakenList);
        adapter.teamMemberId = teamMemberId;
        recyclerView.initLayout();
        // Push loading is off because each request returns the whole list.
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * Unlike the order list screen, both branches send a request even when clinicId is 0.
     */
    public final void loadData() {
        // 查看团队成员的数据
        if (teamMemberId > 0) {
            // Member request: a JSON-style body with bdUserId, and clinicId added through the
            // token helper.
            Map<String, Object> reqParam = ParamUtils.newParams(WaitReceiverSampleActivity.this, "");
            reqParam.put("bdUserId", teamMemberId);
            ParamUtils.putIntWithToken(clinicId, reqParam, "clinicId", "token");
            ParamUtils.applySchedulers(ApiService.ApiServiceHolder.INSTANCE.getApi().getMemberReceiverSamples(CommonUtils.toRequestBody(reqParam))).subscribe(new Consumer<RecevierSampleData>() {
                @Override
                public void accept(RecevierSampleData data) throws Exception {
                    sampleData = data;
                    bindData(WaitReceiverSampleActivity.this);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });
        } else {
            // The loading dialog is shown only on this branch, and both the success and error
            // callbacks dismiss it.
            showLoading("");
            ParamUtils.applySchedulers(ApiService.ApiServiceHolder.INSTANCE.getApi().getReceiverSamples(AppSession.getToken(), clinicId))
                    .subscribe(new Consumer<RecevierSampleData>() {
                        @Override
                        public void accept(RecevierSampleData data) throws Exception {
                            dismissLoadingDialog();
                            sampleData = data;
                            bindData(WaitReceiverSampleActivity.this);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Errors only close the dialog; the list keeps its previous contents.
                            dismissLoadingDialog();
                        }
                    });
        }
    }

    /**
     * Fills the header texts from sampleData, refills the shared list and notifies the adapter
     * before the toolbar is styled.
     */
    public static void bindData(WaitReceiverSampleActivity activity) {
        activity.clinicNameText.setText(String.format(activity.getString(R.string.text_format_store_name), activity.sampleData.getClinicName()));
        activity.clinicAddressText.setText(String.format(activity.context.getString(R.string.text_address), activity.sampleData.getClinicAddress()));
        activity.orderTakenList.clear();
        activity.orderTakenList.addAll(activity.sampleData.getOrderTakenList());
        activity.adapter.notifyDataSetChanged();
        // Member view: no header, white toolbar titled with the clinic name from the response,
        // dark back arrow.
        if (activity.teamMemberId > 0) {
            activity.headerLayout.setVisibility(View.GONE);
            activity.toolBar.setBackgroundResource(R.color.yj_white_color);
            activity.toolBar.setTitleText(activity.sampleData.getClinicName() + "");
            activity.toolBar.setTitleTextColor(R.color.yj_text_color);
            activity.toolBar.setBackBtnImg(R.mipmap.ic_arrow_back_black_24dp);
        } else {
            // Own view: header visible, image toolbar with a fixed title and a white back arrow.
            activity.headerLayout.setVisibility(View.VISIBLE);
            activity.toolBar.setBackground(activity.getResources().getDrawable(R.mipmap.order_bg));
            activity.toolBar.setTitleText(activity.getString(R.string.title_label_wait_receiver_sample));
            activity.toolBar.setTitleTextColor(R.color.yj_white_color);
            activity.toolBar.setBackBtnImg(R.mipmap.ic_arrow_back_white_24dp);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(BusEvent object) {
        Logger.info(TAG, "onBusEvent: object = " + object);
        if (null != object) {
            // Only UPDATE_TRANSFER_DATA matters here: it closes the screen and does not reload.
            if ("UPDATE_TRANSFER_DATA".equals(object.type)) {
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is released after super.onDestroy, then the bus registration from initView
        // is removed.
        adapter.release();
        CommonUtils.unregister((Object) this);
    }
}
