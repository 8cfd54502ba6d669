/*
 * Plain calendar holder with no checks. A new cell is zero and false everywhere until filled.
 */
package cn.sydatra.bd.data;

import java.io.Serializable;

/**
 * 日历中的一个日期格：日期以及是否被选中、是否落在选中区间内。
 */
public class DateCell implements Serializable {
    public int year;
    public int month;
    public int day;
    public boolean selected;
    public boolean inRange;

    public DateCell() {
    }
}
