/*
 * Orders navigation clinics by latitude, highest first: compare reads data2's latitude before
 * data1's. For latitudes 30.1 and 30.5 it returns a positive value, so 30.5 sorts ahead, and equal
 * latitudes give 0.
 */
package app.bd.listener;

import cn.sydatra.bd.activity.NavigationActivity;
import cn.sydatra.bd.data.NavigationClinicData;

import java.math.BigDecimal;
import java.util.Comparator;

public class NavigationClinicComparator implements Comparator {

    public NavigationClinicComparator(NavigationActivity navigationActivity) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        NavigationClinicData data1 = (NavigationClinicData) o1;
        NavigationClinicData data2 = (NavigationClinicData) o2;
        double b1 = data2.getLatitude();
        double b2 = data1.getLatitude();

        BigDecimal bd1 = BigDecimal.valueOf(b1);
        BigDecimal bd2 = BigDecimal.valueOf(b2);

        return bd1.compareTo(bd2);
    }
}
