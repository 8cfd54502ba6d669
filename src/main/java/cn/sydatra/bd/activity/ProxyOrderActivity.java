/*
 * Builds and submits an order placed on behalf of a doctor and clinic. A result for request code
 * 200 supplies the doctor, the clinic and suggestion lists for the lab doctor and department
 * fields. A result for request 201 from ProjectChooseActivity supplies the chosen products. The
 * patient's name, phone, age and sex are typed in on this page, and submitOrder posts everything
 * with createProxyOrder. Four fields stay in step and are reset together whenever the clinic
 * changes or the list is cleared: selectedProducts, selectedDetails, productIds and totalPrice.
 * Listener classes in another package read and change this state through the static accessors.
 */
package cn.sydatra.bd.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.init.AppInitHelper;
import app.main.module.adapter.LabDepartmentAdapter;
import app.main.module.adapter.LabDoctorAdapter;
import app.main.module.adapter.SelectedProjectAdapter;
import clinic.assistant.api.ClinicAssistantApi;
import app.bd.listener.AppUtils;
import app.bd.listener.ProxyOrderBrandConsumer;
import app.bd.listener.ProxyOrderCallback;
import app.bd.listener.ProxyOrderClickListener;
import app.bd.listener.ProxyOrderClinicClickListener;
import app.bd.listener.ProxyOrderClinicClickListenerAlt;
import app.bd.listener.ProxyOrderDialogListener;
import app.bd.listener.ProxyOrderDismissListener;
import app.bd.listener.ProxyOrderDismissListener2;
import app.bd.listener.ProxyOrderDoctorChooseClickListener;
import app.bd.listener.ProxyOrderErrorConsumer;
import app.bd.listener.ProxyOrderErrorHandler;
import app.bd.listener.ProxyOrderSearchWatcher;
import app.bd.listener.ProxyOrderSearchWatcher2;
import app.bd.listener.ProxyOrderSubmitConsumer;
import app.net.client.RetrofitClient;
import app.net.client.SchedulerTransformer;
import app.support.LogUtils;

import cn.sydatra.bd.data.DoctorListData;
import cn.sydatra.bd.data.ProjectBrandData;
import cn.sydatra.bd.data.ProjectListData;
import cn.sydatra.bd.data.ProxyOrderData;
import cn.sydatra.bd.view.AutoMaxheightLayout;
import cn.sydatra.bd.view.CommonToolBar;
import cn.pelrino.spectrum.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sydatra.base.view.BaseActivity;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Route(path = "/order/proxyorderactivity")
public class ProxyOrderActivity extends BaseActivity {
    public LinearLayout parentLayout;
    public CommonToolBar toolBar;
    public NestedScrollView scrollView;
    public View clinicEntryView;
    public TextView chooseDoctorView;
    public TextView clinicAddressView;
    public View moreView;
    public TextView labDoctorTipsView;
    public TextView labNameTipsView;
    public EditText labDoctorNameInput;
    public EditText labNameInput;
    public TextView patientNameTipsView;
    public TextView patientPhoneTipsView;
    public TextView patientAgeTipsView;
    public TextView patientSexTipsView;
    public EditText patientNameInput;
    public EditText patientPhoneInput;
    public EditText patientAgeInput;
    public EditText patientMonthInput;
    public LinearLayout maleLayout;
    public LinearLayout femaleLayout;
    public ImageView maleIcon;
    public ImageView femaleIcon;
    public TextView brandNameView;
    public TextView addClinicProjectView;
    public RecyclerView projectRecycler;
    public TextView clearProjectsView;
    public TextView priceSumTipsView;
    public TextView priceUnitView;
    public TextView totalPriceView;
    public TextView addBrandView;
    public TextView submitOrderView;
    public AutoMaxheightLayout labDoctorLayout;
    public AutoMaxheightLayout labsLayout;
    public CardView labDoctorsCard;
    public CardView labsCard;
    public RecyclerView labDoctorRecycler;
    public RecyclerView labsRecycler;
    public Dialog confirmDialog;
    public Dialog loadingDialog;
    public Dialog exitDialog;
    public Dialog clearAllDialog;
    public SelectedProjectAdapter projectAdapter;
    public LabDoctorAdapter labDoctorAdapter;
    public LabDepartmentAdapter labsAdapter;
    /**
     * Stays -1 until a doctor/clinic result arrives. confirmExit treats any other value as unsaved
     * input, and onActivityResult compares it with the incoming id to decide whether the chosen
     * products must be dropped.
     */
    public int clinicId = -1;
    public String doctorName;
    public String clinicName;

