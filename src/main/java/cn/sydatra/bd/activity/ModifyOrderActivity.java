/*
 * Lets the user edit an existing order, identified by the "sn" intent extra: patient name, phone,
 * age, month age, sex and referring doctor, plus the main barcode and the barcodes of each
 * container. initData requests the order detail by sn. setReceiverDetail stores a detail and
 * bindOrderDetail shows it, setting section visibility from the detail's permission flags and
 * copying its containers into containerList. Scan results reach handleScanResult through
 * onScanResult, where scanMode, containerIndex and barcodeIndex decide where a code is written.
 * Submitting validates editable patient fields, derives a birth date from age and order time, and
 * posts everything through editOrder.
 */
package cn.sydatra.bd.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bd.listener.ModifyOrderScanListener;
import app.bd.listener.ModifyOrderActivityListener;
import app.bd.listener.ModifyOrderSuccessConsumer;
import app.bd.listener.ModifyOrderErrorConsumer;
import app.bd.listener.ModifyOrderDetailConsumer;
import app.bd.listener.ModifyOrderErrorConsumer2;
import app.bd.listener.AppUtils;
import app.core.main.adapter.ModifyContainerAdapter;
import clinic.assistant.api.ClinicAssistantApi;
import app.net.client.RetrofitClient;
import app.util.log.Logger;
import app.util.NetUtils;
import app.util.ToastUtils;
import app.scan.ActivityResultDispatcher;
import app.support.LogUtils;

import cn.sydatra.bd.data.ReceiverDetailData;
import cn.sydatra.bd.view.ScanView;
import cn.pelrino.spectrum.R;

import com.sydatra.base.view.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description:修改订单信息页面
 */
public class ModifyOrderActivity extends BaseActivity {
    //扫码方式
    private final int SCAN_MAIN_CODE = 1;
    /**
     * These are the two values of scanMode. handleScanResult compares only against SCAN_MAIN_CODE,
     * so any other value is handled as a container barcode scan.
     */
    private final int SCAN_SUN_CODE =2;

    public ConstraintLayout patientInfoLayout;//患者信息的整个布局
    public ConstraintLayout containerInfoLayout;//原单/子码信息的整个布局
    public EditText nameEdit,phoneEdit,ageEdit,monthEdit,doctorNameEdit;//姓名，手机号，年龄，月龄，送检医生编辑框
    public LinearLayout maleLayout,femaleLayout;//性别选项布局
    public ImageView maleChooseIcon,femaleChooseIcon;//性别选项图标
    public String orderSn;//订单编号
    /**
     * Starts as an empty object rather than null, so code that reads receiverDetail before the
     * detail has been stored still finds an object.
     */
    public ReceiverDetailData receiverDetail=new ReceiverDetailData();//订单详情返回的数据
    public Dialog confirmDialog;//确认删除子码的dialog
    public TextView mainBarTitle;// 原单条形码文字描述
    public ScanView mainScanView;//原单条形码扫描组件
    public RecyclerView containerRecyclerView;// 子码列表
    public ModifyContainerAdapter containerAdapter;
    /**
     * Filled from the detail's container list in bindOrderDetail, so both lists hold the same
     * container objects. handleScanResult checks bounds on this list but writes through
     * receiverDetail's list.
     */
    public List<ReceiverDetailData.ContainerListBean> containerList = new ArrayList<>();
    /**
     * Set through the static setters before a scan or a delete; it selects the container in
     * containerList that barcodeIndex then indexes into.
     */
    public int containerIndex;// 选中的容器的索引
    public int barcodeIndex;// 选中的条码的索引
    public TextView submitButton;//提交变更

    /**
     * -1 means no sex has been chosen. The two gender click handlers set 0 or 1, and submit
     * rejects -1 when patient data is editable.
     */
    public int patientSex = -1;//患者性别 0：男 1：女

    public String TAG="ModifyOrderActivity";

    /**
     * Defaults to container barcode scanning until setScanMode changes it.
     */
    public int scanMode=SCAN_SUN_CODE;


    @Override
    public int getResourceId() {
        return R.layout.activity_modify_order;
    }

    @Override
    public void getIntentData() {
        Intent intent=getIntent();
        // If the extra is missing, orderSn is null; it is sent as sn in both the detail request
        // and the edit request.
        orderSn=intent.getStringExtra("sn");
    }

