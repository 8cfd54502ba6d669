/*
 * Shows one team member's screen with five tab fragments that share a single container, with only
 * one visible at a time. The lifecycle hooks depend on each other's order: readIntentExtras fills
 * teamMemberId and pageType before initViews puts them into the fragment argument bundles,
 * initViews must have found the tab buttons before bindListeners attaches a listener object to
 * each, and loadData then clicks tab 1 through that listener. Each showTabFragmentN method adds
 * its fragment on first use under the tag initViews searches for, shows it and hides the other
 * four in one transaction. Views and fragments are public and also reachable through static
 * accessors.
 */
package cn.pelrino.spectrum.activity;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import core.lib.net.api.ApiClient;
import core.lib.session.UserSession;
import core.lib.tool.log.LogUtil;
import core.lib.ui.fragment.MemberFifthTabFragment;
import core.lib.ui.fragment.MemberFirstTabFragment;
import core.lib.ui.fragment.MemberFourthTabFragment;
import core.lib.ui.fragment.MemberSecondTabFragment;
import core.lib.ui.fragment.MemberThirdTabFragment;
import core.lib.ui.listener.MemberTab1ClickListener;
import core.lib.ui.listener.MemberTab2ClickListener;
import core.lib.ui.listener.MemberTab3ClickListener;
import core.lib.ui.listener.MemberTab4ClickListener;
import core.lib.ui.listener.MemberTab5ClickListener;
import core.lib.ui.listener.MemberTipConsumer;
import core.lib.ui.listener.MemberTipErrorConsumer;
import core.lib.util.CommonUtils;
import gen.support.code.outline.OutlineSupport;

import cn.pelrino.spectrum.base.BaseActivity;
import cn.pelrino.spectrum.view.CommonToolBar;

import java.util.HashMap;
import java.util.Map;

public class MemberReceiverOrderActivity extends BaseActivity {

    public String TAG = "MemberReceiverOrderActivity";
    /**
     * Falls back to 0 when the intent has no "teamMemberId" extra; every fragment created in
     * initViews gets it under that same key.
     */
    public int teamMemberId = 0;
    /**
     * Overwritten from the "memberName" extra, which is null when absent; its only use is filling
     * the toolbar title.
     */
    public String memberName = "";

    public CommonToolBar toolBar;

    public RelativeLayout tabButton1;
    public RelativeLayout tabButton2;
    public RelativeLayout tabButton3;
    public RelativeLayout tabButton4;
    public RelativeLayout tabButton5;
    public View indicator1;
    public View indicator2;
    public View indicator3;
    public View indicator4;
    public View indicator5;
    public TextView tabText1;
    public TextView tabText2;
    public TextView tabText3;
    public TextView tabText4;
    public TextView tabText5;

    public TextView headerTextView;
    public TextView bottomTipView;

    /**
     * Taken from the "mPageType" extra, default 0, and passed to tab fragments 2 to 5 under that
     * key; tab 1's bundle carries only teamMemberId.
     */
    public int pageType = 0;
    public FragmentManager fragmentManager;
    public MemberFirstTabFragment tabFragment1;
    public MemberSecondTabFragment tabFragment2;
    public MemberThirdTabFragment tabFragment3;
    public MemberFourthTabFragment tabFragment4;
    public MemberFifthTabFragment tabFragment5;

    // Static accessors used by the listener classes.
    public static String tagOf(MemberReceiverOrderActivity activity) {
        return activity.TAG;
    }

    public static TextView bottomTipViewOf(MemberReceiverOrderActivity activity) {
        return activity.bottomTipView;
    }

    public static View indicator2Of(MemberReceiverOrderActivity activity) {
        return activity.indicator2;
    }

    public static View indicator3Of(MemberReceiverOrderActivity activity) {
        return activity.indicator3;
    }

    public static View indicator4Of(MemberReceiverOrderActivity activity) {
        return activity.indicator4;
    }

