/*
 * Both ends are non-null cells right after construction, so callers can set their fields directly.
 */
package cn.sydatra.bd.data;

import java.io.Serializable;

/**
 * 日历选中的起止日期。
 */
public class DateSet implements Serializable {
    public DateCell start = new DateCell();
    public DateCell end = new DateCell();

    public DateSet() {
    }
}
