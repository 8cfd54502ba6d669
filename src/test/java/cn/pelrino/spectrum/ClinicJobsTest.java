/*
 * Robolectric tests that run the clinic jobs end to end against the fake server of the shared
 * LabTest base. Each test signs in, opens a screen, clicks through it, and waits for the screen's
 * lists or the server's stored clinics to change. entrance is the common path: it opens the
 * workbench tab of the home screen, waits until the user info and the entrance grid are both
 * loaded, clicks one grid position and returns the screen that click started. clinic reads a
 * clinic back from the server data so a test can check what a request changed. The people picker's
 * results are handed back to the list by hand.
 */
package cn.pelrino.spectrum;

import static cn.pelrino.spectrum.SignInJobsTest.next;
import static cn.pelrino.spectrum.SignInJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import app.achievement.MainOrderFragment;

import cn.sydatra.bd.activity.AttendanceBoardActivity;
import cn.sydatra.bd.activity.CheckInStatisticActivity;
import cn.sydatra.bd.activity.ClinicManagerListActivity;
import cn.sydatra.bd.activity.MainActivity;
import cn.sydatra.bd.activity.MyClinicListActivity;
import cn.sydatra.bd.activity.NavigationActivity;
import cn.sydatra.bd.activity.SelectPeopleActivity;
import cn.sydatra.bd.activity.SignInActivity;
import cn.sydatra.bd.activity.SignInClinicInfoActivity;
import cn.sydatra.bd.activity.SignInDetailActivity;
import cn.sydatra.bd.activity.UnclaimClinicActivity;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 25, 35-37 and 43: navigation map, my clinics, unclaimed clinics, attendance, clinic managers. */
public class ClinicJobsTest extends LabTest {

    /**
     * A field rather than a local, so the lambdas given to waitFor can read the home screen.
     */
    MainActivity main;

    /** The workbench entrance at position pos, clicked, and the screen it opens. */
    <T extends Activity> T entrance(String phone, int pos, Class<T> screen) throws Exception {
        main = SignInJobsTest.home(this, phone);
        main.findViewById(R.id.btn_work_bench).performClick();
        // Runs the work that the tab click posted to the main looper before the grid is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = main.findViewById(R.id.nsgv_work_bench_enter);
        // The screens read the role when they open; home stores it when its user info arrives, which
        // races the entrance list (signIn, like a status-1 login, stores only the token).
        waitFor(() -> main.userInfo != null && grid.getAdapter() != null && grid.getAdapter().getCount() > pos);
        // getView builds a fresh row for pos with its click handler attached, so clicking it acts
        // like tapping that entrance.
        grid.getAdapter().getView(pos, null, grid).performClick();
        return next(screen);
    }

    JsonObject clinic(int id) {
        // Linear search of the server's clinics array by clinicId; returns null when no clinic has
        // that id. It reads live server data, so a waitFor on it sees later changes.
        for (var c : server.db().getAsJsonArray("clinics")) if (c.getAsJsonObject().get("clinicId").getAsInt() == id) return c.getAsJsonObject();
        return null;
    }

    @Test
    public void job25navigationMapShowsMyClinicsAndOpensTheMapApp() throws Exception {
        main = SignInJobsTest.home(this, "13800000001");
        // A one-element array lets the lambda below store the fragment it finds.
        MainOrderFragment[] f = new MainOrderFragment[1];
        // The fragments and the icon appear one after another, so each link is checked for null
        // before the next is read.
        waitFor(() -> main.workBenchFragment.receiverOrderFragment != null && (f[0] = main.workBenchFragment.receiverOrderFragment.receiveOrderPage) != null
                && f[0].navigationIcon != null);
        f[0].navigationIcon.performClick();
        NavigationActivity nav = next(NavigationActivity.class);
        // Waits for both clinics and a position fix before the markers are counted.
        waitFor(() -> nav.clinics.size() == 2 && nav.latitude > 0);
        assertEquals(2, nav.baiduMap.markers.size());
        row(nav.clinicList, 1).performClick();
        assertEquals("康宁门诊部", nav.clinicNameText.getText().toString());
        // Installing a package under the map app's name makes the screen take the path that opens
        // that app.
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(app.getPackageManager()).installPackage(baidu);
        nav.goToThereLayout.performClick();
        Intent go = shadowOf(nav).getNextStartedActivity();
        // The directions link names the tapped clinic and carries its latitude and longitude; on
        // failure the message shows the actual link.
        assertTrue(go.getDataString(), go.getDataString().startsWith("baidumap://map/direction?destination=name:康宁门诊部|latlng:31.235,121.48"));
    }