    public int doctorId;
    /**
     * Brand list that startProjectChoose forwards to ProjectChooseActivity as "projectBrandList".
     * This class only reads it; it is filled from outside this class.
     */
    public List<ProjectBrandData> projectBrands = new ArrayList<>();
    /**
     * Set of chosen products, sent to ProjectChooseActivity as "productList" and replaced
     * wholesale by the set that comes back in a 201 result.
     */
    public Set<ProjectListData.ResultsBean.DetailListBean> selectedProducts = new HashSet<>();
    /**
     * This same list instance is given to SelectedProjectAdapter in initView. The code therefore
     * clears and refills it in place and then calls notifyDataSetChanged, and never assigns a new
     * list to it.
     */
    public List<ProjectListData.ResultsBean.DetailListBean> selectedDetails = new ArrayList<>();
    /**
     * Sum of getPrice() over selectedDetails. It is rebuilt from zero on each 201 result and set
     * to 0 when the products are cleared.
     */
    public double totalPrice;
    public String clinicAddress;
    /**
     * -1 means no choice yet, 0 is set by the male row and 1 by the female row. The value is sent
     * unchanged as the patient's sex.
     */
    public int sex = -1;
    public String brandName = "";
    /**
     * Product ids parallel to selectedDetails, posted as "productIds" when the order is submitted.
     */
    public List<Integer> productIds = new ArrayList<>();
    /**
     * -1 until a brand comes back from a 201 result; it is passed back out as "brandId" when
     * product choosing reopens.
     */
    public int brandId = -1;
    /**
     * Backing list of labDoctorAdapter, refilled in place from the "labDoctors" extra with
     * nameless entries removed.
     */
    public List<DoctorListData.DoctorOrderHistoryInfoDTO.DoctorDTO> labDoctors = new ArrayList<>();
    /**
     * Backing list of labsAdapter, refilled in place from the "labs" extra with entries lacking a
     * department removed.
     */
    public List<DoctorListData.DoctorOrderHistoryInfoDTO.DepartmentDTO> labDepartments = new ArrayList<>();

    // Accessors used by the order page listeners.
    public static int getClinicId(ProxyOrderActivity activity) {
        return activity.clinicId;
    }

    public static int getDoctorId(ProxyOrderActivity activity) {
        return activity.doctorId;
    }

    public static Set getSelectedProducts(ProxyOrderActivity activity) {
        return activity.selectedProducts;
    }

    public static LinearLayout getParentLayout(ProxyOrderActivity activity) {
        return activity.parentLayout;
    }

    public static List getLabDoctors(ProxyOrderActivity activity) {
        return activity.labDoctors;
    }

    public static RecyclerView getLabDoctorRecycler(ProxyOrderActivity activity) {
        return activity.labDoctorRecycler;
    }

    /**
     * Exposes the final instance method fetchProjects to listener classes that only hold the
     * activity reference.
     */
    public static void runFetchProjects(ProxyOrderActivity activity) {
        activity.fetchProjects();
    }

    public static List getProductIds(ProxyOrderActivity activity) {
        return activity.productIds;
    }

    public static List getSelectedDetails(ProxyOrderActivity activity) {
        return activity.selectedDetails;
    }

    public static SelectedProjectAdapter getProjectAdapter(ProxyOrderActivity activity) {
        return activity.projectAdapter;
    }

    public static double getTotalPrice(ProxyOrderActivity activity) {
        return activity.totalPrice;
    }

    public static TextView getTotalPriceView(ProxyOrderActivity activity) {
        return activity.totalPriceView;
    }

    public static EditText getPatientNameInput(ProxyOrderActivity activity) {
        return activity.patientNameInput;
    }

    public static EditText getPatientPhoneInput(ProxyOrderActivity activity) {
        return activity.patientPhoneInput;
    }

    public static EditText getPatientAgeInput(ProxyOrderActivity activity) {
        return activity.patientAgeInput;
    }

    public static CardView getLabDoctorsCard(ProxyOrderActivity activity) {
        return activity.labDoctorsCard;
    }

    public static EditText getPatientMonthInput(ProxyOrderActivity activity) {
        return activity.patientMonthInput;
    }

    public static int getSex(ProxyOrderActivity activity) {
        return activity.sex;
    }

    public static Dialog getLoadingDialog(ProxyOrderActivity activity) {
        return activity.loadingDialog;
    }

    public static String getDoctorName(ProxyOrderActivity activity) {
        return activity.doctorName;
    }

    public static String getClinicName(ProxyOrderActivity activity) {
        return activity.clinicName;
    }

