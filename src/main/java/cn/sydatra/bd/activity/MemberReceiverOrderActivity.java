/*
 * Shows one team member's orders under five tabs, each backed by its own fragment in
 * R.id.order_container. initView reuses fragments the manager already holds under fixed tags or
 * creates new ones, and gives each the member id and page type that getIntentData read. The static
 * show methods add a fragment under that same tag on first use, show it and hide the other four.
 * loadData requests the member's order counts when a token exists and then selects the first tab
 * by simulating a click.
 */
package cn.sydatra.bd.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.bd.listener.AppUtils;
import app.bd.listener.MemberOrderCountConsumer;
import app.bd.listener.MemberOrderCountErrorConsumer;
import app.bd.listener.MemberReceiverTabClickListener;
import app.bd.listener.MemberOrderTabOneListener;
import app.bd.listener.MemberOrderTabTwoListener;
import app.bd.listener.MemberReceiverFirstTabListener;
import app.bd.listener.MemberReceiverSecondTabListener;
import clinic.assistant.api.ClinicAssistantApi;
import app.achievement.TotalListFragment;
import app.achievement.MainOrderFragment;
import app.achievement.NoReportListFragment;
import app.achievement.HasRefundFragment;
import app.achievement.NoReportFragment;
import app.init.AppInitHelper;
import app.net.client.RetrofitClient;
import app.util.log.Logger;

import app.support.LogUtils;

import cn.sydatra.bd.view.CommonToolBar;
import cn.pelrino.spectrum.R;

import com.sydatra.base.view.BaseActivity;

import java.util.HashMap;

/**
 * 成员订单界面
 */
public class MemberReceiverOrderActivity extends BaseActivity {

    public String TAG = "MemberReceiverOrderActivity";

    public TextView receiverOrderNumText, noReportNumText;
    public View receiverOrderLine, noReportLine, hasReportLine, hasFinishLine, refundLine;//订单tab的指示器
    public TextView receiverOrderText, noReportText, hasReportText, hasFinishText, refundText;
    public RelativeLayout receiverOrderLayout, receiptLayout, hasReportLayout, hasFinishLayout, catalogueLayout;//订单tab按钮
    /**
     * 0 when the intent lacks the extra; sent to every fragment and, as bdUserId, used to build
     * the order-count request.
     */
    public int teamMemberId = 0;//成员id
    public String memberName = "";
    /**
     * 0 when the intent lacks the extra; four of the five fragments receive it as mPageType.
     */
    public int pageType = 0;

    /**
     * Its title is set once in initView from memberName.
     */
    public CommonToolBar toolBar;//标题栏

