/*
 * Robolectric tests that walk the sample-handling screens reached from the home order page:
 * confirming receipt, taking a sample with barcodes, count, photo and location, flagging a sample
 * abnormal, picking samples, sending them by courier and handing them over. orders signs in and
 * finds the loaded MainOrderFragment. open and start turn the activity a tapped row asked for into
 * a built one. samples, takeSample and toSend stack these to reach deeper screens. Scanner and
 * camera replies are faked by answer and camera. devices sets system properties that forgetDevices
 * clears after every test, and assertions read the server's stored orders through order.
 */
package cn.pelrino.spectrum;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.achievement.MainOrderFragment;
import app.bd.listener.AppUtils;
import app.scan.ActivityResultDispatcher;
import app.ui.helper.CameraHelper;
import app.ui.sheet.ImagePickDialog;

import cn.sydatra.bd.activity.ExceptionTagsActivity;
import cn.sydatra.bd.activity.ExpressDeliveryExampleActivity;
import cn.sydatra.bd.activity.MainActivity;
import cn.sydatra.bd.activity.ReceiveSampleDetailActivity;
import cn.sydatra.bd.activity.TransferSampleActivity;
import cn.sydatra.bd.activity.WaitReceiverOrderListActivity;
import cn.sydatra.bd.activity.WaitReceiverSampleActivity;
import cn.sydatra.bd.activity.WaitSendSampleActivity;
import cn.sydatra.bd.activity.WaitSendSampleSelfActivity;
import cn.sydatra.bd.data.OrderDetailData;
import cn.sydatra.bd.view.PullLoadMoreRecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9 to 14: receive orders, take samples, mark one abnormal, pick, send and hand over samples. */
public class SampleJobsTest extends LabTest {

    /**
     * Set by orders; it serves as the activity from which the first-level list screens are
     * started.
     */
    MainActivity main;

