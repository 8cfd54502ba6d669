/*
 * Drives the sign-in screens end to end against the test server: every test starts on a home
 * screen built by home, opens the sign-in tab and moves on by clicking views. Android starts no
 * screen by itself here; next drains the intents the app started and builds the matching activity
 * from its own intent. row lays out a list so its rows exist to be clicked. Server state is set up
 * with signedAt101 and read back through server.db(), and waitFor polls for each asynchronous load
 * before the next step.
 */
package cn.pelrino.spectrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.achievement.ClinicSignInFragment;
import app.init.AppInitHelper;

import cn.sydatra.bd.activity.ClinicsSignInActivity;
import cn.sydatra.bd.activity.MainActivity;
import cn.sydatra.bd.activity.SignInActivity;
import cn.sydatra.bd.activity.SignInAllClinicsActivity;
import cn.sydatra.bd.activity.SignInClinicInfoActivity;
import cn.sydatra.bd.activity.SignInDetailActivity;

import com.google.gson.JsonObject;

import java.io.FileOutputStream;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 38-42: the sign-in tab, picking a clinic, signing in, a clinic's records, one record. */
public class SignInJobsTest extends LabTest {

    /**
     * Reassigned by atRenhe before every test, so each test gets a freshly built home screen;
     * signInTab clicks on this instance.
     */
    MainActivity main;

    @Before
    public void atRenhe() throws Exception {
        main = home(this, "13800000001");
    }

