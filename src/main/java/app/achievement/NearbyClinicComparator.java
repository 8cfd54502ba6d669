/*
 * Sorts nearby clinics by latitude, largest first.
 */
package app.achievement;

import cn.sydatra.bd.data.NearbyClinicData;

import java.math.BigDecimal;
import java.util.Comparator;

/**
 * 定义排序规则
 * compare方法的返回值是int类型的,需要我们自己定义
 */
public class NearbyClinicComparator implements Comparator {

    public NearbyClinicComparator(ClinicSignInFragment fragment) {

    }

    @Override
    public int compare(Object o1, Object o2) {
        NearbyClinicData p1 = (NearbyClinicData) o1;
        NearbyClinicData p2 = (NearbyClinicData) o2;
        // The arguments are swapped to sort descending: with latitudes 31.2 for p1 and 30.5 for p2
        // the result is negative, so the 31.2 clinic comes first.
        return BigDecimal.valueOf(p2.getLatitude()).compareTo(BigDecimal.valueOf(p1.getLatitude()));
    }
}
