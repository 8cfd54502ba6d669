/*
 * Drives the signed-in home screen and the screens it opens, each test against the fresh LabServer
 * that LabTest starts. The helpers carry every test: home signs in and routes through the splash
 * screen into MainActivity, started and next take the intent the app launched for a given screen
 * and build that screen from it, and dialogWith and waitFor run the main looper until server
 * answers or delayed dialogs arrive. Some tests edit the server's JSON database before calling
 * home, because the app reads it while loading. The state helper reads that database back to check
 * what the app wrote.
 */
package cn.pelrino.spectrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bd.listener.AppUtils;
import app.init.AppInitHelper;
import app.ui.helper.Navigator;

import cn.pelrino.gpwechat.wxapi.WXEntryActivity;
import cn.sydatra.bd.activity.LoginActivity;
import cn.sydatra.bd.activity.MainActivity;
import cn.sydatra.bd.activity.MessagePushActivity;
import cn.sydatra.bd.activity.SettingsActivity;
import cn.sydatra.bd.activity.SplashActivity;
import cn.sydatra.bd.activity.UpdateVersionActivity;
import cn.sydatra.bd.activity.WarnDialogActivity;
import cn.sydatra.bd.base.webview.activity.CommonWebViewActivity;
import cn.sydatra.bd.components.im.activity.ThirdPushPopupActivity;
import cn.sydatra.bd.data.MessagePushData;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 4-7, 33, 34, 44-46: home shell, version update, messages, push, workbench, H5 pages, settings, WeChat, warning. */
public class HomeJobsTest extends LabTest {

    /**
     * The phone that home signs in. The settings test also expects it back in the phone field.
     */
    static final String PHONE = "13800000001";