    public static View indicator5Of(MemberReceiverOrderActivity activity) {
        return activity.indicator5;
    }

    public static TextView tabText1Of(MemberReceiverOrderActivity activity) {
        return activity.tabText1;
    }

    public static TextView tabText2Of(MemberReceiverOrderActivity activity) {
        return activity.tabText2;
    }

    public static TextView tabText3Of(MemberReceiverOrderActivity activity) {
        return activity.tabText3;
    }

    public static TextView tabText4Of(MemberReceiverOrderActivity activity) {
        return activity.tabText4;
    }

    public static TextView tabText5Of(MemberReceiverOrderActivity activity) {
        return activity.tabText5;
    }

    public static TextView headerTextViewOf(MemberReceiverOrderActivity activity) {
        return activity.headerTextView;
    }

    public static RelativeLayout tabButton1Of(MemberReceiverOrderActivity activity) {
        return activity.tabButton1;
    }

    public static RelativeLayout tabButton2Of(MemberReceiverOrderActivity activity) {
        return activity.tabButton2;
    }

    public static RelativeLayout tabButton3Of(MemberReceiverOrderActivity activity) {
        return activity.tabButton3;
    }

    public static RelativeLayout tabButton4Of(MemberReceiverOrderActivity activity) {
        return activity.tabButton4;
    }

    public static RelativeLayout tabButton5Of(MemberReceiverOrderActivity activity) {
        return activity.tabButton5;
    }

    public static View indicator1Of(MemberReceiverOrderActivity activity) {
        return activity.indicator1;
    }

    /**
     * Static entry point to applyBottomMargin, so code outside the class can adjust the tip view's
     * margin with only the activity reference.
     */
    public static void setBottomMargin(MemberReceiverOrderActivity activity, boolean withWarning) {
        activity.applyBottomMargin(withWarning);
    }

    @Override
    public int getLayoutId() {
        return 2131492913;
    }

    @Override
    public void readIntentExtras() {
        teamMemberId = getIntent().getIntExtra("teamMemberId", 0);
        memberName = getIntent().getStringExtra("memberName");
        getIntent().getStringExtra("menmerRole");
        // Both int extras default to 0 when missing, so a launch without them still builds the
        // fragments, just with 0 values.
        pageType = getIntent().getIntExtra("mPageType", 0);
        LogUtil.print(TAG, pageType + "------------------");
    }

