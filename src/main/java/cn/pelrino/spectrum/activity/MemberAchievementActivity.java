/*
 * Shows sales achievement figures over a date range, either for the user or for one team member,
 * with a list below that holds team members or clinics depending on the response type. initData
 * reads the member and date settings from the launching intent, and initView binds the views and
 * primes the date view with them. Date changes, pull-to-refresh and the first load all go through
 * loadAchievementData, and showSaleData fills the views from the stored response. Tapping a team
 * member opens another instance of this screen for that member, carrying the current date settings
 * along.
 */
package cn.pelrino.spectrum.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelrino.spectrum.R;
import cn.pelrino.spectrum.base.BaseActivity;
import cn.pelrino.spectrum.data.ApiResponse;
import cn.pelrino.spectrum.data.SaleData;
import cn.pelrino.spectrum.util.ToastUtil;
import cn.pelrino.spectrum.view.DateView;

import core.app.net.api.ApiClient;
import core.app.ui.adapter.ClinicAdapter;
import core.app.ui.adapter.TeamAdapter;
import core.app.ui.dialog.DialogUtil;
import core.app.util.CommonUtils;

import io.reactivex.functions.Consumer;

import shared.request.param.util.ParamUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MemberAchievementActivity extends BaseActivity{

    public String TAG = MemberAchievementActivity.class.getSimpleName();
    public ImageView backButton;
    public ImageView shareButton;
    public TextView titleLabel;
    /**
     * Read from the "self" extra, defaulting to true, and sent unchanged as the "self" request
     * parameter.
     */
    public boolean isSelf;
    public int teamMemberId;
    public String memberName = "";
    public String memberRole = "";
    public LinearLayout teamTitleLayout;
    public TextView memberNameText;
    public TextView memberRoleText;

    public DateView dateView;
    /**
     * Defaults to 1. A value of 6 sends the user to CustomDateActivity instead of reloading; child
     * screens receive the unformatted range in that case.
     */
    public int dateType = 1;
    public String startDate="";
    public String endDate="";
    /**
     * Never used to load data here; it is only passed on to child screens as "mPageType".
     */
    public int pageType = 0;

    // 自定义时间时的未格式化日期
    public String unFormatStartDate = "";
    /**
     * Non-empty only while dateType is 6; any other date type clears both fields.
     */
    public String unFormatEndDate = "";

    // 订单指标
    public TextView orderRealPayText;
    public TextView normalRealPayText;
    public TextView specRealPayText;
    public TextView firstOrderCountText;
    public TextView activeClinicCountText;
    public TextView orderCountText;
    public TextView normalPayLabel;
    public TextView directBdRealPayText;
    public TextView avgOrderCountText;
    public TextView avgOrderRealPayText;
    public TextView memberCountText;

    public NestedScrollView scrollView;

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public TeamAdapter teamAdapter;
    /**
     * The same list object backs every TeamAdapter created in showSaleData, so it is cleared and
     * refilled in place rather than replaced.
     */
    public List<SaleData.TeamBean> teamList=new ArrayList<>();

    public ClinicAdapter clinicAdapter;
    public List<SaleData.ClinicBean> clinicList=new ArrayList<>();

    public FrameLayout clinicContainer;

    /**
     * Holds the latest successful response; showSaleData reads only this field.
     */
    public SaleData saleData;

    @Override
    public int getLayoutId(){
        return R.layout.activity_member_achievement;
    }

    @Override
    public void initData(){
        isSelf = getIntent().getBooleanExtra("self", true);
        teamMemberId = getIntent().getIntExtra("teamMemberId",0);
        // getStringExtra returns null for a missing extra, which replaces the "" defaults of the
        // string fields.
        memberName = getIntent().getStringExtra("memberName");
        // The key must match the one this class writes when it opens a child screen.
        memberRole = getIntent().getStringExtra("menmerRole");
        dateType = getIntent().getIntExtra("dateType",1);
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        pageType = getIntent().getIntExtra("mPageType",0);
    }

    @Override
    public void initListener(){
        backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                finish();
            }
        });

        // The empty listener still makes the container clickable, so taps on it are consumed and
        // do not reach the views behind it.
        clinicContainer.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){

            }
        });

        shareButton.setOnClickListener(v -> DialogUtil.create(MemberAchievementActivity.this)
                                                      .show());

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh(){
                loadAchievementData();
            }
        });

        dateView.setLayoutListener(new DateView.LayoutListener(){
            @Override
            public void onDateChange(int dateType, String startDate, String endDate){
                // The new date settings are stored before any branch, so both the custom-range
                // path and the reload path see them.
                MemberAchievementActivity.this.startDate = startDate;
                MemberAchievementActivity.this.endDate = endDate;
                MemberAchievementActivity.this.dateType = dateType;

                if(dateType == 6){
                    unFormatStartDate = startDate;
                    unFormatEndDate = endDate;
                    Intent intent = new Intent(MemberAchievementActivity.this, CustomDateActivity.class);
                    intent.putExtra("startDate", startDate);
                    intent.putExtra("endDate", endDate);
                    // Returns without loading. onActivityResult later applies the range picked on
                    // the custom date screen to dateView.
                    startActivityForResult(intent, 7008);
                    return;
                }else{
                    unFormatStartDate = "";
                    unFormatEndDate = "";
                }

                loadAchievementData();
            }
        });
    }

    @Override
    public void initView(){
        backButton = (ImageView)findViewById(R.id.backButton);
        memberNameText = (TextView)findViewById(R.id.memberNameText);
        memberRoleText = (TextView)findViewById(R.id.memberRoleText);
        clinicContainer = (FrameLayout)findViewById(R.id.clinicContainer);
        titleLabel = (TextView)findViewById(R.id.titleLabel);
        shareButton = (ImageView)findViewById(R.id.shareButton);
        orderRealPayText = (TextView)findViewById(R.id.orderRealPayText);
        normalRealPayText = (TextView)findViewById(R.id.normalRealPayText);
        specRealPayText = (TextView)findViewById(R.id.specRealPayText);
        firstOrderCountText = (TextView)findViewById(R.id.firstOrderCountText);
        activeClinicCountText = (TextView)findViewById(R.id.activeClinicCountText);
        orderCountText = (TextView)findViewById(R.id.orderCountText);
        normalPayLabel = (TextView)findViewById(R.id.normalPayLabel);
        memberCountText = (TextView)findViewById(R.id.memberCountText);
        teamTitleLayout = (LinearLayout)findViewById(R.id.teamTitleLayout);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        directBdRealPayText = (TextView)findViewById(R.id.directBdRealPayText);
        avgOrderCountText = (TextView)findViewById(R.id.avgOrderCountText);
        avgOrderRealPayText = (TextView)findViewById(R.id.avgOrderRealPayText);

        scrollView = (NestedScrollView)findViewById(R.id.scrollView);

        // Nested scrolling is turned off so the list scrolls together with the enclosing
        // NestedScrollView instead of on its own.
        recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        recyclerView.setNestedScrollingEnabled(false);

        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.refreshLayout);

        dateView = (DateView)findViewById(R.id.dateView);
        // Primes the date view with the values from the intent, so a child screen opens with the
        // same range as its parent; the completion callback is left empty.
        dateView.applyDateTypeAndNotify(dateType, startDate, endDate, new DateView.ApplyListener() {
            @Override
            public void onApplyDateTypeAndNotifyEnd() {
            }
        });
        refreshLayout.setColorSchemeResources(android.R.color.holo_green_dark,
                android.R.color.holo_blue_dark,
                android.R.color.holo_orange_dark);
        // Concatenating with "" turns a missing name or role into the text "null" instead of
        // throwing.
        memberNameText.setText(""+memberName);
        memberRoleText.setText(""+memberRole);
    }

    @Override
    public void loadData(){
        loadAchievementData();
    }

    public final void loadAchievementData(){
        // Sends self, teamMemberId and startDate directly; endDate and the token are added through
        // ParamUtils.putWithToken.
        Map params = ParamUtils.newParams(MemberAchievementActivity.this, "");
        params.put("self", isSelf);
        params.put("teamMemberId", teamMemberId);
        params.put("startDate",startDate);
        ParamUtils.putWithToken(params, "endDate", endDate, "token");

        ParamUtils.schedule(ApiClient.ApiServiceHolder.INSTANCE.getService().getSaleData(CommonUtils.buildParams(params)))
                .subscribe(new Consumer<ApiResponse<SaleData>>(){
                    @Override
                    public void accept(ApiResponse<SaleData> response){
                        // Stops the refresh spinner on every outcome, so a pull-to-refresh never
                        // stays spinning.
                        refreshLayout.setRefreshing(false);
                        if(response == null){
                            ToastUtil.show(MemberAchievementActivity.this,"网络连接失败，请稍后重试");
                        }else if(response.isSuccess() && response.getData() != null){
                            saleData = response.getData();

                            // showSaleData dereferences getTotal() in both branches, so a response
                            // without totals is dropped before it gets there.
                            if(saleData == null || saleData.getTotal() == null) {
                                return;
                            }

                            showSaleData();
                        }else{
                            ToastUtil.show(MemberAchievementActivity.this,response.getMsg());
                        }
                    }
                },new Consumer<Throwable>(){
                    @Override
                    public void accept(Throwable throwable){
                        refreshLayout.setRefreshing(false);
                        ToastUtil.show(MemberAchievementActivity.this,"网络连接失败，请稍后重试");
                    }
                });

    }

    private void showSaleData(){
        // Jumps back to the top so new figures are seen from the start after a reload.
        scrollView.scrollTo(0, scrollView.getTop());

        // Type 0 renders the team layout: team columns and the direct-BD line are shown and the
        // clinic container is hidden. Any other type renders the clinic layout with those
        // visibilities reversed.
        if(saleData.getType() == 0){
            //团队
            titleLabel.setText(getString(R.string.activity_achievement_label2));
            orderRealPayText.setText("" + saleData.getTotal().getOrderRealPay());
            normalRealPayText.setText(saleData.getTotal().getNormalRealPay());
            specRealPayText.setText(saleData.getTotal().getSpecRealPay());
            firstOrderCountText.setText("" + saleData.getTotal().getFirstOrderCnt());
            activeClinicCountText.setText("" + saleData.getTotal().getActiveClinicCnt());
            orderCountText.setText("" + saleData.getTotal().getOrderCnt());
            teamTitleLayout.setVisibility(View.VISIBLE);
            directBdRealPayText.setVisibility(View.VISIBLE);
            clinicContainer.setVisibility(View.GONE);
            normalPayLabel.setText(getString(R.string.activity_achievement_label4));

            memberCountText.setText(String.format(getString(R.string.activity_achievement_label10),saleData.getTotal().getTotalMemberCnt()));
            directBdRealPayText.setText(String.format(getString(R.string.fragment_achievement_label26),saleData.getTotal().getDirectBdChildRealPay()));
            avgOrderCountText.setText(String.format(getString(R.string.fragment_achievement_label24),saleData.getTotal().getAvgOrderCnt()));
            avgOrderRealPayText.setText(String.format(getString(R.string.fragment_achievement_label23),saleData.getTotal().getAvgOrderRealPay()));

            // A new adapter is created on each render but wraps the same teamList, so earlier rows
            // stay in the list until it is refilled below.
            teamAdapter = new TeamAdapter(context, teamList);
            recyclerView.setAdapter(teamAdapter);
            teamAdapter.memberClickListener = (self, teamMemberId, memberName, menmerRole) -> {
                    Intent intent = new Intent(context,MemberAchievementActivity.class);
                    intent.putExtra("self",self);
                    intent.putExtra("teamMemberId",teamMemberId);
                    intent.putExtra("memberName",memberName);
                    intent.putExtra("menmerRole",menmerRole);
                    // For a custom range (dateType 6), the child receives the unformatted dates
                    // recorded from the date view; otherwise it receives the current start and end
                    // dates.
                    String _startDate = dateType == 6 ? unFormatStartDate : MemberAchievementActivity.this.startDate;
                    String _endDate = dateType == 6 ? unFormatEndDate : endDate;
                    intent.putExtra("startDate", _startDate);
                    intent.putExtra("endDate", _endDate);
                    intent.putExtra("dateType", dateType);
                    intent.putExtra("mPageType", pageType);
                    context.startActivity(intent);
            };

            // When the team list is empty, only the RecyclerView is hidden; teamList keeps its
            // previous contents.
            if(saleData.getTeam() != null && saleData.getTeam().size() > 0){
                recyclerView.setVisibility(View.VISIBLE);
                teamList.clear();
                teamList.addAll(saleData.getTeam());
                teamAdapter.notifyDataSetChanged();
            }else{
                recyclerView.setVisibility(View.GONE);
            }
        }else{
            //门店
            titleLabel.setText(getString(R.string.fragment_achievement_label4));
            orderRealPayText.setText("" + saleData.getTotal().getOrderRealPay());
            normalRealPayText.setText(saleData.getTotal().getNormalRealPay());
            specRealPayText.setText(saleData.getTotal().getSpecRealPay());
            firstOrderCountText.setText("" + saleData.getTotal().getFirstOrderCnt());
            activeClinicCountText.setText("" + saleData.getTotal().getActiveClinicCnt());
            orderCountText.setText("" + saleData.getTotal().getOrderCnt());
            teamTitleLayout.setVisibility(View.GONE);
            directBdRealPayText.setVisibility(View.GONE);
            clinicContainer.setVisibility(View.VISIBLE);
            normalPayLabel.setText(getString(R.string.fragment_achievement_label5));

            // The member-count label shows the clinic count here, using 0 when the clinic list is
            // null.
            memberCountText.setText(String.format(getString(R.string.activity_achievement_label8),
                    saleData.getClinic() == null ? 0 : saleData.getClinic().size()));

            clinicAdapter = new ClinicAdapter(context, clinicList);
            recyclerView.setAdapter(clinicAdapter);

            if(saleData.getClinic() != null && saleData.getClinic().size() > 0){
                recyclerView.setVisibility(View.VISIBLE);
                clinicList.clear();
                clinicList.addAll(saleData.getClinic());
                clinicAdapter.notifyDataSetChanged();
            }else{
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to the custom date screen opened with request code 7008 that returns result
        // code 7009; any other result or a null intent leaves the dates unchanged. The unformatted
        // dates are read back from dateView after it restores itself.
        if (requestCode == 7008 && resultCode == 7009) {
            if (data != null) {
                dateView.restoreFromIntent(data);
                unFormatStartDate = dateView.getUnFormatStartDate();
                unFormatEndDate = dateView.getUnFormatEndDate();
            }
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();

        // dateView is dismissed after super.onDestroy so any dialog it opened does not outlive the
        // activity.
        dateView.dismissDialog();
    }

}
