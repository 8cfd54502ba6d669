/*
 * payState is boxed, so "never set" (null) stays distinct from 0.
 */
package cn.sydatra.bd.data;

import java.io.Serializable;

/**
 * 代下单订单状态；payState 为 0 表示未支付。
 */
public class OrderStateData implements Serializable {

    public Integer payState;

    public Integer getPayState() {
        return payState;
    }
}
