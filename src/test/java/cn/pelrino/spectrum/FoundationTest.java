/*
 * Robolectric tests of the rules the job tests depend on: the stored login session file, the
 * choice of server environment, toasts from any thread, and which response code counts as success.
 * Each test sets state through the app's static helpers and singletons, then reads it back,
 * resetting LoginManager.instance to force a fresh load.
 */
package cn.pelrino.spectrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.init.AppInitHelper;
import app.login.LoginManager;
import app.model.user.UserInfoDetail;
import app.net.client.RetrofitClient;
import app.support.LogUtils;
import app.util.ToastUtils;

import cn.pelrino.libnet.data.BaseServiceData;

import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rules the jobs rest on: the stored session, the environment choice, the response envelope. */
public class FoundationTest extends LabTest {

    @Test
    public void sessionSurvivesInTheLoginFile() throws Exception {
        UserInfoDetail session = new UserInfoDetail();
        session.userName = "token-1";
        LoginManager.getInstance().session = session;
        LoginManager.getInstance().saveToFile();
        String stored = new String(Files.readAllBytes(new File(app.getFilesDir(), "LOGIN_RESULT").toPath()));
        // The file holds the token only in encoded form, never as plain text.
        assertFalse(stored.contains("token-1"));
        // Dropping the singleton makes getInstance load the session again from the file.
        LoginManager.instance = null;
        assertEquals("token-1", LoginManager.getInstance().session.userName);
        // The same file on an install with other data (here: cleared) is not taken as a session.
        AppInitHelper.prefs.edit().clear().commit();
        LoginManager.instance = null;
        assertEquals(null, LoginManager.getInstance().session);
    }

    @Test
    public void environmentComesFromMetaDataThenStoredValue() {
        // An empty stored value leaves the manifest meta-data, here test, to choose the
        // environment.
        AppInitHelper.setAppEnvironment("");
        AppInitHelper.initEnvironment(app);
        assertEquals("test", AppInitHelper.appEnv);
        assertEquals(R.array.ysbapp_text, AppInitHelper.envArrayRes);
        // The base URL is the first entry of the chosen environment's array.
        assertEquals(app.getResources().getStringArray(R.array.ysbapp_text)[0], RetrofitClient.baseUrl);
        AppInitHelper.setAppEnvironment("dev");
        AppInitHelper.initEnvironment(app);
        assertEquals(R.array.ysbapp_dev, AppInitHelper.envArrayRes);
        // A stored value that is a URL becomes the base URL itself, with a slash appended.
        AppInitHelper.setAppEnvironment("http://127.0.0.1:9");
        AppInitHelper.initEnvironment(app);
        assertEquals("http://127.0.0.1:9/", RetrofitClient.baseUrl);
    }

    /** A toast asked for with the application context, or from a worker thread, shows and blocks nobody. */
    @Test
    public void toastsShowFromAnyContextAndThread() throws Exception {
        ToastUtils.showToast(app, "已保存");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        Thread worker = new Thread(() -> ToastUtils.showToast(app, "上传失败"));
        worker.setDaemon(true);
        worker.start();
        // The join is bounded at five seconds; a thread still alive afterwards would mean the
        // toast call blocked.
        worker.join(5000);
        assertFalse(worker.isAlive());
        // The worker's toast appears once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyCode40001IsSuccess() {
        BaseServiceData ok = new BaseServiceData("ok", "40001", null), bad = new BaseServiceData("no", "40002", null);
        assertTrue(ok.isPerfectRight());
        assertFalse(bad.isPerfectRight());
        // A default envelope carries no code and so is not a success.
        assertFalse(new BaseServiceData().isPerfectRight());
        // checkResponse passes only when the response's code equals the expected code.
        assertTrue(LogUtils.checkResponse(ok, new StringBuilder(), "t", "40001"));
        assertFalse(LogUtils.checkResponse(bad, new StringBuilder(), "t", "40001"));
    }
}
