/*
 * Tests the order pages of tab 1 and of one team member's screen, together with the detail,
 * modify, calendar, PDF and sample screens they open, against the LabServer fixture. A test may
 * first edit the server's orders through order, which returns the live stored object, then call
 * tab1 to sign in and build MainActivity into the main field. row builds list rows through the
 * adapter without any layout. next and forResult drain an activity's own started intents until the
 * wanted one appears, so the test can build the following screen or hand back a result. Some tests
 * stop the server partway through so that the next page request fails.
 */
package cn.pelrino.spectrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.achievement.HasRefundFragment;
import app.achievement.MainOrderFragment;
import app.achievement.ReceiveOrderFragment;
import app.achievement.TotalListFragment;
import app.scan.ActivityResultDispatcher;

import cn.sydatra.bd.activity.AddOrderCodeActivity;
import cn.sydatra.bd.activity.MainActivity;
import cn.sydatra.bd.activity.MemberReceiverOrderActivity;
import cn.sydatra.bd.activity.ModifyOrderActivity;
import cn.sydatra.bd.activity.OrderDetailActivity;
import cn.sydatra.bd.activity.PdfActivity;
import cn.sydatra.bd.activity.ReceiveSampleDetailActivity;
import cn.sydatra.bd.activity.SelectCalendarActivity;
import cn.sydatra.bd.activity.SiftDialogActivity;
import cn.sydatra.bd.activity.SpecimenDetailActivity;
import cn.sydatra.bd.activity.WaitReceiverSampleActivity;
import cn.sydatra.bd.view.PullLoadMoreRecyclerView;

import cn.sydatra.bd.data.ReceiverDetailData;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8, 15-21, 32: the order pages of tab 1 (and of one team member) and the screens they open. */
public class OrderJobsTest extends LabTest {

    /**
     * Set by tab1. detail, sift and the tests read it to find the screens that home started.
     */
    MainActivity main;

    /** Signs in and opens MainActivity, whose tab 1 (receive-order page) is selected on load. */
    ReceiveOrderFragment tab1() throws Exception {
        // Signs in before the build, so the first requests already carry the token.
        signIn("13800000001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 1 is selected on load, so its fragment is reachable straight after setup.
        return MainActivity.getWorkBenchFragment(main).receiverOrderFragment;
    }

    /** Row pos of a list as the user sees it (the adapter builds and binds the row). */
    static View row(RecyclerView list, int pos) {
        // Creates a holder of the row's view type and binds it without attaching it to the list,
        // so no layout is needed. Each call builds a fresh view carrying the bound click
        // listeners.
        RecyclerView.Adapter a = list.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(pos));
        a.bindViewHolder(h, pos);
        return h.itemView;
    }

