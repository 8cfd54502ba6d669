/*
 * The outer class is an empty holder. SignStatQueryData is a mutable start and end pair, built
 * with the no-argument constructor and filled by its setters. Both times are plain strings, and
 * nothing checks that start comes before end.
 */
package cn.sydatra.bd.data;

import java.io.Serializable;

/**
 * 签到统计查询
 */
public class UserSignListData implements Serializable {

    /**
     * 作为参数 signStatQuery 提交的时间范围
     */
    public static class SignStatQueryData implements Serializable {
        public String startTime;
        public String endTime;

        public SignStatQueryData() {

        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
