/*
 * Robolectric tests that drive the proxy-order screens against the test server inherited from
 * LabTest, then check both the widgets and the orders the server stored. The helpers build on each
 * other. records signs in and opens the record list. form fills a new order through the doctor and
 * product pickers. placeOrder submits that order and opens the success screen. The tests then
 * cancel, refund, reject bad input or pay. Each picker started for a result is built by hand from
 * the recorded intent, and its result is fed back with receiveResult.
 */
package cn.pelrino.spectrum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.sydatra.bd.activity.DoctorChooseActivity;
import cn.sydatra.bd.activity.FaceToFacePayActivity;
import cn.sydatra.bd.activity.FinishFaceToFacePayActivity;
import cn.sydatra.bd.activity.MainActivity;
import cn.sydatra.bd.activity.OrderSubmitSuccessActivity;
import cn.sydatra.bd.activity.ProjectChooseActivity;
import cn.sydatra.bd.activity.ProxyOrderActivity;
import cn.sydatra.bd.activity.RecordPaidActivity;

import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 22-24: proxy orders from tab 1's catalogue bar: list, cancel / refund, place, pay. */
public class ProxyOrderJobsTest extends LabTest {

    /** Signs in, opens MainActivity and taps tab 1's catalogue bar. */
    RecordPaidActivity records() throws Exception {
        // The phone number chooses the test user. The wait holds until both of that user's orders
        // are in records, so later assertions do not race the server's answer.
        signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.getWorkBenchFragment(main).catalogueLayout.performClick();
        RecordPaidActivity r = OrderJobsTest.next(main, RecordPaidActivity.class);
        waitFor(() -> r.records.size() == 2);
        return r;
    }