    public static String getBrandName(ProxyOrderActivity activity) {
        return activity.brandName;
    }

    /**
     * Shows a loading dialog that cannot be cancelled, gathers the patient, doctor, clinic and lab
     * fields into one map and posts it as a request body. ProxyOrderSubmitConsumer receives the
     * response and ProxyOrderErrorConsumer receives any error.
     */
    public static void submitOrder(ProxyOrderActivity activity) {
        activity.showLoading("");
        activity.setLoadingCancelable(false);
        HashMap<String, Object> params = new HashMap<>();
        ProxyOrderData.PatientInfoDTO patientInfo = new ProxyOrderData.PatientInfoDTO();
        patientInfo.setFullName(activity.patientNameInput.getText().toString());
        patientInfo.setPhone(activity.patientPhoneInput.getText().toString());
        patientInfo.setSex(activity.sex);
        // The birth date is derived from the current date minus the entered age in years and months.
        long now = Calendar.getInstance().getTimeInMillis();
        // The year is taken from the first four characters of the AppUtils.formatDate output and
        // the month from the two characters at index 5–6.
        int currentYear = Integer.parseInt(AppUtils.formatDate(now).substring(0, 4));
        int currentMonth = Integer.parseInt(AppUtils.formatDate(now).substring(5, 7));
        String ageYears = activity.patientAgeInput.getText().toString();
        String ageMonths = activity.patientMonthInput.getText().toString();
        // Year and month are folded into one month count, so subtracting the age is plain integer
        // subtraction.
        int currentTotalMonths = currentYear * 12 + currentMonth;
        // An empty field counts as 0. Any other text goes through Integer.valueOf, which throws
        // NumberFormatException when the text is not numeric.
        int ageYearsInMonths = Integer.valueOf(ageYears.isEmpty() ? "0" : ageYears).intValue() * 12;
        int birthTotalMonths = currentTotalMonths - (Integer.valueOf(ageMonths.isEmpty() ? "0" : ageMonths).intValue() + ageYearsInMonths);
        int birthYear = birthTotalMonths / 12;
        int birthMonth = birthTotalMonths % 12;
        // Months run from 1 to 12, so a December birth month lands on a remainder of 0. Example:
        // year Y, month 3, age 1 year 3 months gives Y*12+3-15 = (Y-1)*12, which is year Y-1 with
        // remainder 0. This branch corrects it to year Y-2, month 12, which is exactly 15 months
        // earlier.
        if (birthMonth == 0) {
            birthYear--;
            birthMonth = 12;
        }
        // Produces "year-MM" with no day part; months below 10 get a "0" prefix, so month 7
        // becomes "07" and month 12 stays "12".
        patientInfo.setBirthDate(birthYear + "-" + (birthMonth < 10 ? LogUtils.appendInt("0", birthMonth) : "" + birthMonth) + "");
        params.put("doctorId", activity.doctorId);
        params.put("storeId", activity.clinicId);
        params.put("patientInfo", patientInfo);
        params.put("productIds", activity.productIds);
        // The lab department and lab doctor are trimmed and may be empty strings; nothing here
        // requires them.
        params.put("sendDepartment", activity.labNameInput.getText().toString().trim());
        params.put("sendDoctorName", activity.labDoctorNameInput.getText().toString().trim());
        params.put("token", AppInitHelper.getToken());
        // Unlike fetchProjects, this call threads through LogUtils.applySchedulers instead of
        // compose(new SchedulerTransformer()).
        LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).createProxyOrder(AppUtils.toRequestBody((Map) params)))
                .subscribe(new ProxyOrderSubmitConsumer(activity), new ProxyOrderErrorConsumer(activity));
    }

    public static Dialog getExitDialog(ProxyOrderActivity activity) {
        return activity.exitDialog;
    }

    public static Dialog getConfirmDialog(ProxyOrderActivity activity) {
        return activity.confirmDialog;
    }

    public static List getProjectBrands(ProxyOrderActivity activity) {
        return activity.projectBrands;
    }

    public static List getLabDepartments(ProxyOrderActivity activity) {
        return activity.labDepartments;
    }

    /**
     * Exposes startProjectChoose to listener classes, so they can open product choosing with
     * request code 201.
     */
    public static void runStartProjectChoose(ProxyOrderActivity activity) {
        activity.startProjectChoose();
    }

    public static CardView getLabsCard(ProxyOrderActivity activity) {
        return activity.labsCard;
    }

    public static EditText getLabDoctorNameInput(ProxyOrderActivity activity) {
        return activity.labDoctorNameInput;
    }

    /**
     * Returns the value it stores, so a caller can update the field and use the new total in the
     * same expression.
     */
    public static double setTotalPrice(ProxyOrderActivity activity, double price) {
        activity.totalPrice = price;
        return price;
    }

    public static void showProjectSection(ProxyOrderActivity activity, boolean isVisible) {
        activity.setProjectSectionVisible(isVisible);
    }

    /**
     * Returns the dialog it stores, so a caller can assign it and go on using it in one
     * expression.
     */
    public static Dialog setLoadingDialog(ProxyOrderActivity activity, Dialog dialog) {
        activity.loadingDialog = dialog;
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_proxy_order;
    }

    @Override
    public void initListener() {
        // A tap anywhere on the page background closes both suggestion dropdowns.
        this.parentLayout.setOnClickListener((v) -> {
            this.setViewVisible(this.labDoctorsCard, false);
            this.setViewVisible(this.labsCard, false);
        });
        this.toolBar.setOnLeftClickListener((v) -> {
            this.confirmExit();
        });
        // The lab doctor dropdown opens only when the field gains focus, at least one suggestion
        // exists and the field is blank. It scrolls to the top first, and losing focus always
        // hides it. Filtering while typing is left to ProxyOrderSearchWatcher.
        this.labDoctorNameInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && this.labDoctors.size() > 0 && TextUtils.isEmpty(this.labDoctorNameInput.getText().toString().trim())) {
                this.labDoctorRecycler.scrollToPosition(0);
                this.setViewVisible(this.labDoctorsCard, true);
            } else {
                this.setViewVisible(this.labDoctorsCard, false);
            }

        });
        // Same rule for the department dropdown: it opens only when the field is focused,
        // labDepartments is not empty and the field is blank.
        this.labNameInput.setOnFocusChangeListener((v, has_focus) -> {
            if (has_focus && this.labDepartments.size() > 0 && TextUtils.isEmpty(this.labNameInput.getText().toString().trim())) {
                this.labsRecycler.scrollToPosition(0);
                this.setViewVisible(this.labsCard, true);
            } else {
                this.setViewVisible(this.labsCard, false);
            }

        });
        this.labDoctorNameInput.addTextChangedListener(new ProxyOrderSearchWatcher(this));
        this.labNameInput.addTextChangedListener(new ProxyOrderSearchWatcher2(this));
        this.labDoctorAdapter.onItemClickListener = new ProxyOrderDialogListener(this);
        // Picking a department copies its text into the field and closes the dropdown.
        this.labsAdapter.onItemClickListener = (bean) -> {
            this.labNameInput.setText(bean.getDepartment());
            this.setViewVisible(this.labsCard, false);
        };
        this.clinicEntryView.setOnClickListener(new ProxyOrderDoctorChooseClickListener(this));
        // The two rows act as a radio pair: each one swaps both icons, so exactly one shows as
        // chosen once either row has been tapped.
        this.maleLayout.setOnClickListener((v) -> {
            this.maleIcon.setImageResource(R.drawable.icon_choose);
            this.femaleIcon.setImageResource(R.drawable.icon_unchoose);
            this.sex = 0;
        });
        this.femaleLayout.setOnClickListener((v) -> {
            this.maleIcon.setImageResource(R.drawable.icon_unchoose);
            this.femaleIcon.setImageResource(R.drawable.icon_choose);
            this.sex = 1;
        });
        this.clearProjectsView.setOnClickListener((v) -> {
            // The callbacks refer to clearAllDialog, which is assigned by this same statement.
            // That works because they run only on a later button tap, after the assignment.
            this.clearAllDialog = AppUtils.createConfirmDialog(this.context, this.getString(R.string.product_clear_all_tips), this.getString(R.string.cancel), this.getString(R.string.confirm), (vx) -> {
                this.clearAllDialog.dismiss();
            }, (vx) -> {
                // Resets all four product fields together and hides the section. Hiding it also
                // hides totalPriceView, so its old text is not seen, and brings the add-project
                // entry back.
                this.setProjectSectionVisible(false);
                this.selectedDetails.clear();
                this.productIds.clear();
                this.selectedProducts.clear();
                this.projectAdapter.notifyDataSetChanged();
                this.totalPrice = 0.0;
                this.clearAllDialog.dismiss();
            });
            this.clearAllDialog.show();
        });
        this.addClinicProjectView.setOnClickListener(new ProxyOrderClinicClickListener(this));
        this.addBrandView.setOnClickListener(new ProxyOrderClinicClickListenerAlt(this));
        this.projectAdapter.productDeleteListener = new ProxyOrderCallback(this);
        this.submitOrderView.setOnClickListener(new ProxyOrderClickListener(this));
    }

    @Override
    public void initView() {
        this.parentLayout = this.findViewById(R.id.ll_parent_layout);
        this.toolBar = this.findViewById(R.id.toolbar);
        this.scrollView = this.findViewById(R.id.sv_scroll_layout);
        ConstraintLayout doctor_choose = this.findViewById(R.id.cl_doctor_choose);
        this.clinicEntryView = this.findViewById(R.id.v_to_clinic);
        this.chooseDoctorView = this.findViewById(R.id.tv_choose_doctor);
        this.chooseDoctorView.getPaint().setFakeBoldText(true);
        this.clinicAddressView = this.findViewById(R.id.tv_clinic_address);
        this.moreView = this.findViewById(R.id.v_more);
        this.labDoctorTipsView = this.findViewById(R.id.tv_lab_doctor_tips);
        this.labDoctorTipsView.getPaint().setFakeBoldText(true);
        this.labDoctorNameInput = this.findViewById(R.id.et_lab_doctor_name);
        this.labNameTipsView = this.findViewById(R.id.tv_lab_name_tips);
        this.labNameTipsView.getPaint().setFakeBoldText(true);
        this.labNameInput = this.findViewById(R.id.et_lab_name);
        TextView patient_title = this.findViewById(R.id.tv_patient_title);
        patient_title.getPaint().setFakeBoldText(true);
        this.patientNameTipsView = this.findViewById(R.id.tv_patient_name_tips);
        this.patientNameTipsView.getPaint().setFakeBoldText(true);
        this.patientPhoneTipsView = this.findViewById(R.id.tv_patient_phone_tips);
        this.patientPhoneTipsView.getPaint().setFakeBoldText(true);
        this.patientAgeTipsView = this.findViewById(R.id.tv_patient_age_tips);
        this.patientAgeTipsView.getPaint().setFakeBoldText(true);
        this.patientSexTipsView = this.findViewById(R.id.tv_patient_sex_tips);
        this.patientSexTipsView.getPaint().setFakeBoldText(true);
        this.patientNameInput = this.findViewById(R.id.et_name);
        this.patientPhoneInput = this.findViewById(R.id.et_phone);
        this.patientAgeInput = this.findViewById(R.id.et_age);
        this.patientMonthInput = this.findViewById(R.id.et_month);
        this.maleLayout = this.findViewById(R.id.ll_male_layout);
        this.femaleLayout = this.findViewById(R.id.ll_female_layout);
        this.maleIcon = this.findViewById(R.id.iv_male_choose);
        this.femaleIcon = this.findViewById(R.id.iv_female_choose);
        TextView choose_project_title = this.findViewById(R.id.tv_choose_project_title);
        choose_project_title.getPaint().setFakeBoldText(true);
        this.brandNameView = this.findViewById(R.id.tv_lab_name);
        this.addClinicProjectView = this.findViewById(R.id.tv_add_clinic_project);
        this.projectRecycler = this.findViewById(R.id.rv_project_choose);
        this.clearProjectsView = this.findViewById(R.id.tv_project_clear);
        this.priceSumTipsView = this.findViewById(R.id.tv_price_sum_tips);
        this.priceSumTipsView.getPaint().setFakeBoldText(true);
        this.priceUnitView = this.findViewById(R.id.tv_price_sum_unit);
        this.priceUnitView.getPaint().setFakeBoldText(true);
        this.totalPriceView = this.findViewById(R.id.tv_price_sum);
        this.totalPriceView.getPaint().setFakeBoldText(true);
        this.addBrandView = this.findViewById(R.id.tv_add_clinic_brand);
        this.submitOrderView = this.findViewById(R.id.tv_submit_order);
        this.labDoctorTipsView.setText(HtmlCompat.fromHtml(this.getString(R.string.lab_doctor_tips), HtmlCompat.FROM_HTML_MODE_COMPACT));
        this.chooseDoctorView.setText(HtmlCompat.fromHtml(this.getString(R.string.choose_doctor_clinic_tips), HtmlCompat.FROM_HTML_MODE_COMPACT));
        this.patientNameTipsView.setText(HtmlCompat.fromHtml(this.getString(R.string.patient_name_tips), HtmlCompat.FROM_HTML_MODE_COMPACT));
        this.patientPhoneTipsView.setText(HtmlCompat.fromHtml(this.getString(R.string.patient_phone_tips), HtmlCompat.FROM_HTML_MODE_COMPACT));
        this.patientAgeTipsView.setText(HtmlCompat.fromHtml(this.getString(R.string.patient_age_tips), HtmlCompat.FROM_HTML_MODE_COMPACT));
        this.patientSexTipsView.setText(HtmlCompat.fromHtml(this.getString(R.string.patient_sex_tips), HtmlCompat.FROM_HTML_MODE_COMPACT));
        // The adapters are built around the field lists rather than copies, which is why later
        // code mutates those lists in place.
        this.projectAdapter = new SelectedProjectAdapter(this.context, this.selectedDetails);
        this.projectRecycler.setAdapter(this.projectAdapter);
        this.projectRecycler.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false));
        this.labDoctorsCard = this.findViewById(R.id.cv_lab_doctors_view);
        this.labDoctorLayout = this.findViewById(R.id.aml_lab_doctor_layout);
        // Caps each suggestion dropdown at 145dp, so long suggestion lists scroll inside the card
        // instead of pushing the form down.
        this.labDoctorLayout.setMaxHeight(AppUtils.dp2px(this, 145.0F));
        this.labsLayout = this.findViewById(R.id.aml_labs_layout);
        this.labsLayout.setMaxHeight(AppUtils.dp2px(this, 145.0F));
        this.labDoctorRecycler = this.findViewById(R.id.rv_lab_doctor_name);
        this.labDoctorAdapter = new LabDoctorAdapter(this, R.layout.item_lab_info, this.labDoctors);
        this.labDoctorRecycler.setAdapter(this.labDoctorAdapter);
        this.labDoctorRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.labsCard = this.findViewById(R.id.cv_labs_view);
        this.labsRecycler = this.findViewById(R.id.rv_labs_name);
        this.labsAdapter = new LabDepartmentAdapter(this, R.layout.item_lab_info, this.labDepartments);
        this.labsRecycler.setAdapter(this.labsAdapter);
        this.labsRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (200 == requestCode && -1 == resultCode) {
            this.doctorName = data.getStringExtra("doctorName");
            this.clinicName = data.getStringExtra("clinicName");
            this.clinicAddress = data.getStringExtra("clinicAddress");
            // The ids default to -1 when missing; -1 is also the "no clinic" value that
            // confirmExit checks.
            int clinicId = data.getIntExtra("clinicId", -1);
            int doctorId = data.getIntExtra("doctorId", -1);
            List<DoctorListData.DoctorOrderHistoryInfoDTO.DoctorDTO> labDoctorsI = (List<DoctorListData.DoctorOrderHistoryInfoDTO.DoctorDTO>) data.getSerializableExtra("labDoctors");

            this.labDoctors.clear();
            if (labDoctorsI != null && labDoctorsI.size() > 0) {
                int i = labDoctorsI.size();
                // Drop entries without a doctor name, walking from the end.
                while (i > 0) {
                    i--;
                    if (TextUtils.isEmpty(labDoctorsI.get(i).getDoctorName()) && labDoctorsI.contains(labDoctorsI.get(i))) {
                        labDoctorsI.remove(i);
                    }
                }
                // If every entry was nameless, the dropdown card is hidden and labDoctors stays
                // empty. The focus listener then never reopens it.
                if (labDoctorsI.size() > 0) {
                    this.labDoctors.addAll(labDoctorsI);
                    this.labDoctorAdapter.notifyDataSetChanged();
                    this.labDoctorLayout.invalidate();
                } else {
                    this.setViewVisible(this.labDoctorsCard, false);
                }
            } else {
                this.setViewVisible(this.labDoctorsCard, false);
            }
            this.labDepartments.clear();
            List<DoctorListData.DoctorOrderHistoryInfoDTO.DepartmentDTO> labs = (List<DoctorListData.DoctorOrderHistoryInfoDTO.DepartmentDTO>) data.getSerializableExtra("labs");
            // Same backward filter as for the lab doctors, here keyed on an empty department.
            if (labs != null && labs.size() > 0) {
                int i = labs.size();
                while (i > 0) {
                    i--;
                    if (TextUtils.isEmpty(labs.get(i).getDepartment()) && labs.contains(labs.get(i))) {
                        labs.remove(i);
                    }
                }
                if (labs.size() > 0) {
                    this.labDepartments.addAll(labs);
                    this.labsAdapter.notifyDataSetChanged();
                    this.labsLayout.invalidate();

                } else {
                    this.setViewVisible(this.labsCard, false);
                }
            } else {
                this.setViewVisible(this.labsCard, false);
            }
            data.getSerializableExtra("labs");

            // A different clinic makes the chosen products invalid, so the product state is wiped
            // and the dropdowns are closed. Picking the same clinic again keeps them. Note that
            // the comparison uses the old clinicId before it is overwritten below.
            if (this.clinicId != clinicId) {
                this.setViewVisible(this.labDoctorsCard, false);
                this.setViewVisible(this.labsCard, false);
                this.setProjectSectionVisible(false);
                this.selectedDetails.clear();
                this.productIds.clear();
                this.selectedProducts.clear();
                this.projectAdapter.notifyDataSetChanged();
                this.totalPrice = (double) 0.0F;
            }
            this.clinicId = clinicId;
            this.doctorId = doctorId;
            // A doctor name that is the literal text "null" is shown as blank. The label is the
            // doctor and clinic joined by two spaces.
            this.chooseDoctorView.setText((this.doctorName.equals("null") ? "" : this.doctorName) + "  " + this.clinicName);
            this.chooseDoctorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
            Drawable imgchoose = this.getResources().getDrawable(R.drawable.icon_doctor_clinic_choose_small);
            this.chooseDoctorView.setCompoundDrawablesWithIntrinsicBounds(imgchoose, null, null, null);
            this.clinicAddressView.setText(this.clinicAddress);
            // The address, the "more" view and the lab doctor and department fields stay hidden
            // until a doctor/clinic has been chosen.
            this.setViewVisible(this.clinicAddressView, true);
            this.setViewVisible(this.moreView, true);
            this.setViewVisible(this.labDoctorTipsView, true);
            this.setViewVisible(this.labNameTipsView, true);
            this.setViewVisible(this.labDoctorNameInput, true);
            this.setViewVisible(this.labNameInput, true);
        } else if (201 == requestCode && -1 == resultCode) {
            String brandName = data.getStringExtra("labName");
            int brandId = data.getIntExtra("brandId", -1);
            // When both the brand name and the brand id differ from the stored ones, the previous
            // selection is dropped before the new brand is stored.
            if (!this.brandName.equals(brandName) && brandId != this.brandId) {
                this.selectedProducts.clear();
                this.productIds.clear();
                this.selectedDetails.clear();
            }

            this.brandId = brandId;
            this.brandName = brandName;
            this.brandNameView.setText(this.brandName);
            this.setProjectSectionVisible(true);

            // The returned set replaces the selection completely. The list, the ids and the total
            // are then rebuilt from it in the set's iteration order.
            Set<ProjectListData.ResultsBean.DetailListBean> beanList = (Set<ProjectListData.ResultsBean.DetailListBean>) data.getSerializableExtra("productList");
            this.selectedProducts.clear();
            this.selectedProducts.addAll(beanList);
            Iterator<ProjectListData.ResultsBean.DetailListBean> iterator = this.selectedProducts.iterator();
            this.selectedDetails.clear();
            this.productIds.clear();
            this.totalPrice = (double) 0.0F;

            while (iterator.hasNext()) {
                ProjectListData.ResultsBean.DetailListBean bean = iterator.next();
                this.selectedDetails.add(bean);
                this.productIds.add(bean.getProductId());
                // Example: two products priced 12.5 and 30 give 42.5, which the "#0.00" format
                // shows as "42.50"; an empty set shows "0.00".
                this.totalPrice += bean.getPrice().doubleValue();
            }

            this.totalPriceView.setText((new DecimalFormat("#0.00")).format(this.totalPrice));
            this.projectAdapter.notifyDataSetChanged();
            // 130 is View.FOCUS_DOWN. Posting the scroll waits for the new rows to be laid out, so
            // the scroll reaches the real bottom.
            this.scrollView.post(() -> {
                this.scrollView.fullScroll(130);
            });
        } else if (203 == requestCode) {
            Dialog dialog;
            Window dialogWindow;
            WindowManager.LayoutParams dialogParams;
            int width;
            int height;
            Context context = this.context;
            String content = this.getString(R.string.order_has_create_tips);
            String cancel = this.getString(R.string.repeat_create_order);
            String sure = this.getString(R.string.finish_page);
            ProxyOrderDismissListener cancelClickListener = new ProxyOrderDismissListener(this);
            View.OnClickListener sureClickListener = (view) -> {
                this.confirmDialog.dismiss();
                this.finish();
            };
            View dialogLayout = LayoutInflater.from(context).inflate(R.layout.confirm_dialog_layout, null);
            TextView contentTextView = dialogLayout.findViewById(R.id.alert_dialog_content);
            TextView cancelTextView = dialogLayout.findViewById(R.id.alert_cancel_button);
            TextView sureTextView = dialogLayout.findViewById(R.id.alert_sure_button);
            contentTextView.setText(content);
            cancelTextView.setText(cancel);
            sureTextView.setText(sure);
            dialog = new Dialog(context, R.style.MyDialogStyle);
            dialogWindow = dialog.getWindow();
            // 17 is Gravity.CENTER; below, -1 and -2 are MATCH_PARENT and WRAP_CONTENT for the
            // window.
            dialogWindow.setGravity(17);
            dialogParams = dialogWindow.getAttributes();
            dialogParams.width = -1;
            dialogParams.height = -2;
            dialogWindow.setAttributes(dialogParams);
            cancelTextView.setOnClickListener(cancelClickListener);
            sureTextView.setOnClickListener(sureClickListener);
            width = AppUtils.getScreenWidth(context);
            height = AppUtils.dp2px(context, (float) dialogParams.height);
            // The content is 80% of the screen width (width / 1.25); a 1080px screen gives 864px.
            dialog.setContentView(dialogLayout, new LinearLayout.LayoutParams((int) ((double) width / 1.25), height));
            this.confirmDialog = dialog;
            this.confirmDialog.show();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }

        if (this.exitDialog != null) {
            this.exitDialog.dismiss();
        }

        if (this.clearAllDialog != null) {
            this.clearAllDialog.dismiss();
        }

        if (this.confirmDialog != null) {
            this.confirmDialog.dismiss();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event goes to confirmExit and is consumed, so the default
        // handling does not close the page. Repeat events while the key is held go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.confirmExit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Finishes at once when the form is untouched; otherwise it asks first. Any of these counts as
     * a change: a chosen clinic, any product, any text in a patient field, or a chosen sex. The
     * lab doctor and department fields are not part of this check.
     */
    public final void confirmExit() {
        if (this.clinicId != -1 || this.selectedDetails.size() != 0 || !this.patientNameInput.getText().toString().isEmpty() || !this.patientPhoneInput.getText().toString().isEmpty() || !this.patientAgeInput.getText().toString().isEmpty() || !this.patientMonthInput.getText().toString().isEmpty() || this.sex != -1) {
            this.exitDialog = AppUtils.createConfirmDialog(this.context, this.getString(R.string.return_page_tips), this.getString(R.string.cancel), this.getString(R.string.confirm), new ProxyOrderDismissListener2(this), (v) -> {
                this.exitDialog.dismiss();
                this.finish();
            });
            this.exitDialog.show();
        } else {
            this.finish();
        }

    }

    /**
     * Posts the current clinicId with the token to getProxyBrandList. ProxyOrderBrandConsumer
     * receives the response and ProxyOrderErrorHandler receives any error.
     */
    public final void fetchProjects() {
        Map<String, Object> params = new HashMap<>();
        params.put("clinicId", this.clinicId);
        params.put("token", AppInitHelper.getToken());
        RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).getProxyBrandList(AppUtils.toRequestBody((Map) params)).compose(new SchedulerTransformer()).subscribe(new ProxyOrderBrandConsumer(this), new ProxyOrderErrorHandler(this));
    }

    /**
     * Passes the current doctor, clinic, brand list, brand and chosen set to
     * ProjectChooseActivity, so the picker can start from the existing selection. Its answer
     * returns through request code 201.
     */
    public final void startProjectChoose() {
        Intent projectIntent = new Intent(this, ProjectChooseActivity.class);
        projectIntent.putExtra("doctorId", this.doctorId);
        projectIntent.putExtra("clinicId", this.clinicId);
        projectIntent.putExtra("projectBrandList", (Serializable) this.projectBrands);
        projectIntent.putExtra("brandId", this.brandId);
        projectIntent.putExtra("labName", this.brandName);
        projectIntent.putExtra("productList", (Serializable) this.selectedProducts);
        this.startActivityForResult(projectIntent, 201);
    }

    /**
     * The add-project entry is shown exactly when the rest of the section is hidden, so one of the
     * two is always on screen.
     */
    public final void setProjectSectionVisible(boolean isVisible) {
        this.setViewVisible(this.brandNameView, isVisible);
        this.setViewVisible(this.addClinicProjectView, !isVisible);
        this.setViewVisible(this.clearProjectsView, isVisible);
        this.setViewVisible(this.priceSumTipsView, isVisible);
        this.setViewVisible(this.priceUnitView, isVisible);
        this.setViewVisible(this.totalPriceView, isVisible);
        this.setViewVisible(this.addBrandView, isVisible);
    }


}
