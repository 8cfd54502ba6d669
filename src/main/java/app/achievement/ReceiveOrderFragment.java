/*
 * Hosts a five-page ViewPager under a custom tab row. initListeners finds the views and builds the
 * pages list and adapter. initData attaches one click listener per tab layout, and initOthers taps
 * the first tab. The tab listener classes change this fragment's views through its static getters
 * and choose pages by index in the pages list. Pending and unreported order counts are requested
 * by refreshOrderCount on resume and on two EventBus events, and the results go to the
 * WaitHandleNum callbacks.
 */
package app.achievement;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.bd.listener.AppUtils;
import app.base.fragment.BaseFragment;
import app.init.AppInitHelper;
import app.net.client.RetrofitClient;
import app.net.client.SchedulerTransformer;
import app.ui.adapter.BaseEvent;

import app.support.LogUtils;

import clinic.assistant.api.ClinicAssistantApi;

import cn.pelrino.spectrum.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReceiveOrderFragment extends BaseFragment {
    /**
     * Log tag used by onBusEvent and exposed through getLogTag.
     */
    public String tag = "ReceiveOrderFragment";

    /**
     * These views stay null until initListeners has run, so the static getters return null before
     * then.
     */
    public TextView receiverOrderTab, noReportTab, hasReportTab, hasFinishTab, refundTab, receiverOrderNumView, noReportNumView;
    public RelativeLayout receiverOrderLayout, receiptLayout, hasReportLayout, hasFinishLayout, catalogueLayout;
    /**
     * The order of this list fixes the pager indexes used by the tab listeners: 0
     * receiveOrderPage, 1 receiptPage, 2 noReportPage, 3 hasReportPage, 4 cataloguePage.
     */
    public List<BaseFragment> pages = new ArrayList<>();
    public MainOrderFragment receiveOrderPage;
    public NoReportListFragment receiptPage;
    public NoReportFragment noReportPage;
    public TotalListFragment hasReportPage;
    public HasRefundFragment cataloguePage;
    public ReceiveOrderPagerAdapter pagerAdapter;
    public View receiverOrderLine, hasReportLine, hasFinishLine, refundLine, noReportLine;
    public ViewPager viewPager;

    /**
     * Serves fragments straight from the shared pages list. getCount follows the list size, so the
     * list must be filled before the adapter is attached.
     */
    class ReceiveOrderPagerAdapter extends FragmentPagerAdapter {
        public List<BaseFragment> pages;

        public ReceiveOrderPagerAdapter(FragmentManager fm, List<BaseFragment> pages) {
            super(fm);
            this.pages = pages;
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }
    }

    /**
     * Runs on the main thread because the handlers touch views. Two event names trigger a count
     * refresh. The third taps the first tab, so the same listener path as a user tap runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(BaseEvent object) {
        LogUtils.logDebug("onBusEvent: object = ", object, tag);
        if ("UPDATE_TRANSFER_DATA".equals(object.name) || "UPDATE_REC_AND_SEND_LIST".equals(object.name)) {
            refreshOrderCount();
        } else if ("ON_MAINACTIVITY_TAB_SELECT_RECEIVE_ORDER_AND_SEND_SAMPLE_SELECT".equals(object.name)) {
            receiverOrderLayout.performClick();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_receive_order;
    }

    /**
     * Registers for events, finds every tab view, and builds the pager. The five pages are added
     * before the adapter is created, so getCount is 5 from the start.
     */
    @Override
    public void initListeners() {
        // Registration here is paired with unregistration in onDestroy.
        AppUtils.registerEventBus(this);
        receiverOrderLayout = rootView.findViewById(R.id.receiver_order_layout);
        receiptLayout = rootView.findViewById(R.id.receipt_layout);
        hasReportLayout = rootView.findViewById(R.id.has_report_layout);
        hasFinishLayout = rootView.findViewById(R.id.has_finish_layout);
        receiverOrderNumView = rootView.findViewById(R.id.tv_receiver_order_num);
        noReportNumView = rootView.findViewById(R.id.tv_no_report_num);

        hasReportLine = rootView.findViewById(R.id.line_has_report);
        receiverOrderLine = rootView.findViewById(R.id.line_receiver_order);
        noReportLine = rootView.findViewById(R.id.line_no_report);
        hasFinishLine = rootView.findViewById(R.id.line_has_finish);

        receiverOrderTab = rootView.findViewById(R.id.tv_receiver_order);
        noReportTab = rootView.findViewById(R.id.tv_no_report);
        hasReportTab = rootView.findViewById(R.id.tv_has_report);
        hasFinishTab = rootView.findViewById(R.id.tv_has_finish);
        catalogueLayout = rootView.findViewById(R.id.catalogue_layout);
        refundTab = rootView.findViewById(R.id.tv_refund);
        refundLine = rootView.findViewById(R.id.line_refund);

        viewPager = rootView.findViewById(R.id.view_pager);
        activity.getSupportFragmentManager();
        cataloguePage = new HasRefundFragment();
        hasReportPage = new TotalListFragment();
        noReportPage = new NoReportFragment();
        receiptPage = new NoReportListFragment();
        receiveOrderPage = new MainOrderFragment();
        pages.add(receiveOrderPage);
        pages.add(receiptPage);
        pages.add(noReportPage);
        pages.add(hasReportPage);
        pages.add(cataloguePage);
        // The child fragment manager is used because the pages are nested inside this fragment.
        pagerAdapter = new ReceiveOrderPagerAdapter(getChildFragmentManager(), pages);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void initOthers() {
        // performClick only reaches a TabClickListener if initData has already attached it to
        // receiverOrderLayout.
        receiverOrderLayout.performClick();
    }

    @Override
    public void initData() {
        // Swipes between pages are reported to a ReceiveOrderPageChangeListener built with this
        // fragment.
        viewPager.setOnPageChangeListener(new ReceiveOrderPageChangeListener(this));

        receiverOrderLayout.setOnClickListener(new TabClickListener(this));

        receiptLayout.setOnClickListener(new ReceiptTabListener(this));

        // hasReportLayout gets NoReportTabListener, which selects page 2.
        hasReportLayout.setOnClickListener(new NoReportTabListener(this));

        hasFinishLayout.setOnClickListener(new HasFinishTabListener(this));

        catalogueLayout.setOnClickListener(new CatalogueTabListener(this));
    }

    @Override
    public void onResume() {
        // Refreshes the counts every time the fragment becomes visible again, before the base
        // onResume runs.
        refreshOrderCount();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes only a null value under the key the support library uses for fragment state, and
        // saves nothing else here.
        outState.putParcelable("android:support:fragments", null);
    }

    @Override
    public void onDestroy() {
        AppUtils.unregisterEventBus(this);
        super.onDestroy();
    }

    public final void refreshOrderCount() {
        // No request is sent when AppInitHelper has no token, so the count views keep their
        // current values.
        if (AppUtils.isEmpty(AppInitHelper.getToken())) return;
        // The request body holds only the token, converted by AppUtils.toRequestBody.
        Map<String, Object> maps = new HashMap<>();
        maps.put("token", AppInitHelper.getToken());
        // The API comes from the shared Retrofit instance. SchedulerTransformer is applied before
        // subscribing. Success goes to WaitHandleNumCallback and failure to
        // WaitHandleNumErrorCallback, and both receive this fragment.
        RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class)
                .getPendingAndReportNotGetOrderCount(AppUtils.toRequestBody(maps))
                .compose(new SchedulerTransformer())
                .subscribe(new WaitHandleNumCallback(this), new WaitHandleNumErrorCallback(this));
    }

    public static String getLogTag(ReceiveOrderFragment o){
        return o.tag;
    }

    /**
     * Static accessors let the listener and callback classes in this package read the fragment's
     * views.
     */
    public static RelativeLayout getReceiverOrderLayout(ReceiveOrderFragment o){
        return o.receiverOrderLayout;
    }
    public static RelativeLayout getReceiptLayout(ReceiveOrderFragment o){
        return o.receiptLayout;
    }
    public static RelativeLayout getHasReportLayout(ReceiveOrderFragment o){
        return o.hasReportLayout;
    }
    public static RelativeLayout getHasFinishLayout(ReceiveOrderFragment o){
        return o.hasFinishLayout;
    }
    public static RelativeLayout getCatalogueLayout(ReceiveOrderFragment o){
        return o.catalogueLayout;
    }

    public static TextView getReceiverOrderNumView(ReceiveOrderFragment o){
        return o.receiverOrderNumView;
    }
    public static TextView getNoReportNumView(ReceiveOrderFragment o){
        return o.noReportNumView;
    }
    public static TextView getReceiverOrderTab(ReceiveOrderFragment o){
        return o.receiverOrderTab;
    }
    public static TextView getNoReportTab(ReceiveOrderFragment o){
        return o.noReportTab;
    }
    public static TextView getHasReportTab(ReceiveOrderFragment o){
        return o.hasReportTab;
    }
    public static TextView getHasFinishTab(ReceiveOrderFragment o){
        return o.hasFinishTab;
    }
    public static TextView getRefundTab(ReceiveOrderFragment o){
        return o.refundTab;
    }
    public static ViewPager getViewPager(ReceiveOrderFragment o){
        return o.viewPager;
    }
    public static View getReceiverOrderLine(ReceiveOrderFragment o){
        return o.receiverOrderLine;
    }
    public static View getNoReportLine(ReceiveOrderFragment o){
        return o.noReportLine;
    }
    public static View getHasReportLine(ReceiveOrderFragment o){
        return o.hasReportLine;
    }
    public static View getHasFinishLine(ReceiveOrderFragment o){
        return o.hasFinishLine;
    }
    public static View getRefundLine(ReceiveOrderFragment o){
        return o.refundLine;
    }
}
