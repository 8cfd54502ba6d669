/*
 * Orders team entries by the order count in their day performance. A sortType of 1 gives ascending
 * order, 2 gives descending order, and any other value treats all entries as equal.
 */
package app.achievement;

import cn.sydatra.bd.data.SaleData;

import java.util.Comparator;

public class OrderNumComparator implements Comparator {
    public final int sortType;

    public OrderNumComparator(SortFilterListener listener, int sortType) {
        this.sortType = sortType;
    }

    @Override
    public int compare(Object o1, Object o2) {
        SaleData.TeamBean f1 = (SaleData.TeamBean) o1;
        SaleData.TeamBean f2 = (SaleData.TeamBean) o2;

        // f stays 0 when an exception is caught, such as a missing day performance, so that pair
        // compares as equal.
        float f = 0;
        if (sortType == 1) {
            try {
                f = f1.getDayPerformance().getOrderNum() - f2.getDayPerformance().getOrderNum();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (sortType == 2) {
            try {
                f = f2.getDayPerformance().getOrderNum() - f1.getDayPerformance().getOrderNum();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Example: order counts 12 and 4 with sortType 1 give f = 8 and return 1, so the first
        // entry sorts after the second. sortType 2 returns -1.
        return f > 0 ? 1 : f < 0 ? -1 : 0;
    }
}