    /** Logged in at 仁和诊所 with location, GPS and camera allowed: the home screen. */
    static MainActivity home(LabTest t, String phone) throws Exception {
        // Both properties are set before signIn and before MainActivity is built, so code started
        // by either already sees them; the coordinates match the position that signedAt101 posts.
        System.setProperty("baidu.location", "31.2305,121.4738");
        System.setProperty("qiniu.upload.url", t.server.url() + "upload");
        // Granting through the shadow makes permission checks come back granted, so no request
        // dialog sits between a click and its screen.
        shadowOf(t.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA);
        shadowOf((LocationManager) t.app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        t.signIn(phone);
        // setup() takes the activity through create, start, resume and visible, so the returned
        // screen's views can be clicked at once.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Waits until at least one clinic has loaded, so callers can lay out and read row 0.
     */
    ClinicSignInFragment signInTab() throws Exception {
        main.findViewById(R.id.btn_sign_in).performClick();
        ClinicSignInFragment tab = main.signInFragment;
        waitFor(() -> tab.clinics.size() > 0);
        return tab;
    }

    /** Waits for the screen the last click opens (other started intents are passed over) and starts it. */
    static <T extends Activity> T next(Class<T> screen) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A one-slot array because the lambda may only capture effectively final locals, yet it
        // must hand the found intent out.
        Intent[] seen = new Intent[1];
        waitFor(() -> {
            // Each poll drains the whole queue. Intents that don't match, and implicit ones whose
            // component is null, are dropped for good. If several match, the last one wins.
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity())
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) seen[0] = i;
            return seen[0] != null;
        });
        // The screen is built from the very intent the app started, so its extras reach it as they
        // would on a device.
        return Robolectric.buildActivity(screen, seen[0]).setup().get();
    }

    /** Row i of a list, laid out as the screen would draw it. */
    static View row(RecyclerView list, int i) {
        // A RecyclerView adds child views only during layout, so without measure and layout
        // getChildAt returns null. At 1080 px wide and at most 4000 px high, only rows that fit in
        // that height exist, and after a fresh layout from the top child i is adapter position i.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(i);
    }

    @Test
    public void signInTabShowsNearbyClinicsOnTheMap() throws Exception {
        ClinicSignInFragment tab = signInTab();
        // The tab opens with both nearby clinics, one map marker each, and 仁和诊所 in the first row.
        assertEquals(2, tab.baiduMap.markers.size());
        assertEquals("仁和诊所", ((TextView) row(tab.clinicList, 0).findViewById(R.id.tv_clinic_name)).getText().toString());
        // The click reloads the list. The test waits for one clinic, then expects the map to match
        // with one marker.
        tab.nearbyUnopenLayout.performClick();
        waitFor(() -> tab.clinics.size() == 1);
        assertEquals(1, tab.baiduMap.markers.size());
    }

    /** Search on the tab opens the pick list, searched by name. */
    ClinicsSignInActivity pick(String name) throws Exception {
        ClinicSignInFragment tab = signInTab();
        tab.searchLayout.performClick();
        ClinicsSignInActivity pick = next(ClinicsSignInActivity.class);
        // Both the initial two-clinic list and the distance value must arrive before searching.
        // Otherwise that load could land after the search and replace its one-row result.
        waitFor(() -> pick.clinicList.size() == 2 && "15".equals(pick.distance));
        search(pick, name);
        return pick;
    }

    static void search(ClinicsSignInActivity pick, String name) throws Exception {
        pick.searchView.editText.setText(name);
        pick.searchView.searchButton.performClick();
        // startsWith lets a partial name match, so searching 仁和 is satisfied by 仁和诊所. The wait
        // needs exactly one result, so row 0 is then the searched clinic.
        waitFor(() -> pick.clinicList.size() == 1 && pick.clinicList.get(0).getClinicName().startsWith(name));
    }

    /** Signing in at a clinic in range opens the sign-in page. */
    SignInActivity pickAndSignIn(String name) throws Exception {
        ClinicsSignInActivity pick = pick(name);
        row(pick.recyclerView, 0).findViewById(R.id.btn_sign_in).performClick();
        return next(SignInActivity.class);
    }

    /** A sign-in at 仁和诊所 just now, through the server's own route. */
    static void signedAt101(LabTest t) throws Exception {
        // Goes straight to the server rather than through the app. It reads the token at call
        // time, so it needs the session home has set up. Reason 1 and note 拜访 are what the detail
        // screen later shows as 日常拜访 and 拜访.
        t.call("POST", "clinic-diag-assistant/app/sign/submitSign/v140", "{\"token\":\"" + AppInitHelper.getToken()
                + "\",\"drugstoreBranchId\":101,\"latitude\":31.2305,\"longitude\":121.4738,\"reason\":1,\"note\":\"拜访\",\"state\":0}");
    }

    /** The check before signing in: a second sign-in within the interval is refused, one out of range asks first. */
    @Test
    public void signInTooSoonIsRefusedAndOutOfRangeAsksFirst() throws Exception {
        // The earlier sign-in puts the click at 仁和诊所 inside the interval the toast names.
        signedAt101(this);
        ClinicsSignInActivity pick = pick("仁和");
        row(pick.recyclerView, 0).findViewById(R.id.btn_sign_in).performClick();
        waitFor(() -> "无法签到。请勿频繁签到！每次签到需间隔15分钟，请稍后再试。".equals(ShadowToast.getTextOfLatestToast()));
        // A second search on the same pick screen. The test treats 康宁 as out of range, so its
        // click shows a confirm dialog before any sign-in page.
        search(pick, "康宁");
        row(pick.recyclerView, 0).findViewById(R.id.btn_sign_in).performClick();
        waitFor(() -> pick.loadingDialog != null && pick.loadingDialog.isShowing());
        // Only confirming opens the sign-in page, and that page then shows its over-range hint.
        pick.loadingDialog.findViewById(R.id.alert_sure_button).performClick();
        assertEquals(View.VISIBLE, next(SignInActivity.class).overRangeHintView.getVisibility());
    }

    @Test
    public void searchAndPickAClinicToSignIn() throws Exception {
        SignInActivity signIn = pickAndSignIn("仁和");
        assertEquals("仁和诊所", signIn.clinicNameView.getText().toString());
        // The home screen stays built while the sign-in page is open, so its tab's all-clinics
        // link can still be clicked. Row 0 of the full list is 仁和诊所 again.
        main.signInFragment.allClinicText.performClick();
        SignInAllClinicsActivity all = next(SignInAllClinicsActivity.class);
        waitFor(() -> all.clinics.size() == 2);
        tappable(all.clinicsListView);
        row(all.clinicsListView.recyclerView, 0).findViewById(R.id.btn_sign_in).performClick();
        assertEquals("仁和诊所", next(SignInActivity.class).clinicNameView.getText().toString());
    }

    @Test
    public void signInWithPhotoAndReason() throws Exception {
        SignInActivity signIn = pickAndSignIn("仁和");
        // Location must be ready and the reason list must hold its three items before a reason is
        // picked and the page is submitted.
        waitFor(() -> signIn.locationReady && signIn.presenter.adapter.items.size() == 3);
        signIn.selectStoreView.performClick();
        // Row 1 of the reason list shows 收取样本, which the server stores as reason 2, as checked
        // below.
        row((RecyclerView) signIn.presenter.getContentView().findViewById(R.id.rv_reason_list), 1).performClick();
        assertEquals("收取样本", signIn.selectStoreView.getText().toString());
        signIn.picImageView.performClick();
        Intent camera = shadowOf(signIn).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // No camera app runs, so the test writes the photo itself: a 64×48 JPEG at the activity's
        // imagePath. The result comes back with null data, so the activity has to read that file.
        try (FileOutputStream out = new FileOutputStream(signIn.imagePath)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(signIn).receiveResult(camera, Activity.RESULT_OK, null);
        // Waiting for picUrl before submitting lets the stored sign carry the photo's address,
        // which is checked at the end.
        waitFor(() -> !signIn.picUrl.isEmpty());
        signIn.submitView.performClick();
        // The page finishes after the submit, and only then is the server read. Exactly one sign
        // must exist: the one just made.
        waitFor(signIn::isFinishing);
        assertEquals(1, server.db().getAsJsonArray("signs").size());
        JsonObject sign = server.db().getAsJsonArray("signs").get(0).getAsJsonObject();
        assertEquals(2, sign.get("reason").getAsInt());
        // The photo went through the Qiniu upload to the server and is served back under the sign's picUrl.
        assertTrue(new URL(sign.get("picUrl").getAsString()).openStream().readAllBytes().length > 0);
    }

    /** A sign-in at 仁和诊所 on the server, then the tab: tap the clinic, then its info panel. */
    SignInClinicInfoActivity clinicInfo() throws Exception {
        // Posted before the tab loads, so both the tab and the info screen already include this
        // record. The wait below expects exactly this one.
        signedAt101(this);
        ClinicSignInFragment tab = signInTab();
        // Tapping the clinic row selects it and fills the name panel that clinicInfoLayout then
        // opens.
        row(tab.clinicList, 0).findViewById(R.id.clinic_layout).performClick();
        assertEquals("仁和诊所", tab.clinicNameText.getText().toString());
        tab.clinicInfoLayout.performClick();
        SignInClinicInfoActivity info = next(SignInClinicInfoActivity.class);
        waitFor(() -> info.signRecords.size() == 1);
        return info;
    }

    @Test
    public void clinicSignInInfoListsItsRecords() throws Exception {
        SignInClinicInfoActivity info = clinicInfo();
        assertEquals("仁和诊所", info.clinicNameView.getText().toString());
        // The only row is the record signedAt101 posted.
        assertEquals("张伟", ((TextView) row(info.signList.recyclerView, 0).findViewById(R.id.tv_bd_name)).getText().toString());
    }

    @Test
    public void oneSignInRecordShowsItsDetailAndMarker() throws Exception {
        SignInClinicInfoActivity info = clinicInfo();
        row(info.signList.recyclerView, 0).performClick();
        SignInDetailActivity detail = next(SignInDetailActivity.class);
        // detailData fills in through a load, so the view checks wait for it first.
        waitFor(() -> detail.detailData != null);
        assertEquals("日常拜访", detail.reasonView.getText().toString());
        assertEquals("拜访", detail.remarkContentView.getText().toString());
        // One marker, for the single sign's position.
        assertEquals(1, detail.baiduMap.markers.size());
    }
}
