/*
 * Shows one clinic's pending receive orders, grouped by receiver, and lets the current user pick
 * orders and submit them. loadData runs on every resume, on pull-to-refresh and on matching bus
 * events. When teamMemberId is above zero it calls the team-member endpoint, otherwise the user's
 * own endpoint, and both paths send nothing unless clinicId is above zero. bindOrderData refills
 * the receivers list that the adapter shares, then resets the selection. Selection lives both in
 * each order's select flag and in selectedOrders, and clearSelection, selectAll and the item click
 * handler keep the two in step. submitOrders sends the chosen order numbers, posts two bus events
 * and closes the screen.
 */
package cn.pelrino.spectrum.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.common.CommonUtils;
import app.core.helper.ToastHelper;
import app.core.helper.log.Logger;
import app.core.net.api.ApiService;
import app.core.session.AppSession;
import app.core.ui.adapter.ReceiveOrderAdapter;
import app.core.ui.event.BusEvent;

import cn.pelrino.spectrum.R;
import cn.pelrino.spectrum.base.BaseActivity;
import cn.pelrino.spectrum.data.ReceiveOrderData;
import cn.pelrino.spectrum.view.CommonToolBar;
import cn.pelrino.spectrum.view.PullLoadMoreRecyclerView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import support.request.param.util.ParamUtils;

public class WaitReceiverOrderListActivity extends BaseActivity {
    public String TAG = "ClinicOrderListActivity";
    /**
     * Read from the intent with default 0; loadData sends no request while this is 0 or below.
     */
    public int clinicId = 0;
    public String clinicName = "";
    /**
     * Above zero switches the screen to a team member's view: a different endpoint, a hidden
     * header and no select-all.
     */
    public int teamMemberId = 0;
    public TextView clinicNameText, clinicAddressText, selectedCountText;
    public CommonToolBar toolBar;
    public LinearLayout headerLayout;
    public RelativeLayout orderLayout, selectAllLayout;
    public PullLoadMoreRecyclerView recyclerView;
    public ReceiveOrderAdapter adapter;
    /**
     * The adapter is built on this same list instance in initView, so it is cleared and refilled
     * in place; assigning a new list would leave the adapter showing the old one.
     */
    public List<ReceiveOrderData.ReceiversData> receivers = new ArrayList<>();
    public ReceiveOrderData orderData;
    /**
     * Orders chosen for submission. Each entry should also have its select flag set, and the click
     * handler, clearSelection and selectAll keep both in step.
     */
    public List<ReceiveOrderData.ReceiversData.OrdersData> selectedOrders = new ArrayList<>();
    public ImageView selectAllIcon;

    /**
     * This and the other static helpers below take the activity as a parameter and only read, set
     * or forward to its members.
     */
    public static void reloadData(WaitReceiverOrderListActivity activity) {
        activity.loadData();
    }

    public static RelativeLayout getSelectAllLayout(WaitReceiverOrderListActivity activity) {
        return activity.selectAllLayout;
    }

    public static String getTag(WaitReceiverOrderListActivity activity) {
        return activity.TAG;
    }

    public static int getClinicId(WaitReceiverOrderListActivity activity) {
        return activity.clinicId;
    }

    public static PullLoadMoreRecyclerView getRecyclerView(WaitReceiverOrderListActivity activity) {
        return activity.recyclerView;
    }

    public static RelativeLayout getOrderLayout(WaitReceiverOrderListActivity activity) {
        return activity.orderLayout;
    }

    public static ReceiveOrderAdapter getAdapter(WaitReceiverOrderListActivity activity) {
        return activity.adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clinic_order_list;
    }

    @Override
    public void parseIntent() {
        clinicId = getIntent().getIntExtra("clinicId", 0);
        teamMemberId = getIntent().getIntExtra("teamMemberId", 0);
        getIntent().getIntExtra("receiveId", -1);
        clinicName = getIntent().getStringExtra("clinicName");
    }