    @Test
    public void job35myClinicsSearchFilterAndChangeTheOrderTaker() throws Exception {
        // Position 0 of the entrance grid opens the clinic list.
        MyClinicListActivity list = entrance("13800000001", 0, MyClinicListActivity.class);
        waitFor(() -> list.clinicList.size() == 2 && list.areaList.size() == 2 && list.latitude > 0);
        // A fix that failed (no network here) keeps the position the list is sorted by.
        LocationClient.setTestLocation(new BDLocation());
        // Starting the client delivers the empty test fix, and idling the looper runs its
        // callback.
        list.locationHelper.client.start();
        shadowOf(Looper.getMainLooper()).idle();
        LocationClient.setTestLocation(null);
        // The list kept the position it had before the failed fix.
        assertEquals(31.2305, list.latitude, 1e-6);
        // Typing searches already (SearchTextWatcher); the search button would send a second page-1 request.
        list.searchView.editText.setText("仁和");
        // Waits for the result rather than a fixed delay, because the search request runs
        // asynchronously.
        waitFor(() -> list.clinicList.size() == 1 && list.clinicList.get(0).getClinicId() == 101);
        // Job 41 from this list: standing at the clinic, its sign-in goes straight to the sign-in page.
        row(list.clinicListView.recyclerView, 0).performClick();
        next(SignInClinicInfoActivity.class).submitButton.performClick();
        next(SignInActivity.class);
        // Clearing the text searches again and brings both clinics back.
        list.searchView.editText.setText("");
        waitFor(() -> list.clinicList.size() == 2);
        list.areaSelectView.performClick();
        GridView areas = list.areaSelectView.dropDialog.findViewById(R.id.gv_show_choose);
        // Picks the second area in the drop-down; the pick takes effect only when the confirm
        // button is clicked.
        areas.getAdapter().getView(1, null, areas).performClick();
        list.areaSelectView.dropDialog.findViewById(R.id.confirm).performClick();
        waitFor(() -> list.clinicList.size() == 1 && list.clinicList.get(0).getClinicId() == 102);
        row(list.clinicListView.recyclerView, 0).findViewById(R.id.tv_distribution).performClick();
        list.distributionDialog.findViewById(R.id.receiver_select_layout).performClick();
        // The intent is peeked, not taken, so next can still open the picker; it is kept to pass
        // the picker's result back later.
        Intent pickIntent = shadowOf(list).peekNextStartedActivityForResult().intent;
        SelectPeopleActivity pick = next(SelectPeopleActivity.class);
        waitFor(() -> pick.assistants.size() == 1);
        // A name that matches nobody empties the list; the earlier people can't be picked.
        pick.searchView.editText.setText("无此人");
        waitFor(() -> pick.assistants.isEmpty());
        pick.searchView.editText.setText("");
        waitFor(() -> pick.assistants.size() == 1);
        row(pick.recyclerView.recyclerView, 0).performClick();
        // Tapping a person finishes the picker with a result.
        assertTrue(pick.isFinishing());
        // Robolectric does not return activity results on its own, so the picker's code and data
        // are passed back to the list.
        shadowOf(list).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        list.distributionDialog.findViewById(R.id.alert_sure_button).performClick();
        // The server records the new taker first; the reloaded list then shows the same id.
        waitFor(() -> clinic(102).get("takerId").getAsInt() == 2);
        waitFor(() -> list.clinicList.size() == 1 && list.clinicList.get(0).getCourierId() == 2);
        // The taker cell joins name and phone with no separator.
        assertEquals("李娜13800000002", ((TextView) row(list.clinicListView.recyclerView, 0).findViewById(R.id.tv_taker_name)).getText().toString());
        // An assistant tapped, then an area picked and applied, then the assistant applied: each
        // picker applies its own picks.
        waitFor(() -> !list.assistantList.isEmpty());
        list.assistantSelectView.performClick();
        GridView people = list.assistantSelectView.dropDialog.findViewById(R.id.gv_show_choose);
        people.getAdapter().getView(0, null, people).performClick();
        list.areaSelectView.performClick();
        GridView areasAgain = list.areaSelectView.dropDialog.findViewById(R.id.gv_show_choose);
        areasAgain.getAdapter().getView(1, null, areasAgain).performClick();
        list.areaSelectView.dropDialog.findViewById(R.id.confirm).performClick();
        list.assistantSelectView.dropDialog.findViewById(R.id.confirm).performClick();
        // bdIds holds only the tapped assistant's id, even though an area confirm came in between.
        assertEquals(List.of(list.assistantList.get(0).getId()), list.bdIds);
    }

