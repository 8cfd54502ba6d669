/*
 * Shows a vertical list of monthly KPI progress rows and hides itself when there is nothing to
 * show. setRealPay takes month performance data, turns its KPI stats into a list through
 * StatisticDataManager and refills the adapter's list in place.
 */
package cn.sydatra.bd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bd.common.adapter.MonthGoalProgressAdapter;
import app.ui.MonthGoalInstructionClickListener;
import app.ui.MonthGoalItemDecoration;

import cn.sydatra.bd.data.SaleData;
import cn.sydatra.bd.data.manager.StatisticDataManager;
import cn.pelrino.spectrum.R;

import java.util.ArrayList;
import java.util.List;

public class MonthGoalPersonalViewLayout extends LinearLayout {
    public MonthGoalProgressAdapter adapter;

    public RecyclerView recyclerView;

    public MonthGoalPersonalViewLayout(Context context) {
        this(context, null);
    }


    public MonthGoalPersonalViewLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflated without a parent, so the root's own layout params are dropped; addView supplies
        // full width and wrapped height instead.
        View view = LayoutInflater.from(context).inflate(R.layout.statistic_month_goal_personal_layout, null);//导入布局
        this.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        recyclerView = view.findViewById(R.id.personal_statistic_progress_listview);
        // Starts empty; setRealPay fills it later.
        adapter = new MonthGoalProgressAdapter(context, new ArrayList<>());

        View imgDetailStatistics = view.findViewById(R.id.img_detail_statistics);
        imgDetailStatistics.setOnClickListener(new MonthGoalInstructionClickListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new MonthGoalItemDecoration(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Hides the layout first, and it stays hidden when payData is null or the KPI list is empty.
     * Otherwise it shows, clears the adapter and appends the new list to the adapter's own
     * dataList, so rows are replaced, not added to.
     */
    public void setRealPay(SaleData.MonthPerformanceData payData) {
        setVisibility(GONE);
        if (payData == null) {
            return;
        }

        List<SaleData.KpiStatData> kpiStatList = StatisticDataManager.getKpiList(payData.getKpiStat());
        if (kpiStatList.size() <= 0) {
            return;
        }
        setVisibility(VISIBLE);
        adapter.clear();
        List<SaleData.KpiStatData> dataList = adapter.dataList;
        // If dataList is null nothing is added, yet the adapter is still notified.
        if (dataList != null) {
            dataList.addAll(kpiStatList);
        }
        adapter.notifyDataSetChanged();

    }
}
