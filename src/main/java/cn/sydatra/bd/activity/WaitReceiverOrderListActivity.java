/*
 * Shows the orders waiting to be received for one clinic, lets the user tick the orders of their
 * own receiver group and submits the order numbers they ticked. loadData picks one of two list
 * endpoints depending on whether a team member id came in the intent, and hands the response to
 * listener and callback objects built here. Those outside classes reach this activity's private
 * state through the static accessors at the bottom, and showOrderData expects orderData to be
 * stored through setOrderData first. Selection lives in three places that must stay in step: the
 * select flag on each order, selectedOrders, and the adapter's own selected list. Each selection
 * method here ends by refreshing the count on the confirm button.
 */
package cn.sydatra.bd.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.init.AppInitHelper;
import bd.core.main.adapter.WaitReceiverOrderAdapter;
import clinic.assistant.api.ClinicAssistantApi;
import app.ui.adapter.BaseEvent;
import app.bd.listener.AppUtils;
import app.bd.listener.WaitReceiverOrderClickListener;
import app.bd.listener.WaitReceiverOrderErrorCallback;
import app.bd.listener.WaitReceiverOrderListCallback;
import app.bd.listener.WaitReceiverOrderListConsumer;
import app.bd.listener.WaitReceiverOrderListErrorConsumer;
import app.bd.listener.WaitReceiverOrderListErrorConsumer2;
import app.bd.listener.WaitReceiverOrderLoadMoreListener;
import bd.core.main.listener.WaitReceiverOrderSelectListener;
import app.bd.listener.WaitReceiverOrderSuccessCallback;
import app.bd.listener.WaitReceiverOrderToggleListener;
import app.net.client.RetrofitClient;
import app.util.ToastUtils;
import app.support.LogUtils;

import cn.sydatra.bd.data.ReceiveOrderData;
import cn.sydatra.bd.view.CommonToolBar;
import cn.sydatra.bd.view.PullLoadMoreRecyclerView;
import cn.pelrino.spectrum.R;

