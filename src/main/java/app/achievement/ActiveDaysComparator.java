/*
 * Orders clinic entries by active days for the sort bar. A sortType of 1 puts fewer days first and
 * 2 puts more days first. Any other value reports every pair as equal, so a sort keeps the current
 * order.
 */
package app.achievement;

import cn.sydatra.bd.data.SaleData;

import java.util.Comparator;

public class ActiveDaysComparator implements Comparator {

    public final int sortType;

    public ActiveDaysComparator(SortListener sortListener, int sortType) {
        this.sortType = sortType;
    }

    @Override
    public int compare(Object o1, Object o2) {
        SaleData.ClinicBean c1 = (SaleData.ClinicBean) o1;
        SaleData.ClinicBean c2 = (SaleData.ClinicBean) o2;
        // Stays 0 when a getter throws or the sortType is unmatched, which makes the pair compare
        // equal. Example: sortType 1 with days 3 and 5 gives s = -2, so the first entry sorts
        // ahead.
        float s = 0;
        //点击排序
        if (sortType == 1) {
            try {
                s = c1.getActiveDays() - c2.getActiveDays(); //升序
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (sortType == 2) {
            try {
                s = c2.getActiveDays() - c1.getActiveDays(); //降序
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (s > 0) {
            return 1;
        } else if (s < 0) {
            return -1;
        } else {
            return 0;
        }
    }
}