    /**
     * Presses the sure button of the most recently shown dialog, so a caller must have just opened
     * a confirm dialog. If no dialog was shown, getLatestDialog gives null and this throws.
     */
    static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_sure_button).performClick();
    }

    @Test
    public void job22cancelsUnpaidAndRefundsPaidOrders() throws Exception {
        RecordPaidActivity r = records();
        // Of the two loaded records, one is in the unpaid list and one in the refund list.
        assertEquals(1, r.unpaidOrders.size());
        assertEquals(1, r.refundOrders.size());
        // An unpaid row offers only cancel, a paid one only refund.
        waitFor(() -> r.repaidList.getChildCount() == 1 && r.paidList.getChildCount() == 1);
        assertEquals(View.GONE, r.repaidList.getChildAt(0).findViewById(R.id.tv_refund).getVisibility());
        assertEquals(View.GONE, r.paidList.getChildAt(0).findViewById(R.id.tv_cancel).getVisibility());
        // Nothing is sent when cancel is tapped; only the confirm press does that. The check then
        // reads the stored order on the server, not the list.
        tappable(r.repaidList.getChildAt(0).findViewById(R.id.tv_cancel)).performClick();
        confirmDialog();
        waitFor(() -> r.unpaidOrders.isEmpty());
        assertEquals(9, OrderJobsTest.order(server, "SN20260005").get("status").getAsInt());
        tappable(r.paidList.getChildAt(0).findViewById(R.id.tv_refund)).performClick();
        confirmDialog();
        // The refund is awaited on the server side. The test enters no reason, so the stored
        // refundReason is one the app supplied.
        waitFor(() -> OrderJobsTest.order(server, "SN20260006").get("status").getAsInt() == 8);
        assertEquals("取消检测", OrderJobsTest.order(server, "SN20260006").get("refundReason").getAsString());
    }

    /** Job 23's form: doctor (with clinic), brand and product, patient. */
    ProxyOrderActivity form() throws Exception {
        RecordPaidActivity r = records();
        r.addMoreView.performClick();
        ProxyOrderActivity p = OrderJobsTest.next(r, ProxyOrderActivity.class);
        p.clinicEntryView.performClick();
        // The doctor picker is run for real: the intent p asked to start for a result becomes a
        // built DoctorChooseActivity, a row is tapped there, and that activity's result intent is
        // delivered back to p.
        Intent pickDoctor = OrderJobsTest.forResult(p);
        DoctorChooseActivity doctors = Robolectric.buildActivity(DoctorChooseActivity.class, pickDoctor).setup().get();
        waitFor(() -> doctors.doctorList.size() == 2);
        OrderJobsTest.row(doctors.doctorListView.getRecyclerView(), 0).performClick(); // 陈医生, 仁和诊所
        shadowOf(p).receiveResult(pickDoctor, Activity.RESULT_OK, shadowOf(doctors).getResultIntent());
        p.addClinicProjectView.performClick();
        Intent pickProducts = OrderJobsTest.forResult(p);
        ProjectChooseActivity products = Robolectric.buildActivity(ProjectChooseActivity.class, pickProducts).setup().get();
        // Each wait makes sure a tap has been recorded in selectedDetails before the next tap.
        // Tapping two different rows must leave two selections.
        waitFor(() -> products.projects.size() == 3);
        OrderJobsTest.row(products.projectList.getRecyclerView(), 0).performClick(); // 血常规 60.0
        waitFor(() -> products.selectedDetails.size() == 1);
        OrderJobsTest.row(products.projectList.getRecyclerView(), 1).performClick(); // 肝功能 130.0, no repeat
        waitFor(() -> products.selectedDetails.size() == 2);
        products.confirmText.performClick();
        shadowOf(p).receiveResult(pickProducts, Activity.RESULT_OK, shadowOf(products).getResultIntent());
        // The total is the sum of the two picked prices, 60.0 + 130.0 = 190.00, shown with two
        // decimals.
        assertEquals("190.00", p.totalPriceView.getText().toString());
        p.labDoctorNameInput.setText("陈医生");
        p.patientNameInput.setText("郑七");
        p.patientPhoneInput.setText("13912345678");
        p.patientAgeInput.setText("30");
        // After the gender tap every required field is filled. Callers can then submit or change
        // single fields to test the checks.
        p.maleLayout.performClick();
        return p;
    }

    /** Job 23 up to the submit-success screen. */
    OrderSubmitSuccessActivity placeOrder() throws Exception {
        ProxyOrderActivity p = form();
        p.submitOrderView.performClick();
        // Submitting first shows a confirm dialog, and only its confirm button sends the order.
        // The success screen is started from p, so its intent is taken from p and the screen is
        // built here.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfirm).performClick();
        Intent success = OrderJobsTest.forResult(p);
        assertEquals(OrderSubmitSuccessActivity.class.getName(), success.getComponent().getClassName());
        OrderSubmitSuccessActivity done = Robolectric.buildActivity(OrderSubmitSuccessActivity.class, success).setup().get();
        // The success screen shows the sum as 190.0, with one decimal, unlike the form. The wait
        // ensures the placed order's data has arrived.
        waitFor(() -> "190.0".equals(done.tvPaySum.getText().toString()));
        return done;
    }

    @Test
    public void job23placesAProxyOrder() throws Exception {
        OrderSubmitSuccessActivity done = placeOrder();
        // The order number read from the success screen is the key used to look the order up in
        // the server's database.
        JsonObject o = OrderJobsTest.order(server, done.orderSn);
        assertEquals("郑七", o.get("patientName").getAsString());
        assertEquals(101, o.get("clinicId").getAsInt());
        assertEquals(0, o.get("payState").getAsInt());
    }

    @Test
    public void submitRefusesMissingOrBadPatientData() throws Exception {
        ProxyOrderActivity p = form();
        // Counting orders before both attempts lets the last assertion prove that neither refused
        // submit reached the server.
        int orders = server.db().getAsJsonArray("orders").size();
        p.patientNameInput.setText("");
        p.submitOrderView.performClick();
        assertEquals(p.getString(R.string.proxy_order_need_info_tips), ShadowToast.getTextOfLatestToast());
        p.patientNameInput.setText("郑七");
        // A seven-digit phone number fails the phone check even though every other field is
        // filled.
        p.patientPhoneInput.setText("1391234");
        Thread.sleep(2600); // the button ignores repeats within 2.5 s
        p.submitOrderView.performClick();
        assertEquals(p.getString(R.string.phone_error_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(orders, server.db().getAsJsonArray("orders").size());
    }

    @Test
    public void faceToFacePayRefusesAnOrderNoLongerUnpaid() throws Exception {
        OrderSubmitSuccessActivity done = placeOrder();
        // The server marks the order paid behind the app's back. Tapping face-to-face pay must
        // then end in the order-state toast.
        server.setPaid(done.orderSn);
        done.faceToFaceLayout.performClick();
        waitFor(() -> done.getString(R.string.order_state_modify).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void faceToFacePayTellsWhenNoQrCodeComes() throws Exception {
        OrderSubmitSuccessActivity done = placeOrder();
        done.faceToFaceLayout.performClick();
        FaceToFacePayActivity pay = OrderJobsTest.next(done, FaceToFacePayActivity.class);
        waitFor(() -> pay.qrCodeData != null);
        // The QR data has already loaded, so stopping the server now makes only the ll_ali_layout
        // tap's request fail, which shows the network-failure toast.
        server.stop();
        pay.ll_ali_layout.performClick();
        waitFor(() -> pay.getString(R.string.network_failed).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void job24paysByHelpLinkOrFaceToFaceQr() throws Exception {
        OrderSubmitSuccessActivity done = placeOrder();
        // The help-pay link is fetched, then copied into WeChat only where WeChat is installed (not here)
        done.ivCopy.performClick();
        waitFor(() -> done.getString(R.string.please_install_wechat).equals(ShadowToast.getTextOfLatestToast()));

        done.faceToFaceLayout.performClick();
        FaceToFacePayActivity pay = OrderJobsTest.next(done, FaceToFacePayActivity.class);
        waitFor(() -> pay.qrCodeData != null);
        // Drains every start recorded so far, so the peeks below see only screens started after
        // this point.
        while (shadowOf(pay).getNextStartedActivity() != null) {
            // earlier starts
        }
        // Six seconds of main-looper time pass while the server still reports the order unpaid,
        // and no screen may be started in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(null, shadowOf(pay).peekNextStartedActivity()); // the server keeps it unpaid
        server.setPaid(done.orderSn);
        // Each check advances the looper one second, so delayed work on the pay screen can run and
        // start the finish screen once the server reports paid.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return shadowOf(pay).peekNextStartedActivity() != null;
        });
        FinishFaceToFacePayActivity finish = OrderJobsTest.next(pay, FinishFaceToFacePayActivity.class);
        assertEquals("190.0", finish.tv_finish_pay.getText().toString());
        // Both screens go home from their toolbar.
        tappable(finish.mToolBar.rightText).performClick();
        OrderJobsTest.next(finish, MainActivity.class);
        tappable(done.toolbar.rightText).performClick();
        OrderJobsTest.next(done, MainActivity.class);
    }
}