    @Override
    public void initViews() {

        // Each lookup is cast to a concrete widget type, so the layout must hold a view of that
        // type under each id; a missing id returns null, which fails only when the field is first
        // used, for example in bindListeners.
        toolBar = (CommonToolBar) findViewById(2131296843);
        bottomTipView = (TextView) findViewById(2131297027);

        headerTextView = (TextView) findViewById(2131296980);
        tabButton1 = (RelativeLayout) findViewById(2131296690);
        tabButton2 = (RelativeLayout) findViewById(2131296688);
        tabButton3 = (RelativeLayout) findViewById(2131296468);
        tabButton4 = (RelativeLayout) findViewById(2131296467);
        indicator3 = findViewById(2131296559);
        indicator1 = findViewById(2131296563);
        indicator2 = findViewById(2131296561);
        indicator4 = findViewById(2131296558);
        tabText1 = (TextView) findViewById(2131297026);
        tabText2 = (TextView) findViewById(2131296979);
        tabText3 = (TextView) findViewById(2131296944);
        tabText4 = (TextView) findViewById(2131296943);
        tabButton5 = (RelativeLayout) findViewById(2131296342);
        tabText5 = (TextView) findViewById(2131297033);
        indicator5 = findViewById(2131296564);

        // All five fragments are restored by tag or built here once per activity instance. The show
        // methods below rely on every one of these fields being non-null.
        fragmentManager = getSupportFragmentManager();
        // A fragment found by tag is one the FragmentManager restored, such as after a
        // configuration change, and it keeps the arguments it was saved with; only a newly
        // constructed fragment gets a fresh Bundle here. These tags must match the ones used by
        // the add calls in the showTabFragmentN methods, or restored fragments would not be found
        // and second copies would be added.
        tabFragment1 = (MemberFirstTabFragment) fragmentManager.findFragmentByTag("memberTab1");
        if (tabFragment1 == null) {
            tabFragment1 = new MemberFirstTabFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("teamMemberId", teamMemberId);
            tabFragment1.setArguments(bundle);
        }

        tabFragment2 = (MemberSecondTabFragment) fragmentManager.findFragmentByTag("memberTab2");
        if (tabFragment2 == null) {
            tabFragment2 = new MemberSecondTabFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("teamMemberId", teamMemberId);
            bundle.putInt("mPageType", pageType);
            tabFragment2.setArguments(bundle);
        }

        tabFragment3 = (MemberThirdTabFragment) fragmentManager.findFragmentByTag("memberTab3");
        if (tabFragment3 == null) {
            tabFragment3 = new MemberThirdTabFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("teamMemberId", teamMemberId);
            bundle.putInt("mPageType", pageType);
            tabFragment3.setArguments(bundle);
        }

        tabFragment4 = (MemberFourthTabFragment) fragmentManager.findFragmentByTag("memberTab4");
        if (tabFragment4 == null) {
            tabFragment4 = new MemberFourthTabFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("teamMemberId", teamMemberId);
            bundle.putInt("mPageType", pageType);
            tabFragment4.setArguments(bundle);
        }

        tabFragment5 = (MemberFifthTabFragment) fragmentManager.findFragmentByTag("memberTab5");
        if (tabFragment5 == null) {
            tabFragment5 = new MemberFifthTabFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("teamMemberId", teamMemberId);
            bundle.putInt("mPageType", pageType);
            tabFragment5.setArguments(bundle);
        }

        // The title resource is used as a format pattern that memberName fills; a null memberName
        // is printed by String.format as the text "null".
        toolBar.setTitleText(String.format(getString(2131689811), memberName));
    }

    @Override
    public void bindListeners() {
        // Each tab button gets its own listener object built with this activity; loadData depends
        // on tab 1's listener being set before it calls performClick.
        tabButton1.setOnClickListener(new MemberTab1ClickListener(this));

        tabButton2.setOnClickListener(new MemberTab2ClickListener(this));

        tabButton3.setOnClickListener(new MemberTab3ClickListener(this));

        tabButton4.setOnClickListener(new MemberTab4ClickListener(this));

        tabButton5.setOnClickListener(new MemberTab5ClickListener(this));
    }

    @Override
    public void loadData() {

        // The tip request goes out only while the session holds a non-empty token; without one the
        // screen still opens on tab 1.
        if (!CommonUtils.isEmpty(UserSession.getToken())) {
            Map<String, Object> param = new HashMap<>();
            // OutlineSupport.putIntAndToken is handed teamMemberId, the parameter map and the keys
            // "bdUserId" and "token" to build the request body.
            OutlineSupport.putIntAndToken(teamMemberId, param, "bdUserId", "token");
            // The call returned by getMemberTip is passed through OutlineSupport.schedule, and its
            // success and failure go to MemberTipConsumer and MemberTipErrorConsumer, both built
            // with this activity.
            OutlineSupport.schedule(ApiClient.ApiServiceHolder.INSTANCE.getService().getMemberTip(CommonUtils.toRequestBody(param)))
                    .subscribe(new MemberTipConsumer(this), new MemberTipErrorConsumer(this));
        }

        // Runs in every case, whether or not the tip request was sent and however it ends, so tab
        // 1's listener always picks the starting tab.
        tabButton1.performClick();
    }