import com.sydatra.base.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaitReceiverOrderListActivity extends BaseActivity {

    /**
     * Log tag passed to LogUtils.debug in onBusEvent and handed to outside classes through getTag.
     */
    private String TAG = "ClinicOrderListActivity";
    /**
     * Stays 0 when the intent lacks it, and loadData then returns without sending any request.
     */
    private int clinicId = 0;
    private String clinicName = "";
    /**
     * A value above 0 switches the screen into per-team-member mode: a different endpoint, a white
     * toolbar, and no clinic header or select-all.
     */
    private int teamMemberId = 0;
    private PullLoadMoreRecyclerView recyclerView;
    private WaitReceiverOrderAdapter adapter;
    private RelativeLayout emptyLayout;
    private TextView clinicNameView, addressView, confirmOrderView;
    /**
     * Backing list given to the adapter in initView; showOrderData clears and refills this same
     * instance and never reassigns it.
     */
    private List<ReceiveOrderData.ReceiversData> receivers = new ArrayList<>();
    /**
     * Orders the user has ticked; its size is the number shown on the confirm button and the list
     * that confirmOrders sends.
     */
    private List<ReceiveOrderData.ReceiversData.OrdersData> selectedOrders = new ArrayList<>();
    /**
     * Latest list response, stored from outside through setOrderData; it must be set before
     * showOrderData runs because that method reads it straight away.
     */
    private ReceiveOrderData orderData;
    private CommonToolBar toolBar;
    private LinearLayout clinicLayout;
    private RelativeLayout allSelectLayout;
    private ImageView allSelectIcon;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reveiver_order_list;
    }

    @Override
    public void getIntentData() {
        clinicId = getIntent().getIntExtra("clinicId", 0);
        teamMemberId = getIntent().getIntExtra("teamMemberId", 0);
        getIntent().getIntExtra("receiveId", -1);
        clinicName = getIntent().getStringExtra("clinicName");
    }

    @Override
    public void initListener() {
        // Uses the views and adapter created in initView, so it relies on initView having run
        // first.
        recyclerView.setOnPullLoadMoreListener(new WaitReceiverOrderLoadMoreListener(this));
        allSelectLayout.setOnClickListener(new WaitReceiverOrderToggleListener(this));
        adapter.selectListener = new WaitReceiverOrderSelectListener(this);
        confirmOrderView.setOnClickListener(new WaitReceiverOrderClickListener(this));
    }

    @Override
    public void initView() {
        AppUtils.register(this);
        recyclerView = findViewById(R.id.rv_list);
        emptyLayout = findViewById(R.id.empty_layout);
        clinicNameView = findViewById(R.id.tv_clinic_name);
        toolBar = findViewById(R.id.toolbar);
        clinicLayout = findViewById(R.id.clinic_layout);
        addressView = findViewById(R.id.tv_address);
        allSelectLayout = findViewById(R.id.all_select_layout);
        allSelectIcon = findViewById(R.id.iv_all_select);
        LinearLayout quickCheckLayout = findViewById(R.id.ll_quick_check);
        confirmOrderView = findViewById(R.id.tv_confirm_order);
        LinearLayout layout = findViewById(R.id.ll_layout);
        adapter = new WaitReceiverOrderAdapter(mContext, receivers);
        recyclerView.setLinearLayout();
        recyclerView.setAdapter(adapter);
        recyclerView.setPushRefreshEnable(false);
        // Shows 0 at this point because nothing has been loaded or selected yet.
        confirmOrderView.setText(String.format(getString(R.string.confirm_recevier_order), selectedOrders.size()));

        // The first load starts here; onResume and the two list update bus events start further
        // loads.
        loadData();
    }

    /**
     * This screen starts its own loads, so the base load hook does nothing here.
     */
    @Override
    public void requestData() {
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        // Undoes the AppUtils.register call made in initView; the adapter's dialog is closed
        // afterwards only if one was created.
        AppUtils.unregister(this);
        super.onDestroy();
        if (adapter.dialog != null) {
            adapter.dialog.dismiss();
        }
    }

    public final void loadData() {
        // Both branches need a positive clinicId and return silently otherwise; the team-member
        // branch also sends bdUserId and calls the WithBd endpoint, and each branch has its own
        // success and error handler pair.
        if (teamMemberId > 0) {
            if (clinicId <= 0) {
                return;
            }
            Map<String, Object> params = LogUtils.createParams(this, "");
            params.put("bdUserId", teamMemberId);
            LogUtils.putParams(clinicId, params, "clinicId", "token");
            // Signing happens only after every key is in the map.
            LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).getWaitToReceiveOrderListWithBd(AppUtils.signParams(params)))
                    .subscribe(new WaitReceiverOrderListCallback(this), new WaitReceiverOrderListErrorConsumer(this));
        } else {
            if (clinicId <= 0) {
                return;
            }
            Map<String, Object> params = LogUtils.createParams(this, "");
            LogUtils.putParams(clinicId, params, "clinicId", "token");
            LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).getWaitToReceiveOrderList(AppUtils.signParams(params)))
                    .subscribe(new WaitReceiverOrderListConsumer(this), new WaitReceiverOrderListErrorConsumer2(this));
        }
    }

    public void showOrderData() {
        clinicNameView.setText(String.format(getString(R.string.blank), orderData.getClinicName()));
        adapter.teamMemberId = teamMemberId;
        adapter.clinicName = orderData.getClinicName();
        adapter.clinicAddress = orderData.getClinicAddress();
        adapter.flag = orderData.getFlag();
        addressView.setText(String.format(getString(R.string.address), orderData.getClinicAddress()));
        // Clearing both lists, refilling receivers and then calling deselectAll means every reload
        // drops the earlier selection and clears the select flags on the user's orders in the new
        // data.
        receivers.clear();
        selectedOrders.clear();
        recyclerView.setPullLoadMoreCompleted();
        receivers.addAll(orderData.getReceivers());
        deselectAll();
        // Team-member mode shows the intent's clinic name in a white toolbar and hides the header
        // and select-all; otherwise the gradient toolbar and header show, and select-all is
        // decided below.
        if (teamMemberId > 0) {
            clinicLayout.setVisibility(View.GONE);
            toolBar.setBackgroundResource(R.color.white);
            toolBar.setTitleText("" + clinicName);
            toolBar.setTitleTextColor(R.color.color_303133);
            toolBar.setBackBtnImg(R.drawable.icon_back);
            allSelectLayout.setVisibility(View.GONE);
        } else {
            clinicLayout.setVisibility(View.VISIBLE);
            toolBar.setBackground(getResources().getDrawable(R.drawable.bg_4672dc_5393f9_shape));
            toolBar.setTitleText(getString(R.string.wait_receiver_order_list));
            toolBar.setTitleTextColor(R.color.white);
            toolBar.setBackBtnImg(R.drawable.icon_back_white);
            // select-all is shown for role 11 or when the current user is one of the receivers
            boolean showAllSelect = AppInitHelper.getRoleType() == 11;
            // For a user with id 7 and receive ids 3 and 7, the loop stops at the second receiver
            // and turns the toggle on.
            if (!showAllSelect && receivers.size() > 0) {
                for (ReceiveOrderData.ReceiversData data : receivers) {
                    if (AppInitHelper.getUserId() == data.getReceiveId()) {
                        showAllSelect = true;
                        break;
                    }
                }
            }
            if (showAllSelect) {
                allSelectLayout.setVisibility(View.VISIBLE);
            } else {
                allSelectLayout.setVisibility(View.GONE);
            }
        }
        // This check runs after both branches, so an empty list hides select-all even for role 11.
        if (receivers.size() <= 0) {
            allSelectLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Flags every order of the user's receiver, then makes selectedOrders hold exactly those
     * orders; when findCurrentReceiverIndex gives -1, nothing is flagged and the count drops to 0.
     */
    public void selectAll() {
        allSelectLayout.setSelected(true);
        allSelectIcon.setImageResource(R.drawable.icon_selected);
        int index = findCurrentReceiverIndex();
        if (index > -1) {
            if (receivers != null && receivers.size() > 0) {
                for (int j = 0; j < receivers.get(index).getOrders().size(); j++) {
                    receivers.get(index).getOrders().get(j).setSelect(true);
                }
            }
        }
        adapter.notifyDataSetChanged();
        // Clearing before addAll keeps earlier picks from being counted twice; with 4 orders in
        // the group, the button then shows 4.
        selectedOrders.clear();
        if (index > -1) {
            selectedOrders.addAll(receivers.get(index).getOrders());
        }
        // Passes the same list object that this activity keeps.
        adapter.setSelectedOrders(selectedOrders);
        confirmOrderView.setText(String.format(getString(R.string.confirm_recevier_order), selectedOrders.size()));
        adapter.notifyDataSetChanged();
    }

    public void confirmOrders() {
        // With an empty selection the user only gets a toast and nothing is sent.
        if (selectedOrders.size() <= 0) {
            ToastUtils.showToast(mContext, getString(R.string.please_select_order));
        } else {
            Map<String, Object> params = LogUtils.createParams(this, "");
            List<String> orderSns = new ArrayList<>();
            // Order numbers are collected in selection order and sent as a list under orderSns,
            // then the map is signed before the receiveOrder call.
            for (ReceiveOrderData.ReceiversData.OrdersData data : selectedOrders) {
                orderSns.add(data.getOrderSn());
            }
            LogUtils.putListParams(params, "orderSns", orderSns, "token");
            LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).receiveOrder(AppUtils.signParams(params)))
                    .subscribe(new WaitReceiverOrderSuccessCallback(this), new WaitReceiverOrderErrorCallback(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(BaseEvent event) {
        LogUtils.debug("onBusEvent: object = ", event, TAG);
        // Either of the two list update events reloads from the server.
        if (event != null && ("UPDATE_WAIT_ORDER_LIST".equals(event.name) || "UPDATE_WAIT_RECEIVER_ORDER_LIST".equals(event.name))) {
            loadData();
        } else if ("UPDATE_TRANSFER_DATA".equals(event.name)) {
            String orderSn = (String) event.mObject;
            int index = findCurrentReceiverIndex();
            if (index > -1) {
                List<ReceiveOrderData.ReceiversData.OrdersData> orders = receivers.get(index).getOrders();
                // Walking backwards keeps the indexes valid while removing, so every order with
                // that number goes, not just the first; with order numbers A, B, A and sn A, index
                // 2 and then index 0 are removed and B is left.
                for (int i = orders.size() - 1; i >= 0; i--) {
                    ReceiveOrderData.ReceiversData.OrdersData data = orders.get(i);
                    if (!TextUtils.isEmpty(orderSn) && orderSn.equals(data.getOrderSn())) {
                        //移除指定数据的订单
                        receivers.get(index).getOrders().remove(i);;
                        // Removing by object drops the order from the selection if it was ticked
                        // and changes nothing if it was not.
                        selectedOrders.remove(data);
                    }
                }
                adapter.setSelectedOrders(selectedOrders);
                updateSelectCount(this);
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground.
        loadData();
    }

    /**
     * Returns -1 for a null or empty list; a single receiver counts as the user's own when the
     * role type is 11; otherwise the first receiver whose receiveId equals the logged-in user id
     * wins. With user 7 and receive ids 3, 7, 7 the result is 1; with role 11 and two receivers,
     * neither with id 7, the result is -1.
     */
    public final int findCurrentReceiverIndex() {
        if (receivers != null && receivers.size() > 0) {
            if (receivers.size() == 1 && AppInitHelper.getRoleType() == 11) {
                return 0;
            }
            for (int i = 0; i < receivers.size(); i++) {
                if (AppInitHelper.getUserId() == receivers.get(i).getReceiveId()) {
                    return i;
                }
            }
        }
        return -1;
    }


    /**
     * Clears the flags on the user's receiver orders and empties both selection lists; the
     * adapter's list is emptied in place and then refilled from the now empty selectedOrders, so
     * it stays empty.
     */
    public final void deselectAll() {
        allSelectLayout.setSelected(false);
        allSelectIcon.setImageResource(R.drawable.icon_unselect);
        int index = findCurrentReceiverIndex();
        if (index > -1) {
            if (receivers != null && receivers.size() > 0) {
                for (int j = 0; j < receivers.get(index).getOrders().size(); j++) {
                    receivers.get(index).getOrders().get(j).setSelect(false);
                }
            }
        }
        adapter.notifyDataSetChanged();
        selectedOrders.clear();
        adapter.selectedOrders.clear();
        adapter.selectedOrders.addAll(selectedOrders);
        confirmOrderView.setText(String.format(getString(R.string.confirm_recevier_order), selectedOrders.size()));
    }

    /**
     * These static accessors let the listener and callback classes created in this activity reach
     * its private fields and methods.
     */
    public static String getTag(WaitReceiverOrderListActivity activity) {
        return activity.TAG;
    }

    public static WaitReceiverOrderAdapter getAdapter(WaitReceiverOrderListActivity activity) {
        return activity.adapter;
    }

    public static PullLoadMoreRecyclerView getRecyclerView(WaitReceiverOrderListActivity activity) {
        return activity.recyclerView;
    }

    public static List<ReceiveOrderData.ReceiversData> getReceivers(WaitReceiverOrderListActivity activity) {
        return activity.receivers;
    }

    public static List<ReceiveOrderData.ReceiversData.OrdersData> getSelectedOrders(WaitReceiverOrderListActivity activity) {
        return activity.selectedOrders;
    }

    // The list callbacks show this layout when there are no receivers
    public static RelativeLayout getAllSelectLayout(WaitReceiverOrderListActivity activity) {
        return activity.emptyLayout;
    }

    // The select-all toggle reads its selected state
    public static RelativeLayout getEmptyLayoutOf(WaitReceiverOrderListActivity activity) {
        return activity.allSelectLayout;
    }

    public static int getClinicId(WaitReceiverOrderListActivity activity) {
        return activity.clinicId;
    }

    /**
     * showOrderData reads this field, so it must be set before bindClinicInfo is called.
     */
    public static void setOrderData(WaitReceiverOrderListActivity activity, ReceiveOrderData orderData) {
        activity.orderData = orderData;
    }

    public static void bindClinicInfo(WaitReceiverOrderListActivity activity) {
        activity.showOrderData();
    }

    public static void reloadData(WaitReceiverOrderListActivity activity) {
        activity.loadData();
    }

    public static void resetSelection(WaitReceiverOrderListActivity activity) {
        activity.deselectAll();
    }

    public static void selectAll(WaitReceiverOrderListActivity activity) {
        activity.selectAll();
    }

    public static void confirmOrders(WaitReceiverOrderListActivity activity) {
        activity.confirmOrders();
    }

    // Confirm count and the select-all icon follow the current selection
    public static void updateSelectCount(WaitReceiverOrderListActivity activity) {
        // Turns the toggle on only when the sizes match, without checking which orders they are;
        // with 3 orders in the user's group and 3 selected it is on, and with 2 selected it is
        // off.
        int index = activity.findCurrentReceiverIndex();
        boolean all = index > -1 && activity.receivers.get(index).getOrders().size() == activity.selectedOrders.size();
        activity.allSelectLayout.setSelected(all);
        activity.allSelectIcon.setImageResource(all ? R.drawable.icon_selected : R.drawable.icon_unselect);
        activity.confirmOrderView.setText(String.format(activity.getString(R.string.confirm_recevier_order), activity.selectedOrders.size()));
    }
}
