/*
 * Four groups of filter options, all built from the shared StateListData shape. The four
 * subclasses add no members. They exist so each list keeps its own element type. Each option
 * carries its server code list and name plus a local selected flag.
 */
package cn.sydatra.bd.data;

import java.io.Serializable;
import java.util.List;

/**
 * 订单筛选条件：支付、推单、报告、物流四组状态。每一项的 code 是该项代表的状态编码列表。
 */
public class OrderStatusData implements Serializable {

    public List<PayStateListData> payStateList;
    public List<PushStateListData> pushStateList;
    public List<ReportStateListData> reportStateList;
    public List<LogisticsStateListData> logisticsStateList;

    public List<PayStateListData> getPayStateList() {
        return payStateList;
    }

    public List<PushStateListData> getPushStateList() {
        return pushStateList;
    }

    public List<ReportStateListData> getReportStateList() {
        return reportStateList;
    }

    public List<LogisticsStateListData> getLogisticsStateList() {
        return logisticsStateList;
    }

    /**
     * Common shape of the four option types; selected is local state, not sent by the server.
     */
    public static class StateListData implements Serializable {
        /**
         * A list, so one option can stand for several status codes at once. For example, an option
         * with code [2, 3] covers both statuses.
         */
        public List<Integer> code;
        public String name;
        /**
         * Starts false and is changed only through setSelected.
         */
        public boolean selected;

        public List<Integer> getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Adds nothing; the separate type only marks which group an option belongs to.
     */
    public static class PayStateListData extends StateListData {
    }

    public static class PushStateListData extends StateListData {
    }

    public static class ReportStateListData extends StateListData {
    }

    public static class LogisticsStateListData extends StateListData {
    }
}
