/*
 * Runs a second LabServer beside the usual one and points the app at it through the login screen's
 * environment dialog. It then checks the stored preference, the Retrofit base URL, the launch of
 * SplashActivity, and that a real request reaches only the new server.
 */
package cn.pelrino.spectrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;

import app.init.AppInitHelper;
import app.net.client.RetrofitClient;

import clinic.assistant.api.ClinicAssistantApi;

import cn.sydatra.bd.activity.LoginActivity;
import cn.sydatra.bd.activity.SplashActivity;

import labserver.LabServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 3: a long press on the login screen's hint opens the environment dialog; a custom URL is stored,
 * requests go there, and the app restarts from its launcher. The looper is not run afterwards: the app
 * ends its process 200 ms after the switch.
 */
public class EnvironmentSwitchTest extends LabTest {

    @Test
    public void customUrlMovesTheAppToAnotherServer() throws Exception {
        // Port 0 lets the system choose a free port; url reflects the chosen one.
        LabServer other = LabServer.start(0);
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ViewGroup content = login.findViewById(android.R.id.content);
            // The long press goes to the content view's last child, so the hint must stay last in
            // the login layout.
            content.getChildAt(content.getChildCount() - 1).performLongClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.et_custom_url)).setText(other.url());
            dialog.findViewById(R.id.tv_comfirm).performClick();

            assertEquals(other.url(), AppInitHelper.prefs.getString("APP_ENVIRONMENT", ""));
            assertEquals(other.url(), RetrofitClient.baseUrl);
            assertEquals(SplashActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
            // A verification-code request through the rebuilt Retrofit client must succeed, and
            // 40001 is the success code.
            assertEquals("40001", RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class)
                    .sendVerificationCode("13800000001", 38).blockingFirst().getCode());
            // The new server holds a code for the phone and the usual server holds none, which
            // proves where the request went.
            assertNotNull(other.code("13800000001"));
            assertNull(server.code("13800000001"));
        } finally {
            // The second server is stopped even when an assertion fails.
            other.stop();
        }
    }
}
