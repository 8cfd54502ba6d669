/*
 * Edits an existing receiver order named by the "sn" intent extra. loadData requests its detail;
 * once a detail is stored through setReceiverDetail, bindReceiverDetail fills the patient fields,
 * sex choice, main barcode and container list from it. Scans enter through applyScanResult, which
 * checks them against the detail's main or sub barcode pattern depending on scanMode and writes
 * them into the main scan view or into the slot picked by containerIndex and barcodeIndex, so
 * those must point at the intended slot first. The submit button sends the container list, main
 * barcode, a birth date derived from the entered age, name, phone, sex and sn.
 */
package cn.pelrino.spectrum.activity;

import android.app.Dialog;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import core.lib.net.api.ApiClient;
import core.lib.tool.ToastUtil;
import core.lib.tool.log.LogUtil;
import core.lib.ui.adapter.ContainerBarcodeAdapter;
import core.lib.ui.dialog.ConfirmDialog;
import core.lib.ui.listener.ContainerBarcodeCallback;
import core.lib.ui.listener.MainBarcodeScanListener;
import core.lib.ui.listener.ModifyOrderConsumer;
import core.lib.ui.listener.ModifyOrderErrorConsumer;
import core.lib.ui.listener.ReceiverDetailConsumer;
import core.lib.ui.listener.ReceiverDetailErrorConsumer;
import core.lib.util.CommonUtils;
import gen.support.code.outline.OutlineSupport;

