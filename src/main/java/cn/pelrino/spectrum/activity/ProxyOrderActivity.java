/*
 * Runs a proxy-order form in which a clinic and doctor are chosen, patient details are entered,
 * and a brand's products are picked before a proxy order is submitted. initViews binds the views
 * and adapters, and bindListeners wires clicks, focus and text watchers, many of them to listener
 * classes that are given this activity. Results come back through onActivityResult: request 200
 * carries the clinic, doctor and department choices, 201 carries the chosen products, and 203
 * opens a quit prompt. The product selection lives in three collections (productSet, projectList,
 * productIds) that every reset path clears together. confirmOrder turns the form into a request
 * map, deriving a birth year and month from the entered age.
 */
package cn.pelrino.spectrum.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.text.HtmlCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.core.net.api.ApiClient;
import common.core.net.api.ResponseTransformer;
import common.core.session.AppSession;
import common.core.ui.adapter.DepartmentChoiceAdapter;
import common.core.ui.adapter.DoctorChoiceAdapter;
import common.core.ui.adapter.ProjectAdapter;
import common.core.ui.dialog.DialogUtil;
import common.core.ui.listener.ChooseProjectClickListener;
import common.core.ui.listener.ConfirmClickListener;
import common.core.ui.listener.ConfirmOrderErrorConsumer;
import common.core.ui.listener.ConfirmOrderSuccessConsumer;
import common.core.ui.listener.DepartmentChangeClickListener;
import common.core.ui.listener.DepartmentInputWatcher;
import common.core.ui.listener.DismissViewClickListener;
import common.core.ui.listener.DoctorChooseListener;
import common.core.ui.listener.DoctorInputWatcher;
import common.core.ui.listener.ExitDialogCancelListener;
import common.core.ui.listener.LoadDoctorsErrorConsumer;
import common.core.ui.listener.LoadDoctorsSuccessConsumer;
import common.core.ui.listener.ProjectChangeListener;
import common.core.ui.listener.QuitDialogLeftClickListener;
import common.core.util.CommonUtils;

import cn.pelrino.spectrum.R;
import cn.pelrino.spectrum.base.BaseActivity;
import cn.pelrino.spectrum.data.DoctorListData;
import cn.pelrino.spectrum.data.ProjectBrandData;
import cn.pelrino.spectrum.data.ProjectListData;
import cn.pelrino.spectrum.data.ProxyOrderData;
import cn.pelrino.spectrum.view.AutoMaxheightLayout;
import cn.pelrino.spectrum.view.CommonToolBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import support.base.code.outline.ParamUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

@Route(path = "/order/proxyorderactivity")
public class ProxyOrderActivity extends BaseActivity {
    /**
     * Transparent layer whose click hides both the doctor and department suggestion cards.
     */
    public LinearLayout overlayLayout;
    public CommonToolBar toolBar;
    public NestedScrollView scrollView;
    public View cv_doctor_dimiss;
    public TextView clinicNameView;
    public TextView clinicAddressView;
    public View clinicDivider;
    public TextView doctorTitleView;
    public EditText doctorInput;
    public TextView departmentTitleView;
    public EditText departmentInput;
    public TextView nameTitleView;
    public TextView phoneTitleView;
    public TextView genderTitleView;
    public TextView ageTitleView;
    public EditText nameInput;
    public EditText phoneInput;
    public EditText ageYearInput;
    public EditText ageMonthInput;
    public LinearLayout maleLayout;
    public LinearLayout femaleLayout;
    public ImageView maleIcon;
    public ImageView femaleIcon;
    public TextView brandNameView;
    public TextView chooseProjectView;
    public RecyclerView projectRecyclerView;
    public TextView clearProjectView;
    public TextView totalPriceLabel;
    public TextView priceTitleView;
    public TextView totalPriceView;
    public TextView confirmView;
    public TextView departmentChangeView;
    public AutoMaxheightLayout doctorListLayout;
    public CardView doctorCard;
    public RecyclerView doctorRecyclerView;
    public DoctorChoiceAdapter doctorAdapter;
    public AutoMaxheightLayout departmentListLayout;
    public CardView departmentCard;
    public RecyclerView departmentRecyclerView;
    public DepartmentChoiceAdapter departmentAdapter;
    public ProjectAdapter projectAdapter;

