/*
 * Describes one sales performance result as a tree of plain value holders. The root holds an
 * assistant's id and name, two int mode values, headline counts in KeyPerformanceData, a
 * MonthPerformanceData block, lists of ClinicBean, ManagedBean and TeamBean rows, and a TeamBean
 * total. Monthly data branches into KPI entries (KpiStatData, paired in KpiGoup) and into a
 * revenue breakdown nested as RevenueDetailData, RevenueMartirx, MonthData, MonthPayModle and
 * TableRow. Apart from the constructor, every method is a getter or setter for one public field.
 * Nothing is computed or validated, and objects and lists are shared by reference rather than
 * copied.
 */
package cn.sydatra.bd.data;

import app.base.model.BaseModel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * With ignoreUnknown set, Jackson skips JSON keys that have no matching property on SaleData
 * instead of throwing. The annotation applies only to this class. None of the nested classes carry
 * it, so whether an unknown key inside, for example, a ClinicBean object is tolerated depends on
 * how the ObjectMapper is configured.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SaleData extends BaseModel
{
    /**
     * KPI_1 and KPI_2 each pair an int with a string. The strings are the same two values repeated
     * in KpiStatData.KPI_STR_1 and KPI_STR_2, and they match the field names of KpiGoup. The ints
     * are 0 and 2, so they are not consecutive and should not be treated as positions in a
     * two-element array.
     */
    public static final int KPI_1 = 0;
    public static final String KPI_1_STR = "revenue";
    public static final int KPI_2 = 2;
    public static final String KPI_2_STR = "activeStore";
    /**
     * The TEAM_TYPE_ pair and the TIME_SCOPE_ pair both use the values 1 and 2, so a bare int 2
     * does not say which kind of constant it came from. The int fields in this class accept any
     * value, because their setters do no checking.
     */
    public static final int TEAM_TYPE_GROUP = 2;
    public static final int TEAM_TYPE_PERSONAL = 1;
    public static final int TIME_SCOPE_DODAY = 1;
    public static final int TIME_SCOPE_MONTHLY = 2;
    /**
     * assistantId and assistantName sit at the top level, and each TeamBean carries its own copy
     * of both. Nothing here ties these to any entry in teamMemberPerformance or to total.
     */
    public int assistantId;
    public String assistantName;
    public List<ClinicBean> clinicsPerformance;
    /**
     * keyPerformance and monthPerformance have no initializer, so they are null on a new instance
     * and stay null when the JSON lacks these keys. Read them with a null check.
     */
    public KeyPerformanceData keyPerformance;
    public List<ManagedBean> managed;
    public MonthPerformanceData monthPerformance;
    public int teamMode;
    public List<TeamBean> teamMemberPerformance;
    public int timeMode;
    /**
     * total is a TeamBean, the same type as each teamMemberPerformance element, so the summary row
     * and a member row expose identical fields. It also starts null.
     */
    public TeamBean total;

    /**
     * Creating the three lists here means a new SaleData, or one read from JSON that lacks those
     * keys, returns empty lists from its getters rather than null. The setters store their
     * argument as given, so passing null to them, or an explicit null in the JSON, replaces the
     * empty list with null.
     */
    public SaleData()
    {
        this.teamMemberPerformance = new ArrayList<>();
        this.managed = new ArrayList<>();
        this.clinicsPerformance = new ArrayList<>();
    }

    public int getAssistantId()
    {
        return this.assistantId;
    }

    public String getAssistantName()
    {
        return this.assistantName;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the result changes this
     * object. The same holds for getManaged and getTeamMemberPerformance.
     */
    public List<ClinicBean> getClinicsPerformance()
    {
        return this.clinicsPerformance;
    }

    public KeyPerformanceData getKeyPerformance()
    {
        return this.keyPerformance;
    }

    public List<ManagedBean> getManaged()
    {
        return this.managed;
    }

    public MonthPerformanceData getMonthPerformance()
    {
        return this.monthPerformance;
    }

    public List<TeamBean> getTeamMemberPerformance()
    {
        return this.teamMemberPerformance;
    }

    public int getTeamMode()
    {
        return this.teamMode;
    }

    public int getTimeMode()
    {
        return this.timeMode;
    }

    public TeamBean getTotal()
    {
        return this.total;
    }

    public void setAssistantId(int assistantId)
    {
        this.assistantId = assistantId;
    }

    public void setAssistantName(String assistantName)
    {
        this.assistantName = assistantName;
    }

    /**
     * Keeps a reference to the caller's list rather than copying it, so later changes to that list
     * show through this object.
     */
    public void setClinicsPerformance(List<ClinicBean> clinicsPerformance)
    {
        this.clinicsPerformance = clinicsPerformance;
    }

    public void setKeyPerformance(KeyPerformanceData keyPerformance)
    {
        this.keyPerformance = keyPerformance;
    }

    public void setManaged(List<ManagedBean> managed)
    {
        this.managed = managed;
    }

    public void setMonthPerformance(MonthPerformanceData monthPerformance)
    {
        this.monthPerformance = monthPerformance;
    }

    public void setTeamMemberPerformance(List<TeamBean> teamMemberPerformance)
    {
        this.teamMemberPerformance = teamMemberPerformance;
    }

    public void setTeamMode(int teamMode)
    {
        this.teamMode = teamMode;
    }

    public void setTimeMode(int timeMode)
    {
        this.timeMode = timeMode;
    }

    public void setTotal(TeamBean total)
    {
        this.total = total;
    }

    /**
     * One row per clinic. The ids and counts are ints, revenue is a float, and latestOrderTime is
     * an unparsed string, so any date comparison must parse it first. A float keeps about seven
     * significant digits; for example, 123456789 is stored as 123456792.
     */
    public static class ClinicBean extends BaseModel
    {
        public int activeDays;
        public int clinicId;
        public String clinicName;
        public String latestOrderTime;
        public int orderNum;
        public float revenue;

        public int getActiveDays()
        {
            return this.activeDays;
        }

        public int getClinicId()
        {
            return this.clinicId;
        }

        public String getClinicName()
        {
            return this.clinicName;
        }

        public String getLatestOrderTime()
        {
            return this.latestOrderTime;
        }

        public int getOrderNum()
        {
            return this.orderNum;
        }

        public float getRevenue()
        {
            return this.revenue;
        }

        public void setActiveDays(int activeDays)
        {
            this.activeDays = activeDays;
        }

        public void setClinicId(int clinicId)
        {
            this.clinicId = clinicId;
        }

        public void setClinicName(String clinicName)
        {
            this.clinicName = clinicName;
        }

        public void setLatestOrderTime(String latestOrderTime)
        {
            this.latestOrderTime = latestOrderTime;
        }

        public void setOrderNum(int orderNum)
        {
            this.orderNum = orderNum;
        }

        public void setRevenue(float revenue)
        {
            this.revenue = revenue;
        }
    }

    /**
     * Has the same four properties as KeyPerformanceData but holds revenue as an int instead of a
     * float, so a fractional revenue cannot be kept here. TeamBean's dayPerformance field is
     * declared as KeyPerformanceData, not as this type.
     */
    public static class DayPerformanceData extends BaseModel
    {
        public int activeClinicNum;
        public int firstOrderClinicNum;
        public int orderNum;
        public int revenue;

        public int getActiveClinicNum()
        {
            return this.activeClinicNum;
        }

        public int getFirstOrderClinicNum()
        {
            return this.firstOrderClinicNum;
        }

        public int getOrderNum()
        {
            return this.orderNum;
        }

        public int getRevenue()
        {
            return this.revenue;
        }

        public void setActiveClinicNum(int activeClinicNum)
        {
            this.activeClinicNum = activeClinicNum;
        }

        public void setFirstOrderClinicNum(int firstOrderClinicNum)
        {
            this.firstOrderClinicNum = firstOrderClinicNum;
        }

        public void setOrderNum(int orderNum)
        {
            this.orderNum = orderNum;
        }

        public void setRevenue(int revenue)
        {
            this.revenue = revenue;
        }
    }

    /**
     * Holds headline figures as three int counts and a float revenue. It serves as
     * SaleData.keyPerformance and as TeamBean.dayPerformance, so changing its fields changes the
     * shape of both.
     */
    public static class KeyPerformanceData extends BaseModel
    {
        public int activeClinicNum;
        public int firstOrderClinicNum;
        public int orderNum;
        public float revenue;

        public int getActiveClinicNum()
        {
            return this.activeClinicNum;
        }

        public int getFirstOrderClinicNum()
        {
            return this.firstOrderClinicNum;
        }

        public int getOrderNum()
        {
            return this.orderNum;
        }

        public float getRevenue()
        {
            return this.revenue;
        }

        public void setActiveClinicNum(int activeClinicNum)
        {
            this.activeClinicNum = activeClinicNum;
        }

        public void setFirstOrderClinicNum(int firstOrderClinicNum)
        {
            this.firstOrderClinicNum = firstOrderClinicNum;
        }

        public void setOrderNum(int orderNum)
        {
            this.orderNum = orderNum;
        }

        public void setRevenue(float revenue)
        {
            this.revenue = revenue;
        }
    }

    /**
     * Groups exactly two KpiStatData entries. Its property names, revenue and activeStore, are the
     * same strings as KPI_1_STR and KPI_2_STR, so a JSON object keyed by those strings maps onto
     * it. Both fields start null.
     */
    public static class KpiGoup extends BaseModel
    {
        public KpiStatData activeStore;
        public KpiStatData revenue;

        public KpiStatData getActiveStore()
        {
            return this.activeStore;
        }

        public KpiStatData getRevenue()
        {
            return this.revenue;
        }

        public void setActiveStore(KpiStatData activeStore)
        {
            this.activeStore = activeStore;
        }

        public void setRevenue(KpiStatData revenue)
        {
            this.revenue = revenue;
        }
    }

    /**
     * One KPI entry. Every field has an initializer, so a missing JSON key reads back as 0, 0.0F
     * or an empty string, never null. Because of these defaults, a real zero cannot be told apart
     * from an absent value.
     */
    public static class KpiStatData extends BaseModel
    {
        /**
         * These two strings hold the same values as SaleData.KPI_1_STR and KPI_2_STR. Editing only
         * one pair would make the two pairs stop comparing equal.
         */
        public static final String KPI_STR_1 = "revenue";
        public static final String KPI_STR_2 = "activeStore";
        /**
         * The KPI figures are floats while both percent fields are ints, so percentages here are
         * whole numbers. A value such as 87.5 cannot be held in kpiPercent or
         * finishedOrderKpiPercent.
         */
        public float finishedOrderKpi = 0.0F;
        public int finishedOrderKpiPercent = 0;
        public float kpi = 0.0F;
        public String kpiCode = "";
        public String kpiName = "";
        public int kpiPercent = 0;
        public float kpiTarget = 0.0F;
        public int kpiTargetId = 0;
        public int kpiType = 0;

        public float getFinishedOrderKpi()
        {
            return this.finishedOrderKpi;
        }

        public int getFinishedOrderKpiPercent()
        {
            return this.finishedOrderKpiPercent;
        }

        public float getKpi()
        {
            return this.kpi;
        }

        public String getKpiCode()
        {
            return this.kpiCode;
        }

        public String getKpiName()
        {
            return this.kpiName;
        }

        public int getKpiPercent()
        {
            return this.kpiPercent;
        }

        public float getKpiTarget()
        {
            return this.kpiTarget;
        }

        public int getKpiTargetId()
        {
            return this.kpiTargetId;
        }

        public int getKpiType()
        {
            return this.kpiType;
        }

        public void setFinishedOrderKpi(float finishedOrderKpi)
        {
            this.finishedOrderKpi = finishedOrderKpi;
        }

        public void setFinishedOrderKpiPercent(int finishedOrderKpiPercent)
        {
            this.finishedOrderKpiPercent = finishedOrderKpiPercent;
        }

        public void setKpi(float kpi)
        {
            this.kpi = kpi;
        }

        public void setKpiCode(String kpiCode)
        {
            this.kpiCode = kpiCode;
        }

        public void setKpiName(String kpiName)
        {
            this.kpiName = kpiName;
        }

        public void setKpiPercent(int kpiPercent)
        {
            this.kpiPercent = kpiPercent;
        }

        public void setKpiTarget(float kpiTarget)
        {
            this.kpiTarget = kpiTarget;
        }

        public void setKpiTargetId(int kpiTargetId)
        {
            this.kpiTargetId = kpiTargetId;
        }

        public void setKpiType(int kpiType)
        {
            this.kpiType = kpiType;
        }
    }

    /**
     * One managed member or team row. Its figures come in three representations: int counts; the
     * Number fields avgOrderCnt, avgOrderRealPay and directBdChildRealPay; and the String fields
     * normalRealPay, orderRealPay, orderTotalCost and specRealPay. The String fields must be
     * parsed before any arithmetic.
     */
    public static class ManagedBean extends BaseModel
    {
        public int activeClinicCnt;
        /**
         * For a Number property, Jackson picks the concrete type from the JSON token, typically
         * Integer for 3 and Double for 3.5. Read these with intValue or doubleValue rather than
         * casting to one subtype, and expect null when the key is absent.
         */
        public Number avgOrderCnt;
        public Number avgOrderRealPay;
        public Number directBdChildRealPay;
        public int firstOrderCnt;
        public int id;
        public String name;
        public String normalRealPay;
        public int orderCnt;
        public String orderRealPay;
        public String orderTotalCost;
        public String roleName;
        /**
         * self and team are plain booleans that default to false. They are exposed through isSelf
         * and isTeam, so JavaBeans naming yields properties named self and team.
         */
        public boolean self;
        public String specRealPay;
        public boolean team;
        public int totalMemberCnt;

        public int getActiveClinicCnt()
        {
            return this.activeClinicCnt;
        }

        public Number getAvgOrderCnt()
        {
            return this.avgOrderCnt;
        }

        public Number getAvgOrderRealPay()
        {
            return this.avgOrderRealPay;
        }

        public Number getDirectBdChildRealPay()
        {
            return this.directBdChildRealPay;
        }

        public int getFirstOrderCnt()
        {
            return this.firstOrderCnt;
        }

        public int getId()
        {
            return this.id;
        }

        public String getName()
        {
            return this.name;
        }

        public String getNormalRealPay()
        {
            return this.normalRealPay;
        }

        public int getOrderCnt()
        {
            return this.orderCnt;
        }

        public String getOrderRealPay()
        {
            return this.orderRealPay;
        }

        public String getOrderTotalCost()
        {
            return this.orderTotalCost;
        }

        public String getRoleName()
        {
            return this.roleName;
        }

        public String getSpecRealPay()
        {
            return this.specRealPay;
        }

        public int getTotalMemberCnt()
        {
            return this.totalMemberCnt;
        }

        public boolean isSelf()
        {
            return this.self;
        }

        public boolean isTeam()
        {
            return this.team;
        }

        public void setActiveClinicCnt(int activeClinicCnt)
        {
            this.activeClinicCnt = activeClinicCnt;
        }

        public void setAvgOrderCnt(Number avgOrderCnt)
        {
            this.avgOrderCnt = avgOrderCnt;
        }

        public void setAvgOrderRealPay(Number avgOrderRealPay)
        {
            this.avgOrderRealPay = avgOrderRealPay;
        }

        public void setDirectBdChildRealPay(Number directBdChildRealPay)
        {
            this.directBdChildRealPay = directBdChildRealPay;
        }

        public void setFirstOrderCnt(int firstOrderCnt)
        {
            this.firstOrderCnt = firstOrderCnt;
        }

        public void setId(int id)
        {
            this.id = id;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public void setNormalRealPay(String normalRealPay)
        {
            this.normalRealPay = normalRealPay;
        }

        public void setOrderCnt(int orderCnt)
        {
            this.orderCnt = orderCnt;
        }

        public void setOrderRealPay(String orderRealPay)
        {
            this.orderRealPay = orderRealPay;
        }

        public void setOrderTotalCost(String orderTotalCost)
        {
            this.orderTotalCost = orderTotalCost;
        }

        public void setRoleName(String roleName)
        {
            this.roleName = roleName;
        }

        public void setSelf(boolean self)
        {
            this.self = self;
        }

        public void setSpecRealPay(String specRealPay)
        {
            this.specRealPay = specRealPay;
        }

        public void setTeam(boolean team)
        {
            this.team = team;
        }

        public void setTotalMemberCnt(int totalMemberCnt)
        {
            this.totalMemberCnt = totalMemberCnt;
        }
    }

    /**
     * Splits a month's figures into monthPayOff and monthPayOn, each a MonthPayModle. Each
     * MonthPayModle in turn splits into finished and unfinished TableRow entries.
     */
    public static class MonthData extends BaseModel
    {
        public SaleData.MonthPayModle monthPayOff;
        public SaleData.MonthPayModle monthPayOn;

        public SaleData.MonthPayModle getMonthPayOff()
        {
            return this.monthPayOff;
        }

        public SaleData.MonthPayModle getMonthPayOn()
        {
            return this.monthPayOn;
        }

        public void setMonthPayOff(SaleData.MonthPayModle monthPayOff)
        {
            this.monthPayOff = monthPayOff;
        }

        public void setMonthPayOn(SaleData.MonthPayModle monthPayOn)
        {
            this.monthPayOn = monthPayOn;
        }
    }

    /**
     * Holds two TableRow references; both start null, so reading a price needs a null check on the
     * row first.
     */
    public static class MonthPayModle extends BaseModel
    {
        public SaleData.TableRow finished;
        public SaleData.TableRow unfinished;

        public SaleData.TableRow getFinished()
        {
            return this.finished;
        }

        public SaleData.TableRow getUnfinished()
        {
            return this.unfinished;
        }

        public void setFinished(SaleData.TableRow finished)
        {
            this.finished = finished;
        }

        public void setUnfinished(SaleData.TableRow unfinished)
        {
            this.unfinished = unfinished;
        }
    }

    /**
     * Monthly block used by both SaleData.monthPerformance and TeamBean.monthPerformance. Unlike
     * SaleData's lists, kpiList has no initializer, so it is null unless set. kpiShowed is a
     * separate reference, and nothing here requires it to be one of the kpiList elements.
     */
    public static class MonthPerformanceData extends BaseModel
    {
        public float historicalRevenue;
        public List<SaleData.KpiStatData> kpiList;
        public SaleData.KpiStatData kpiShowed;
        public SaleData.KpiGoup kpiStat;
        public SaleData.RevenueDetailData revenueDetail;

        public float getHistoricalRevenue()
        {
            return this.historicalRevenue;
        }

        public List<SaleData.KpiStatData> getKpiList()
        {
            return this.kpiList;
        }

        public SaleData.KpiStatData getKpiShowed()
        {
            return this.kpiShowed;
        }

        public SaleData.KpiGoup getKpiStat()
        {
            return this.kpiStat;
        }

        public SaleData.RevenueDetailData getRevenueDetail()
        {
            return this.revenueDetail;
        }

        public void setHistoricalRevenue(float historicalRevenue)
        {
            this.historicalRevenue = historicalRevenue;
        }

        public void setKpiList(List<SaleData.KpiStatData> kpiList)
        {
            this.kpiList = kpiList;
        }

        public void setKpiShowed(SaleData.KpiStatData kpiShowed)
        {
            this.kpiShowed = kpiShowed;
        }

        public void setKpiStat(SaleData.KpiGoup kpiStat)
        {
            this.kpiStat = kpiStat;
        }

        public void setRevenueDetail(SaleData.RevenueDetailData revenueDetail)
        {
            this.revenueDetail = revenueDetail;
        }
    }

    /**
     * Holds two stored sums beside the revenueMatrix. Nothing in this class derives
     * historicalRevenueSum or presentRevenueSum from the matrix, so they hold whatever was
     * assigned and can differ from its cell totals.
     */
    public static class RevenueDetailData extends BaseModel
    {
        public float historicalRevenueSum;
        public float presentRevenueSum;
        public SaleData.RevenueMartirx revenueMatrix;

        public float getHistoricalRevenueSum()
        {
            return this.historicalRevenueSum;
        }

        public float getPresentRevenueSum()
        {
            return this.presentRevenueSum;
        }

        public SaleData.RevenueMartirx getRevenueMatrix()
        {
            return this.revenueMatrix;
        }

        public void setHistoricalRevenueSum(float historicalRevenueSum)
        {
            this.historicalRevenueSum = historicalRevenueSum;
        }

        public void setPresentRevenueSum(float presentRevenueSum)
        {
            this.presentRevenueSum = presentRevenueSum;
        }

        public void setRevenueMatrix(SaleData.RevenueMartirx revenueMatrix)
        {
            this.revenueMatrix = revenueMatrix;
        }
    }

    /**
     * Root of the revenue grid. historical and present each hold a MonthData, giving 2 periods
     * times 2 pay splits times 2 finish states times 2 prices, or 16 float cells; for example,
     * historical.monthPayOn.finished.specialPrice. Any intermediate object can be null, so each
     * level needs a null check before descending.
     */
    public static class RevenueMartirx extends BaseModel
    {
        public SaleData.MonthData historical;
        public SaleData.MonthData present;

        public SaleData.MonthData getHistorical()
        {
            return this.historical;
        }

        public SaleData.MonthData getPresent()
        {
            return this.present;
        }

        public void setHistorical(SaleData.MonthData historical)
        {
            this.historical = historical;
        }

        public void setPresent(SaleData.MonthData present)
        {
            this.present = present;
        }
    }

    /**
     * A leaf of the revenue grid holding two float prices. Both default to 0.0F when absent, so a
     * zero cell and a missing one look the same.
     */
    public static class TableRow extends BaseModel
    {
        public float normalPrice;
        public float specialPrice;

        public float getNormalPrice()
        {
            return this.normalPrice;
        }

        public float getSpecialPrice()
        {
            return this.specialPrice;
        }

        public void setNormalPrice(float normalPrice)
        {
            this.normalPrice = normalPrice;
        }

        public void setSpecialPrice(float specialPrice)
        {
            this.specialPrice = specialPrice;
        }
    }

    /**
     * One team-member row, also used for SaleData.total. It carries both a dayPerformance and a
     * monthPerformance, either of which can be null, and nothing here says which one a given row
     * fills. belongToSelf and belongToTeam are independent booleans, so any combination of the two
     * can occur.
     */
    public static class TeamBean extends BaseModel
    {
        public int assistantId;
        public String assistantName;
        public String assistantRole;
        public boolean belongToSelf;
        public boolean belongToTeam;
        /**
         * Declared as KeyPerformanceData, so this day figure stores revenue as a float rather than
         * the int used by DayPerformanceData.
         */
        public SaleData.KeyPerformanceData dayPerformance;
        public SaleData.MonthPerformanceData monthPerformance;

        public int getAssistantId()
        {
            return this.assistantId;
        }

        public String getAssistantName()
        {
            return this.assistantName;
        }

        public String getAssistantRole()
        {
            return this.assistantRole;
        }

        public SaleData.KeyPerformanceData getDayPerformance()
        {
            return this.dayPerformance;
        }

        public SaleData.MonthPerformanceData getMonthPerformance()
        {
            return this.monthPerformance;
        }

        public boolean isBelongToSelf()
        {
            return this.belongToSelf;
        }

        public boolean isBelongToTeam()
        {
            return this.belongToTeam;
        }

        public void setAssistantId(int assistantId)
        {
            this.assistantId = assistantId;
        }

        public void setAssistantName(String assistantName)
        {
            this.assistantName = assistantName;
        }

        public void setAssistantRole(String assistantRole)
        {
            this.assistantRole = assistantRole;
        }

        public void setBelongToSelf(boolean belongToSelf)
        {
            this.belongToSelf = belongToSelf;
        }

        public void setBelongToTeam(boolean belongToTeam)
        {
            this.belongToTeam = belongToTeam;
        }

        public void setDayPerformance(SaleData.KeyPerformanceData dayPerformance)
        {
            this.dayPerformance = dayPerformance;
        }

        public void setMonthPerformance(SaleData.MonthPerformanceData monthPerformance)
        {
            this.monthPerformance = monthPerformance;
        }
    }
}
