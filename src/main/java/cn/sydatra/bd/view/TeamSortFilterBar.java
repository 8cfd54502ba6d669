/*
 * Built once from the KPI list given to the constructor: a weighted label showing the selected
 * KPI's name, then one wrap-content item per KPI. A click sets selectedIndex, restyles through
 * refreshItems and passes that KPI's getKpiType to the listener, not its index. No method adds or
 * removes items later.
 */
package cn.sydatra.bd.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sydatra.bd.data.SaleData;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队月统计筛选条：排序项显示当前指标名称，其后每个指标一个筛选项；
 * 点击筛选项时回调 onTabSelect(指标类型 kpiType：0 营收，2 活跃门店)。
 */
public class TeamSortFilterBar extends LinearLayout {
    public OnTabSelectListener listener;
    public List<SaleData.KpiStatData> kpiList;
    public TextView sortItem;
    public List<TextView> filterItems = new ArrayList<>();
    public int selectedIndex = 0;

    public interface OnTabSelectListener {
        void onTabSelect(int mode);
    }

    public TeamSortFilterBar(Context context, List<SaleData.KpiStatData> kpiList) {
        super(context);
        // A null list becomes empty, so the bar shows only a blank label and no item can be
        // clicked.
        this.kpiList = kpiList != null ? kpiList : new ArrayList<>();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        sortItem = new TextView(context);
        sortItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        sortItem.setTextColor(Color.parseColor("#333333"));
        addView(sortItem, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        for (int i = 0; i < this.kpiList.size(); i++) {
            TextView item = new TextView(context);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            item.setGravity(Gravity.CENTER);
            item.setText(this.kpiList.get(i).getKpiName());
            final int index = i;
            item.setOnClickListener(v -> onFilterClick(index));
            filterItems.add(item);
            addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        refreshItems();
    }

    public void setSortItemPadding(int left, int top, int right, int bottom) {
        sortItem.setPadding(left, top, right, bottom);
    }

    public void setFilterItemPadding(int left, int top, int right, int bottom) {
        // Covers every item, since all of them are made in the constructor.
        for (TextView item : filterItems) {
            item.setPadding(left, top, right, bottom);
        }
    }

    public void setOnActionListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void onFilterClick(int index) {
        selectedIndex = index;
        refreshItems();
        if (listener != null) {
            // The mode reported is the KPI's own type value, so reordering the list does not
            // change what the listener receives.
            listener.onTabSelect(kpiList.get(index).getKpiType());
        }
    }

    public void refreshItems() {
        // The guard keeps an empty list from throwing; otherwise the label shows the first KPI
        // until a click.
        if (kpiList.size() > selectedIndex) {
            sortItem.setText(kpiList.get(selectedIndex).getKpiName());
        }
        for (int i = 0; i < filterItems.size(); i++) {
            filterItems.get(i).setTextColor(i == selectedIndex ? Color.parseColor("#4672DC") : Color.parseColor("#666666"));
        }
    }
}