import cn.pelrino.spectrum.base.BaseActivity;
import cn.pelrino.spectrum.data.ReceiverDetailData;
import cn.pelrino.spectrum.view.ScanView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModifyOrderActivity extends BaseActivity {

    public String TAG = "ModifyOrderActivity";
    /**
     * 1 sends scans to the main barcode; any other value, including the starting 2, sends them to
     * the container barcode slot.
     */
    public int scanMode = 2;
    public int containerIndex;
    public int barcodeIndex;
    /**
     * Kept in a field so the delete dialog's listeners and onDestroy can dismiss it.
     */
    public Dialog confirmDialog;
    public String sn;
    /**
     * Starts as an empty object, so scans made before the detail arrives are checked against it
     * rather than against null.
     */
    public ReceiverDetailData receiverDetail = new ReceiverDetailData();
    /**
     * The list the container adapter was built with; bindReceiverDetail refills it in place and
     * submit sends it as "containerList".
     */
    public List<ReceiverDetailData.ContainerListBean> containerList = new ArrayList<>();

    public EditText patientNameEdit;
    public EditText patientPhoneEdit;
    public EditText ageEdit;
    public EditText birthMonthEdit;
    public LinearLayout maleOption;
    public LinearLayout femaleOption;
    public ImageView maleIcon;
    public ImageView femaleIcon;
    public TextView hintText;
    public ScanView mainScanView;
    public RecyclerView containerRecycler;
    public TextView submitButton;
    public ConstraintLayout patientInfoLayout;
    public ConstraintLayout containerInfoLayout;
    public ContainerBarcodeAdapter containerAdapter;

    /**
     * 0 after maleOption is clicked, 1 after femaleOption; stays 0 until either is clicked
     * directly or through bindReceiverDetail.
     */
    public int sex;

    // Static accessors used by the listener classes.
    public static int setScanMode(ModifyOrderActivity activity, int scanMode) {
        activity.scanMode = scanMode;
        return scanMode;
    }

    public static int containerIndexOf(ModifyOrderActivity activity) {
        return activity.containerIndex;
    }

    public static int barcodeIndexOf(ModifyOrderActivity activity) {
        return activity.barcodeIndex;
    }

    public static List containerListOf(ModifyOrderActivity activity) {
        return activity.containerList;
    }

    public static ContainerBarcodeAdapter containerAdapterOf(ModifyOrderActivity activity) {
        return activity.containerAdapter;
    }

    public static void removeBarcodeFor(ModifyOrderActivity activity) {
        activity.removeBarcode();
    }

    public static String tagOf(ModifyOrderActivity activity) {
        return activity.TAG;
    }

    public static void applyScanResultFor(ModifyOrderActivity activity, String result) {
        activity.applyScanResult(result);
    }

    public static int setContainerIndex(ModifyOrderActivity activity, int containerIndex) {
        activity.containerIndex = containerIndex;
        return containerIndex;
    }

    public static int setBarcodeIndex(ModifyOrderActivity activity, int barcodeIndex) {
        activity.barcodeIndex = barcodeIndex;
        return barcodeIndex;
    }

    public static ReceiverDetailData setReceiverDetail(ModifyOrderActivity activity, ReceiverDetailData receiverDetail) {
        activity.receiverDetail = receiverDetail;
        return receiverDetail;
    }

    @Override
    public int getLayoutId() {
        return 2131492915;
    }

    @Override
    public void readIntentExtras() {
        sn = getIntent().getStringExtra("sn");
    }

    @Override
    public void bindListeners() {
        // The two options swap the same pair of images and set sex; bindReceiverDetail reuses
        // these listeners through performClick.
        maleOption.setOnClickListener((v) -> {
            maleIcon.setImageResource(2131230977);
            femaleIcon.setImageResource(2131231098);
            sex = 0;
        });

        femaleOption.setOnClickListener((v) -> {
            maleIcon.setImageResource(2131231098);
            femaleIcon.setImageResource(2131230977);
            sex = 1;
        });

        mainScanView.setOnScanListener(new MainBarcodeScanListener(this));

        // Needs containerAdapter, which initViews creates, so initViews has to run before this
        // method.
        containerAdapter.scanCallback = new ContainerBarcodeCallback(this);

        submitButton.setOnClickListener((v) -> {
            Map<String, Object> param = new HashMap<>();
            param.put("containerList", containerList);
            // An absent scan view sends an empty main barcode, and an absent name or phone field
            // likewise sends empty text.
            param.put("mainBarcode", mainScanView != null ? mainScanView.getScanCode() : "");
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            int year = CommonUtils.getYear(timeInMillis);
            int month = CommonUtils.getMonth(timeInMillis);
            String ageStr = ageEdit.getText().toString();
            String monthStr = birthMonthEdit.getText().toString();
            // Empty age or month fields count as 0.
            int age = Integer.valueOf(ageStr.isEmpty() ? "0" : ageStr);
            int mOnth = Integer.valueOf(monthStr.isEmpty() ? "0" : monthStr);
            // Birth year and month derived from the entered age in years and months.
            int total = year * 12 + month;
            int totalAge = age * 12;
            int totalBirth = total - (totalAge + mOnth);
            int resultYear = totalBirth / 12;
            int resultMonth = totalBirth % 12;
            if (resultMonth == 0) {
                resultYear--;
                resultMonth = 12;
            }
            String finalResult = resultYear + "-" + (resultMonth < 10 ? ("0" + resultMonth)
                    : resultMonth + "") + "-" + "01";
            param.put("patientBirthDate", finalResult);
            param.put("patientName", patientNameEdit != null ? patientNameEdit.getText().toString()
                    : "");
            param.put("patientPhone", patientPhoneEdit != null
                    ? patientPhoneEdit.getText().toString() : "");
            param.put("patientSex", sex);
            // OutlineSupport.putStringAndToken is given the map, the key "sn" with its value and
            // the key "token".
            OutlineSupport.putStringAndToken(param, "sn", sn, "token");
            OutlineSupport.schedule(ApiClient.ApiServiceHolder.INSTANCE.getService().modifyReceiverOrder(CommonUtils.toRequestBody(param)))
                    .subscribe(new ModifyOrderConsumer(this), new ModifyOrderErrorConsumer(this));
        });
    }

    /**
     * Any exception in the checks, such as an index outside a list or a null from the detail, ends
     * in the same message shown for an empty result.
     */
    public final void applyScanResult(String result) {
        try {
            LogUtil.print(TAG, "result=" + result);
            if (!TextUtils.isEmpty(result)) {
                // Main barcode path: accepted when it matches the detail's main pattern or the
                // pattern is empty, and stored both in the scan view and on the detail. A null
                // receiverDetail falls to the else branch, whose getBrandName call throws and
                // lands in the catch block.
                if (scanMode == 1) {
                    if (receiverDetail != null
                            && mainScanView != null
                            && (CommonUtils.matches(receiverDetail.getMainCodeReg(), result)
                            || TextUtils.isEmpty(receiverDetail.getMainCodeReg()))) {
                        mainScanView.setScanCode(result);
                        receiverDetail.setMainBarcode(result);
                    } else {
                        ToastUtil.show(context, String.format(getString(2131689950),
                                receiverDetail.getBrandName()));
                    }
                } else {
                    if (receiverDetail != null
                            && (CommonUtils.matches(receiverDetail.getSunCodeReg(), result)
                            || TextUtils.isEmpty(receiverDetail.getSunCodeReg()))) {
                        // Without a main barcode input, a new code must equal every other filled
                        // slot in the same container. For barcodes A, empty and empty with
                        // barcodeIndex 1, scanning B is rejected because slot 0 holds A, while
                        // scanning A passes.
                        if (receiverDetail.getShowMainBarcodeInput() != 1) {
                            for (int index = 0; index < receiverDetail.getContainerList()
                                    .get(containerIndex).getBarcodes().size(); index++) {
                                if (!TextUtils.isEmpty(receiverDetail.getContainerList()
                                        .get(containerIndex).getBarcodes()
                                        .get(index))
                                        && index != barcodeIndex && !result.equals(receiverDetail.getContainerList()
                                        .get(containerIndex).getBarcodes().get(index))) {
                                    ToastUtil.show(context, getString(2131689945));
                                    return;
                                }
                            }
                        }

                        // The write happens only when barcodeIndex is inside the container's
                        // barcode list; otherwise the scan is dropped without a message. The check
                        // reads containerList but the write goes through receiverDetail's list;
                        // bindReceiverDetail's addAll copies the same bean references, so while
                        // receiverDetail is still the bound detail both reach one barcode list and
                        // the adapter shows the change.
                        if (containerList != null
                                && containerList.get(containerIndex) != null
                                && containerList.get(containerIndex).getBarcodes() != null
                                && containerList.get(containerIndex).getBarcodes()
                                .size() > barcodeIndex) {
                            receiverDetail.getContainerList().get(containerIndex)
                                    .getBarcodes().set(barcodeIndex, result);
                            containerAdapter.notifyDataSetChanged();
                        }

                    } else {
                        // A rejected container scan gets one of two messages, chosen by whether
                        // the main barcode input is shown, each formatted with the brand name.
                        if (receiverDetail.getShowMainBarcodeInput() == 1) {
                            ToastUtil.show(context, String.format(getString(2131689953),
                                    receiverDetail.getBrandName()));
                        } else {
                            ToastUtil.show(context, String.format(getString(2131689954),
                                    receiverDetail.getBrandName()));
                        }
                    }
                }
            } else {
                ToastUtil.show(context, getString(2131689948));
            }
        } catch (Exception e) {
            ToastUtil.show(context, getString(2131689948));
        }
    }

    @Override
    public void initViews() {
        patientInfoLayout = (ConstraintLayout) findViewById(2131296358);
        containerInfoLayout = (ConstraintLayout) findViewById(2131296355);
        patientNameEdit = (EditText) findViewById(2131296442);
        patientPhoneEdit = (EditText) findViewById(2131296443);
        ageEdit = (EditText) findViewById(2131296436);
        birthMonthEdit = (EditText) findViewById(2131296441);
        maleOption = (LinearLayout) findViewById(2131296578);
        femaleOption = (LinearLayout) findViewById(2131296576);
        maleIcon = (ImageView) findViewById(2131296526);
        femaleIcon = (ImageView) findViewById(2131296524);
        hintText = (TextView) findViewById(2131296963);
        mainScanView = (ScanView) findViewById(2131296815);
        LinearLayout submitPanel = (LinearLayout) findViewById(2131296595);
        containerRecycler = (RecyclerView) findViewById(2131296719);

        containerRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        containerRecycler.setNestedScrollingEnabled(false);
        // The adapter is given this activity and containerList, which bindReceiverDetail later
        // refills.
        containerAdapter = new ContainerBarcodeAdapter(this,
                2131493020, containerList);
        containerRecycler.setAdapter(containerAdapter);

        submitButton = (TextView) findViewById(2131297077);
    }

    @Override
    public void loadData() {
        // The detail is requested by sn with the token; the consumers are built with this
        // activity.
        Map<String, Object> param = OutlineSupport.newParams(this, "");
        OutlineSupport.putStringAndToken(param, "sn", sn, "token");
        OutlineSupport.schedule(ApiClient.ApiServiceHolder.INSTANCE.getService().getReceiverDetail(CommonUtils.toRequestBody(param)))
                .subscribe(new ReceiverDetailConsumer(this), new ReceiverDetailErrorConsumer(this));
    }

    /**
     * Does nothing when receiverDetail is null. Needs initViews and bindListeners to have run,
     * since it writes to the views and clicks the sex options.
     */
    public static void bindReceiverDetail(ModifyOrderActivity activity) {
        ReceiverDetailData receiverDetail = activity.receiverDetail;
        if (receiverDetail != null) {
            // Visibility changes only for the values 0 and 1; any other value leaves the layout as
            // it was. The container section follows the same rule.
            if (receiverDetail.getCanModifyPatient() == 0) {
                activity.setViewVisible(activity.patientInfoLayout, false);
            } else if (activity.receiverDetail.getCanModifyPatient() == 1) {
                activity.setViewVisible(activity.patientInfoLayout, true);
            }
            if (activity.receiverDetail.getCanModifyContainer() == 0) {
                activity.setViewVisible(activity.containerInfoLayout, false);
            } else if (activity.receiverDetail.getCanModifyContainer() == 1) {
                activity.setViewVisible(activity.containerInfoLayout, true);
            }

            if (activity.receiverDetail.getPatientName() != null) {
                activity.patientNameEdit.setText(activity.receiverDetail.getPatientName());
            }
            if (activity.receiverDetail.getPatientPhone() != null) {
                activity.patientPhoneEdit.setText(activity.receiverDetail.getPatientPhone());
            }
            // Unlike name and phone, age is written without a null check; together with the month
            // field it is what submit turns back into a birth date.
            activity.ageEdit.setText(String.valueOf(activity.receiverDetail.getPatientAge()));
            if (activity.receiverDetail.getPatientBirthDate() != null) {
                // Expects the month at characters 5–6 of the birth date, as in the "yyyy-MM-01"
                // form sent on submit. The field shows the months from that month to the current
                // month, wrapping over the year end. For example, months 11 and 3 give 4.
                int monthAgo = Integer.parseInt(activity.receiverDetail.getPatientBirthDate()
                        .substring(5, 7));
                int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
                int month = (monthAgo > currentMonth) ? currentMonth + 12 - monthAgo
                        : currentMonth - monthAgo;
                activity.birthMonthEdit.setText(String.valueOf(month));
            }
            // Clicking the option runs the listener from bindListeners, so icons and sex change
            // together; other sex values leave both untouched.
            if (activity.receiverDetail.getPatientSex() == 0) {
                activity.maleOption.performClick();
            } else if (activity.receiverDetail.getPatientSex() == 1) {
                activity.femaleOption.performClick();
            }

            // The hint and the main scan view show only when showMainBarcodeInput is 1; the scan
            // code is set on the view either way.
            activity.setViewVisible(activity.hintText, activity.receiverDetail.getShowMainBarcodeInput() == 1);

            activity.setViewVisible(activity.mainScanView, activity.receiverDetail.getShowMainBarcodeInput() == 1);
            activity.mainScanView.setScanCode(activity.receiverDetail.getMainBarcode());

            // containerList is cleared and refilled in place rather than reassigned, so the field
            // keeps the object that was passed to the adapter. When the detail has no containers
            // the recycler is hidden and containerList keeps its earlier contents.
            if (activity.receiverDetail.getContainerList() != null
                    && activity.receiverDetail.getContainerList().size() > 0) {
                activity.setViewVisible(activity.containerRecycler, true);
                activity.containerList.clear();
                activity.containerList.addAll(activity.receiverDetail.getContainerList());
                activity.containerAdapter.notifyDataSetChanged();
            } else {
                activity.setViewVisible(activity.containerRecycler, false);
            }
        }
    }

    /**
     * The first listener only closes the dialog; the second removes the barcode at containerIndex
     * and barcodeIndex and then closes it. A new dialog replaces the field on each call.
     */
    public static void showDeleteDialog(ModifyOrderActivity activity) {
        activity.confirmDialog = ConfirmDialog.create(activity.context, activity.getString(2131689630),
                activity.getString(2131689552), activity.getString(2131689610),
                (v) -> activity.confirmDialog.dismiss(),
                (v) -> {
                    activity.removeBarcode();
                    activity.confirmDialog.dismiss();
                });
        activity.confirmDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog from staying attached after its activity is gone.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    /**
     * Removes nothing unless barcodeIndex is greater than 0 and inside the list, so the first slot
     * always stays; with barcodes A, B, C and barcodeIndex 1, B is removed and C moves to index 1.
     */
    public final void removeBarcode() {
        if (containerList != null
                && containerList.get(containerIndex) != null
                && containerList.get(containerIndex).getBarcodes() != null
                && containerList.get(containerIndex).getBarcodes()
                .size() > barcodeIndex && barcodeIndex > 0) {
            containerList.get(containerIndex).getBarcodes()
                    .remove(barcodeIndex);
            containerAdapter.notifyDataSetChanged();
        }
    }
}