    @Override
    public void initListener() {
        // Pull-down reloads everything in one request; push loading is disabled in initView, so
        // onLoadMore has nothing to do.
        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {

            }
        });

        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout's selected state records whether select-all is active. selectAll sets
                // it to true and clearSelection sets it to false.
                if (selectAllLayout.isSelected()) {
                    // 全不选
                    resetSelectionState(WaitReceiverOrderListActivity.this);
                } else {
                    // 全选
                    selectAll(WaitReceiverOrderListActivity.this);
                }
            }
        });

        adapter.onItemClickListener = new ReceiveOrderAdapter.OnOrderItemClickListener() {
            @Override
            public void onItemClick(View v, ReceiveOrderData.ReceiversData.OrdersData order) {
                // Index of the current user's receiver group, or -1. Only that group's orders can
                // be selected.
                int index = findCurrentReceiverIndex();
                // Acts only when the user's group exists and holds at least one order; any other
                // click changes nothing.
                if (index > -1 && null != receivers && receivers.size() > 0 && receivers.get(index).getOrders().size() > 0) {
                    List<ReceiveOrderData.ReceiversData.OrdersData> orders = receivers.get(index).getOrders();
                    Logger.info(TAG, "orders.size() = " + orders.size());

                    // 当前全局接收人id
                    for (ReceiveOrderData.ReceiversData receiver : receivers) {
                        if (AppSession.getUserId() == receiver.getReceiveId()) {
                            // Toggles membership. Clicking an unselected order flags it and
                            // appends it; clicking it again unflags it and removes it.
                            boolean isContains = selectedOrders.contains(order);
                            if (isContains) {
                                order.setSelect(false);
                                selectedOrders.remove(order);
                            } else {
                                order.setSelect(true);
                                selectedOrders.add(order);
                            }
                            break;
                        }
                    }

                    // The all-chosen icon appears when the selected count equals the group's order
                    // count, for example 3 of 3; with 2 of 3 it shows the plain icon.
                    selectAllIcon.setImageResource(orders.size() == selectedOrders.size() ? R.mipmap.d_all_choose : R.mipmap.d_all_bt);
                    selectedCountText.setText(String.format(getString(R.string.text_wait_receive_sample), selectedOrders.size()));
                    adapter.notifyDataSetChanged();
                }

            }
        };

        selectedCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrders(WaitReceiverOrderListActivity.this);
            }
        });
    }

    @Override
    public void initView() {
        // Registers for bus events before the views exist; onDestroy unregisters.
        CommonUtils.register((Object) this);
        recyclerView = findViewById(R.id.recyclerView);
        orderLayout = findViewById(R.id.order_layout);
        clinicNameText = findViewById(R.id.clinic_name_text);
        toolBar = findViewById(R.id.tool_bar);
        headerLayout = findViewById(R.id.header_layout);
        clinicAddressText = findViewById(R.id.clinic_address_text);
        selectAllLayout = findViewById(R.id.select_all_layout);
        selectAllIcon = findViewById(R.id.select_all_icon);
        selectedCountText = findViewById(R.id.selected_count_text);

        // The adapter holds the shared receivers list, so later changes need only
        // notifyDataSetChanged.
        adapter = new ReceiveOrderAdapter(context, receivers);
        recyclerView.initLayout();
        recyclerView.setAdapter(adapter);
        recyclerView.setPushRefreshEnable(false);
        // Shows the initial count of zero before any data arrives.
        selectedCountText.setText(String.format(getString(R.string.text_wait_receive_sample), selectedOrders.size()));
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from another screen.
        // Through bindOrderData it also drops any selection.
        loadData();
    }

    public final void loadData() {
        // 查看团队成员的数据
        if (teamMemberId > 0) {
            if (clinicId > 0) {
                // Team-member request: bdUserId carries the member's id, and clinicId goes in
                // through the token helper.
                Map<String, Object> reqParam = ParamUtils.newParams(WaitReceiverOrderListActivity.this, "");
                reqParam.put("bdUserId", teamMemberId);
                ParamUtils.putIntWithToken(clinicId, reqParam, "clinicId", "token");
                ParamUtils.applySchedulers(ApiService.ApiServiceHolder.INSTANCE.getApi().getMemberReceiveOrders(CommonUtils.toRequestBody(reqParam)))
                        .subscribe(new Consumer<ReceiveOrderData>() {
                            @Override
                            public void accept(ReceiveOrderData data) throws Exception {
                                // The response is kept in orderData because bindOrderData reads it
                                // from the activity.
                                orderData = data;
                                bindOrderData(WaitReceiverOrderListActivity.this);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
            }
        } else {
            if (clinicId > 0) {
                HashMap<String, String> reqParam = ParamUtils.newParams(WaitReceiverOrderListActivity.this, "");
                ParamUtils.putIntWithToken(clinicId, reqParam, "clinicId", "token");
                // Own-orders request: the same clinic parameters as above, without bdUserId.
                ParamUtils.applySchedulers(ApiService.ApiServiceHolder.INSTANCE.getApi().getReceiveOrders(CommonUtils.toRequestBody(reqParam))).subscribe(new Consumer<ReceiveOrderData>() {
                    @Override
                    public void accept(ReceiveOrderData data) throws Exception {
                        orderData = data;
                        bindOrderData(WaitReceiverOrderListActivity.this);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
            }
        }
    }

    /**
     * Order matters here. The adapter's clinic fields are set before clearSelection triggers
     * notifyDataSetChanged, and receivers is refilled before clearSelection so the
     * current-receiver index is looked up in the new data.
     */
    public static void bindOrderData(WaitReceiverOrderListActivity activity) {
        activity.clinicNameText.setText(String.format(activity.getString(R.string.text_format_store_name), activity.orderData.getClinicName()));
        activity.adapter.teamMemberId = activity.teamMemberId;
        activity.adapter.clinicName = activity.orderData.getClinicName();
        activity.adapter.clinicAddress = activity.orderData.getClinicAddress();
        activity.clinicAddressText.setText(String.format(activity.getString(R.string.text_address), activity.orderData.getClinicAddress()));
        activity.receivers.clear();
        // Ends the pull-to-refresh indicator; it is reached only on a successful response.
        activity.recyclerView.completeRefresh();
        activity.receivers.addAll(activity.orderData.getReceivers());
        activity.clearSelection();

        // Team-member view: white toolbar titled with the clinic name from the intent, dark back
        // arrow, no header, no select-all.
        if (activity.teamMemberId > 0) {
            activity.headerLayout.setVisibility(View.GONE);
            activity.toolBar.setBackgroundResource(R.color.yj_white_color);
            activity.toolBar.setTitleText(activity.clinicName + "");
            activity.toolBar.setTitleTextColor(R.color.yj_text_color);
            activity.toolBar.setBackBtnImg(R.mipmap.ic_arrow_back_black_24dp);
            activity.selectAllLayout.setVisibility(View.GONE);
        } else {
            // Own view: header visible, image toolbar with a fixed title and a white back arrow.
            activity.headerLayout.setVisibility(View.VISIBLE);
            activity.toolBar.setBackground(activity.getResources().getDrawable(R.mipmap.order_bg));
            activity.toolBar.setTitleText(activity.getString(R.string.title_label_wait_receive_order));
            activity.toolBar.setTitleTextColor(R.color.yj_white_color);
            activity.toolBar.setBackBtnImg(R.mipmap.ic_arrow_back_white_24dp);
            // 用户类型为11，或当前用户是接收人之一时才显示【全选】
            boolean isShow = false;
            if (AppSession.getUserType() != 11) {
                if (activity.receivers.size() > 0) {
                    for (ReceiveOrderData.ReceiversData receiver : activity.receivers) {
                        if (AppSession.getUserId() == receiver.getReceiveId()) {
                            isShow = true;
                            break;
                        }
                    }
                }
            } else {
                isShow = true;
            }

            if (isShow) {
                activity.selectAllLayout.setVisibility(View.VISIBLE);
            } else {
                activity.selectAllLayout.setVisibility(View.GONE);
            }
        }

        // An empty receiver list hides select-all whatever the branch above chose.
        if (activity.receivers.size() <= 0) {
            activity.selectAllLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the position of the receiver whose receiveId equals the user id, for example 1 for
     * ids [5, 9] and user 9. It returns 0 for a user of type 11 with exactly one receiver whatever
     * the ids, and -1 when nothing matches or the list is empty.
     */
    public final int findCurrentReceiverIndex() {
        int index = -1;
        if (null != receivers && receivers.size() > 0) {
            if (receivers.size() == 1 && AppSession.getUserType() == 11) {
                index = 0;
            } else {
                for (int i = 0; i < receivers.size(); i++) {
                    // 当前全局接收人id
                    if (AppSession.getUserId() == receivers.get(i).getReceiveId()) {
                        index = i;
                        break;
                    }
                }
            }
        }
        return index;
    }

    /**
     * Unflags only the current user's group, since that is the only group that can hold
     * selections, then empties selectedOrders and shows a count of zero.
     */
    public final void clearSelection() {
        selectAllLayout.setSelected(false);
        selectAllIcon.setImageResource(R.mipmap.ic_checkbox_normal);
        int index = findCurrentReceiverIndex();
        if (index > -1) {
            if (null != receivers && receivers.size() > 0) {
                for (int j = 0; j < receivers.get(index).getOrders().size(); j++) {
                    receivers.get(index).getOrders().get(j).setSelect(false);
                }
            }
        }
        adapter.notifyDataSetChanged();
        selectedOrders.clear();
        selectedCountText.setText(String.format(getString(R.string.text_wait_receive_sample), selectedOrders.size()));
    }

    public static void resetSelectionState(WaitReceiverOrderListActivity activity) {
        activity.clearSelection();
    }

    /**
     * Flags every order in the user's group and copies that group into selectedOrders. With no
     * matching group the list ends up empty, though the layout is still marked selected.
     */
    public static void selectAll(WaitReceiverOrderListActivity activity) {
        activity.selectAllLayout.setSelected(true);
        activity.selectAllIcon.setImageResource(R.mipmap.d_all_choose);
        int index = activity.findCurrentReceiverIndex();
        if (index > -1) {
            if (null != activity.receivers && activity.receivers.size() > 0) {
                for (int j = 0; j < activity.receivers.get(index).getOrders().size(); j++) {
                    activity.receivers.get(index).getOrders().get(j).setSelect(true);
                }
            }
        }
        activity.adapter.notifyDataSetChanged();
        // Cleared first so that repeated select-all calls do not add the same orders twice.
        activity.selectedOrders.clear();
        if (index > -1) {
            activity.selectedOrders.addAll(activity.receivers.get(index).getOrders());
        }
        activity.selectedCountText.setText(String.format(activity.getString(R.string.text_wait_receive_sample), activity.selectedOrders.size()));
    }

    public static List getSelectedOrders(WaitReceiverOrderListActivity activity) {
        return activity.selectedOrders;
    }

    public static int getCurrentReceiverIndex(WaitReceiverOrderListActivity activity) {
        return activity.findCurrentReceiverIndex();
    }

    public static List getReceivers(WaitReceiverOrderListActivity activity) {
        return activity.receivers;
    }

    public static ImageView getSelectAllIcon(WaitReceiverOrderListActivity activity) {
        return activity.selectAllIcon;
    }

    public static TextView getSelectedCountText(WaitReceiverOrderListActivity activity) {
        return activity.selectedCountText;
    }

    public static ReceiveOrderData setOrderData(WaitReceiverOrderListActivity activity, ReceiveOrderData orderData) {
        activity.orderData = orderData;
        return orderData;
    }

    // 提交取货单
    public static void submitOrders(WaitReceiverOrderListActivity activity) {
        if (activity.selectedOrders.size() <= 0) {
            ToastHelper.show(activity.context, activity.getString(R.string.text_select_receive_order));
        } else {
            HashMap<String, Object> reqParams = ParamUtils.newParams(activity, "");
            List<String> orderSnList = new ArrayList<>();
            // Order numbers are collected in the order the orders were selected.
            for (ReceiveOrderData.ReceiversData.OrdersData ordersData : activity.selectedOrders) {
                orderSnList.add(ordersData.getOrderSn());
            }
            ParamUtils.putListWithToken(reqParams, "orderSns", orderSnList, "token");
            ParamUtils.applySchedulers(ApiService.ApiServiceHolder.INSTANCE.getApi().submitReceiveOrders(CommonUtils.toRequestBody(reqParams)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // On success two list-refresh events are posted before the screen
                            // closes. This activity's own onBusEvent also matches the first one.
                            BusEvent bus = new BusEvent("UPDATE_WAIT_ORDER_LIST");
                            EventBus.getDefault().post(bus);

                            bus = new BusEvent("UPDATE_WAIT_SAMPLE_LIST");
                            EventBus.getDefault().post(bus);

                            activity.finish();
                        }
                    }, new Consumer<Throwable>() {
                        // Failures are ignored; the screen stays open with the selection intact.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        }
    }

    /**
     * Delivered on the main thread, so loadData and the later view updates run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(BusEvent object) {
        Logger.info(TAG, "onBusEvent: object = " + object);
        if (null != object) {
            // Either event type triggers a full reload, which also clears the selection.
            if ("UPDATE_WAIT_ORDER_LIST".equals(object.type)
                    || "UPDATE_WAIT_RECEIVER_ORDER_LIST".equals(object.type)) {
                loadData();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy; the adapter's dialog is dismissed if it was created.
        CommonUtils.unregister((Object) this);
        super.onDestroy();
        if (null != adapter.dialog) {
            adapter.dialog.dismiss();
        }
    }
}
