/*
 * Carries only the type code. If the field is absent it reads 0, which matches no listed entrance.
 */
package cn.sydatra.bd.data;

import java.io.Serializable;

/**
 * One workbench entrance from listEntrance. type: 1 my clinics, 2 exams, 3 attendance, 4 clue
 * pool, 5 exam statistics, 6 unclaimed clinics.
 */
public class ListEntranceData implements Serializable {
    public int type;

    public int getType() {
        return type;
    }
}
