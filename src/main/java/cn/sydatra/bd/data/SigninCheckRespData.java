/*
 * Reports three independent true-or-false results: beyondRange, clinicHasBd and tooFrequent. Each
 * defaults to false, so a value that was never set reads the same as a negative result.
 */
package cn.sydatra.bd.data;

public class SigninCheckRespData
{
    public boolean beyondRange;
    public boolean clinicHasBd;
    public boolean tooFrequent;

    public boolean isBeyondRange()
    {
        return this.beyondRange;
    }

    public boolean isClinicHasBd()
    {
        return this.clinicHasBd;
    }

    public boolean isTooFrequent()
    {
        return this.tooFrequent;
    }

    public void setBeyondRange(boolean beyondRange)
    {
        this.beyondRange = beyondRange;
    }

    public void setClinicHasBd(boolean clinicHasBd)
    {
        this.clinicHasBd = clinicHasBd;
    }

    public void setTooFrequent(boolean tooFrequent)
    {
        this.tooFrequent = tooFrequent;
    }
}
