/*
 * Exercises a clinic's logistics orders: deleting one the lab has not received, entering a new one
 * with a scanned barcode and a photo, refusing one without a photo, and editing an open one.
 * openCenter builds the home shell, launches the logistics center for a clinic and waits for its
 * two seeded orders. newForm and opened lead into the order form, and scan answers its barcode
 * scanner; device stubs and the helpers for starting screens, feeding results, laying out lists
 * and the camera come from SampleJobsTest. Results are checked in the server's logisticsOrders
 * array.
 */
package cn.pelrino.spectrum;

import static cn.pelrino.spectrum.SampleJobsTest.answer;
import static cn.pelrino.spectrum.SampleJobsTest.camera;
import static cn.pelrino.spectrum.SampleJobsTest.layout;
import static cn.pelrino.spectrum.SampleJobsTest.open;
import static cn.pelrino.spectrum.SampleJobsTest.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.scan.ActivityResultDispatcher;
import app.ui.helper.CameraHelper;
import app.ui.sheet.ImagePickDialog;

import cn.sydatra.bd.activity.LogisticsCenterActivity;
import cn.sydatra.bd.activity.LogisticsProxyOrderActivity;
import cn.sydatra.bd.activity.MainActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 26 and 27: a clinic's logistics orders, entered and edited. Nothing in the app calls
 * LogisticsCenterActivity.launch, so the tests open it that way from the home shell.
 */
public class LogisticsJobsTest extends LabTest {

    /**
     * Set by openCenter, which every test calls first.
     */
    LogisticsCenterActivity center;
    RecyclerView list;

    void openCenter() throws Exception {
        // Installs the device stubs from SampleJobsTest; forgetDevices undoes them after each
        // test.
        SampleJobsTest.devices(this);
        signIn("13800000001");
        // Built directly rather than through the launcher, since only a host screen is needed to
        // launch from.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LogisticsCenterActivity.launch(main, "仁和诊所", "101");
        // start (from SampleJobsTest) builds the screen from the intent launch fired.
        center = start(main, LogisticsCenterActivity.class);
        list = center.recyclerView.getRecyclerView();
        // Two orders are seeded for this clinic; the list fills asynchronously.
        waitFor(() -> center.orderList.size() == 2);
        // Rows exist only after layout, so findViewHolderForAdapterPosition can return them.
        layout(list);
    }

    @After
    public void forgetDevices() {
        SampleJobsTest.forget();
    }

    /**
     * Reads the server's live array, so its size and order reflect the app's requests.
     */
    JsonArray orders() {
        return server.db().getAsJsonArray("logisticsOrders");
    }