    /**
     * -1 means no gender tapped yet; the male row sets 0 and the female row sets 1, and
     * confirmExit treats -1 as "nothing entered".
     */
    public int gender = -1;
    public int doctorId;
    public double totalPrice;
    public String doctorName;
    public String clinicName;
    public String clinicAddress;
    /**
     * -1 means no clinic chosen; confirmExit checks this value, and the request-200 result
     * compares against it to decide whether to drop the current product selection.
     */
    public int clinicId = -1;
    public List<ProjectBrandData> projectBrandList = new ArrayList<>();
    /**
     * productSet is the source of the product selection: the request-201 result rebuilds
     * projectList and productIds from it, so the three stay in step and are cleared together.
     */
    public Set<ProjectListData.ResultsBean.DetailListBean> productSet = new HashSet<>();
    public List<ProjectListData.ResultsBean.DetailListBean> projectList = new ArrayList<>();
    /**
     * -1 means no brand chosen; it and brandName are sent to the project chooser and compared with
     * the values that come back.
     */
    public int brandId = -1;
    public String brandName = "";

    public List<Integer> productIds = new ArrayList<>();
    public List<DoctorListData.DoctorOrderHistoryInfoDTO.DoctorDTO> doctorList = new ArrayList<>();
    public List<DoctorListData.DoctorOrderHistoryInfoDTO.DepartmentDTO> departmentList = new ArrayList<>();

    public Dialog quitDialog;
    public Dialog confirmDialog;
    public Dialog clearDialog;
    public Dialog exitDialog;

    /**
     * Each static helper from here to setConfirmDialog takes the activity as an explicit argument
     * and reads or writes one field or forwards to one instance method; the getters hand back the
     * live field, and the two setters return the value they store.
     */
    public static int getClinicId(ProxyOrderActivity activity) {
        return activity.clinicId;
    }

    public static int getDoctorId(ProxyOrderActivity activity) {
        return activity.doctorId;
    }

    public static Set getProductSet(ProxyOrderActivity activity) {
        return activity.productSet;
    }

    public static LinearLayout getOverlayLayout(ProxyOrderActivity activity) {
        return activity.overlayLayout;
    }

    public static List getDoctorList(ProxyOrderActivity activity) {
        return activity.doctorList;
    }

    public static RecyclerView getDoctorRecyclerView(ProxyOrderActivity activity) {
        return activity.doctorRecyclerView;
    }

    public static void loadDoctors(ProxyOrderActivity activity) {
        activity.loadDoctors();
    }

    public static List getProductIds(ProxyOrderActivity activity) {
        return activity.productIds;
    }

    public static List getProjectList(ProxyOrderActivity activity) {
        return activity.projectList;
    }

    public static ProjectAdapter getProjectAdapter(ProxyOrderActivity activity) {
        return activity.projectAdapter;
    }

    public static double getTotalPrice(ProxyOrderActivity activity) {
        return activity.totalPrice;
    }

    public static TextView getTotalPriceView(ProxyOrderActivity activity) {
        return activity.totalPriceView;
    }

    public static EditText getNameInput(ProxyOrderActivity activity) {
        return activity.nameInput;
    }

    public static EditText getPhoneInput(ProxyOrderActivity activity) {
        return activity.phoneInput;
    }

    public static EditText getAgeYearInput(ProxyOrderActivity activity) {
        return activity.ageYearInput;
    }

    public static CardView getDoctorCard(ProxyOrderActivity activity) {
        return activity.doctorCard;
    }

    public static EditText getAgeMonthInput(ProxyOrderActivity activity) {
        return activity.ageMonthInput;
    }

    public static int getGender(ProxyOrderActivity activity) {
        return activity.gender;
    }

