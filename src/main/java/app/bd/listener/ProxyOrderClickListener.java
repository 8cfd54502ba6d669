/*
 * Place-order button for the proxy order page. A debounced click first checks that the clinic,
 * doctor name, at least one selected item, patient name, phone, age or months, and sex are filled.
 * It then checks the phone format and that months is at most 12. Only after these checks pass does
 * it build a confirmation dialog showing the doctor, clinic and brand names. Its confirm button
 * goes to ProxyOrderConfirmListener and its cancel button dismisses it. The dialog is kept in
 * AppUtils.dialog and stored as the activity's loading dialog before it is shown.
 */
package app.bd.listener;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.helper.DebouncedClickListener;
import app.util.NetUtils;
import app.util.ToastUtils;

import cn.sydatra.bd.activity.ProxyOrderActivity;
import cn.pelrino.spectrum.R;

/**
 * 代下单立即下单
 */
public class ProxyOrderClickListener extends DebouncedClickListener {

    public final ProxyOrderActivity activity;

    public ProxyOrderClickListener(ProxyOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        // 校验必填信息是否完整
        if (ProxyOrderActivity.getClinicId(activity) == -1 || TextUtils.isEmpty(ProxyOrderActivity.getLabDoctorNameInput(activity).getText().toString())
                || ProxyOrderActivity.getSelectedDetails(activity).size() == 0 || ProxyOrderActivity.getPatientNameInput(activity).getText().toString().isEmpty()
                || ProxyOrderActivity.getPatientPhoneInput(activity).getText().toString().isEmpty()
                || (ProxyOrderActivity.getPatientAgeInput(activity).getText().toString().isEmpty() && ProxyOrderActivity.getPatientMonthInput(activity).getText().toString().isEmpty())
                || ProxyOrderActivity.getSex(activity) == -1) {
            // Any missing field shows the same single tip; no particular field is named.
            ToastUtils.showToast(activity.context, activity.getString(R.string.proxy_order_need_info_tips));
        } else {
            if (!NetUtils.isValidPhone(ProxyOrderActivity.getPatientPhoneInput(activity).getText().toString())) {
                ToastUtils.showToast(activity, activity.getString(R.string.phone_error_tips));
                return;
            }
            // Months are parsed as an integer: for example, 13 is rejected with the month tip,
            // while 12 is accepted.
            if (!ProxyOrderActivity.getPatientMonthInput(activity).getText().toString().isEmpty() && Integer.valueOf(ProxyOrderActivity.getPatientMonthInput(activity).getText().toString()) > 12) {
                ToastUtils.showToast(activity, activity.getString(R.string.age_month_error_tips));
                return;
            }
            String doctorName = ProxyOrderActivity.getDoctorName(activity);
            String clinicName = ProxyOrderActivity.getClinicName(activity);
            String brandName = ProxyOrderActivity.getBrandName(activity);
            // 是否确认下单弹窗提醒
            ProxyOrderConfirmListener confirmListener = new ProxyOrderConfirmListener(this);

            // The layout is inflated with no parent, so its size comes from the content view
            // parameters set further down.
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_order_info_check, null);
            TextView tvDoctorName = view.findViewById(R.id.tv_doctor_name);
            TextView tvClinicName = view.findViewById(R.id.tv_clinic_name);
            TextView tvInspectionLabName = view.findViewById(R.id.tv_inspection_lab_name);

            tvDoctorName.setText(doctorName);
            tvClinicName.setText(clinicName);
            tvInspectionLabName.setText(brandName);
            // 取消
            View tvCancel = view.findViewById(R.id.tv_cancel);
            // 确定
            View tvConfirm = view.findViewById(R.id.tv_comfirm);
            // Cancel only dismisses the shared dialog; no order data changes.
            tvCancel.setOnClickListener(AppUtils::dismissDialog);
            tvConfirm.setOnClickListener(confirmListener);
            // 初始化弹出框
            AppUtils.dialog = new Dialog(activity, R.style.MyDialogStyle);
            Window window = AppUtils.dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            if (params.height > 500) {
                params.height = 500;
            }
            window.setAttributes(params);
            // The content width is the screen width divided by 1.25, cast to int; on a
            // 1080-pixel-wide screen that gives 864 pixels.
            AppUtils.dialog.setContentView(view, new LinearLayout.LayoutParams((int) (AppUtils.getScreenWidth(activity) / 1.25), LinearLayout.LayoutParams.WRAP_CONTENT));
            // Because the dialog is stored as the activity's loading dialog, code that reaches it
            // through getLoadingDialog gets this confirmation dialog.
            ProxyOrderActivity.setLoadingDialog(activity, AppUtils.dialog);
            ProxyOrderActivity.getLoadingDialog(activity).show();
        }
    }
}