    /** The home shell's first tab, the "receive order" page with its three lists, loaded. */
    MainOrderFragment orders() throws Exception {
        signIn("13800000001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array lets the lambda, which can only capture effectively final locals,
        // hand the found fragment out.
        MainOrderFragment[] f = new MainOrderFragment[1];
        // Waits until the fragment is attached somewhere in the tree and its receAndSendData is
        // set, because the home shell loads the page later than setup returns.
        waitFor(() -> (f[0] = find(main.getSupportFragmentManager())) != null && f[0].receAndSendData != null);
        return f[0];
    }

    /**
     * Depth-first search through fragments and their child managers for the first
     * MainOrderFragment. It returns null while none is present yet, which keeps the caller's wait
     * going.
     */
    static MainOrderFragment find(androidx.fragment.app.FragmentManager fm) {
        for (androidx.fragment.app.Fragment x : fm.getFragments()) {
            if (x instanceof MainOrderFragment) return (MainOrderFragment) x;
            // Only added fragments are searched deeper, because getChildFragmentManager throws for
            // a fragment that has no host.
            MainOrderFragment y = x.isAdded() ? find(x.getChildFragmentManager()) : null;
            if (y != null) return y;
        }
        return null;
    }

    /** Clicks row i of a list and starts the screen it asks for. */
    static <T extends Activity> T open(Activity from, RecyclerView list, int i, Class<T> cls) {
        // A RecyclerView creates view holders only during layout. Without this step
        // findViewHolderForAdapterPosition gives null and the click throws.
        layout(list);
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        return start(from, cls);
    }

    @Test
    public void job9ConfirmsReceiptAtOneClinic() throws Exception {
        MainOrderFragment f = orders();
        WaitReceiverOrderListActivity list = open(main, f.receiveListView, 0, WaitReceiverOrderListActivity.class);
        waitFor(() -> WaitReceiverOrderListActivity.getReceivers(list).size() > 0);
        list.findViewById(R.id.all_select_layout).performClick();
        // Select-all on this clinic picks one order, so the confirm text is formatted with the
        // count 1.
        assertEquals(list.getString(R.string.confirm_recevier_order, 1), ((TextView) list.findViewById(R.id.tv_confirm_order)).getText().toString());
        list.findViewById(R.id.tv_confirm_order).performClick();
        // Confirming finishes the list screen. The order is then stored with logisticsState 2, and
        // the next screen started is the take-sample list.
        waitFor(() -> list.isFinishing());
        assertEquals(2, order("SN20260001").get("logisticsState").getAsInt());
        assertEquals(WaitReceiverSampleActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void job10TakesASampleWithBarcodePhotoAndLocation() throws Exception {
        // The first brand's showMainBarcodeInput is changed before the detail screen loads, so the
        // detail screen reads the changed value.
        server.db().getAsJsonArray("brands").get(0).getAsJsonObject().addProperty("showMainBarcodeInput", 1);
        ReceiveSampleDetailActivity detail = takeSample();
        // the scan icon beside 主条码
        detail.scanCodeImage.performClick();
        // The camera request with code 111 is answered as granted (0 equals PERMISSION_GRANTED).
        // Then the scanner result is delivered through EXTRA_RESULT.
        detail.onRequestPermissionsResult(111, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        answer(detail, new Intent().putExtra(ActivityResultDispatcher.EXTRA_RESULT, "Y20269999"));
        assertEquals("Y20269999", detail.order.getMainBarcode());
        // The scanned main barcode must not also land in the first container's barcodes.
        assertFalse(detail.order.getContainerList().get(0).getBarcodes().contains("Y20269999"));
        scanContainer(detail, "Y20260002");
        detail.specimenNumCard.performClick();
        // The count picker is a popup list. Tapping row 1 picks the count the server later stores
        // as sampleNum 2.
        RecyclerView nums = AppUtils.popupDialog.findViewById(R.id.rv_list);
        layout(nums);
        nums.findViewHolderForAdapterPosition(1).itemView.performClick();
        detail.photoChooseView.takePhotoView.performClick();
        ((ImagePickDialog) ShadowDialog.getLatestDialog()).cameraView.performClick();
        // CameraHelper.currentPhotoPath is the file the screen told the camera to write, so the
        // fake photo goes there.
        camera(detail, CameraHelper.currentPhotoPath);
        waitFor(() -> detail.photoChooseView.getPicNetPathList().size() == 1);
        detail.submitButton.performClick();
        waitFor(() -> order("SN20260002").get("logisticsState").getAsInt() == 3);
        JsonObject o = order("SN20260002");
        assertEquals("Y20260002", o.getAsJsonArray("containers").get(0).getAsJsonObject().getAsJsonArray("barcodes").get(0).getAsString());
        assertEquals("Y20269999", o.get("mainBarcode").getAsString());
        assertEquals(2, o.get("sampleNum").getAsInt());
        // Latitude and the longitude checked later are the two halves of the baidu.location value
        // set by devices.
        assertEquals(31.2304, o.get("latitude").getAsDouble(), 1e-6);
        assertEquals(1, o.getAsJsonArray("imgList").size());
    }

    @Test
    public void takingASampleRefusesAForeignBarcodeAndAMissingCount() throws Exception {
        ReceiveSampleDetailActivity detail = takeSample();
        // A barcode of the wrong format is rejected with the scan_sun_code_error2 toast formatted
        // with a lab name, and it is not added to the container.
        scanContainer(detail, "D20260002-1");
        assertEquals(detail.getString(R.string.scan_sun_code_error2, "金域检验"), ShadowToast.getTextOfLatestToast());
        assertFalse(detail.order.getContainerList().get(0).getBarcodes().contains("D20260002-1"));
        // no photo: the reminder offers to hand over at once, which still needs the count
        detail.submitButton.performClick();
        // The cancel button of the no-photo reminder goes on to hand over. That stops at the
        // missing sample count, so the order keeps logisticsState 2.
        detail.dialog.findViewById(R.id.alert_cancel_button).performClick();
        assertEquals(detail.getString(R.string.sample_num_is_null), ShadowToast.getTextOfLatestToast());
        assertEquals(2, order("SN20260002").get("logisticsState").getAsInt());
    }

    /** A row recycled for a container without tags or barcodes shows none of the one before. */
    @Test
    public void aRecycledContainerRowShowsOnlyItsOwnContainer() throws Exception {
        ReceiveSampleDetailActivity detail = takeSample();
        // Container 0 gets one item tag and one barcode, and an empty container is appended. One
        // holder bound to both in turn, as recycling would, must end with no tags and no code-list
        // adapter.
        List<OrderDetailData.ContainerListBean> containers = detail.containerAdapter.items;
        containers.get(0).items = List.of("血常规");
        containers.get(0).barcodes = new ArrayList<>(List.of("Y20260002"));
        containers.add(new OrderDetailData.ContainerListBean());
        RecyclerView.ViewHolder h = detail.containerAdapter.createViewHolder(detail.containerListView, 1);
        detail.containerAdapter.bindViewHolder(h, 0);
        detail.containerAdapter.bindViewHolder(h, 1);
        assertEquals(0, ((ViewGroup) h.itemView.findViewById(R.id.fl_flow_layout)).getChildCount());
        assertEquals(null, ((RecyclerView) h.itemView.findViewById(R.id.rv_code_list)).getAdapter());
    }

    /** Jobs 9 and 10: a reload that fails stops the refresh and keeps the rows shown. */
    @Test
    public void aFailedReloadKeepsTheClinicsListsAndStopsSpinning() throws Exception {
        // devices runs before orders so location, permissions and the upload URL are in place when
        // the screens load.
        devices(this);
        MainOrderFragment f = orders();
        WaitReceiverOrderListActivity orders = open(main, f.receiveListView, 0, WaitReceiverOrderListActivity.class);
        WaitReceiverSampleActivity samples = open(main, f.receiveSampleListView, 0, WaitReceiverSampleActivity.class);
        waitFor(() -> WaitReceiverOrderListActivity.getReceivers(orders).size() > 0
                && WaitReceiverSampleActivity.getReceiverSampleDetailList(samples).size() == 1);
        // Stopping the server makes every following reload fail, on both list screens.
        server.stop();
        PullLoadMoreRecyclerView pulled = WaitReceiverOrderListActivity.getRecyclerView(orders);
        PullLoadMoreRecyclerView.setRefreshingState(pulled, true); // as a pull does
        pulled.refresh();
        // refresh must clear isRefresh even when its request fails, or this wait times out.
        waitFor(() -> !pulled.isRefresh());
        // The sample list drops a reload within 500 ms of the last.
        Thread.sleep(600);
        // Sleeping real time and idling the looper both let 600 ms pass. The sample list's 500 ms
        // guard is then past whichever clock it reads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        WaitReceiverSampleActivity.getRecyclerView(samples).refresh();
        waitFor(() -> !samples.loadingDialog.isShowing());
        // After the failed reload the single row loaded before is still there.
        assertEquals(1, WaitReceiverSampleActivity.getReceiverSampleDetailList(samples).size());
    }

    @Test
    public void job11MarksASampleAbnormalWithAPhoto() throws Exception {
        WaitReceiverSampleActivity samples = samples();
        sampleRow(samples).findViewById(R.id.tv_exception).performClick();
        // The exception screen opens with the clinic of the tapped sample row.
        ExceptionTagsActivity tags = start(samples, ExceptionTagsActivity.class);
        assertEquals("仁和诊所", tags.tvClinicName.getText().toString());
        tags.clExceptionType.performClick();
        // The type dialog appears only after the tap is handled. Row 1 is picked and confirmed,
        // and once the looper idles the type text shows that row's label.
        waitFor(() -> tags.typeDialog != null && tags.typeDialog.isShowing());
        layout(tags.typeDialog.recyclerView);
        tags.typeDialog.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_abnormal_item).performClick();
        tags.typeDialog.confirmView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("样本量不足", tags.tvExceptionType.getText().toString());
        tags.cvTakePhoto.performClick();
        tags.tvSelectCamera.performClick();
        // receiverImgPath is the file the exception screen gave the camera.
        camera(tags, tags.receiverImgPath);
        waitFor(() -> tags.uploadedUrls.size() == 1);
        // The take-photo card is gone; the grid's "+" adds the second photo.
        layout(tags.rvPicList);
        // After the first photo is uploaded the popup is closed. Position 1 of the grid, after
        // that photo, is the add cell, and tapping it opens the popup again.
        assertFalse(tags.popupWindow.isShowing());
        tags.rvPicList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_pic).performClick();
        assertTrue(tags.popupWindow.isShowing());
        tags.tvSelectCamera.performClick();
        camera(tags, tags.receiverImgPath);
        waitFor(() -> tags.uploadedUrls.size() == 2);
        tags.tvTrueReceiveSample.performClick();
        waitFor(tags::isFinishing);
        JsonObject w = order("SN20260002").getAsJsonArray("warns").get(0).getAsJsonObject();
        // The picked type is sent as a one-element array of its id as a string.
        assertEquals("[\"2\"]", w.get("abnormalTypeList").toString());
        assertEquals(2, w.getAsJsonArray("pictureUrlList").size());
        assertEquals(121.4737, w.get("longitude").getAsDouble(), 1e-6);
        // received with a fault: the sample is taken next
        assertEquals("SN20260002", shadowOf(tags).getNextStartedActivity().getStringExtra("sn"));
    }

    @Test
    public void job12PicksTheSamplesOfOneBrand() throws Exception {
        WaitSendSampleSelfActivity self = toSend();
        assertEquals("迪安诊断", self.clinicNameView.getText().toString());
        // toSend has already pressed select-all, so the button counts 1. Pressing it again clears
        // the selection and the count drops to 0.
        assertEquals(self.getString(R.string.confirm_send_sample, 1), self.confirmButton.getText().toString());
        self.allSelectLayout.performClick();
        assertEquals(self.getString(R.string.confirm_send_sample, 0), self.confirmButton.getText().toString());
        // One row picked by tapping it
        layout(self.recyclerView.recyclerView);
        // Tapping the single row picks it again and the count returns to 1.
        self.recyclerView.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(self.getString(R.string.confirm_send_sample, 1), self.confirmButton.getText().toString());
    }

    @Test
    public void job13SendsSamplesByCourier() throws Exception {
        WaitSendSampleSelfActivity self = toSend();
        self.expressButton.performClick();
        // On first use the camera and both storage permissions are asked for in one request, as
        // Android drops a request made while another one is pending.
        String[] photo = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // The permissions are denied first, so the express screen must request them; the requested
        // array is checked as one request. They are then granted so the screen can go on.
        shadowOf(app).denyPermissions(photo);
        ExpressDeliveryExampleActivity express = start(self, ExpressDeliveryExampleActivity.class);
        assertArrayEquals(photo, shadowOf(express).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(photo);
        // The receiver address and the two courier companies both come from the server, so the
        // wait covers both answers.
        waitFor(() -> express.receiverAddressView.getText().toString().equals("上海市闵行区莲花南路2000号") && express.companyList.size() == 2);
        express.expressCompanyView.performClick();
        layout(express.companyRecyclerView);
        express.companyRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("顺丰速运", express.expressCompanyView.getText().toString());
        express.expressNumberEdit.setText("SF1234567890");
        express.takePicLayout.performClick();
        express.selectCameraView.performClick();
        camera(express, express.receiverImgPath);
        // imgUrl is set only once the upload to the test server has answered.
        waitFor(() -> express.imgUrl != null);
        express.commitView.performClick();
        waitFor(express::isFinishing);
        JsonObject sent = order("SN20260003").getAsJsonObject("sending");
        assertEquals("SF1234567890", sent.get("deliveryNo").getAsString());
        assertEquals("迪安收样部", sent.get("receiverName").getAsString());
        // Sending by courier stores the delivery record and moves the order to logisticsState 4.
        assertEquals(4, order("SN20260003").get("logisticsState").getAsInt());
        assertEquals(MainActivity.class.getName(), shadowOf(express).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void job14HandsSamplesOverWithAPhoto() throws Exception {
        WaitSendSampleSelfActivity self = toSend();
        self.confirmButton.performClick();
        TransferSampleActivity transfer = start(self, TransferSampleActivity.class);
        // The hand-over photo must be uploaded, setting pictureUrl, before btnUpload; its confirm
        // dialog then sends the hand-over.
        transfer.layoutPlaceholder.performClick();
        transfer.tvCamera.performClick();
        camera(transfer, transfer.picturePath);
        waitFor(() -> transfer.pictureUrl != null);
        transfer.btnUpload.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_sure_button).performClick();
        waitFor(transfer::isFinishing);
        JsonObject sent = order("SN20260003").getAsJsonObject("sending");
        assertEquals(transfer.pictureUrl, sent.get("pictureUrl").getAsString());
        assertEquals(31.2304, sent.get("latitude").getAsDouble(), 1e-6);
    }

    /** The home page's third list (samples to send, per brand), its first row, its first sender, all picked. */
    WaitSendSampleSelfActivity toSend() throws Exception {
        // The chain waits for one brand row, opens it, waits for the sender's single item, then
        // presses select-all, so callers start with every item picked.
        devices(this);
        MainOrderFragment f = orders();
        WaitSendSampleActivity brand = open(main, f.pushListView, 0, WaitSendSampleActivity.class);
        RecyclerView list = ((PullLoadMoreRecyclerView) brand.findViewById(R.id.rv_list)).recyclerView;
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        WaitSendSampleSelfActivity self = open(brand, list, 0, WaitSendSampleSelfActivity.class);
        waitFor(() -> self.allItems.size() == 1);
        self.allSelectLayout.performClick();
        return self;
    }

    /** The take-sample list of the first clinic, reached from the home page's second list. */
    WaitReceiverSampleActivity samples() throws Exception {
        // devices is called here too, so tests that start from samples or takeSample also get
        // location and permissions.
        devices(this);
        MainOrderFragment f = orders();
        WaitReceiverSampleActivity samples = open(main, f.receiveSampleListView, 0, WaitReceiverSampleActivity.class);
        RecyclerView list = ((PullLoadMoreRecyclerView) samples.findViewById(R.id.rv_list)).recyclerView;
        // The list is laid out only once it has rows, so sampleRow can find position 0.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        layout(list);
        return samples;
    }

    /** The take-sample screen of the clinic's first order, loaded. */
    ReceiveSampleDetailActivity takeSample() throws Exception {
        WaitReceiverSampleActivity samples = samples();
        sampleRow(samples).findViewById(R.id.tv_take_sample).performClick();
        ReceiveSampleDetailActivity detail = start(samples, ReceiveSampleDetailActivity.class);
        // The patient name appearing shows that the order detail has loaded.
        waitFor(() -> "钱二".equals(detail.patientNameText.getText().toString()));
        return detail;
    }

    /** The first container's scan icon, the permission answer, then the scanner's answer. */
    static void scanContainer(ReceiveSampleDetailActivity detail, String code) {
        layout(detail.containerListView);
        // The scan icon sits on container 0's row, which exists only after the layout step.
        detail.containerListView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_scan_code).performClick();
        detail.onRequestPermissionsResult(111, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        answer(detail, new Intent().putExtra(ActivityResultDispatcher.EXTRA_RESULT, code));
    }

    static View sampleRow(WaitReceiverSampleActivity samples) {
        // Relies on the list having been laid out by samples; without that the holder is null.
        return ((PullLoadMoreRecyclerView) samples.findViewById(R.id.rv_list)).recyclerView.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The device settings are system properties, which outlive one test. */
    @After
    public void forgetDevices() {
        // Clears the properties even when a test fails, so the next test starts without them.
        forget();
    }

    static void forget() {
        System.clearProperty("baidu.location");
        System.clearProperty("qiniu.upload.url");
    }

    /** Location at the clinic, GPS on, permissions granted, uploads to this test's server. */
    static void devices(LabTest t) {
        // Coordinates as latitude then longitude; the tests later find these same numbers in what
        // the server stored.
        System.setProperty("baidu.location", "31.2304,121.4737");
        // Photo uploads go to this test's server, whose upload path answers the screens' upload
        // requests.
        System.setProperty("qiniu.upload.url", t.server.url() + "upload");
        shadowOf((LocationManager) t.app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Camera, storage and both location permissions are granted up front, so screens do not
        // stop on permission prompts.
        shadowOf(t.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    static void layout(View v) {
        // measure(0, 0) passes an UNSPECIFIED spec of size 0. The fixed 1000 by 4000 frame is tall
        // enough for the rows these tests tap.
        v.measure(0, 0);
        v.layout(0, 0, 1000, 4000);
    }

    static <T extends Activity> T start(Activity from, Class<T> cls) {
        // Takes the oldest recorded start not yet consumed, checks its target class, and builds
        // that activity through setup with the same intent.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Answers the request the screen started last (scanner, camera, gallery) as Android would. */
    static void answer(Activity a, Intent data) {
        // Skips recorded plain starts, which carry a negative request code. If no result request
        // was made, r becomes null and the loop throws.
        ShadowActivity.IntentForResult r;
        do {
            r = shadowOf(a).getNextStartedActivityForResult();
        } while (r.requestCode < 0); // plain starts are listed too
        // The reply is delivered to the screen's onActivityResult for that request with RESULT_OK.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, data);
    }

    /** The camera writes a picture to the path it was given and answers. */
    static void camera(Activity a, String path) throws Exception {
        // A small 40 by 30 blue JPEG gives the screen a real file to decode and upload. It then
        // gets null data, as a camera that was given an output path answers.
        Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        answer(a, null);
    }

    /**
     * Linear search of the server's orders by sn. It returns null when no order matches, so a
     * caller's following get throws.
     */
    JsonObject order(String sn) {
        for (JsonElement o : server.db().getAsJsonArray("orders")) if (sn.equals(o.getAsJsonObject().get("sn").getAsString())) return o.getAsJsonObject();
        return null;
    }
}
