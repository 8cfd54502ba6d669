/*
 * Checks where the splash sends the user and which home tabs each role sees. splashNext builds the
 * splash, advances the main looper 600 ms so its delayed start can fire, and returns the intent it
 * started. A test that never calls signIn starts with no session. The others sign in as a given
 * phone first and compare the result.
 */
package cn.pelrino.spectrum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.init.AppInitHelper;

import cn.sydatra.bd.activity.LoginActivity;
import cn.sydatra.bd.activity.MainActivity;
import cn.sydatra.bd.activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 1: the launcher routes by session; job 4's shell shows the tabs of the user's role. */
public class StartTest extends LabTest {

    Intent splashNext() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withoutTokenOpensLogin() {
        assertEquals(LoginActivity.class.getName(), splashNext().getComponent().getClassName());
    }

    @Test
    public void withTokenOpensMainWithFourTabs() throws Exception {
        signIn("13800000001");
        assertEquals(MainActivity.class.getName(), splashNext().getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tabs are checked only once the role reads 1, the value this phone is expected to have.
        // Under it all four tabs are visible.
        waitFor(() -> AppInitHelper.getRoleType() == 1);
        for (int id : new int[]{R.id.btn_recevier_order, R.id.btn_achievement, R.id.btn_work_bench, R.id.btn_sign_in}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
    }

    @Test
    public void role11SeesTwoTabs() throws Exception {
        signIn("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Phone 13800000002 is expected to have role 11. Under it the achievement and sign-in tabs
        // are GONE, not merely invisible.
        waitFor(() -> AppInitHelper.getRoleType() == 11);
        assertEquals(View.GONE, main.findViewById(R.id.btn_achievement).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btn_sign_in).getVisibility());
    }
}