    /** Roles 2 and 3 reassign the BD of several clinics at once. */
    @Test
    public void job35batchReassignTheBd() throws Exception {
        // This user's role has the batch mode that the single-change test does not use.
        MyClinicListActivity list = entrance("13800000003", 0, MyClinicListActivity.class);
        waitFor(() -> list.clinicList.size() == 2);
        // The toolbar's right text switches the list into batch mode, after which the rows become
        // choosable.
        list.toolBar.rightText.performClick();
        waitFor(() -> list.batchMode && list.clinicList.size() == 2 && list.clinicList.get(0).isChooseAble());
        list.batchDistributionLayout.performClick();
        list.batchDistributionText.performClick();
        list.distributionDialog.findViewById(R.id.salesman_select_layout).performClick();
        Intent pickIntent = shadowOf(list).peekNextStartedActivityForResult().intent;
        SelectPeopleActivity pick = next(SelectPeopleActivity.class);
        waitFor(() -> pick.assistants.size() == 2);
        pick.searchView.editText.setText("无此人");
        waitFor(() -> pick.assistants.isEmpty());
        pick.searchView.editText.setText("");
        waitFor(() -> pick.assistants.size() == 2);
        // The second person in the picker becomes the new BD.
        row(pick.recyclerView.recyclerView, 1).performClick();
        shadowOf(list).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        list.distributionDialog.findViewById(R.id.alert_sure_button).performClick();
        // The reassignment needs two confirmations: the distribution dialog, then a confirm
        // dialog.
        list.confirmDialog.findViewById(R.id.alert_sure_button).performClick();
        // Both clinics change on the server in one batch.
        waitFor(() -> clinic(101).get("bdId").getAsInt() == 3 && clinic(102).get("bdId").getAsInt() == 3);
        // Batch mode ends after saving, and the list reloads showing the new assistant.
        waitFor(() -> !list.batchMode && "王芳".equals(list.clinicList.get(0).getAssistantName()));
    }

    @Test
    public void job36unclaimedClinicsOpenTheirSignInInfo() throws Exception {
        // Position 5 of the grid opens the unclaimed clinic list for this user.
        UnclaimClinicActivity unclaimed = entrance("13800000001", 5, UnclaimClinicActivity.class);
        waitFor(() -> unclaimed.clinics.size() == 1);
        assertEquals("安心社区诊所", unclaimed.clinics.get(0).getClinicName());
        row(unclaimed.listView.recyclerView, 0).performClick();
        SignInClinicInfoActivity info = next(SignInClinicInfoActivity.class);
        // contentEquals is used because getText returns a CharSequence, not a String.
        waitFor(() -> "安心社区诊所".contentEquals(info.clinicNameView.getText()));
    }

    @Test
    public void job37checkInStatisticsOfARoleOneUserOpenOneSignIn() throws Exception {
        signIn("13800000001");
        // The shared sign-in step runs before the statistics screen opens, so its counts already
        // include that check-in.
        SignInJobsTest.signedAt101(this);
        // For this role-1 user position 2 opens the check-in statistics; the next test shows that
        // the same position opens the attendance board for another user.
        CheckInStatisticActivity stats = entrance("13800000001", 2, CheckInStatisticActivity.class);
        waitFor(() -> stats.statisticData != null && stats.dataList.size() == 1);
        assertEquals("1", stats.tvCheckInsNumber.getText().toString());
        // The row's people area opens the detail of that check-in.
        row(stats.checkInListView.recyclerView, 0).findViewById(R.id.ll_check_ins_people).performClick();
        SignInDetailActivity detail = next(SignInDetailActivity.class);
        waitFor(() -> detail.detailData != null);
        assertEquals("仁和诊所", detail.clinicNameView.getText().toString());
    }

    @Test
    public void job37attendanceBoardForOtherRolesOpensAPersonsStatistics() throws Exception {
        signIn("13800000001");
        SignInJobsTest.signedAt101(this);
        // The check-in is made by one user; the board is then opened by another, whose role gets
        // the attendance board at position 2.
        AttendanceBoardActivity board = entrance("13800000003", 2, AttendanceBoardActivity.class);
        waitFor(() -> board.kanbanData != null);
        assertEquals(1, (int) board.kanbanData.signUserCount);
        // A row's own-record area opens that person's statistics.
        row(board.signList, 0).findViewById(R.id.ll_chenk_ins_self_record).performClick();
        CheckInStatisticActivity stats = next(CheckInStatisticActivity.class);
        waitFor(() -> stats.dataList.size() == 1);
        assertEquals("张伟", stats.tvBdName.getText().toString());
    }

    /** Nothing in the app starts this screen (see the report): it is opened as its own launch. */
    @Test
    public void job43clinicManagerListShowsMyClinics() throws Exception {
        signIn("13800000001");
        // Built and taken through setup directly, after signIn has stored the session.
        ClinicManagerListActivity managers = Robolectric.buildActivity(ClinicManagerListActivity.class).setup().get();
        waitFor(() -> managers.clinicList.size() == 2);
        // The count text is the app's total_clinic string formatted with 2.
        assertEquals(app.getString(R.string.total_clinic, 2), managers.clinicAccountView.getText().toString());
    }
}