    /** Signs in, lets the launcher route, and opens the home screen it names. */
    static MainActivity home(LabTest test) throws Exception {
        // The token is stored before the splash screen is built, so that screen starts with a
        // signed-in session already in place.
        test.signIn(PHONE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper's clock by 600 ms, so any delayed routing of the splash screen
        // has run before its started intent is read below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The home screen is built from the very intent the splash screen started, so it gets
        // whatever extras routing put in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // Callers get a home screen only after a non-zero role type has been stored, so their
        // checks don't run ahead of that loaded state.
        waitFor(() -> AppInitHelper.getRoleType() != 0);
        return main;
    }

    /** The intent the app started for the screen (permission requests and others skipped). */
    static Intent started(Class<?> cls) {
        // Drains the application's queue of started intents. Intents with no component, such as
        // permission requests, and intents naming another class are consumed and dropped, so a
        // later call can't see them.
        Intent i;
        do i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (i != null && (i.getComponent() == null || !cls.getName().equals(i.getComponent().getClassName())));
        // An empty queue fails the test, with the wanted class name as the message.
        assertTrue(cls.getName(), i != null);
        return i;
    }

    /** Starts the screen the app started, as the system would. */
    static <T extends Activity> T next(Class<T> cls) {
        // setup() creates, starts and resumes the screen and makes it visible, so it can take
        // clicks at once.
        return Robolectric.buildActivity(cls, started(cls)).setup().get();
    }

    /** The showing dialog that holds the view. */
    static Dialog dialogWith(int id) throws Exception {
        // A one-element array, because the lambda can't assign a local variable. It carries the
        // match out of the lambda.
        Dialog[] d = new Dialog[1];
        // Among the dialogs still showing that contain the view, reduce((a, b) -> b) keeps the
        // last one shown, so a dialog opened over an earlier one wins. Polls for up to the 10 s of
        // waitFor.
        waitFor(() -> (d[0] = ShadowDialog.getShownDialogs().stream().filter(x -> x.isShowing() && x.findViewById(id) != null)
                .reduce((a, b) -> b).orElse(null)) != null);
        return d[0];
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is not under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lays the list out so its rows exist as views. */
    static void layout(RecyclerView list) {
        // A RecyclerView creates row views only during layout. A fixed 1000 px width and up to
        // 4000 px of height leave room for several rows, so getChildAt(0) is the top row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 4000);
    }

    /** The read state (1 read) of a message on the server. */
    int state(int msgId) {
        // Reads the server's messages array directly, so the check sees what the app's request
        // changed rather than the app's own copy.
        for (JsonElement m : server.db().getAsJsonArray("messages"))
            if (m.getAsJsonObject().get("msgId").getAsInt() == msgId) return m.getAsJsonObject().get("state").getAsInt();
        // An unknown id fails the test, with that id as the message.
        throw new AssertionError(msgId);
    }

    @Test
    public void job4HomeShowsBadgesUserAndTodayTasks() throws Exception {
        MainActivity main = home(this);
        // Polls on this badge because it is set from a server answer. The exam badge is then
        // checked without waiting.
        waitFor(() -> main.findViewById(R.id.v_work_new_point).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_work_new_exam).getVisibility());
        // Checks that the name from the server's profile was saved to the app's preferences.
        assertEquals("张伟", AppInitHelper.prefs.getString("USER_NAME", ""));
        // 2 s after loading: the version check (this is the latest) and then today's to-do dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // The to-do dialog is the one holding rv_list. The fixture has one task for today.
        Dialog todo = dialogWith(R.id.rv_list);
        assertEquals(1, ((RecyclerView) todo.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        // Tapping the confirm button must close the dialog.
        todo.findViewById(R.id.alert_sure_button).performClick();
        assertFalse(todo.isShowing());
    }

    @Test
    public void job5NewerVersionOffersUpdateAndDownloadsIt() throws Exception {
        // Uploads a body under that key. The downloaded file must equal it byte for byte at the
        // end.
        call("POST", "upload?key=spectrum-1.8.0.apk", "{\"apk\":\"1.8.0\"}");
        // The version record is edited before home, so the startup check sees a newer version
        // pointing at the uploaded file.
        JsonObject v = server.db().getAsJsonObject("version");
        v.addProperty("latestVersion", "1.8.0");
        v.addProperty("upgradeUrl", "files/spectrum-1.8.0.apk");
        MainActivity main = home(this);
        // 2100 ms covers the 2 s delay after loading noted in the first test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // The update dialog is the one holding the "update now" view.
        Dialog update = dialogWith(R.id.tv_update_fast);
        assertTrue(text(update.getWindow().getDecorView(), R.id.tv_version_info).contains("1.8.0"));
        update.findViewById(R.id.tv_update_fast).performClick();
        UpdateVersionActivity download = next(UpdateVersionActivity.class);
        // The download runs off the main thread. waitFor keeps the looper turning until the screen
        // reports it finished at 100.
        waitFor(() -> UpdateVersionActivity.isDownloadFinished(download));
        assertEquals(100, UpdateVersionActivity.getProgress(download));
        // apkPath names the file that was written. Its text must be the uploaded JSON body.
        assertEquals("{\"apk\":\"1.8.0\"}", Files.readString(new File(download.apkPath).toPath()));
    }

    /** A forced update offers no "later", can't be cancelled, and keeps the to-do dialog back. */
    @Test
    public void forcedUpdateCannotBePutOff() throws Exception {
        JsonObject v = server.db().getAsJsonObject("version");
        v.addProperty("latestVersion", "1.8.0");
        // Adds the force flag on top of the newer version number.
        v.addProperty("forceUpdate", true);
        home(this);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Dialog update = dialogWith(R.id.tv_update_fast);
        // The "later" view must be GONE, not merely INVISIBLE.
        assertEquals(View.GONE, update.findViewById(R.id.tv_update_delay).getVisibility());
        // Not cancelable, so back or a tap outside can't dismiss the dialog.
        assertFalse(shadowOf(update).isCancelable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // getShownDialogs also lists dismissed dialogs, so noneMatch proves the to-do dialog was
        // never shown during the extra 500 ms.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(x -> x.findViewById(R.id.rv_list) != null));
    }

    @Test
    public void job6ReadsMessagesAndMarksOneThenAllRead() throws Exception {
        MainActivity main = home(this);
        main.findViewById(R.id.iv_work_bench_message_push).performClick();
        MessagePushActivity messages = next(MessagePushActivity.class);
        // The message screen wraps its list. The inner RecyclerView is the one that gets laid out.
        RecyclerView list = MessagePushActivity.getRecyclerView(messages).getRecyclerView();
        // The fixture holds three messages.
        waitFor(() -> MessagePushActivity.getMessageList(messages).size() == 3);
        // Newest first: message 2 is unread; tapping it marks it read on the server.
        layout(list);
        // After layout, child 0 is the top row, which is the newest message.
        View row = list.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.v_message_unread).getVisibility());
        row.performClick();
        // Polls the server, because the tap marks the message read through a request.
        waitFor(() -> state(2) == 1);
        // Message 1 is still unread, so the single tap marked one message only.
        assertEquals(0, state(1));
        messages.findViewById(R.id.read_by_one_click).performClick();
        waitFor(() -> state(1) == 1);
        // The app's own entry at index 1 must show the read state too, not only the server.
        waitFor(() -> ((MessagePushData) MessagePushActivity.getMessageList(messages).get(1)).getState() == 1);
    }

    @Test
    public void job7PushShowsBadgeAndOpensTheTab() throws Exception {
        MainActivity main = home(this);
        // The push SDK's notification broadcast, sent only to this package. Here linkType is a
        // string; in the opened notification below it is a number.
        app.sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION).setPackage(app.getPackageName())
                .putExtra("title", "新订单").putExtra("extra", "{\"linkType\":\"1\"}"));
        // A notification that only arrives, without being opened, must light the order tab's
        // badge.
        waitFor(() -> main.findViewById(R.id.v_order_new_point).getVisibility() == View.VISIBLE);
        app.sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra("title", "货款回执").putExtra("extra", "{\"linkType\":2}"));
        // Runs the receiver's queued work, which starts the popup screen checked next.
        shadowOf(Looper.getMainLooper()).idle();
        ThirdPushPopupActivity opened = next(ThirdPushPopupActivity.class);
        // The popup screen finishes itself straight after setup.
        assertTrue(opened.isFinishing());
        // Only checks that the popup started the home screen. The assertion then reads the already
        // open home screen after 100 ms.
        started(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(main.findViewById(R.id.receipt_layout).isSelected());
        // A notification of a vendor channel opens the tab its extras name.
        Robolectric.buildActivity(ThirdPushPopupActivity.class, new Intent(app, ThirdPushPopupActivity.class)
                .putExtra(AndroidPopupActivity.EXTRA_NOTICE_TITLE, "新订单").putExtra(AndroidPopupActivity.EXTRA_NOTICE_EXTRA, "{\"linkType\":\"1\"}")).setup();
        started(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(main.findViewById(R.id.receiver_order_layout).isSelected());
    }

    /** Workbench tab (job 33) and its exam entrance, an H5 page (job 34). */
    @Test
    public void job33And34WorkbenchEntrancesOpenTheExamPage() throws Exception {
        MainActivity main = home(this);
        main.findViewById(R.id.btn_work_bench).performClick();
        // Lets the tab switch and its fragment transaction run before the grid is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = main.findViewById(R.id.nsgv_work_bench_enter);
        // The six entrances exist only once the server's list has arrived.
        waitFor(() -> grid.getAdapter().getCount() == 6);
        // Builds the entry at position 1, the exam entrance, and taps it.
        grid.getAdapter().getView(1, null, grid).performClick();
        CommonWebViewActivity web = next(CommonWebViewActivity.class);
        // The page URL must end with its hash route and the session token as a query.
        assertTrue(shadowOf(web.webView).getLastLoadedUrl().endsWith("#/examList?token=" + AppInitHelper.getToken()));
        // The page asks for a picture and gets the one picked.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Uri[][] files = new Uri[1][];
        // Returning true means the app took the request and will call the callback with the chosen
        // files.
        assertTrue(shadowOf(web.webView).getWebChromeClient().onShowFileChooser(web.webView, picked -> files[0] = picked, null));
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // forResult finds the picker intent the web screen started. receiveResult hands the
        // picture back as the system would.
        shadowOf(web).receiveResult(OrderJobsTest.forResult(web), Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(picture, files[0][0]);
    }

    @Test
    public void job44SettingsShowCardAgreementAndLogOut() throws Exception {
        MainActivity main = home(this);
        main.findViewById(R.id.btn_work_bench).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.iv_work_bench_setting).performClick();
        SettingsActivity settings = next(SettingsActivity.class);
        // The name comes from a server answer, so the test polls for it.
        waitFor(() -> "张伟".equals(text(settings.getWindow().getDecorView(), R.id.tv_username)));
        assertEquals(PHONE, text(settings.getWindow().getDecorView(), R.id.tv_tel));
        // Shows the installed version, not the server's latest.
        waitFor(() -> text(settings.getWindow().getDecorView(), R.id.tv_version_info).contains("1.7.2"));
        // tappable waits until the view is shown and has a height, as a user would need.
        tappable(settings.findViewById(R.id.iv_verison_next));
        tappable(settings.findViewById(R.id.agreement_view)).performClick();
        // Each entry starts the web screen with its page address in the "url" extra.
        assertTrue(started(CommonWebViewActivity.class).getStringExtra("url").endsWith("#/user-agreement"));
        tappable(settings.findViewById(R.id.privacy_view)).performClick();
        assertTrue(started(CommonWebViewActivity.class).getStringExtra("url").endsWith("#/privacy-policy"));
        // The user-center entry opens the card dialog kept in settings.dialog.
        tappable(settings.findViewById(R.id.user_center_layout)).performClick();
        assertTrue(settings.dialog.isShowing());
        settings.dialog.findViewById(R.id.tv_refresh).performClick();
        settings.dialog.dismiss();
        // Once that screen is closed, the card's refresh on a new one shows its loading there.
        settings.finish();
        main.findViewById(R.id.iv_work_bench_setting).performClick();
        SettingsActivity again = next(SettingsActivity.class);
        tappable(again.findViewById(R.id.user_center_layout)).performClick();
        again.dialog.findViewById(R.id.tv_refresh).performClick();
        // The shared loading dialog must wrap the new screen as its context, not the finished one.
        assertSame(again, ((ContextWrapper) AppUtils.loadingDialog.getContext()).getBaseContext());
        again.dialog.dismiss();
        // Kept to check after logout that the server no longer knows this token.
        String token = AppInitHelper.getToken();
        tappable(again.findViewById(R.id.tv_login_out)).performClick();
        // Logout asks first; confirming it sends the request.
        dialogWith(R.id.alert_dialog_content).findViewById(R.id.alert_sure_button).performClick();
        // The local token is cleared, and the server maps the old token to no user, so the session
        // ended on both sides.
        waitFor(() -> AppInitHelper.getToken().isEmpty());
        assertEquals(null, server.userId(token));
        started(LoginActivity.class);
    }

    @Test
    public void job45WeChatCallbackFinishes() {
        // Targets the package's .wxapi.WXEntryActivity name, the name the WeChat SDK calls back.
        Intent fromWeChat = new Intent().setClassName(app, app.getPackageName() + ".wxapi.WXEntryActivity");
        // The manifest resolves that name to an alias whose targetActivity is the real entry
        // class.
        assertEquals(WXEntryActivity.class.getName(), app.getPackageManager().resolveActivity(fromWeChat, 0).activityInfo.targetActivity);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
        assertTrue(entry.isFinishing());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A cancel answer must leave the screen finishing without throwing.
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
    }

    /** The host warns through Navigator; a second warning within the 3 s is dropped. */
    @Test
    public void job46ThrottledWarningDialog() {
        // Two warnings within the 3 s window. Only the first may start a screen.
        Navigator.getInstance().showWarnDialog(app, "网络异常", 3);
        Navigator.getInstance().showWarnDialog(app, "网络异常2", 3);
        WarnDialogActivity warn = next(WarnDialogActivity.class);
        assertEquals("网络异常", warn.contentView.getText().toString());
        // Nothing else was started, so the second warning was dropped.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        // The dialog's button closes the warning screen.
        warn.findViewById(R.id.alert_dialog_button).performClick();
        assertTrue(warn.isFinishing());
    }
}