    @Override
    public void initView() {
        patientInfoLayout=findViewById(R.id.cl_patient_information);
        containerInfoLayout=findViewById(R.id.cl_container_information);
        nameEdit=findViewById(R.id.et_name);
        phoneEdit=findViewById(R.id.et_phone);
        ageEdit=findViewById(R.id.et_age);
        monthEdit=findViewById(R.id.et_month);
        maleLayout=findViewById(R.id.ll_male_layout);
        femaleLayout=findViewById(R.id.ll_female_layout);
        maleChooseIcon=findViewById(R.id.iv_male_choose);
        femaleChooseIcon=findViewById(R.id.iv_female_choose);
        doctorNameEdit=findViewById(R.id.edt_lab_doctor);

        mainBarTitle = findViewById(R.id.tv_main_bar_title);
        mainScanView = findViewById(R.id.sv_main_scan_code);
        LinearLayout codeLayout = findViewById(R.id.main_bar_code_layout);
        containerRecyclerView = findViewById(R.id.rv_container_list);
        containerRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        containerRecyclerView.setNestedScrollingEnabled(false);
        // The adapter receives this activity and the containerList instance that bindOrderDetail
        // later refills in place.
        containerAdapter = new ModifyContainerAdapter(this,R.layout.item_modify_container_list, containerList);
        containerRecyclerView.setAdapter(containerAdapter);
        submitButton=findViewById(R.id.tv_submit_order);
    }

