/*
 * Checks the login screen: a code issued by the server logs the user in and opens the home screen,
 * while a wrong code, an empty phone or unticked terms are refused with a toast and leave no
 * token. A fresh login screen is built before each test, after LabTest has started the server,
 * since JUnit runs the superclass's @Before first. fill drives the form: it types the phone,
 * fetches the code through the app's own button when none is given, sets the agreement box and
 * taps login.
 */
package cn.pelrino.spectrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;

import app.init.AppInitHelper;

import cn.sydatra.bd.activity.LoginActivity;
import cn.sydatra.bd.activity.MainActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 2: log in with phone and SMS code after agreeing to the terms; the refusals it rests on. */
public class LoginTest extends LabTest {

    static final String PHONE = "13800000001";
    LoginActivity login;

    @Before
    public void open() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * With a null code, the app's code button is tapped and the code the server issued for that
     * phone is used; otherwise the given code is typed as is.
     */
    void fill(String phone, String code, boolean agree) throws Exception {
        ((EditText) login.findViewById(R.id.ed_phone)).setText(phone);
        if (code == null) {
            login.findViewById(R.id.get_message_code).performClick();
            // The code request runs off the main thread, so the server holds the code only after
            // its answer.
            waitFor(() -> server.code(phone) != null);
            code = server.code(phone);
        }
        ((EditText) login.findViewById(R.id.ed_message_code)).setText(code);
        ((CheckBox) login.findViewById(R.id.check_box)).setChecked(agree);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void logsInWithTheIssuedCode() throws Exception {
        fill(PHONE, null, true);
        // The app writes this file once login has succeeded, which marks the end of the
        // asynchronous login.
        waitFor(() -> new File(app.getFilesDir(), "LOGIN_RESULT").exists());
        // The server maps the stored token to user 1, proving the app kept the token it was given.
        assertEquals(1, (int) server.userId(AppInitHelper.getToken()));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        ((EditText) login.findViewById(R.id.ed_phone)).setText(PHONE);
        login.findViewById(R.id.get_message_code).performClick();
        // The code's own toast comes first, so it cannot overwrite the refusal.
        waitFor(() -> server.code(PHONE) != null && ShadowToast.shownToastCount() > 0);
        // Picks a code that surely differs from the issued one: "000001" if the issued code is
        // "000000", otherwise "000000".
        fill(PHONE, server.code(PHONE).equals("000000") ? "000001" : "000000", true);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login leaves the token empty and starts no screen.
        assertEquals("", AppInitHelper.getToken());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyPhoneAndUntickedTermsAreRefused() throws Exception {
        // With no phone typed, the code button only shows a toast.
        login.findViewById(R.id.get_message_code).performClick();
        assertEquals(login.getString(R.string.please_input_phone_num), ShadowToast.getTextOfLatestToast());
        // This time a code is fetched, but the unticked terms stop the login.
        fill(PHONE, null, false);
        assertEquals(login.getString(R.string.please_check_agreement), ShadowToast.getTextOfLatestToast());
        // The code was issued, so the refusal came from the terms check, not from a missing code.
        assertNotNull(server.code(PHONE));
        assertTrue(AppInitHelper.getToken().isEmpty());
    }
}
