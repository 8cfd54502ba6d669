/*
 * Orders team members by the KPI of their month performance, using the stat that
 * StatisticDataManager filters for the owning fragment's extraMode. sortOrder 2 gives descending
 * order; any other value gives ascending order.
 */
package app.achievement;

import cn.sydatra.bd.data.SaleData;
import cn.sydatra.bd.data.manager.StatisticDataManager;

import java.util.Comparator;

public class KpiComparator implements Comparator {
    public final TeamFilterListener owner;
    public final int sortOrder;

    public KpiComparator(TeamFilterListener listener, int i) {
        this.owner = listener;
        this.sortOrder = i;
    }

    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        SaleData.TeamBean teamBean = (SaleData.TeamBean) obj;
        SaleData.TeamBean teamBean2 = (SaleData.TeamBean) obj2;
        float f = 0.0f;
        float f2 = 0.0f;
        // If any step throws, the exception is printed and each KPI not yet read stays 0, so that
        // member sorts as if its KPI were 0.
        try {
            SaleData.KpiStatData kpiStat = StatisticDataManager.getFilterdKpiToShow(teamBean.getMonthPerformance().getKpiStat(), this.owner.fragment.extraMode);
            SaleData.KpiStatData kpiStat2 = StatisticDataManager.getFilterdKpiToShow(teamBean2.getMonthPerformance().getKpiStat(), this.owner.fragment.extraMode);
            f = kpiStat.getKpi();
            f2 = kpiStat2.getKpi();
        } catch (Exception e) {
            e.printStackTrace();
        }
        float f3 = f - f2;
        int i = this.sortOrder;
        // Only 2 flips the sign. For KPIs 0.8 and 0.5 the difference is 0.3, which gives 1
        // normally and -1 when flipped, putting the higher KPI first.
        if (i != 1 && i == 2) {
            f3 = -f3;
        }
        // Returns the sign rather than casting the float difference, which would turn 0.3 into 0
        // and call the two equal.
        if (f3 > 0.0f) {
            return 1;
        }
        return f3 < 0.0f ? -1 : 0;
    }
}