    /**
     * Assigned in initView and used by every show method, so those methods must not run before
     * initView.
     */
    public FragmentManager fragmentManager;//fragment碎片管理器
    /**
     * Each fragment below is either found by its tag in initView or created there; that tag is the
     * string its show method adds it under.
     */
    public MainOrderFragment orderFragment;
    public NoReportListFragment receiptFragment;
    public NoReportFragment reportFragment;
    public TotalListFragment finishFragment;
    public HasRefundFragment refundFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_receiver_order;
    }

    /**
     * Must run before initView, which builds the fragment arguments and the title from the fields
     * read here.
     */
    @Override
    public void getIntentData() {
        teamMemberId = getIntent().getIntExtra("teamMemberId", 0);
        memberName = getIntent().getStringExtra("memberName");
        String menmerRole = getIntent().getStringExtra("menmerRole");
        pageType = getIntent().getIntExtra("mPageType", 0);
        Logger.logDebug(TAG, pageType + "------------------");

    }

    @Override
    public void initListener() {
        // One listener per tab layout. The receiverOrderLayout listener is the one loadData fires
        // through performClick, so it must be set before loadData runs.
        receiverOrderLayout.setOnClickListener(new MemberReceiverTabClickListener(this));
        receiptLayout.setOnClickListener(new MemberOrderTabOneListener(this));
        hasReportLayout.setOnClickListener(new MemberOrderTabTwoListener(this));
        hasFinishLayout.setOnClickListener(new MemberReceiverFirstTabListener(this));
        catalogueLayout.setOnClickListener(new MemberReceiverSecondTabListener(this));
    }

    @Override
    public void initView() {
        // Every view field used by the listeners and the static getters is assigned here, so
        // initView must precede initListener.
        toolBar = findViewById(R.id.toolbar);
        receiverOrderNumText = findViewById(R.id.tv_receiver_order_num);
        noReportNumText = findViewById(R.id.tv_no_report_num);
        receiverOrderLayout = findViewById(R.id.receiver_order_layout);
        receiptLayout = findViewById(R.id.receipt_layout);
        hasReportLayout = findViewById(R.id.has_report_layout);
        hasFinishLayout = findViewById(R.id.has_finish_layout);
        hasReportLine = findViewById(R.id.line_has_report);
        receiverOrderLine = findViewById(R.id.line_receiver_order);
        noReportLine = findViewById(R.id.line_no_report);
        hasFinishLine = findViewById(R.id.line_has_finish);
        receiverOrderText = findViewById(R.id.tv_receiver_order);
        noReportText = findViewById(R.id.tv_no_report);
        hasReportText = findViewById(R.id.tv_has_report);
        hasFinishText = findViewById(R.id.tv_has_finish);
        catalogueLayout = findViewById(R.id.catalogue_layout);
        refundText = findViewById(R.id.tv_refund);
        refundLine = findViewById(R.id.line_refund);

        fragmentManager = getSupportFragmentManager();
        // Every fragment gets teamMemberId as an argument, and all but this one also get
        // mPageType. Fragments restored by the fragment manager are reused by tag; the arguments
        // are set here, before any new fragment is added.
        orderFragment = (MainOrderFragment) fragmentManager.findFragmentByTag("orderFragment");
        // A new Bundle replaces any arguments a restored fragment carried, so values from the
        // current intent are the ones used.
        if (null == orderFragment) orderFragment = new MainOrderFragment();
        if (null != orderFragment) {
            Bundle args = new Bundle();
            args.putInt("teamMemberId", teamMemberId);
            orderFragment.setArguments(args);
        }
        receiptFragment = (NoReportListFragment) fragmentManager.findFragmentByTag("receiptFragment");
        if (null == receiptFragment) receiptFragment = new NoReportListFragment();
        if (null != receiptFragment) {
            Bundle args = new Bundle();
            args.putInt("teamMemberId", teamMemberId);
            args.putInt("mPageType", pageType);
            receiptFragment.setArguments(args);
        }
        reportFragment = (NoReportFragment) fragmentManager.findFragmentByTag("reportFragment");
        if (null == reportFragment) reportFragment = new NoReportFragment();
        if (null != reportFragment) {
            Bundle args = new Bundle();
            args.putInt("teamMemberId", teamMemberId);
            args.putInt("mPageType", pageType);
            reportFragment.setArguments(args);
        }
        finishFragment = (TotalListFragment) fragmentManager.findFragmentByTag("finishFragment");
        if (null == finishFragment) finishFragment = new TotalListFragment();
        if (null != finishFragment) {
            Bundle args = new Bundle();
            args.putInt("teamMemberId", teamMemberId);
            args.putInt("mPageType", pageType);
            finishFragment.setArguments(args);
        }
        refundFragment = (HasRefundFragment) fragmentManager.findFragmentByTag("refundFragment");
        if (null == refundFragment) refundFragment = new HasRefundFragment();
        if (null != refundFragment) {
            Bundle args = new Bundle();
            args.putInt("teamMemberId", teamMemberId);
            args.putInt("mPageType", pageType);
            refundFragment.setArguments(args);
        }
        // The member name fills the format string order_detail_title; a missing memberName extra
        // reaches String.format as null.
        toolBar.setTitleText(String.format(getString(R.string.order_detail_title), memberName));
    }

    /**
     * Without a token no count request is made, but the first tab is still selected below.
     */
    @SuppressLint("CheckResult")
    @Override
    public void loadData() {
        if (!AppUtils.isEmpty(AppInitHelper.getToken())) {
            HashMap<String, Object> map = new HashMap<>();

            // The map is built by LogUtils.putParams from teamMemberId and the key names bdUserId
            // and token. Counts and failures go to the two consumer classes, each built with this
            // activity.
            LogUtils.putParams(teamMemberId, map, "bdUserId", "token");
            //获取成员订单数量
            LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class)
                    .getPendingAndReportNotGetOrderCountWithBd(AppUtils.toRequestBody(map)))
                    .subscribe(new MemberOrderCountConsumer(this), new MemberOrderCountErrorConsumer(this));
        }

        // Fires the listener set in initListener on receiverOrderLayout, so initListener must
        // already have run.
        receiverOrderLayout.performClick();
    }

    /**
     * Static helpers take the activity as a parameter; the getters return the live view fields.
     */
    public static String getTag(MemberReceiverOrderActivity memberReceiverOrderActivity) {
        return memberReceiverOrderActivity.TAG;
    }

    public static TextView getReceiverOrderNumText(MemberReceiverOrderActivity memberReceiverOrderActivity) {
        return memberReceiverOrderActivity.receiverOrderNumText;
    }

    public static TextView getNoReportNumText(MemberReceiverOrderActivity memberReceiverOrderActivity) {
        return memberReceiverOrderActivity.noReportNumText;
    }

    public static void showReceiptFragment(MemberReceiverOrderActivity memberReceiverOrderActivity) {
        // Adds the receipt fragment under the tag receiptFragment, the tag initView looks up, only
        // on first use; then shows it and hides the other four. commit throws
        // IllegalStateException if called after the activity's state is saved.
        FragmentTransaction fragmentTransaction = memberReceiverOrderActivity.fragmentManager.beginTransaction();
        if (!memberReceiverOrderActivity.receiptFragment.isAdded()) {
            fragmentTransaction.add(R.id.order_container, memberReceiverOrderActivity.receiptFragment, "receiptFragment");
        }
        fragmentTransaction.show(memberReceiverOrderActivity.receiptFragment);
        fragmentTransaction.hide(memberReceiverOrderActivity.orderFragment);
        fragmentTransaction.hide(memberReceiverOrderActivity.reportFragment);
        fragmentTransaction.hide(memberReceiverOrderActivity.finishFragment);
        fragmentTransaction.hide(memberReceiverOrderActivity.refundFragment);
        fragmentTransaction.commit();
    }

    public static void showOrderFragment(MemberReceiverOrderActivity memberReceiverOrderActivity) {
        // Same add-once-with-tag, show-one, hide-four pattern for the order fragment, under the
        // tag orderFragment.
        FragmentTransaction fragmentTransaction = memberReceiverOrderActivity.fragmentManager.beginTransaction();
        if (!memberReceiverOrderActivity.orderFragment.isAdded()) {
            fragmentTransaction.add(R.id.order_container, memberReceiverOrderActivity.orderFragment, "orderFragment");
        }
        fragmentTransaction.show(memberReceiverOrderActivity.orderFragment);
        fragmentTransaction.hide(memberReceiverOrderActivity.receiptFragment);
        fragmentTransaction.hide(memberReceiverOrderActivity.reportFragment);
        fragmentTransaction.hide(memberReceiverOrderActivity.finishFragment);
        fragmentTransaction.hide(memberReceiverOrderActivity.refundFragment);
        fragmentTransaction.commit();
    }

    public static RelativeLayout getReceiverOrderLayout(MemberReceiverOrderActivity memberReceiverOrderActivity) {
        return memberReceiverOrderActivity.receiverOrderLayout;
    }

    public static RelativeLayout getReceiptLayout(MemberReceiverOrderActivity memberReceiverOrderActivity) {
        return memberReceiverOrderActivity.receiptLayout;
    }

    public static RelativeLayout getHasReportLayout(MemberReceiverOrderActivity memberReceiverOrderActivity) {
        return memberReceiverOrderActivity.hasReportLayout;
    }

    public static RelativeLayout getHasFinishLayout(MemberReceiverOrderActivity memberReceiverOrderActivity) {
        return memberReceiverOrderActivity.hasFinishLayout;
    }

    public static RelativeLayout getCatalogueLayout(MemberReceiverOrderActivity memberReceiverOrderActivity) {
        return memberReceiverOrderActivity.catalogueLayout;
    }

    public static View getReceiverOrderLine(MemberReceiverOrderActivity memberReceiverOrderActivity) {
        return memberReceiverOrderActivity.receiverOrderLine;
    }

    public static View getNoReportLine(MemberReceiverOrderActivity memberReceiverOrderActivity) {
        return memberReceiverOrderActivity.noReportLine;
    }

    public static View getHasReportLine(MemberReceiverOrderActivity memberReceiverOrderActivity) {
        return memberReceiverOrderActivity.hasReportLine;
    }

    public static View getHasFinishLine(MemberReceiverOrderActivity memberReceiverOrderActivity) {
        return memberReceiverOrderActivity.hasFinishLine;
    }

    public static View getRefundLine(MemberReceiverOrderActivity memberReceiverOrderActivity) {
        return memberReceiverOrderActivity.refundLine;
    }

    public static TextView getReceiverOrderText(MemberReceiverOrderActivity memberReceiverOrderActivity) {
        return memberReceiverOrderActivity.receiverOrderText;
    }

    public static TextView getNoReportText(MemberReceiverOrderActivity memberReceiverOrderActivity) {
        return memberReceiverOrderActivity.noReportText;
    }

    public static TextView getHasReportText(MemberReceiverOrderActivity memberReceiverOrderActivity) {
        return memberReceiverOrderActivity.hasReportText;
    }

    public static TextView getHasFinishText(MemberReceiverOrderActivity memberReceiverOrderActivity) {
        return memberReceiverOrderActivity.hasFinishText;
    }

    public static TextView getRefundText(MemberReceiverOrderActivity memberReceiverOrderActivity) {
        return memberReceiverOrderActivity.refundText;
    }

    public static void showFinishFragment(MemberReceiverOrderActivity memberReceiverOrderActivity) {
        // Same pattern for the finish fragment under the tag finishFragment.
        FragmentTransaction fragmentTransaction = memberReceiverOrderActivity.fragmentManager.beginTransaction();
        if (!memberReceiverOrderActivity.finishFragment.isAdded()) {
            fragmentTransaction.add(R.id.order_container, memberReceiverOrderActivity.finishFragment, "finishFragment");
        }
        fragmentTransaction.show(memberReceiverOrderActivity.finishFragment);
        fragmentTransaction.hide(memberReceiverOrderActivity.reportFragment);
        fragmentTransaction.hide(memberReceiverOrderActivity.orderFragment);
        fragmentTransaction.hide(memberReceiverOrderActivity.receiptFragment);
        fragmentTransaction.hide(memberReceiverOrderActivity.refundFragment);
        fragmentTransaction.commit();
    }

    public static void showReportFragment(MemberReceiverOrderActivity memberReceiverOrderActivity) {
        // Same pattern for the report fragment under the tag reportFragment.
        FragmentTransaction fragmentTransaction = memberReceiverOrderActivity.fragmentManager.beginTransaction();
        if (!memberReceiverOrderActivity.reportFragment.isAdded()) {
            fragmentTransaction.add(R.id.order_container, memberReceiverOrderActivity.reportFragment, "reportFragment");
        }
        fragmentTransaction.show(memberReceiverOrderActivity.reportFragment);
        fragmentTransaction.hide(memberReceiverOrderActivity.orderFragment);
        fragmentTransaction.hide(memberReceiverOrderActivity.receiptFragment);
        fragmentTransaction.hide(memberReceiverOrderActivity.finishFragment);
        fragmentTransaction.hide(memberReceiverOrderActivity.refundFragment);
        fragmentTransaction.commit();
    }

    public static void showRefundFragment(MemberReceiverOrderActivity memberReceiverOrderActivity) {
        // Same pattern for the refund fragment under the tag refundFragment.
        FragmentTransaction fragmentTransaction = memberReceiverOrderActivity.fragmentManager.beginTransaction();
        if (!memberReceiverOrderActivity.refundFragment.isAdded()) {
            fragmentTransaction.add(R.id.order_container, memberReceiverOrderActivity.refundFragment, "refundFragment");
        }
        fragmentTransaction.show(memberReceiverOrderActivity.refundFragment);
        fragmentTransaction.hide(memberReceiverOrderActivity.orderFragment);
        fragmentTransaction.hide(memberReceiverOrderActivity.receiptFragment);
        fragmentTransaction.hide(memberReceiverOrderActivity.reportFragment);
        fragmentTransaction.hide(memberReceiverOrderActivity.finishFragment);
        fragmentTransaction.commit();
    }

    public static void applyNumMargin(MemberReceiverOrderActivity memberReceiverOrderActivity, boolean isAssunt) {
        // Static form that delegates to the instance method below.
        memberReceiverOrderActivity.applyNumMargin(isAssunt);
    }

    public final void applyNumMargin(boolean isAssunt) {
        // Picks 21 dp when isAssunt is true and 19 dp otherwise, converted to pixels by
        // AppUtils.dp2px for this activity's context.
        int margin = isAssunt ? AppUtils.dp2px(this, 21.0F) : AppUtils.dp2px(this, 19.0F);
        // The cast requires receiverOrderNumText to sit in a ConstraintLayout, otherwise it throws
        // ClassCastException. The margin is written into the view's existing params object in
        // place.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) receiverOrderNumText.getLayoutParams();
        layoutParams.bottomMargin = margin;
    }
}
