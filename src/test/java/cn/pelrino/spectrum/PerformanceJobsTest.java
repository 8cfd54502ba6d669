package cn.pelrino.spectrum;

import static cn.pelrino.spectrum.HomeJobsTest.layout;
import static cn.pelrino.spectrum.HomeJobsTest.next;
import static cn.pelrino.spectrum.HomeJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.achievement.BaseAchievementFragment;
import app.achievement.PersonalAchievementFragment;
import app.achievement.SaleListFragment;
import app.achievement.StatisticsFragment;

import cn.sydatra.bd.activity.AchievementSearchActivity;
import cn.sydatra.bd.activity.MainActivity;
import cn.sydatra.bd.activity.MemberAchievementActivity;
import cn.sydatra.bd.activity.RevenueDetailActivity;

import org.junit.Before;
import org.junit.Test;

/** Jobs 28-31: my and my team's performance, one member's achievement, revenue detail, search. */
public class PerformanceJobsTest extends LabTest {

    MainActivity main;
    StatisticsFragment stats;

    /** The achievement tab of a vice manager (user 1: own figures and a team of one member). */
    @Before
    public void openTab() throws Exception {
        main = HomeJobsTest.home(this);
        main.findViewById(R.id.btn_achievement).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        stats = main.orderFragment;
    }

    /**
     * The page once its figures fill its views: a refresh of the tabs rebuilds the views (with
     * empty lists) after an answer may already have arrived, and the new views wait for the next one.
     */
    BaseAchievementFragment page(BaseAchievementFragment f) throws Exception {
        waitFor(() -> f.saleData != null && f.rootView != null && f.recyclerView.getAdapter() != null);
        return f;
    }

    @Test
    public void job28MyAndTeamPerformance() throws Exception {
        BaseAchievementFragment mine = page((SaleListFragment) StatisticsFragment.getAchieveFragment(stats));
        // Five paid orders at two clinics.
        assertEquals("5", text(mine.rootView, R.id.tv_amout_total));
        assertEquals("1,238.00", text(mine.rootView, R.id.tv_account));
        assertEquals(2, mine.recyclerView.getAdapter().getItemCount());
        BaseAchievementFragment team = page((PersonalAchievementFragment) StatisticsFragment.getAssistanceFragment(stats));
        assertEquals(2, team.teamAdapter.getItemCount());
    }

    @Test
    public void job29And30MemberAchievementAndRevenueDetail() throws Exception {
        BaseAchievementFragment team = page((PersonalAchievementFragment) StatisticsFragment.getAssistanceFragment(stats));
        layout(team.recyclerView);
        // Sorted by revenue: oneself first, then the member.
        team.recyclerView.getChildAt(1).performClick();
        MemberAchievementActivity member = next(MemberAchievementActivity.class);
        assertEquals("李娜", member.memberNameText.getText().toString());
        BaseAchievementFragment his = page(member.memberAchievementFragment);
        assertEquals("0", text(his.rootView, R.id.tv_amout_total));
        // Job 30: the month tab shows the real-pay link, which opens this month's revenue.
        BaseAchievementFragment mine = page((SaleListFragment) StatisticsFragment.getAchieveFragment(stats));
        mine.tabView.getChildAt(4).performClick();
        waitFor(() -> mine.realPayDetailView.getVisibility() == View.VISIBLE);
        mine.realPayDetailView.performClick();
        RevenueDetailActivity detail = next(RevenueDetailActivity.class);
        assertEquals(4, detail.tableContainer.getChildCount());
    }

    @Test
    public void job31SearchByMemberOrClinic() throws Exception {
        page((SaleListFragment) StatisticsFragment.getAchieveFragment(stats));
        main.findViewById(R.id.img_statistics_gotoSearch).performClick();
        next(AchievementSearchActivity.class);
        // Back on the tab, the search opens again.
        main.findViewById(R.id.img_statistics_gotoSearch).performClick();
        AchievementSearchActivity search = next(AchievementSearchActivity.class);
        waitFor(() -> search.clinicList2.size() == 2 && search.teamList2.size() == 2);
        // The user taps into the field (Robolectric keeps the activity's focus apart from the window's).
        shadowOf(search).setCurrentFocus(search.searchView.editText);
        search.searchView.editText.setText("仁和");
        search.searchView.searchButton.performClick();
        waitFor(() -> search.clinicList2.size() == 1 && search.teamList2.isEmpty());
    }
}