    @Test
    public void job26DeletesAnOrderTheLabHasNotReceived() throws Exception {
        openCenter();
        // newest first: LG2 is still open, LG1 the lab has received
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_delete).getVisibility());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete).performClick();
        // Deleting asks for confirmation through a dialog held by the adapter.
        center.adapter.dialog.findViewById(R.id.alert_sure_button).performClick();
        waitFor(() -> center.orderList.size() == 1);
        assertEquals(1, orders().size());
        // The remaining order is the received one.
        assertEquals("LG1", orders().get(0).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void job27EntersAnOrderWithBarcodeAndPhoto() throws Exception {
        LogisticsProxyOrderActivity form = newForm(3);
        assertEquals("陈医生", form.doctorView.getText().toString());
        // Taking a photo opens a picker dialog; its camera option starts the camera.
        form.photoChooseView.takePhotoView.performClick();
        ((ImagePickDialog) ShadowDialog.getLatestDialog()).cameraView.performClick();
        // camera (from SampleJobsTest) answers the camera request with a photo at the path the app
        // chose.
        camera(form, CameraHelper.currentPhotoPath);
        // The photo is uploaded; one network path means the upload has answered.
        waitFor(() -> form.photoChooseView.getPicNetPathList().size() == 1);
        form.saveView.performClick();
        waitFor(form::isFinishing);
        // A new order is appended after the two seeded ones, hence index 2.
        JsonObject o = orders().get(2).getAsJsonObject();
        assertEquals("Y20261234", o.getAsJsonArray("barcodeList").get(0).getAsJsonObject().get("barcode").getAsString());
        // Matches the count picked in newForm.
        assertEquals(3, o.get("sampleNum").getAsInt());
        assertEquals(1, o.getAsJsonArray("pictureUrls").size());
        // The department is prefilled from the last entry for this doctor, not typed by the test.
        assertEquals("检验科", o.get("department").getAsString());
    }

    @Test
    public void anOrderWithoutPhotoIsNotSaved() throws Exception {
        LogisticsProxyOrderActivity form = newForm(1);
        form.saveView.performClick();
        // Saving without a photo only shows this toast.
        assertEquals(form.getString(R.string.choose_picture_tips), ShadowToast.getTextOfLatestToast());
        // The server still holds just the two seeded orders.
        assertEquals(2, orders().size());
    }

    /** The add button's form: the clinic's doctor and the lab people last entered for him filled in, a barcode scanned, the count picked. */
    LogisticsProxyOrderActivity newForm(int count) throws Exception {
        openCenter();
        // The add button starts the form for a new order; opened picks up that intent.
        center.addButton.performClick();
        LogisticsProxyOrderActivity form = opened();
        // The lab doctor's name is filled in from the last entry, and the form offers one empty
        // barcode row.
        waitFor(() -> "刘检验".equals(form.labDoctorNameInput.getText().toString()) && form.scanCodes.size() == 1);
        scan(form, 0, "Y20261234");
        form.sampleNumView.performClick();
        // The count list only has row views after layout.
        layout(form.chooseDialog.recyclerView);
        // The list starts at 1, so a count of n is at position n - 1: a count of 3 taps position
        // 2.
        form.chooseDialog.recyclerView.findViewHolderForAdapterPosition(count - 1).itemView.performClick();
        return form;
    }

    @Test
    public void job27EditsAnOpenOrder() throws Exception {
        openCenter();
        // Tapping the open order's row opens the form in edit mode for it.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        LogisticsProxyOrderActivity form = opened();
        // The order's two barcodes are loaded from the server; the second is checked to be sure
        // the data arrived.
        waitFor(() -> form.scanCodes.size() == 2 && "D10000002-1".equals(form.scanCodes.get(1).getBarcode()));
        assertEquals("迪安诊断", form.brandView.getText().toString());
        // Rescans the second barcode row with a new code.
        scan(form, 1, "D10000002-2");
        form.orderRemarkInput.setText("补送一管");
        form.saveView.performClick();
        waitFor(form::isFinishing);
        assertEquals(form.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        // The edited order keeps its place in the server's array, index 1.
        JsonObject o = orders().get(1).getAsJsonObject();
        assertEquals("D10000002-2", o.getAsJsonArray("barcodeList").get(1).getAsJsonObject().get("barcode").getAsString());
        assertEquals("补送一管", o.get("sampleRemark").getAsString());
    }

    /**
     * Any other intents the center started are discarded while polling.
     */
    LogisticsProxyOrderActivity opened() throws Exception {
        Intent[] next = new Intent[1];
        // The slot array carries the intent out of the lambda; intents without a component count
        // as no match.
        waitFor(() -> (next[0] = shadowOf(center).getNextStartedActivity()) != null
                && LogisticsProxyOrderActivity.class.getName().equals(next[0].getComponent() == null ? null : next[0].getComponent().getClassName()));
        LogisticsProxyOrderActivity form = Robolectric.buildActivity(LogisticsProxyOrderActivity.class, next[0]).setup().get();
        // A non-null latitude means the form has its location, which saving needs.
        waitFor(() -> form.latitude != null);
        return form;
    }

    /** Taps the scan icon of a barcode row and the scanner answers with the code. */
    static void scan(LogisticsProxyOrderActivity form, int row, String code) {
        // The scan rows only exist after layout.
        layout(form.scanCodeRecycler);
        form.scanCodeRecycler.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.v_scan_icon).performClick();
        // answer (from SampleJobsTest) delivers the scanner's result, carrying the code in its
        // extra, to the form.
        answer(form, new Intent().putExtra(ActivityResultDispatcher.EXTRA_RESULT, code));
    }
}
