/*
 * Keeps one shared StatisticDataManager that holds a SaleData source and sorts its performance
 * lists in place, alongside static helpers that pick KPI entries out of a KpiGoup. setDataSource
 * stores the source and at once sorts the team list by KPI type 0 in descending order, so reads of
 * that list after the call see the sorted order. KPI type 0 is revenue and 2 is active store;
 * getKpiList and getKpiListForPopWindow write these codes into the KpiStatData objects they
 * return, which are the same objects held by the source. The clinic list is sorted only when
 * sortClinicListByDefault is called.
 */
package cn.sydatra.bd.data.manager;

import androidx.fragment.app.FragmentActivity;

import app.util.log.Logger;

import cn.sydatra.bd.data.SaleData;
import cn.pelrino.spectrum.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StatisticDataManager {
    /**
     * Created lazily by getInstance and stays null until that first call.
     */
    public static StatisticDataManager instance;


    /**
     * The sort methods reorder this source's lists in place, so anyone holding the same SaleData
     * sees the new order.
     */
    public SaleData dataSource;

    /**
     * Maps a filter type to one KPI of con: 0 gives revenue and 2 gives active store, while 1, 3,
     * any other value, or a null entry give a new empty KpiStatData, so the result is never null.
     * For types 0 and 2, con must not be null, or the getter call throws NullPointerException.
     */
    public static SaleData.KpiStatData getFilterdKpiToShow(SaleData.KpiGoup con, int mCurrentKpiFilterType) {
        List<SaleData.KpiStatData> filteredList = new ArrayList<>();
        SaleData.KpiStatData kpiStat = new SaleData.KpiStatData();
        switch (mCurrentKpiFilterType) {
            case 0:
                if (con.getRevenue() != null)
                    kpiStat = con.getRevenue();
                break;
            case 1:
                break;
            case 2:
                if (con.getActiveStore() != null)
                    kpiStat = con.getActiveStore();
                break;
            case 3:
                break;
        }
        return kpiStat;
    }

    /**
     * Synchronized so two threads calling at once cannot both see null and each build an instance.
     */
    public static synchronized StatisticDataManager getInstance() {
        if (instance == null) {
            instance = new StatisticDataManager();

        }
        return instance;

    }

    public void setDataSource(SaleData dataSource) {
        this.dataSource = dataSource;
        // Type 0 selects revenue and 2 orders largest first; a null source or null team list
        // leaves nothing to sort.
        sortTeamListByDefault(0, 2);
    }


    /**
     * Adds revenue, then active store, skipping null ones, and tags each with 0 or 2; the tag is
     * written into the objects inside kpiStat. A null kpiStat gives an empty list, never null.
     */
    public static List<SaleData.KpiStatData> getKpiList(SaleData.KpiGoup kpiStat) {
        List<SaleData.KpiStatData> data = new ArrayList<>();
        if (kpiStat != null) {
            if (kpiStat.getRevenue() != null) {
                kpiStat.getRevenue().setKpiType(0);
                data.add(kpiStat.getRevenue());
            }
            if (kpiStat.getActiveStore() != null) {
                kpiStat.getActiveStore().setKpiType(2);
                data.add(kpiStat.getActiveStore());
            }
        }
        return data;
    }


    /**
     * Builds the same list as getKpiList from gradestastic's KpiGoup, but the result always has at
     * least one entry. cy is read only for the fallback entry, so it must not be null when no KPI
     * is found.
     */
    public static List<SaleData.KpiStatData> getKpiListForPopWindow(FragmentActivity cy, SaleData.MonthPerformanceData gradestastic) {
        List<SaleData.KpiStatData> filteredList = new ArrayList<>();

        if (gradestastic != null) {
            SaleData.KpiGoup kpiStat = gradestastic.getKpiStat();
            if (kpiStat != null) {
                // Entries added before an exception stay in the list; the exception is only
                // printed.
                try {
                    if (kpiStat.getRevenue() != null) {
                        kpiStat.getRevenue().setKpiType(0);
                        filteredList.add(kpiStat.getRevenue());
                    }
                    if (kpiStat.getActiveStore() != null) {
                        kpiStat.getActiveStore().setKpiType(2);
                        filteredList.add(kpiStat.getActiveStore());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        // Fall back to a single revenue entry when no KPI is available
        if (filteredList.size() == 0) {
            SaleData.KpiStatData hgArea = new SaleData.KpiStatData();
            hgArea.setKpiType(0);
            hgArea.setKpiName(cy.getString(R.string.month_filter_1));
            hgArea.setKpiCode("revenue");
            filteredList.add(hgArea);
        }


        return filteredList;
    }

    /**
     * Sorts the clinic list in place by revenue: type 1 ascending, type 2 descending. With any
     * other type, every pair compares equal, and because Collections.sort is stable the existing
     * order is kept.
     */
    public void sortClinicListByDefault(int mCurrentKpiFilterType, int clinicSortFilterBar$Type) {

        if (dataSource != null)
            if (dataSource.getClinicsPerformance() != null) {
                try {
                    Collections.sort(dataSource.getClinicsPerformance(), new Comparator<SaleData.ClinicBean>() {
                        @Override
                        public int compare(SaleData.ClinicBean o1, SaleData.ClinicBean o2) {
                            float num = 0;
                            if (clinicSortFilterBar$Type == 1) {
                                try {
                                    // For example, if o1's revenue is 0.3 above o2's, num is 0.3
                                    // and becomes 1 below, so o2 goes first.
                                    float rev1 = o1.getRevenue() - o2.getRevenue();
                                    num = rev1;

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (clinicSortFilterBar$Type == 2) {
                                try {
                                    float rev1 = o2.getRevenue() - o1.getRevenue();
                                    num = rev1;

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                            // Round small non-zero differences away from zero so they don't truncate to 0
                            if (Math.abs(num) > 0 && Math.abs(num) < 1) {
                                num = num > 0 ? 1 : -1;
                            }
                            // Differences of 1 or more are truncated toward zero, so 2.7 returns
                            // 2; a float beyond the int range casts to Integer.MAX_VALUE or
                            // Integer.MIN_VALUE.
                            return (int) num;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
    }

    /**
     * Sorts the team list in place by the KPI that getFilterdKpiToShow picks for
     * mCurrentKpiFilterType. The order is ascending unless clinicSortFilterBar$Type is 2, which
     * makes it descending.
     */
    public void sortTeamListByDefault(int mCurrentKpiFilterType, int clinicSortFilterBar$Type) {
        if (dataSource != null)
            if (dataSource.getTeamMemberPerformance() != null) {
                try {
                    List<SaleData.TeamBean> org = dataSource.getTeamMemberPerformance();
                    Logger.log("teamSortFilterBar", " onSortAction    type-" + mCurrentKpiFilterType);
                    Collections.sort(dataSource.getTeamMemberPerformance(), new Comparator<SaleData.TeamBean>() {
                        @Override
                        public int compare(SaleData.TeamBean o1, SaleData.TeamBean o2) {
                            float kpiValue1 = 0;
                            float kpiValue2;
                            try {

                                // If either lookup throws, for example on a member with a null
                                // month performance, kpiValue2 becomes 0 and kpiValue1 stays 0
                                // because it is not yet assigned, so the pair compares as equal.
                                SaleData.KpiStatData kpi1 = getFilterdKpiToShow(o1.getMonthPerformance().getKpiStat(), mCurrentKpiFilterType);
                                SaleData.KpiStatData kpi2 = getFilterdKpiToShow(o2.getMonthPerformance().getKpiStat(), mCurrentKpiFilterType);
                                // getFilterdKpiToShow never returns null, so a missing KPI reads
                                // from an empty KpiStatData.
                                kpiValue1 = kpi1.getKpi();
                                kpiValue2 = kpi2.getKpi();
                            } catch (Exception e) {
                                e.printStackTrace();
                                kpiValue2 = 0;
                            }
                            float num = kpiValue1 - kpiValue2;
                            // Negating gives descending order: KPIs of 80 for o1 and 50 for o2
                            // give 30, then -30, so o1 goes first.
                            if (clinicSortFilterBar$Type == 2) {
                                num = (float) -num;
                            }

                            // Round small non-zero differences away from zero so they don't truncate to 0
                            if (Math.abs(num) > 0 && Math.abs(num) < 1) {
                                num = num > 0 ? 1 : -1;
                            }
                            // Here too, a difference of 0.4 becomes 1 above, while 1.9 truncates
                            // to 1.
                            return (int) num;
                        }

                    });


                } catch (Exception e) {
                    // An exception from the sort is only printed, and the method returns normally.
                    e.printStackTrace();
                }
            }
    }
}
