/*
 * Orders team entries by the active clinic count in their day performance. A sortType of 1 sorts
 * ascending, 2 sorts descending, and any other value leaves every pair equal.
 */
package app.achievement;

import cn.sydatra.bd.data.SaleData;

import java.util.Comparator;

public class ActiveClinicNumComparator implements Comparator {
    public final int sortType;

    public ActiveClinicNumComparator(SortFilterListener listener, int sortType) {
        this.sortType = sortType;
    }

    @Override
    public int compare(Object o1, Object o2) {
        SaleData.TeamBean f1 = (SaleData.TeamBean) o1;
        SaleData.TeamBean f2 = (SaleData.TeamBean) o2;

        // If reading either entry's day performance throws, f stays 0, so that pair counts as
        // equal instead of failing the sort.
        float f = 0;
        if (sortType == 1) {
            try {
                f = f1.getDayPerformance().getActiveClinicNum() - f2.getDayPerformance().getActiveClinicNum();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (sortType == 2) {
            try {
                f = f2.getDayPerformance().getActiveClinicNum() - f1.getDayPerformance().getActiveClinicNum();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Example: counts 5 and 8 with sortType 1 give f = -3 and return -1, so the first entry
        // goes first. With sortType 2, f = 3 and the result is 1.
        return f > 0 ? 1 : f < 0 ? -1 : 0;
    }
}
