package cn.pelrino.spectrum;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import app.init.AppInitHelper;
import app.login.LoginManager;
import app.net.client.RetrofitClient;
import app.ui.helper.CameraHelper;

import com.sydatra.base.BaseApplication;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import labserver.LabServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app (Robolectric creates BDApplication) against a fresh LabServer on a free port of
 * 127.0.0.1, pointed at it the app's own way: the stored custom environment URL, then
 * AppInitHelper.initEnvironment and a Retrofit client built on the new base URL.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LabTest {

    protected LabServer server;
    protected Application app;

    @Before
    public void startServer() throws IOException {
        server = LabServer.start(0);
        app = RuntimeEnvironment.getApplication();
        // A device has an ANDROID_ID (the request headers carry it); Robolectric's has none.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "labdevice0001");
        AppInitHelper.setAppEnvironment(server.url());
        AppInitHelper.initEnvironment(app);
        // A new client per test: the HTTP cache lives in this test's app folders.
        RetrofitClient.okHttpClient = null;
        RetrofitClient.retrofit = null;
        new RetrofitClient(null);
        CameraHelper.IMAGE_DIR = android.os.Environment.getExternalStorageDirectory() + "/spectrum/bd/order/";
        // ARouter initialises once per process and starts routes from the Application it kept: give it this test's.
        try {
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, app);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app keeps its state in statics, which outlive one test's Application. */
    @After
    public void stopServer() throws InterruptedException {
        // Answers still on their way are handled here, not in the next test's main looper; a
        // request still running would otherwise read the device (headers) while the next test starts.
        waitFor(() -> RetrofitClient.okHttpClient == null || RetrofitClient.okHttpClient.dispatcher().runningCallsCount() == 0);
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        server.stop();
        AppInitHelper.prefs = null;
        LoginManager.instance = null;
        BaseApplication.activityManager.activities.clear();
        // So does the event bus: this test's screens, never destroyed, would still get the next test's events.
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // A device keeps one external storage for the process's life; each test has its own, which
        // FileProvider's cached roots and the camera's folder (set in startServer) must follow.
        try {
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (answers arrive there) until the condition holds, at most 10 s. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** The view as a user must find it to tap it: shown, with a height (after the next layout). */
    protected static <V extends android.view.View> V tappable(V view) throws InterruptedException {
        waitFor(() -> view.isShown() && view.getHeight() > 0);
        return view;
    }

    /** Logs the phone in on the server through its own routes and stores the token as the app does. */
    protected String signIn(String phone) throws IOException {
        call("GET", "clinic-diag-assistant/app/msg/sendVerificationCode/v100?type=38&phoneNo=" + phone, null);
        String body = call("POST", "clinic-diag-assistant/app/auth/login/v100",
                "{\"phone\":\"" + phone + "\",\"verificationCode\":\"" + server.code(phone) + "\"}");
        String token = body.replaceAll(".*\"token\":\"([0-9a-f]+)\".*", "$1");
        AppInitHelper.setToken(token);
        return token;
    }

    protected String call(String method, String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod(method);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