    /**
     * Sets bottomTipView's bottom margin to 21 dp when withWarning is true and 19 dp otherwise,
     * converted to pixels by CommonUtils.dpToPx. The cast requires the tip view's parent to be a
     * ConstraintLayout, and the margin is written into the view's existing LayoutParams object
     * rather than a new one.
     */
    public final void applyBottomMargin(boolean withWarning) {
        int bottomMargin = withWarning ? CommonUtils.dpToPx(this, 21) : CommonUtils.dpToPx(this, 19);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) bottomTipView.getLayoutParams();
        layoutParams.bottomMargin = bottomMargin;
    }

    /**
     * Requires initViews to have set fragmentManager and all five fragments. The add is skipped
     * once the fragment is attached, so repeated clicks reuse the same instance and keep its
     * state, and the "memberTab1" tag lets initViews find it again on recreation. All steps go
     * into one transaction, so the show and the hides take effect together when FragmentManager
     * runs the commit, which it schedules rather than applies on the spot.
     */
    public static void showTabFragment1(MemberReceiverOrderActivity activity) {
        FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
        if (!activity.tabFragment1.isAdded()) {
            // All five fragments go into this same container view, so hiding the other four is
            // what leaves only one visible.
            transaction.add(2131296635, activity.tabFragment1, "memberTab1");
        }
        transaction.show(activity.tabFragment1);
        transaction.hide(activity.tabFragment2);
        transaction.hide(activity.tabFragment3);
        transaction.hide(activity.tabFragment4);
        transaction.hide(activity.tabFragment5);
        transaction.commit();
    }

    /**
     * Same steps as showTabFragment1 for tab 2: add under "memberTab2" on first use, show it, hide
     * fragments 1, 3, 4 and 5.
     */
    public static void showTabFragment2(MemberReceiverOrderActivity activity) {
        FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
        if (!activity.tabFragment2.isAdded()) {
            transaction.add(2131296635, activity.tabFragment2, "memberTab2");
        }
        transaction.show(activity.tabFragment2);
        transaction.hide(activity.tabFragment1);
        transaction.hide(activity.tabFragment3);
        transaction.hide(activity.tabFragment4);
        transaction.hide(activity.tabFragment5);
        transaction.commit();
    }

    /**
     * Tab 3 version of the same switch, using the "memberTab3" tag and hiding the other four.
     */
    public static void showTabFragment3(MemberReceiverOrderActivity activity) {
        FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
        if (!activity.tabFragment3.isAdded()) {
            transaction.add(2131296635, activity.tabFragment3, "memberTab3");
        }
        transaction.show(activity.tabFragment3);
        transaction.hide(activity.tabFragment1);
        transaction.hide(activity.tabFragment2);
        transaction.hide(activity.tabFragment4);
        transaction.hide(activity.tabFragment5);
        transaction.commit();
    }

    /**
     * Tab 4 version; its hide calls come in a different order than in the other methods, which
     * does not change the outcome since all land in one transaction.
     */
    public static void showTabFragment4(MemberReceiverOrderActivity activity) {
        FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
        if (!activity.tabFragment4.isAdded()) {
            transaction.add(2131296635, activity.tabFragment4, "memberTab4");
        }
        transaction.show(activity.tabFragment4);
        transaction.hide(activity.tabFragment3);
        transaction.hide(activity.tabFragment1);
        transaction.hide(activity.tabFragment2);
        transaction.hide(activity.tabFragment5);
        transaction.commit();
    }

    /**
     * Tab 5 version, using the "memberTab5" tag and hiding fragments 1 to 4.
     */
    public static void showTabFragment5(MemberReceiverOrderActivity activity) {
        FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
        if (!activity.tabFragment5.isAdded()) {
            transaction.add(2131296635, activity.tabFragment5, "memberTab5");
        }
        transaction.show(activity.tabFragment5);
        transaction.hide(activity.tabFragment1);
        transaction.hide(activity.tabFragment2);
        transaction.hide(activity.tabFragment3);
        transaction.hide(activity.tabFragment4);
        transaction.commit();
    }

}
