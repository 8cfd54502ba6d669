/*
 * Holds attendance totals plus a breakdown in SignStatsData rows, one row per assistantId. Every
 * counter is a boxed Integer, so a count that was never set is null, and unboxing it into an int
 * throws NullPointerException.
 */
package cn.sydatra.bd.data;

import java.io.Serializable;
import java.util.List;

public class AttendanceKanbanData implements Serializable {
    /**
     * Integer rather than int: a missing count stays null, so check for null before doing
     * arithmetic.
     */
    public Integer signCount;
    /**
     * Null until it is assigned, and nothing keeps it in line with the totals above.
     */
    public List<SignStatsData> signStats;
    public Integer signStoreCount;
    public Integer signUserCount;

    public Integer getSignCount() {
        return signCount;
    }

    public List<SignStatsData> getSignStats() {
        return signStats;
    }

    public Integer getSignStoreCount() {
        return signStoreCount;
    }

    public Integer getSignUserCount() {
        return signUserCount;
    }

    public void setSignCount(Integer signCount) {
        this.signCount = signCount;
    }

    public void setSignStats(List<SignStatsData> signStats) {
        this.signStats = signStats;
    }

    public void setSignStoreCount(Integer signStoreCount) {
        this.signStoreCount = signStoreCount;
    }

    public void setSignUserCount(Integer signUserCount) {
        this.signUserCount = signUserCount;
    }

    /**
     * One breakdown row, identified by assistantId, with the person's name in userName.
     */
    public static class SignStatsData {

        public Integer assistantId;
        public Integer signCount;
        /**
         * Nothing links signOutCount to signCount; either one can be larger, and either can be
         * null.
         */
        public Integer signOutCount;
        public Integer signStoreCount;
        public String userName;

        public Integer getAssistantId() {
            return assistantId;
        }

        public Integer getSignCount() {
            return signCount;
        }

        public Integer getSignOutCount() {
            return signOutCount;
        }

        public Integer getSignStoreCount() {
            return signStoreCount;
        }

        public String getUserName() {
            return userName;
        }

        public void setAssistantId(Integer assistantId) {
            this.assistantId = assistantId;
        }

        public void setSignCount(Integer signCount) {
            this.signCount = signCount;
        }

        public void setSignOutCount(Integer signOutCount) {
            this.signOutCount = signOutCount;
        }

        public void setSignStoreCount(Integer signStoreCount) {
            this.signStoreCount = signStoreCount;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