    public static Dialog getConfirmDialog(ProxyOrderActivity activity) {
        return activity.confirmDialog;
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

    public static Dialog getExitDialog(ProxyOrderActivity activity) {
        return activity.exitDialog;
    }

    public static Dialog getQuitDialog(ProxyOrderActivity activity) {
        return activity.quitDialog;
    }

    public static List getProjectBrandList(ProxyOrderActivity activity) {
        return activity.projectBrandList;
    }

    public static List getDepartmentList(ProxyOrderActivity activity) {
        return activity.departmentList;
    }

    public static void openProjectChooser(ProxyOrderActivity activity) {
        activity.openProjectChooser();
    }

    public static CardView getDepartmentCard(ProxyOrderActivity activity) {
        return activity.departmentCard;
    }

    public static EditText getDoctorInput(ProxyOrderActivity activity) {
        return activity.doctorInput;
    }

    /**
     * Only stores the number; the text of totalPriceView is not updated here.
     */
    public static double setTotalPrice(ProxyOrderActivity activity, double price) {
        activity.totalPrice = price;
        return price;
    }

    public static void setActionsEnabled(ProxyOrderActivity activity, boolean enable) {
        activity.setActionsEnabled(enable);
    }

    public static Dialog setConfirmDialog(ProxyOrderActivity activity, Dialog dialog) {
        activity.confirmDialog = dialog;
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_proxy_order_component;
    }

    @Override
    public void initViews() {
        // Everything fetched below must exist in activity_proxy_order_component, since fields such
        // as doctorInput and the adapters are used without null checks in bindListeners.
        overlayLayout = (LinearLayout) findViewById(R.id.for_buy_overlay);
        toolBar = (CommonToolBar) findViewById(R.id.for_proxy_order_tool_bar);
        scrollView = (NestedScrollView) findViewById(R.id.for_create_order_scrollview);
        ConstraintLayout doctorChoiceLayout = (ConstraintLayout) findViewById(R.id.for_create_order_doctor_choice);
        cv_doctor_dimiss = findViewById(R.id.for_doctor_choice_dimiss);
        clinicNameView = (TextView) findViewById(R.id.for_doctor_choice_clinic_name);
        // Labels are made bold through setFakeBoldText on their paint.
        clinicNameView.getPaint().setFakeBoldText(true);
        clinicAddressView = (TextView) findViewById(R.id.for_doctor_choice_address);
        clinicDivider = findViewById(R.id.for_doctor_choice_divider);

        doctorTitleView = (TextView) findViewById(R.id.doctor_label);
        doctorTitleView.getPaint().setFakeBoldText(true);
        doctorInput = (EditText) findViewById(R.id.for_doctor_choice_show);
        departmentTitleView = (TextView) findViewById(R.id.for_doctor_choice_department_title);
        departmentTitleView.getPaint().setFakeBoldText(true);
        departmentInput = (EditText) findViewById(R.id.for_doctor_choice_department_input);

        TextView patientInfoTitle = (TextView)findViewById(R.id.for_create_patient_info_title);
        patientInfoTitle.getPaint().setFakeBoldText(true);
        nameTitleView = (TextView)findViewById(R.id.for_create_order_name_title);
        nameTitleView.getPaint().setFakeBoldText(true);
        phoneTitleView = (TextView)findViewById(R.id.for_create_order_phone_title);
        phoneTitleView.getPaint().setFakeBoldText(true);
        genderTitleView = (TextView)findViewById(R.id.for_create_order_gender_title);
        genderTitleView.getPaint().setFakeBoldText(true);
        ageTitleView = (TextView)findViewById(R.id.for_create_order_age_title);
        ageTitleView.getPaint().setFakeBoldText(true);
        nameInput = (EditText)findViewById(R.id.for_create_order_name);
        phoneInput = (EditText)findViewById(R.id.for_create_order_phone);
        ageYearInput = (EditText)findViewById(R.id.for_create_order_age_input_year);
        ageMonthInput = (EditText)findViewById(R.id.for_create_order_age_input_month);
        maleLayout = (LinearLayout)findViewById(R.id.for_create_order_male_layout);
        femaleLayout = (LinearLayout)findViewById(R.id.for_create_order_female_layout);
        maleIcon = (ImageView) findViewById(R.id.for_create_order_male_icon);
        femaleIcon = (ImageView) findViewById(R.id.for_create_order_female_icon);

        TextView drugInfoTitle = (TextView)findViewById(R.id.drug_info_title);
        drugInfoTitle.getPaint().setFakeBoldText(true);
        brandNameView = (TextView)findViewById(R.id.for_use_manual_name);
        chooseProjectView = (TextView)findViewById(R.id.for_use_manual_change_tip);
        projectRecyclerView = (RecyclerView)findViewById(R.id.for_create_order_disease_info);

        clearProjectView = (TextView)findViewById(R.id.for_proxy_order_clear_tip);
        totalPriceLabel = (TextView)findViewById(R.id.total_price_label);
        totalPriceLabel.getPaint().setFakeBoldText(true);
        priceTitleView = (TextView)findViewById(R.id.for_create_order_price_title);
        priceTitleView.getPaint().setFakeBoldText(true);
        totalPriceView = (TextView)findViewById(R.id.for_create_order_total_price);
        totalPriceView.getPaint().setFakeBoldText(true);
        confirmView = (TextView)findViewById(R.id.for_proxy_order_confirm);
        departmentChangeView = (TextView)findViewById(R.id.for_proxy_order_department_change);

        // These label strings are parsed as HTML, so markup inside the string resources is
        // rendered instead of shown as text.
        doctorTitleView.setText(HtmlCompat.fromHtml(getString(R.string.choose_doctor_tip), HtmlCompat.FROM_HTML_MODE_COMPACT));
        clinicNameView.setText(HtmlCompat.fromHtml(getString(R.string.choice_clinic), HtmlCompat.FROM_HTML_MODE_COMPACT));
        nameTitleView.setText(HtmlCompat.fromHtml(getString(R.string.name), HtmlCompat.FROM_HTML_MODE_COMPACT));
        phoneTitleView.setText(HtmlCompat.fromHtml(getString(R.string.phone_number), HtmlCompat.FROM_HTML_MODE_COMPACT));
        genderTitleView.setText(HtmlCompat.fromHtml(getString(R.string.gender), HtmlCompat.FROM_HTML_MODE_COMPACT));
        ageTitleView.setText(HtmlCompat.fromHtml(getString(R.string.age), HtmlCompat.FROM_HTML_MODE_COMPACT));

        // The adapters are built over the same list fields that later code clears and refills in
        // place before calling notifyDataSetChanged, so those fields should be mutated rather than
        // reassigned.
        projectAdapter = new ProjectAdapter(context, projectList);
        projectRecyclerView.setAdapter(projectAdapter);
        projectRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        doctorCard = (CardView) findViewById(R.id.for_doctor_choice_card);
        doctorListLayout = (AutoMaxheightLayout) findViewById(R.id.for_doctor_choice_recycle_parent);
        // The doctor and department suggestion lists are capped at 145 dp, converted to pixels for
        // this screen.
        doctorListLayout.setMaxHeight(CommonUtils.dp2px(ProxyOrderActivity.this, 145));

        departmentListLayout = (AutoMaxheightLayout) findViewById(R.id.for_department_choice_recycle_parent);
        departmentListLayout.setMaxHeight(CommonUtils.dp2px(ProxyOrderActivity.this, 145));

        doctorRecyclerView = (RecyclerView) findViewById(R.id.for_doctor_choice_recycle);
        doctorAdapter = new DoctorChoiceAdapter(ProxyOrderActivity.this, R.layout.item_layout_doctor_name_choice, doctorList);
        doctorRecyclerView.setAdapter(doctorAdapter);
        doctorRecyclerView.setLayoutManager(new LinearLayoutManager(ProxyOrderActivity.this, LinearLayoutManager.VERTICAL, false));

        departmentCard = (CardView) findViewById(R.id.for_department_choice_card);
        departmentRecyclerView = (RecyclerView) findViewById(R.id.for_department_choice_recycle);
        departmentAdapter = new DepartmentChoiceAdapter(ProxyOrderActivity.this, R.layout.item_layout_doctor_name_choice, departmentList);
        departmentRecyclerView.setAdapter(departmentAdapter);
        departmentRecyclerView.setLayoutManager(new LinearLayoutManager(ProxyOrderActivity.this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void bindListeners() {
        overlayLayout.setOnClickListener(view -> {
            setLayoutVisible(doctorCard, false);
            setLayoutVisible(departmentCard, false);
        });

        toolBar.setOnLeftClickListener(view -> confirmExit());

        // The doctor suggestion card opens only when the field gains focus, suggestions exist, and
        // the field is blank; losing focus or typing text hides it.
        doctorInput.setOnFocusChangeListener((view, b) -> {
            if (b && doctorList.size() > 0 && TextUtils.isEmpty((doctorInput.getText().toString().trim()))) {
                doctorRecyclerView.scrollToPosition(0);
                setLayoutVisible(doctorCard, true);
            } else {
                setLayoutVisible(doctorCard, false);
            }
        });

        // Same rule as the doctor field, using the department list and card.
        departmentInput.setOnFocusChangeListener((view, b) -> {
            if (b && departmentList.size() > 0 && TextUtils.isEmpty((departmentInput.getText().toString().trim()))) {
                departmentRecyclerView.scrollToPosition(0);
                setLayoutVisible(departmentCard, true);
            } else {
                setLayoutVisible(departmentCard, false);
            }
        });

        doctorInput.addTextChangedListener(new DoctorInputWatcher(this));

        departmentInput.addTextChangedListener(new DepartmentInputWatcher(this));

        doctorAdapter.onItemChooseListener = new DoctorChooseListener(this);

        // Picking a department writes it into the field; setText also fires the
        // DepartmentInputWatcher added above.
        departmentAdapter.onItemChooseListener = departmentName -> {
            departmentInput.setText(departmentName.getDepartment());
            setLayoutVisible(departmentCard, false);
        };

        cv_doctor_dimiss.setOnClickListener(new DismissViewClickListener(this));

        // Tapping a gender row swaps the two icons and records 0 for male or 1 for female.
        maleLayout.setOnClickListener(view -> {
            maleIcon.setImageResource(R.drawable.gender_select);
            femaleIcon.setImageResource(R.drawable.gender_normal);
            gender = 0;
        });

        femaleLayout.setOnClickListener(view -> {
            maleIcon.setImageResource(R.drawable.gender_normal);
            femaleIcon.setImageResource(R.drawable.gender_select);
            gender = 1;
        });

        // A new confirmation dialog is created on each tap and kept in clearDialog so its buttons
        // and onDestroy can dismiss it.
        clearProjectView.setOnClickListener(view -> {
            clearDialog = DialogUtil.createConfirmDialog(context,
                    getString(R.string.confirm_delete_item),
                    getString(R.string.common_cancel),
                    getString(R.string.common_confirm),
                    deClick -> {
                        clearDialog.dismiss();
                    },
                    confirmClick -> {
                        // Confirming empties all three product collections, resets the total to 0,
                        // and switches the footer back so only the choose-project link shows.
                        setActionsEnabled(false);
                        projectList.clear();
                        productIds.clear();
                        productSet.clear();
                        projectAdapter.notifyDataSetChanged();
                        totalPrice = 0.00;
                        clearDialog.dismiss();
                    });
            clearDialog.show();
        });

        chooseProjectView.setOnClickListener(new ChooseProjectClickListener(this));

        confirmView.setOnClickListener(new ConfirmClickListener(this));

        projectAdapter.onProjectChangeListener = new ProjectChangeListener(this);

        departmentChangeView.setOnClickListener(new DepartmentChangeClickListener(this));
    }

    /**
     * Finishes at once only when no clinic, no product, no name, phone or age text and no gender
     * were given; doctor and department text are not part of this check. Otherwise a confirmation
     * dialog is shown first.
     */
    public final void confirmExit() {
        if (clinicId == -1 && projectList.size() == 0 && nameInput.getText().toString().isEmpty()
                && phoneInput.getText().toString().isEmpty() && ageYearInput.getText().toString().isEmpty()
                && ageMonthInput.getText().toString().isEmpty() && gender == -1) {
            finish();
        } else {
            // The confirm button finishes the screen; cancel is handled by
            // ExitDialogCancelListener.
            exitDialog = DialogUtil.createConfirmDialog(context,
                    getString(R.string.confirm_exit_use_product),
                    getString(R.string.common_cancel),
                    getString(R.string.common_confirm),
                    new ExitDialogCancelListener(this),
                    confirmClick -> {
                        exitDialog.dismiss();
                        finish();
                    });
            exitDialog.show();
        }
    }

    /**
     * Requests the doctor list for the current clinicId with the session token; the result goes to
     * LoadDoctorsSuccessConsumer or LoadDoctorsErrorConsumer. If no clinic was chosen yet,
     * clinicId is still -1 when sent.
     */
    public final void loadDoctors(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("clinicId", clinicId);
        map.put("token", AppSession.getToken());
        ApiClient.Holder.INSTANCE.getService().getDoctorList(CommonUtils.buildParams(map))
                .compose(new ResponseTransformer())
                .subscribe(new LoadDoctorsSuccessConsumer(this), new LoadDoctorsErrorConsumer(this));
    }

    /**
     * Switches the product footer between two states: with true the brand name, clear link, price
     * labels, total and confirm button show and the choose-project link hides; with false it is
     * the reverse.
     */
    public final void setActionsEnabled(boolean enable){
        setLayoutVisible(brandNameView, enable);
        setLayoutVisible(chooseProjectView, !enable);
        setLayoutVisible(clearProjectView, enable);
        setLayoutVisible(totalPriceLabel, enable);
        setLayoutVisible(priceTitleView, enable);
        setLayoutVisible(totalPriceView, enable);
        setLayoutVisible(confirmView, enable);
    }

    /**
     * Static so that listener code holding the activity can submit; it shows a loading indicator
     * and blocks touches before building the request from the form fields.
     */
    public static void confirmOrder(ProxyOrderActivity activity) {
        activity.showLoading("");
        activity.setTouchEnabled(false);
        HashMap<String, Object> hashMap = new HashMap<>();
        ProxyOrderData.PatientInfoDTO patientInfo = new ProxyOrderData.PatientInfoDTO();
        patientInfo.setFullName(activity.nameInput.getText().toString());
        patientInfo.setPhone(activity.phoneInput.getText().toString());
        patientInfo.setSex(activity.gender);

        // Birth year and month are derived from the entered age in years and months
        Calendar calendar = Calendar.getInstance();
        // The current year and month are read from the same timestamp so they belong to the same
        // moment.
        long currentTime = calendar.getTimeInMillis();
        int y = CommonUtils.getYear(currentTime);
        int m = CommonUtils.getMonth(currentTime);
        String age_yearStr = activity.ageYearInput.getText().toString();
        String age_monthStr = activity.ageMonthInput.getText().toString();
        // Despite the name, this is the current point in time counted in months (year times 12
        // plus month).
        int age_y_total = y * 12 + m;

        int age_y = 0;
        int age_m = 0;
        // A blank years or months field counts as zero; any other text is parsed with
        // Integer.valueOf.
        if (!"".equals(age_yearStr)) {
            age_y = Integer.valueOf(age_yearStr) * 12;
        }
        if (!"".equals(age_monthStr)) {
            age_m = Integer.valueOf(age_monthStr);
        }
        // Subtracting the age in months gives the birth point in months; for example, 3 years and
        // 2 months subtracts 38.
        int total_month = age_y_total - (age_y + age_m);
        int birthdayYear = total_month / 12;
        int birthdayMonth = total_month % 12;
        // A remainder of 0 is read as the last month of the previous year: a total of 24 months
        // gives year 2, month 0, which becomes year 1, month 12.
        if (birthdayMonth == 0) {
            birthdayMonth = 12;
            birthdayYear -= 1;
        }
        // The birth date is sent as year, a hyphen, and the month, with months below 10 passed
        // through ParamUtils.concat.
        String birthDate = birthdayYear + "-" + (birthdayMonth < 10 ? ParamUtils.concat("", birthdayMonth) : "" + birthdayMonth) + "";
        patientInfo.setBirthDate(birthDate);

        hashMap.put("doctorId", activity.doctorId);
        // The chosen clinic id is sent under the key storeId.
        hashMap.put("storeId", activity.clinicId);
        hashMap.put("patientInfo", patientInfo);
        hashMap.put("productIds", activity.productIds);
        // Department and doctor are sent as the trimmed free text of the two inputs, not as ids
        // from the suggestion lists.
        hashMap.put("sendDepartment", activity.departmentInput.getText().toString().trim());
        hashMap.put("sendDoctorName", activity.doctorInput.getText().toString().trim());

        hashMap.put("token", AppSession.getToken());

        // Success and failure of the order call go to ConfirmOrderSuccessConsumer and
        // ConfirmOrderErrorConsumer, which receive the activity.
        ParamUtils.applyTransformer(ApiClient.Holder.INSTANCE.getService().createProxyOrder(CommonUtils.buildParams(hashMap)))
                .subscribe(new ConfirmOrderSuccessConsumer(activity), new ConfirmOrderErrorConsumer(activity));
    }

    /**
     * Starts ProjectChooseActivity with request code 201, which onActivityResult handles; the
     * brand name travels under the same extra key that the 201 branch reads back.
     */
    public final void openProjectChooser(){
        Intent intent = new Intent(ProxyOrderActivity.this, ProjectChooseActivity.class);
        intent.putExtra("doctorId", doctorId);
        intent.putExtra("clinicId", clinicId);
        // The ArrayList and HashSet fields are cast to Serializable so they can be put in the
        // intent, which requires their elements to be serializable as well.
        intent.putExtra("projectBrandList", (Serializable) projectBrandList);
        intent.putExtra("brandId", brandId);
        intent.putExtra("", brandName);
        intent.putExtra("productList", (Serializable) productSet);
        startActivityForResult(intent, 201);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 200 brings the chosen clinic and doctor, plus the doctor and department
        // suggestion lists for that clinic.
        if (200 == requestCode && RESULT_OK == resultCode) {
            doctorName = data.getStringExtra("doctorName");
            clinicName = data.getStringExtra("clinicName");
            clinicAddress = data.getStringExtra("clinicAddress");

            // Missing ids fall back to -1.
            int newClinicId = data.getIntExtra("clinicId", -1);
            int newDoctorId = data.getIntExtra("doctorId", -1);

            List<DoctorListData.DoctorOrderHistoryInfoDTO.DoctorDTO> doctorInfoList = (List<DoctorListData.DoctorOrderHistoryInfoDTO.DoctorDTO>) data.getSerializableExtra("labDoctors");
            doctorList.clear();
            if ((doctorInfoList != null) && (doctorInfoList.size() > 0)) {
                int j = doctorInfoList.size();
                // The loop walks from the end so that removing the entry at i-1 does not shift
                // entries not yet visited; doctors with an empty name are dropped.
                for (int i = j; i > 0; i--) {
                    DoctorListData.DoctorOrderHistoryInfoDTO.DoctorDTO doctor = doctorInfoList.get(i-1);
                    if (TextUtils.isEmpty(doctor.getDoctorName())) {
                        if (doctorInfoList.contains(doctor)) {
                            doctorInfoList.remove(i - 1);
                        }
                    }
                }
                // The suggestions are shown only if some named doctor remains; otherwise the card
                // is hidden.
                if (doctorInfoList.size() > 0) {
                    doctorList.addAll(doctorInfoList);
                    doctorAdapter.notifyDataSetChanged();
                    doctorListLayout.invalidate();
                } else {
                    setLayoutVisible(doctorCard, false);
                }
            } else {
                setLayoutVisible(doctorCard, false);
            }

            List<DoctorListData.DoctorOrderHistoryInfoDTO.DepartmentDTO> departmentInfoList = (List<DoctorListData.DoctorOrderHistoryInfoDTO.DepartmentDTO>)data.getSerializableExtra("labs");
            departmentList.clear();
            if ((departmentInfoList != null) && (departmentInfoList.size() > 0)) {
                int k = departmentInfoList.size();
                // Same backward filtering as for doctors, dropping departments with an empty name.
                for (int i = k; i > 0; i--) {
                    DoctorListData.DoctorOrderHistoryInfoDTO.DepartmentDTO department = departmentInfoList.get(i-1);
                    if (TextUtils.isEmpty(department.getDepartment())) {
                        if (departmentInfoList.contains(department)) {
                            departmentInfoList.remove(i - 1);
                        }
                    }
                }
                if (departmentInfoList.size() > 0) {
                    departmentList.addAll(departmentInfoList);
                    departmentAdapter.notifyDataSetChanged();
                    departmentListLayout.invalidate();
                } else {
                    setLayoutVisible(departmentCard, false);
                }
            } else {
                setLayoutVisible(departmentCard, false);
            }

            data.getSerializableExtra("labs");
            // Changing clinic discards the product selection and total and hides both suggestion
            // cards; choosing the same clinic again keeps them.
            if (clinicId != newClinicId) {
                setLayoutVisible(doctorCard, false);
                setLayoutVisible(departmentCard, false);
                setActionsEnabled(false);
                projectList.clear();
                productIds.clear();
                productSet.clear();
                projectAdapter.notifyDataSetChanged();
                totalPrice = 0.00;
            }
            clinicId = newClinicId;
            doctorId = newDoctorId;
            // A doctor name equal to the text "null" is shown as nothing, leaving the clinic name
            // after two spaces.
            clinicNameView.setText((doctorName.equals("null") ? "" : doctorName) + "  " + clinicName);
            clinicNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            Drawable arrowDrawal = getResources().getDrawable(R.drawable.right_arrow_black);
            clinicNameView.setCompoundDrawablesWithIntrinsicBounds(arrowDrawal, null, null, null);
            clinicAddressView.setText(clinicAddress);
            // Once a clinic is set, its address, divider and the doctor and department fields are
            // revealed.
            setLayoutVisible(clinicAddressView, true);
            setLayoutVisible(clinicDivider, true);
            setLayoutVisible(doctorTitleView, true);
            setLayoutVisible(departmentTitleView, true);
            setLayoutVisible(doctorInput, true);
            setLayoutVisible(departmentInput, true);
         } else if (201 == requestCode && RESULT_OK == resultCode) {
            String newBrandName = data.getStringExtra("");
            int newBrandId = data.getIntExtra("brandId", -1);
            // The collections are cleared here only when both the brand name and the brand id
            // differ from the current ones.
            if (!brandName.equals(newBrandName) && newBrandId != brandId) {
                productSet.clear();
                productIds.clear();
                projectList.clear();
            }
            brandId = newBrandId;
            brandName = newBrandName;
            brandNameView.setText(brandName);

            // Shows the footer with brand, total and confirm button in place of the choose-project
            // link.
            setActionsEnabled(true);
            Set<ProjectListData.ResultsBean.DetailListBean> s = (Set<ProjectListData.ResultsBean.DetailListBean>) data.getSerializableExtra("productList");
            productSet.clear();
            productSet.addAll(s);

            // projectList, productIds and the total are rebuilt from the returned set, in the
            // set's iteration order.
            Iterator<ProjectListData.ResultsBean.DetailListBean> iterable = productSet.iterator();
            projectList.clear();
            productIds.clear();
            totalPrice = 0.00;
            while (iterable.hasNext()) {
                ProjectListData.ResultsBean.DetailListBean detail = iterable.next();
                projectList.add(detail);
                productIds.add(detail.getProductId());

                totalPrice += detail.getPrice();
            }
            // The total is shown with two decimals; for example, products at 12.5 and 3 give 15.5,
            // shown as "15.50".
            totalPriceView.setText(new DecimalFormat("#0.00").format(totalPrice));
            projectAdapter.notifyDataSetChanged();
            // The scroll is posted so it runs after the list has been laid out with its new items,
            // then moves to the bottom of the form.
            scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
        } else if (203 == requestCode) {
            Context dialogContext = context;
            String title = getString(R.string.confirm_order_quit);
            String leftText = getString(R.string.order_quit_left);
            String rightText = getString(R.string.order_quit_right);
            QuitDialogLeftClickListener leftListener = new QuitDialogLeftClickListener(this);
            View.OnClickListener rightListener = clickedView -> {
                quitDialog.dismiss();
                finish();
            };
            View view = LayoutInflater.from(dialogContext).inflate(R.layout.dialog_common_tip, null);
            TextView titleView = (TextView) view.findViewById(R.id.dialog_tip_title);
            TextView leftView = (TextView) view.findViewById(R.id.dialog_tip_left);
            TextView rightView = (TextView) view.findViewById(R.id.dialog_tip_right);
            titleView.setText(title);
            leftView.setText(leftText);
            rightView.setText(rightText);
            // The dialog window is centered and set to match the parent in width before the
            // content view is attached.
            Dialog dialog = new Dialog(dialogContext, R.style.CommonDialog);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
            leftView.setOnClickListener(leftListener);
            rightView.setOnClickListener(rightListener);
            // The content is given 1/1.25, that is 80%, of the screen width; on a 1080 px screen
            // that is 864 px.
            double screenWidth = CommonUtils.getScreenWidth(dialogContext);
            int height = CommonUtils.dp2px(dialogContext, (float) attributes.height);
            dialog.setContentView(view, new LinearLayout.LayoutParams((int) (screenWidth / 1.25), height));
            // Kept in quitDialog so the right button and onDestroy can dismiss it.
            quitDialog = dialog;
            quitDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each dialog field is set only once its dialog has been created, so each is checked for
        // null before dismissing.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        if(exitDialog != null){
            exitDialog.dismiss();
        }
        if(clearDialog != null){
            clearDialog.dismiss();
        }
        if(quitDialog != null){
            quitDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted; a back event with a repeat count above 0 and all other
        // keys go to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 按下的如果是BACK，同时没有重复
                if (event.getRepeatCount() == 0) {
                    confirmExit();
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
