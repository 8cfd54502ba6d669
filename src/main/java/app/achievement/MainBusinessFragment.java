/*
 * Business home screen with two tabs, each backed by a child fragment shown in one container.
 * initListeners finds the views, creates both children and registers for bus events; initData then
 * wires click listeners onto those views, and initOthers clicks the first tab so the screen opens
 * on it. Each onResume sends three requests, for the unread message count, the pending catalogue
 * count and the appointed order count, whose consumers run on the main thread. Bus events toggle
 * the receipt dot or reselect a tab, and the static helpers let other classes here reach views and
 * switch tabs.
 */
package app.achievement;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.fragment.BaseFragment;
import app.bd.listener.AppUtils;
import app.init.AppInitHelper;
import app.net.client.RetrofitClient;
import app.ui.adapter.BaseEvent;

import clinic.assistant.api.ClinicAssistantApi;

import cn.pelrino.spectrum.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainBusinessFragment extends BaseFragment {

    /**
     * 接单发样布局
     */
    public RelativeLayout receiverOrderLayout;
    /**
     * 货款回执布局
     */
    public RelativeLayout receiptLayout;
    /**
     * 未处理、处理中
     */
    public ConstraintLayout catalogueLayout;
    /**
     * 接单发样文字
     */
    public TextView receiverOrderText;
    /**
     * 货款回执文字
     */
    public TextView receiptText;
    public View receiverOrderLine;
    public View receiptLine;
    /**
     * Dot on the receipt tab, shown or hidden by the SHOW_RECEIPT_NEWS_POINT bus event.
     */
    public View receiptNewPoint;
    /**
     * Count on the catalogue row; MainWaitHandleError clears and hides it when the count request
     * fails.
     */
    public TextView catalogueNumText;
    /**
     * The activity's support manager rather than a child manager, so both tab fragments live in
     * the activity's fragment state.
     */
    public FragmentManager fragmentManager;
    /**
     * Created once in initListeners; it is added to the container on its first switch and is
     * afterwards only shown or hidden.
     */
    public ReceiveOrderFragment receiverOrderFragment;//接单发样
    public ReceiptFragment receiptFragment;//货款回执

    /**
     * 主页消息推送按钮
     */
    public ImageView workBenchMessagePush;

    public ImageView newMessage;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_business;
    }

    @Override
    public void initData() {
        // These layouts are looked up in initListeners; if initData ran first, these calls would
        // throw a NullPointerException.
        receiverOrderLayout.setOnClickListener(new FirstTabClickListener(this));

        receiptLayout.setOnClickListener(new SecondTabClickListener(this));

        //待处理-处理中
        catalogueLayout.setOnClickListener(new BackClickListener(this));

        //消息推送跳转
        workBenchMessagePush.setOnClickListener(new MessagePushClickListener(this));

        //新消息跳转
        newMessage.setOnClickListener(new MessagePushButtonListener(this));
    }

    @Override
    public void initListeners() {
        receiverOrderLayout = rootView.findViewById(R.id.receiver_order_layout);
        receiptLayout = rootView.findViewById(R.id.receipt_layout);
        catalogueLayout = rootView.findViewById(R.id.catalogue_layout);

        receiverOrderText = rootView.findViewById(R.id.tv_receiver_order);
        receiptText = rootView.findViewById(R.id.tv_receipt);
        receiverOrderLine = rootView.findViewById(R.id.line_receiver_order);
        receiptLine = rootView.findViewById(R.id.line_receipt);

        receiptNewPoint = rootView.findViewById(R.id.v_receipt_new_point);

        catalogueNumText = rootView.findViewById(R.id.tv_catalogue_num);

        workBenchMessagePush = rootView.findViewById(R.id.iv_work_bench_message_push);

        newMessage = rootView.findViewById(R.id.iv_new_message);

        receiverOrderFragment = new ReceiveOrderFragment();
        receiptFragment = new ReceiptFragment();
        fragmentManager = activity.getSupportFragmentManager();


        // Registered here and unregistered in onDestroy, so bus events reach the fragment only
        // between those two calls.
        AppUtils.registerEventBus(this);
    }

    @Override
    public void initOthers() {
        // The simulated click runs the first tab's listener, so the screen opens on the
        // receive-order tab without a user tap.
        receiverOrderLayout.performClick();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 不保存子Fragment状态，避免重建时被自动恢复
        outState.putParcelable("android:support:fragments", null);
    }


    @Override
    public void onResume() {
        super.onResume();

        /*检测是否有新的信息*/
        Map<String, Object> paramss = new HashMap<>();
        // Sent even when the token is empty, unlike the pending-count request below.
        paramss.put("toType", 2);
        paramss.put("token", AppInitHelper.getToken());
        // Work runs on the io scheduler and results are delivered on the main thread, because the
        // consumers change views.
        RetrofitClient.SingletonHolder.instance.getRetrofit()
                .create(ClinicAssistantApi.class)
                .getNotReadMsgCount(AppUtils.buildParams(paramss))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NewMessageConsumer(this),new NewMessageErrorConsumer(this));

        /*获取未处理、处理中的编目总数，显示在“未处理、处理中”栏中*/
        if (!AppUtils.isEmpty(AppInitHelper.getToken())){
            // Skipped with an empty token, so the catalogue count then keeps whatever it showed
            // before.
            Map<String, Object> params = new HashMap<>();
            params.put("token", AppInitHelper.getToken());
            RetrofitClient.SingletonHolder.instance.getRetrofit()
                    .create(ClinicAssistantApi.class)
                    .getPendingAndReportNotGetOrderCount(AppUtils.buildParams(params))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new WaitHandleNumConsumer(this),new MainWaitHandleError(this));
        }

        // Sent with no token check; results go to ReceiptPointConsumer and failures to
        // ExamNumErrorHandler.
        Map<String, Object> param = new HashMap<>();
        param.put("token", AppInitHelper.getToken());
        RetrofitClient.SingletonHolder.instance.getRetrofit()
                .create(ClinicAssistantApi.class)
                .countAppointOrders(AppUtils.buildParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReceiptPointConsumer(this), new ExamNumErrorHandler(this));
   }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(BaseEvent object) {
        Log.d("MainBusinessFragment", "onBusEvent: object = " + object);
        if ("SHOW_RECEIPT_NEWS_POINT".equals(object.name)){
            try {
                // mObject must be a Boolean, and the dot shows when it is false. A null or
                // non-Boolean value throws, and the catch logs it and leaves the dot unchanged.
                setViewVisible(receiptNewPoint, !(boolean)object.mObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("ON_MAINACTIVITY_TAB_SELECT_RECEIVE_ORDER_AND_SEND_SAMPLE_SELECT".equals(object.name)) {
            // Selection is cleared before the click, so the tab is unselected when its listener
            // runs, even if it was already the current tab.
            receiverOrderLayout.setSelected(false);
            receiverOrderLayout.performClick();
        } else if ("ON_MAINACTIVITY_TAB_CARGO_RECEIPT_SELECT".equals(object.name)) {
            // The same clearing for the receipt tab before its click.
            receiptLayout.setSelected(false);
            receiptLayout.performClick();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initListeners, so the bus keeps no reference to a
        // destroyed fragment.
        AppUtils.unregisterEventBus(this);
    }

    /**
     * Static accessors for other classes in this package; MainWaitHandleError uses this one to
     * reach the catalogue count.
     */
    public static TextView getCatalogueNumText(MainBusinessFragment fragment) {
        return fragment.catalogueNumText;
    }

    public static View getReceiptNewPoint(MainBusinessFragment fragment) {
        return fragment.receiptNewPoint;
    }

    public static View getReceiverOrderLine(MainBusinessFragment fragment) {
        return fragment.receiverOrderLine;
    }

    public static View getReceiptLine(MainBusinessFragment fragment) {
        return fragment.receiptLine;
    }

    public static ImageView getWorkBenchMessagePush(MainBusinessFragment fragment) {
        return fragment.workBenchMessagePush;
    }

    public static TextView getReceiverOrderText(MainBusinessFragment fragment) {
        return fragment.receiverOrderText;
    }

    public static TextView getReceiptText(MainBusinessFragment fragment) {
        return fragment.receiptText;
    }

    public static void switchToReceiverOrder(MainBusinessFragment fragment) {
        FragmentTransaction transaction = fragment.fragmentManager.beginTransaction();
        // The child is added only once; later switches reuse the same instance and only change
        // which child is visible.
        if (!fragment.receiverOrderFragment.isAdded()) {
            transaction.add(R.id.business_container, fragment.receiverOrderFragment);
        }
        // commitAllowingStateLoss lets the switch go through even after state has been saved,
        // where commit would throw an IllegalStateException.
        transaction.show(fragment.receiverOrderFragment).hide(fragment.receiptFragment).commitAllowingStateLoss();
    }

    /**
     * Mirrors switchToReceiverOrder with the two children swapped.
     */
    public static void switchToReceipt(MainBusinessFragment fragment) {
        FragmentTransaction transaction = fragment.fragmentManager.beginTransaction();
        if (!fragment.receiptFragment.isAdded()) {
            transaction.add(R.id.business_container, fragment.receiptFragment);
        }
        transaction.show(fragment.receiptFragment).hide(fragment.receiverOrderFragment).commitAllowingStateLoss();
    }

    public static ImageView getNewMessage(MainBusinessFragment fragment) {
        return fragment.newMessage;
    }

    public static RelativeLayout getReceiverOrderLayout(MainBusinessFragment fragment) {
        return fragment.receiverOrderLayout;
    }

    public static RelativeLayout getReceiptLayout(MainBusinessFragment fragment) {
        return fragment.receiptLayout;
    }
}