    @Override
    public void initListener() {
        // Each gender option swaps the two icons and records the sex. bindOrderDetail reuses these
        // handlers through performClick.
        maleLayout.setOnClickListener(view -> {
            maleChooseIcon.setImageResource(R.drawable.icon_choose);
            femaleChooseIcon.setImageResource(R.drawable.icon_unchoose);
            patientSex=0;
        });

        femaleLayout.setOnClickListener(view -> {
            maleChooseIcon.setImageResource(R.drawable.icon_unchoose);
            femaleChooseIcon.setImageResource(R.drawable.icon_choose);
            patientSex=1;
        });

        //扫描原单条形码
        mainScanView.setOnScanListener(new ModifyOrderScanListener(this));

        //扫描子码
        containerAdapter.onItemActionListener = new ModifyOrderActivityListener(this);

        submitButton.setOnClickListener(view -> {

            //可修改患者信息时
            if (receiverDetail.getCanModifyPatient() == 1) {
                //判断必输项，必须输入患者姓名、手机号、年龄，必须选择患者性别，否则提示信息
                if (nameEdit.getText().toString().isEmpty() ||
                        phoneEdit.getText().toString().isEmpty() ||
                        (ageEdit.getText().toString().isEmpty()//年龄或月龄只要输入1个即可
                                && monthEdit.getText().toString().isEmpty())
                        || patientSex == -1||
                        TextUtils.isEmpty(doctorNameEdit.getText().toString())) {
                    // Either age or month age is enough: the check fails only when both are empty.
                    ToastUtils.showToast(mContext,getString(R.string.proxy_order_need_info_tips));
                    return;
                }

                //验证手机号
                if (!NetUtils.isPhoneNumber(phoneEdit.getText().toString())) {
                    ToastUtils.showToast(this, getString(R.string.phone_error_tips));
                    return;
                }

                //验证月份
                if (!monthEdit.getText().toString().isEmpty()
                        && Integer.valueOf(monthEdit.getText().toString()) > 12) {
                    ToastUtils.showToast(this, getString(R.string.age_month_error_tips));
                    return;
                }
            }

            Map<String, Object> params = new HashMap<>();
            // The container list is sent as it now stands, including barcodes changed by scans and
            // removals.
            params.put("containerList", containerList);
            params.put("mainBarcode", mainScanView != null
                    ? mainScanView.getScanCode() : "");
            //计算患者出生年月
            int orderYear = Integer.parseInt(receiverDetail.getOrderTime().substring(0, 4));
            int orderMonths = Integer.parseInt(receiverDetail.getOrderTime().substring(5, 7));
            String age = ageEdit.getText().toString();
            String month = monthEdit.getText().toString();
            // Everything is counted in months: the order's year and month in months, minus age
            // times 12 plus month age. An empty age or month age counts as 0.
            int countMonths = orderYear * 12 + orderMonths -
                    (Integer.valueOf(age.isEmpty() ? "0" : age) * 12 + Integer.valueOf(month.isEmpty() ? "0" : month));
            // Example: order month 3, age 1, month age 5 subtracts 17 months, giving orderYear*12
            // - 14 = (orderYear - 2)*12 + 10, so the birth year is orderYear - 2 and the birth
            // month is 10.
            int birthYear = countMonths / 12;
            int birthMonth = countMonths % 12;
            // A remainder of 0 means December of the year before. For example, order month 5 with
            // age 0 and month age 5 gives exactly orderYear*12, so the year drops by one and the
            // month becomes 12.
            if (birthMonth == 0) {
                birthYear--;
                birthMonth = 12;
            }
            // The month is padded to two digits and the day is fixed at 01, giving year-MM-01.
            String birthDate = birthYear + "-" + ((birthMonth < 10) ? LogUtils.concat("0", birthMonth) : "" + birthMonth) + "-01";
            params.put("patientBirthDate", birthDate);
            params.put("patientName", nameEdit != null ? nameEdit.getText().toString() : "");
            params.put("patientPhone", phoneEdit != null ? phoneEdit.getText().toString() : "");
            params.put("patientSex", patientSex);
            // Unlike name and phone, the doctor name is trimmed, and it falls back to null rather
            // than an empty string.
            params.put("doctorName", doctorNameEdit != null ? doctorNameEdit.getText().toString().trim() : null);

            // Adds the order number under sn before the request body is built.
            LogUtils.putStringParam(params,"sn",orderSn,"token");
            // Success is handled by ModifyOrderSuccessConsumer and failure by
            // ModifyOrderErrorConsumer, each given this activity.
            LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance
                    .getRetrofit().create(ClinicAssistantApi.class)
                    .editOrder(AppUtils.buildRequestBody((Map) params))).subscribe(new ModifyOrderSuccessConsumer(ModifyOrderActivity.this),
                    new ModifyOrderErrorConsumer(ModifyOrderActivity.this));

        });
    }

    //首次调用
    @Override
    public void initData() {
        // The detail request is keyed only by sn. Its response goes to ModifyOrderDetailConsumer
        // and failures go to ModifyOrderErrorConsumer2.
        HashMap body = LogUtils.createParams(this, "");
        LogUtils.putStringParam(body,"sn",orderSn,"token");
        LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance
                .getRetrofit().create(ClinicAssistantApi.class)
                .getOrderDetailBySn(AppUtils.buildRequestBody((Map) body))).subscribe(new ModifyOrderDetailConsumer(this),
                new ModifyOrderErrorConsumer2(this));
    }

    //删除子码容器列表中选中的条形码
    public final void removeBarcode(){
        // Removes only when barcodeIndex is at least 1 and inside the selected container's barcode
        // list, so the barcode at index 0 is never removed here. With two barcodes, index 1
        // removes the second and index 0 does nothing.
        if (containerList != null && containerList.get(containerIndex) != null
                && containerList.get(containerIndex).getBarcodes() != null
                && containerList.get(containerIndex).getBarcodes().size() > barcodeIndex
                && barcodeIndex > 0)
        {
            containerList.get(containerIndex).getBarcodes().remove(barcodeIndex);
            containerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also forwarded to ActivityResultDispatcher together with this activity.
        ActivityResultDispatcher.getInstance(this).onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The delete dialog is kept in a field so that it can be dismissed here when the activity
        // is destroyed.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    /**
     * Static entry point that hands a scan result to handleScanResult on the given activity.
     */
    public static void onScanResult(ModifyOrderActivity modifyOrderActivity, String s) {

        modifyOrderActivity.handleScanResult(s);
    }

    public final void handleScanResult(String s) {
        // Any exception, such as an out-of-range container or barcode index, ends in the generic
        // scan error toast.
        try {
            Logger.log(TAG, "result=" + s);
            if (!TextUtils.isEmpty(s)) {
                //扫原单码
                if (scanMode == SCAN_MAIN_CODE) {
                    //服务端返回正则为空，意味着可任意填写非空值
                    if (receiverDetail != null && mainScanView != null
                            && (AppUtils.matchesRegex(receiverDetail.getMainCodeReg(), s)
                            || TextUtils.isEmpty(receiverDetail.getMainCodeReg()))) {
                        // The code is written both to the scan view, which submit reads for
                        // mainBarcode, and to receiverDetail.
                        mainScanView.setScanCode(s);
                        receiverDetail.setMainBarcode(s);
                    } else {
                        ToastUtils.showToast(mContext, String.format(getString(R.string.scan_main_code_error),
                                receiverDetail.getBrandName()));
                    }
                } else {
                    //验证子码的正则
                    if (receiverDetail != null
                            && (AppUtils.matchesRegex(receiverDetail.getSunCodeReg(), s)
                            || TextUtils.isEmpty(receiverDetail.getSunCodeReg()))) {
                        //不允许输入原单码时，验证两个子码条形码是否一样
                        if (receiverDetail.getShowMainBarcodeInput() != 1) {
                            // Every non-empty barcode of the selected container must equal s. For
                            // example, with barcodes ["A", ""] and barcodeIndex 1, scanning A is
                            // accepted and scanning B shows the not-same toast; the slot being
                            // replaced is skipped.
                            for (int i = 0;
                                 i < receiverDetail.getContainerList().get(containerIndex).getBarcodes().size();
                                 i++) {
                                if (!TextUtils.isEmpty(receiverDetail.getContainerList().get(containerIndex).getBarcodes().get(i))
                                        && i != barcodeIndex
                                        && !s.equals(receiverDetail.getContainerList().get(containerIndex).getBarcodes().get(i))) {
                                    ToastUtils.showToast(mContext, getString(R.string.scan_code_not_same_tips));
                                    return;
                                }
                            }
                        }

                        // Bounds are checked on containerList, but the write goes through
                        // receiverDetail's container list; both hold the container objects copied
                        // in bindOrderDetail.
                        if (containerList != null && containerList.get(containerIndex) != null
                                && containerList.get(containerIndex).getBarcodes() != null
                                && containerList.get(containerIndex).getBarcodes().size() > barcodeIndex) {
                            receiverDetail.getContainerList().get(containerIndex).getBarcodes().set(barcodeIndex, s);
                            containerAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Which rejection message is shown depends on whether the main barcode
                        // input is visible.
                        if (receiverDetail.getShowMainBarcodeInput() == 1) {
                            ToastUtils.showToast(mContext, String.format(getString(R.string.scan_sun_code_error),
                                    receiverDetail.getBrandName()));
                        } else {
                            ToastUtils.showToast(mContext, String.format(getString(R.string.scan_sun_code_error2),
                                    receiverDetail.getBrandName()));
                        }
                    }
                }
            } else {
                // Reached for a null or empty scan result.
                ToastUtils.showToast(mContext,getString(R.string.scan_common_error));
            }
        } catch (Exception e) {
            ToastUtils.showToast(mContext,getString(R.string.scan_common_error));
        }
    }

    public static void bindOrderDetail(ModifyOrderActivity activity) {
        // Nothing is bound when receiverDetail is null. For both permission flags, values other
        // than 0 and 1 leave the section's visibility as it was.
        if (activity.receiverDetail!=null){
            //设置患者信息是否可修改
            if (activity.receiverDetail.getCanModifyPatient()==0){
                //不可修改患者信息
                activity.setViewVisible(activity.patientInfoLayout, false);
            }else if (activity.receiverDetail.getCanModifyPatient()==1){
                //可以修改患者信息
                activity.setViewVisible(activity.patientInfoLayout, true);
            }

            //设置原子码信息是否可修改
            if (activity.receiverDetail.getCanModifyContainer()==0){
                activity.setViewVisible(activity.containerInfoLayout, false);
            }else if (activity.receiverDetail.getCanModifyContainer()==1){
                activity.setViewVisible(activity.containerInfoLayout, true);
            }

            // The fields are filled from the detail. Sex is applied further down through
            // performClick on the gender layouts, which runs the handlers set in initListener, so
            // patientSex is set only if initListener has already run.
            activity.nameEdit.setText(activity.receiverDetail.getPatientName());//姓名
            activity.phoneEdit.setText(activity.receiverDetail.getPatientPhone());//手机号
            // The age is shown through String.valueOf, so an age of zero appears as "0".
            activity.ageEdit.setText(String.valueOf(activity.receiverDetail.getPatientAge()));//年龄
            activity.doctorNameEdit.setText(activity.receiverDetail.getDoctorName());//送检医生
            //月龄
            if (activity.receiverDetail.getPatientBirthDate() != null) {
                //出生月份到下单月份相差的月数
                int birthMonths = Integer.parseInt(activity.receiverDetail.getPatientBirthDate().substring(5, 7)),
                        orderMonths = Integer.parseInt(activity.receiverDetail.getOrderTime().substring(5, 7));
                // Month age is the month difference between birth and order, ignoring years. Birth
                // month 10 and order month 3 give 12 - (10 - 3) = 5, and equal months give 0. Both
                // date strings need a two-digit month at positions 5 and 6.
                activity.monthEdit.setText(String.valueOf(
                        birthMonths <= orderMonths ?
                                orderMonths - birthMonths :
                                (12 - (birthMonths - orderMonths))
                ));
            }

            //性别
            if (activity.receiverDetail.getPatientSex()==0){
                //男性
                activity.maleLayout.performClick();
            }else if (activity.receiverDetail.getPatientSex()==1){
                //女性
                activity.femaleLayout.performClick();
            }

            //设置原单条码是否可输入
            activity.setViewVisible(activity.mainBarTitle, activity.receiverDetail.getShowMainBarcodeInput() == 1);
            // The main barcode title and scanner are shown only when getShowMainBarcodeInput() is
            // 1, but the scanner's code is set in either case.
            activity.setViewVisible(activity.mainScanView, activity.receiverDetail.getShowMainBarcodeInput() == 1);
            //设置条形码
            activity.mainScanView.setScanCode(activity.receiverDetail.getMainBarcode());

            // With containers present, containerList is replaced in place by the detail's
            // containers. With none, only the list view is hidden, and containerList keeps its
            // earlier content.
            if (activity.receiverDetail.getContainerList()!=null
                    &&activity.receiverDetail.getContainerList().size() > 0){
                //订单中有子码容器
                activity.setViewVisible(activity.containerRecyclerView, true);
                activity.containerList.clear();
                activity.containerList.addAll(activity.receiverDetail.getContainerList());
                activity.containerAdapter.notifyDataSetChanged();
            }else {
                //订单无子码数量 不显示子码列表
                activity.setViewVisible(activity.containerRecyclerView, false);
            }
        }
    }

    /**
     * Stores the detail and returns it without touching the views; bindOrderDetail does the
     * binding.
     */
    public static ReceiverDetailData setReceiverDetail(ModifyOrderActivity activity,ReceiverDetailData data){
        activity.receiverDetail=data;
        return data;
    }

    /**
     * Like the index setters below, this returns the value it stored.
     */
    public static int setScanMode(ModifyOrderActivity activity, int i) {
        activity.scanMode=i;
        return i;
    }

    public static int getContainerIndex(ModifyOrderActivity activity) {
        return activity.containerIndex;
    }

    public static int setContainerIndex(ModifyOrderActivity activity, int i) {
        activity.containerIndex=i;
        return i;
    }

    public static int getBarcodeIndex  (ModifyOrderActivity activity) {
        return activity.barcodeIndex;
    }

    public static int setBarcodeIndex(ModifyOrderActivity activity, int i) {
        activity.barcodeIndex=i;
        return i;
    }

    /**
     * Returns the live field list, not a copy, typed as a raw List.
     */
    public static List getContainerList(ModifyOrderActivity activity) {
        return activity.containerList;
    }

    public static ModifyContainerAdapter getContainerAdapter(ModifyOrderActivity activity) {
        return activity.containerAdapter;
    }

    public static void triggerRemoveBarcode(ModifyOrderActivity activity) {
        activity.removeBarcode();
    }

    public static void showDeleteDialog(ModifyOrderActivity mActivity) {
        // Confirm removes the barcode at the currently selected containerIndex and barcodeIndex,
        // and both buttons dismiss the dialog. Each call replaces the field with a new dialog.
        mActivity.confirmDialog = AppUtils.createConfirmDialog(mActivity.mContext, mActivity.getString(R.string.delete_bar_code_tips),
                mActivity.getString(R.string.cancel),
                mActivity.getString(R.string.confirm),
                (v) -> {
                    mActivity.confirmDialog.dismiss();
                },
                (v) -> {
                    mActivity.removeBarcode();
                    mActivity.confirmDialog.dismiss();
                }
        );
        mActivity.confirmDialog.show();
    }

    public static String getTag(ModifyOrderActivity activity) {
        return activity.TAG;
    }
}