    /** Starts the activity of class cls that the given one started (earlier starts and permission requests aside). */
    static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        while (true) {
            // Blocks until the activity has started something, for at most 10 s per wait.
            waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
            Intent i = shadowOf(from).getNextStartedActivity();
            // Implicit intents and starts of other classes are consumed and skipped. The loop then
            // waits again, so it returns only the wanted start or times out.
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                return Robolectric.buildActivity(cls, i).setup().get();
            }
        }
    }

    /** The next intent the activity started for a result (runtime permission requests and plain starts aside). */
    static Intent forResult(Activity from) throws Exception {
        while (true) {
            // Robolectric records plain starts with a negative request code and permission
            // requests with the REQUEST_PERMISSIONS action. Both are consumed and skipped here.
            waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
            org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
            if (r.requestCode >= 0 && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(r.intent.getAction())) return r.intent;
        }
    }

    /** Opens the detail of the order in row pos of tab 1's page (1 not reported, 2 reported). */
    OrderDetailActivity detail(int page, int pos) throws Exception {
        ReceiveOrderFragment receive = tab1();
        (page == 1 ? receive.receiptLayout : receive.hasReportLayout).performClick();
        // Each page has its own list wrapper. The inner RecyclerView holds the adapter.
        RecyclerView list = page == 1 ? receive.receiptPage.listView.getRecyclerView() : receive.noReportPage.recyclerView.getRecyclerView();
        // Waits until row pos exists; an earlier row would make the tap open a different order.
        waitFor(() -> list.getAdapter().getItemCount() > pos);
        row(list, pos).performClick();
        OrderDetailActivity d = next(main, OrderDetailActivity.class);
        waitFor(() -> d.receiverData.getSn() != null); // the screen starts with an empty detail
        return d;
    }

    /** What the server holds for an order. */
    static JsonObject order(labserver.LabServer server, String sn) {
        // The objects are the server's own, so a caller's edits change what the server answers.
        // Returns null for an unknown sn, and callers that chain a call on it then throw
        // NullPointerException.
        for (var o : server.db().getAsJsonArray("orders")) {
            if (o.getAsJsonObject().get("sn").getAsString().equals(sn)) return o.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void job8overviewShowsWhatToReceiveTakeAndSend() throws Exception {
        ReceiveOrderFragment receive = tab1();
        MainOrderFragment overview = receive.receiveOrderPage;
        // Waits for both the two receive orders and the badge text, so the take and send lists
        // checked next are filled too.
        waitFor(() -> overview.receiveList.size() == 2 && "4".contentEquals(receive.receiverOrderNumView.getText()));
        assertEquals(1, overview.takeList.size());
        assertEquals(1, overview.sendList.size());
        assertEquals(2, overview.receiveListView.getAdapter().getItemCount());
        // Builds the expected text from the same string resource, so the check holds in any
        // locale.
        assertEquals(main.getString(R.string.total_order, 2), overview.waitReceiveOrderNumText.getText().toString());
        assertEquals(main.getString(R.string.total_order, 1), overview.waitPushOrderNumText.getText().toString());
        assertEquals(View.VISIBLE, overview.sendSampleLayout.getVisibility());
    }

    @Test
    public void job15allOrdersSearchAndSiftByStateAndDates() throws Exception {
        order(server, "SN20260006").addProperty("status", 8); // refunded
        ReceiveOrderFragment receive = tab1();
        // Selects the all-orders page.
        receive.hasFinishLayout.performClick();
        TotalListFragment all = receive.hasReportPage;
        // The fixture holds six orders.
        waitFor(() -> all.dataList.size() == 6);
        // Finds the edited order's index in the loaded list and builds the row at that index.
        View refunded = row(all.listView.recyclerView, all.dataList.indexOf(all.dataList.stream().filter(o -> "SN20260006".equals(o.sn)).findFirst().get()));
        assertEquals("已退款", ((TextView) refunded.findViewById(R.id.tv_order_state)).getText().toString());
        assertEquals("康宁门诊部", ((TextView) refunded.findViewById(R.id.tv_clinic_name)).getText().toString());
        all.searchView.editText.setText("赵一");
        // A search by patient name narrows the list to one order. Clearing the search brings back
        // all six.
        waitFor(() -> all.dataList.size() == 1);
        all.searchView.editText.setText("");
        waitFor(() -> all.dataList.size() == 6);

        SiftDialogActivity sift = sift(all);
        GridView states = sift.deliveryStateGridView;
        states.getAdapter().getView(0, null, states).performClick(); // 待接收
        sift.selectDateView.performClick();
        // The date view starts the calendar for a result. The same intent is used both to build
        // the calendar and to send its answer.
        Intent pick = forResult(sift);
        SelectCalendarActivity calendar = Robolectric.buildActivity(SelectCalendarActivity.class, pick).setup().get();
        // Tapping the same day twice makes a one-day range, and the calendar finishes at once.
        calendar.calendarView.onClickDay(2026, 12, 14);
        calendar.calendarView.onClickDay(2026, 12, 14);
        assertTrue(calendar.isFinishing());
        // Passes the calendar's result back under request code 7009, as the system would.
        shadowOf(sift).receiveResult(pick, 7009, shadowOf(calendar).getResultIntent());
        // The range reads as start, then the "to" string, then end.
        assertEquals("2026-12-14" + sift.getString(R.string.to) + "2026-12-14", sift.payTimeView.getText().toString());
        sift.sureView.performClick();
        // Waiting to be received on 14 Dec: SN20260001 and SN20260006
        waitFor(() -> all.dataList.size() == 2);
        assertEquals("SN20260006", all.dataList.get(0).sn);
    }

    /** As the list's scroll listener does when the last row of a full page comes into view. */
    static void scrollToEnd(PullLoadMoreRecyclerView list) {
        // Fails if the list reports no further page.
        assertTrue(list.hasMore());
        list.setIsLoadMore(true);
        list.loadMore();
    }

    /** Twelve refunded orders fill the refund list's first page and part of its second. */
    @Test
    public void job15listsPageOnAndAFailedPageCanBeAskedAgain() throws Exception {
        // Six copies with new sns join the six fixture orders: twelve orders, all set to refunded
        // below.
        for (int i = 0; i < 6; i++) {
            JsonObject copy = order(server, "SN2026000" + (i + 1)).deepCopy();
            copy.addProperty("sn", "SN2026010" + i);
            server.db().getAsJsonArray("orders").add(copy);
        }
        for (var o : server.db().getAsJsonArray("orders")) o.getAsJsonObject().addProperty("status", 8);
        ReceiveOrderFragment receive = tab1();
        receive.catalogueLayout.performClick();
        HasRefundFragment refunds = receive.cataloguePage;
        // Ten per page: the first load gives 10, and one scroll adds the other 2 for 12.
        waitFor(() -> refunds.refunds.size() == 10);
        scrollToEnd(refunds.orderList);
        waitFor(() -> refunds.refunds.size() == 12);
        receive.hasFinishLayout.performClick();
        TotalListFragment all = receive.hasReportPage;
        // The all-orders page shows the same twelve orders, 10 on its first page.
        waitFor(() -> all.dataList.size() == 10);
        // With the server gone, the next page request fails.
        server.stop();
        scrollToEnd(all.listView);
        // The failure must clear the load-more flag; a flag left set would keep a later scroll
        // from asking again.
        waitFor(() -> !all.listView.isLoadMore());
    }

    SiftDialogActivity sift(TotalListFragment all) throws Exception {
        all.siftTextView.performClick();
        SiftDialogActivity sift = next(main, SiftDialogActivity.class);
        // The four delivery states arrive from the server; tapping one before then would find no
        // row.
        waitFor(() -> sift.deliveryStateAdapter.getCount() == 4);
        return sift;
    }

    @Test
    public void calendarRefusesARangeEndingAfterToday() throws Exception {
        ReceiveOrderFragment receive = tab1();
        receive.hasFinishLayout.performClick();
        // Waits until the page has built its filter view, which sift taps.
        waitFor(() -> receive.hasReportPage.siftTextView != null);
        SiftDialogActivity sift = sift(receive.hasReportPage);
        sift.selectDateView.performClick();
        SelectCalendarActivity calendar = Robolectric.buildActivity(SelectCalendarActivity.class, forResult(sift)).setup().get();
        java.time.LocalDate tomorrow = java.time.LocalDate.now().plusDays(1);
        // The first tap sets the start; the second, tomorrow, would end the range after today.
        calendar.calendarView.onClickDay(2026, 12, 1);
        calendar.calendarView.onClickDay(tomorrow.getYear(), tomorrow.getMonthValue(), tomorrow.getDayOfMonth());
        assertEquals(calendar.getString(R.string.duration_is_not_today), ShadowToast.getTextOfLatestToast());
        // The refused range leaves the calendar open.
        assertTrue(!calendar.isFinishing());
    }

    /** The host opens one team member's orders; the manager sees the member's reported order and its detail. */
    @Test
    public void job32oneMembersOrders() throws Exception {
        // A copy of a reported order, moved to member 2.
        JsonObject hers = order(server, "SN20260004").deepCopy(); // reported
        hers.addProperty("sn", "SN20260104");
        hers.addProperty("bdId", 2);
        server.db().getAsJsonArray("orders").add(hers);
        // Nine more copies of an unreported order for member 2: 1 + 9 = 10, one full page, so her
        // all-orders page can ask for a second page.
        for (int i = 0; i < 9; i++) { // with hers, a full first page of her orders
            JsonObject more = order(server, "SN20260001").deepCopy();
            more.addProperty("sn", "SN2026020" + i);
            more.addProperty("bdId", 2);
            server.db().getAsJsonArray("orders").add(more);
        }
        // The manager signs in; member 2's orders come through the screen's extras.
        signIn("13800000001");
        MemberReceiverOrderActivity member = Robolectric.buildActivity(MemberReceiverOrderActivity.class,
                new Intent(app, MemberReceiverOrderActivity.class).putExtra("teamMemberId", 2).putExtra("memberName", "李娜")).setup().get();
        member.hasReportLayout.performClick();
        // Only the one copied order is reported for her.
        waitFor(() -> member.reportFragment.reportList.size() == 1);
        View r = row(member.reportFragment.recyclerView.getRecyclerView(), 0);
        assertEquals("SN20260104", ((TextView) r.findViewById(R.id.tv_order_sn)).getText().toString());
        r.performClick();
        OrderDetailActivity d = next(member, OrderDetailActivity.class);
        waitFor(() -> "SN20260104".equals(d.receiverData.getSn()));
        // The member's all-orders page: a page that fails can be asked for again.
        member.hasFinishLayout.performClick();
        // Her all-orders page shows all ten; the failure path below matches the refund test.
        waitFor(() -> member.finishFragment.dataList.size() == 10);
        server.stop();
        scrollToEnd(member.finishFragment.listView);
        waitFor(() -> !member.finishFragment.listView.isLoadMore());
    }

    @Test
    public void job16orderDetailShowsProductsContainersAndCopiesSn() throws Exception {
        OrderDetailActivity d = detail(1, 2); // SN20260001, the oldest of 14 Dec
        assertEquals("SN20260001", d.tvSn.getText().toString());
        assertEquals("赵一", d.tvPatientName.getText().toString());
        // The order has one product and one container.
        assertEquals(1, d.checkList.getAdapter().getItemCount());
        assertEquals(1, d.containerList.getAdapter().getItemCount());
        // A row recycled for another container no longer writes into the first one.
        ReceiverDetailData.ContainerListBean other = new ReceiverDetailData.ContainerListBean();
        other.barcodes = List.of("Y20269998");
        d.containers.add(other);
        // View type 1 is asked for directly. The holder is bound to container 0 and then rebound
        // to the added container, as recycling does.
        RecyclerView.ViewHolder h = d.containerAdapter.createViewHolder(d.containerList, 1);
        d.containerAdapter.bindViewHolder(h, 0);
        String first = d.containers.get(0).getBarcode();
        d.containerAdapter.bindViewHolder(h, 1);
        assertEquals(first, d.containers.get(0).getBarcode());
        d.tvCopy.performClick();
        // The copy button puts the sn on the system clipboard.
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SN20260001", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void job17modifiesAContainersBarcode() throws Exception {
        OrderDetailActivity d = detail(1, 3); // SN20260003, waiting to be sent
        // The modify button is shown only for an order in this state.
        assertEquals(View.VISIBLE, d.btnModifyReport.getVisibility());
        d.btnModifyReport.performClick();
        ModifyOrderActivity modify = next(d, ModifyOrderActivity.class);
        // The order's one container has loaded before the scan.
        waitFor(() -> modify.containerList.size() == 1);
        scan(modify, "D20260003-2");
        modify.submitButton.performClick();
        // The screen finishes once the server has taken the change.
        waitFor(modify::isFinishing);
        assertEquals("D20260003-2", order(server, "SN20260003").getAsJsonArray("containers").get(0).getAsJsonObject()
                .getAsJsonArray("barcodes").get(0).getAsString());
    }

    /** Taps the scan icon of the first container's first barcode; the scanner answers with the code. */
    static void scan(ModifyOrderActivity modify, String code) throws Exception {
        // The row is built by row(), so the tap reaches the scan listener bound for container 0.
        row(modify.containerRecyclerView, 0).findViewById(R.id.v_scan_icon).performClick();
        Intent scan = forResult(modify);
        // The scan must go through the scanner's action, and its answer comes back under
        // EXTRA_RESULT.
        assertEquals(ActivityResultDispatcher.ACTION_SCAN, scan.getAction());
        shadowOf(modify).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(ActivityResultDispatcher.EXTRA_RESULT, code));
    }

    @Test
    public void modifyRefusesABarcodeNotOfTheOrdersBrand() throws Exception {
        OrderDetailActivity d = detail(1, 3); // SN20260003, 迪安诊断: sub codes D + 8 digits + -n
        d.btnModifyReport.performClick();
        ModifyOrderActivity modify = next(d, ModifyOrderActivity.class);
        waitFor(() -> modify.containerList.size() == 1);
        scan(modify, "Y20260003");
        // The toast names the order's brand.
        assertEquals(modify.getString(R.string.scan_sun_code_error, "迪安诊断"), ShadowToast.getTextOfLatestToast());
        // A refused code leaves the container's first barcode as it was.
        assertEquals("D20260003-1", modify.containerList.get(0).getBarcodes().get(0));
    }

    @Test
    public void job19specimenDetailFromATakeSampleContainer() throws Exception {
        SampleJobsTest.devices(this);
        for (var x : server.db().getAsJsonArray("specimens")) {
            // Every specimen gets a tempRanges array before the app loads it. Row 4 of the
            // material list is checked against the text the app produces from it.
            x.getAsJsonObject().add("tempRanges", JsonParser.parseString("[1, 2]"));
        }
        MainOrderFragment overview = tab1().receiveOrderPage;
        waitFor(() -> overview.takeList.size() == 1);
        // Tapping the take row opens the waiting-samples screen.
        row(overview.receiveSampleListView, 0).performClick();
        WaitReceiverSampleActivity samples = next(main, WaitReceiverSampleActivity.class);
        // The rv_list view is a wrapper; its inner RecyclerView holds the rows.
        RecyclerView list = ((PullLoadMoreRecyclerView) samples.findViewById(R.id.rv_list)).recyclerView;
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        SampleJobsTest.layout(list);
        SampleJobsTest.sampleRow(samples).findViewById(R.id.tv_take_sample).performClick();
        ReceiveSampleDetailActivity take = next(samples, ReceiveSampleDetailActivity.class);
        waitFor(() -> take.containerListView.getAdapter().getItemCount() == 1);
        // Laid out, because findViewHolderForAdapterPosition below finds only attached rows.
        SampleJobsTest.layout(take.containerListView);
        take.containerListView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.clt_layout).performClick();
        SpecimenDetailActivity specimen = next(take, SpecimenDetailActivity.class);
        // Ten materials come back for this specimen.
        waitFor(() -> specimen.materials.size() == 10);
        assertEquals("黄头管", specimen.specimenName);
        assertEquals("肝功能", specimen.materials.get(0).content);
        RecyclerView materials = specimen.findViewById(R.id.rv_material_list);
        assertEquals("冷藏保存、冷冻保存", ((TextView) row(materials, 4).findViewById(R.id.tv_material_content)).getText().toString());
    }

    @Test
    public void job18reportPdfIsShownSharedAndOpened() throws Exception {
        OrderDetailActivity d = detail(2, 0); // SN20260004, report out
        assertEquals(View.VISIBLE, d.btnOpenReport.getVisibility());
        d.btnOpenReport.performClick();
        PdfActivity pdf = next(d, PdfActivity.class);
        // The report has loaded once the viewer counts its one page.
        waitFor(() -> pdf.pdfView.getPageCount() == 1);
        assertEquals(View.VISIBLE, pdf.pdfView.getVisibility());
        pdf.shareLayout.performClick();
        // Sharing needs WeChat, which is not installed here, so the app shows its install hint.
        assertEquals(pdf.getString(R.string.please_install_wechat), ShadowToast.getTextOfLatestToast());
        pdf.iv_copy.performClick();
        // The copy icon starts a view intent on the report's URL, taken from the loaded detail.
        Intent open = shadowOf(pdf).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(d.receiverData.getPdfUrl(), open.getDataString());
    }

    @Test
    public void job20addOnOrdersOfAnOrder() throws Exception {
        OrderDetailActivity d = detail(2, 0); // SN20260004 has one add-on order
        assertEquals(View.VISIBLE, d.addOrderRecordLayout.getVisibility());
        d.addOrderRecordLayout.performClick();
        AddOrderCodeActivity codes = next(d, AddOrderCodeActivity.class);
        // The order has one add-on order, and its row shows the add-on's sn.
        waitFor(() -> codes.orders.size() == 1);
        TextView sn = row(codes.orderRecyclerView.getRecyclerView(), 0).findViewById(R.id.tv_order_sn);
        assertEquals("SN20260004A", sn.getText().toString());
    }

    @Test
    public void job21receiptTabListsAppointmentOrdersNearMe() throws Exception {
        tab1();
        // Location is granted before the tab opens, so the nearby search can run.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity.getWorkBenchFragment(main).receiptLayout.performClick();
        app.achievement.ReceiptFragment receipt = MainActivity.getWorkBenchFragment(main).receiptFragment;
        // One appointment order is near the device.
        waitFor(() -> receipt.receipts.size() == 1);
        assertEquals("仁和诊所", receipt.receipts.get(0).clinicName);
    }
}
