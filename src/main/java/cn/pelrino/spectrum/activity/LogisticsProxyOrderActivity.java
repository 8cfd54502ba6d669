/*
 * An Android screen for filling in and submitting a lab order on behalf of one clinic. The user
 * picks a brand, a tube count and a clinic doctor from one shared drop-down list, scans barcodes
 * that are checked against the brand's main and sub code patterns, and attaches up to five receipt
 * pictures that are uploaded one at a time. launch packs the extras that initData reads. initView
 * needs initData to have filled brandOptions, initListener needs the views bound in initView, and
 * the new-order path in loadData relies on the brandId set in initView. Static methods that take
 * the activity as an argument read and write its fields, and they also run the submit steps:
 * validate, then create or update.
 */
package cn.pelrino.spectrum.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.text.HtmlCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import common.core.helper.PermissionHelper;
import common.core.helper.ToastHelper;
import common.core.helper.log.Logger;
import common.core.net.api.ApiClient;
import common.core.net.api.ResponseTransformer;
import common.core.scan.helper.LocationRequester;
import common.core.session.AppSession;
import common.core.ui.adapter.OrderPictureAdapter;
import common.core.ui.adapter.PopTextAdapter;
import common.core.ui.adapter.ScanCodeAdapter;
import common.core.ui.listener.ProxyOrderAlbumClickListener;
import common.core.ui.listener.ProxyOrderAlbumPermissionCallback;
import common.core.ui.listener.ProxyOrderBarcodeItemListener;
import common.core.ui.listener.ProxyOrderBrandConsumer;
import common.core.ui.listener.ProxyOrderBrandErrorConsumer;
import common.core.ui.listener.ProxyOrderCameraClickListener;
import common.core.ui.listener.ProxyOrderCameraPermissionCallback;
import common.core.ui.listener.ProxyOrderCancelClickListener;
import common.core.ui.listener.ProxyOrderClinicDetailConsumer;
import common.core.ui.listener.ProxyOrderClinicDetailErrorConsumer;
import common.core.ui.listener.ProxyOrderCreateConsumer;
import common.core.ui.listener.ProxyOrderCreateErrorConsumer;
import common.core.ui.listener.ProxyOrderDetailConsumer;
import common.core.ui.listener.ProxyOrderDetailErrorConsumer;
import common.core.ui.listener.ProxyOrderDoctorInfoConsumer;
import common.core.ui.listener.ProxyOrderDoctorInfoErrorConsumer;
import common.core.ui.listener.ProxyOrderPhotoDismissListener;
import common.core.ui.listener.ProxyOrderPictureItemListener;
import common.core.ui.listener.ProxyOrderPopupItemListener;
import common.core.ui.listener.ProxyOrderSubmitClickListener;
import common.core.ui.listener.ProxyOrderUpdateConsumer;
import common.core.ui.listener.ProxyOrderUpdateErrorConsumer;
import common.core.ui.listener.ProxyOrderUploadCallback;
import common.core.ui.util.DialogUtil;
import common.core.ui.util.WebNavigator;
import common.core.ui.util.WebUrls;
import common.core.upload.UploadManager;
import common.core.util.CommonUtils;

import cn.pelrino.spectrum.R;
import cn.pelrino.spectrum.base.BaseActivity;
import cn.pelrino.spectrum.data.LabBrandData;
import cn.pelrino.spectrum.data.LogisticsOrderData;
import cn.pelrino.spectrum.data.PopTextCommonData;
import cn.pelrino.spectrum.data.ScanCodeData;
import cn.pelrino.spectrum.view.CommonToolBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public
class LogisticsProxyOrderActivity extends BaseActivity {
    /**
     * Log tag used by uploadReceiverImage and exposed through getTag.
     */
    public String TAG = LogisticsProxyOrderActivity.class.getSimpleName();
    public String clinicName;
    public String clinicId;
    /**
     * Brand list passed in by launch. Its first entry supplies the initial main and sub code
     * patterns, so initData needs a non-empty list.
     */
    public List<LabBrandData> clinicBrands;
    public List<ScanCodeData> scanCodes = new ArrayList<>();
    /**
     * Set to 1 by applyOrderData when a loaded order contains a type-0 (main) barcode.
     * checkBarcode uses it to choose between the two sub-code mismatch messages.
     */
    public int barcodeMode;
    public String alternateCode;
    public String sampleNum;
    public String orderId;

    /**
     * doctorUserId must be non-empty for hasInvalidInput to pass. It is also sent with
     * fetchClinicInfo and with the create and update requests.
     */
    public String doctorUserId, clinicDoctorName, doctorName, department;
    /**
     * mainCodeReg checks type-0 barcodes and sunCodeReg checks all other types. A pattern only
     * rejects a code when it is non-empty.
     */
    public String doctorCode, doctorCodeReg, mainCodeReg, sunCodeReg;

    public int selectedIndex; // 待扫描的编码索引，修改时使用
    public int scanMode = 0;      // 0：修改已有条码，1：新增子码

    /**
     * receiverImagePath is the local file that uploadReceiverImage sends. For the camera result it
     * must already be set before the camera returns, because that branch never reads the returned
     * intent.
     */
    public String receiverImagePath, uploadPath;
    /**
     * Target folder under external storage, passed to UploadManager with every receipt upload.
     */
    public String uploadDirectory = Environment.getExternalStorageDirectory() + "/spectrum/bd/order/";

    public CommonToolBar toolBar;
    /**
     * Local paths shown in the picture grid. While fewer than five pictures are held, the list
     * ends with one "" entry that acts as the add slot. At five pictures the slot is dropped, so
     * the list never shows more than five picture cells.
     */
    public List<String> picturePaths = new ArrayList<>();
    /**
     * Uploaded picture addresses sent on submit. hasInvalidInput rejects an empty list.
     * removePicture deletes by the same position as in picturePaths, so the two lists are meant to
     * line up index for index.
     */
    public List<String> pictureUrls = new ArrayList<>();
    public TextView brandView;
    public TextView sampleNumView;
    public TextView clinicDoctorView;
    public EditText doctorNameEdit;
    public EditText departmentEdit;

    public RecyclerView barcodeRecyclerView;
    public ScanCodeAdapter barcodeAdapter;
    public RecyclerView pictureRecyclerView;
    public OrderPictureAdapter pictureAdapter;
    public RecyclerView popupRecyclerView;
    public PopTextAdapter popupAdapter;
    public View agreementView;
    public CardView addImageCard;
    public TextView submitButton;

    public TextView photoCameraView;
    public TextView photoAlbumView;
    public TextView photoCancelView;
    public PopupWindow photoPopup;
    /**
     * The activity window's own attributes. showPhotoPopup lowers their alpha to 0.6 to dim the
     * screen behind the photo popup.
     */
    public WindowManager.LayoutParams windowParams;
    public View photoPopupContent;
    public View anchorView;

    /**
     * The same two permissions are requested on start (code 204), before the camera (205) and
     * before the album (206).
     */
    public static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public PopupWindow dropDownPopup;
    public int popupMode = 0; // 0：默认，1：品牌筛选，2：试管数量，3：临床医生
    /**
     * One option per clinic brand, in the same order as clinicBrands. Each option's id holds the
     * brand id as a string.
     */
    public List<PopTextCommonData> brandOptions = new ArrayList<>();
    public List<PopTextCommonData> numberOptions = new ArrayList<>();
    public List<PopTextCommonData> doctorOptions = new ArrayList<>();
    /**
     * The only list backing popupAdapter. Each drop-down opener clears it and copies in
     * brandOptions, numberOptions or doctorOptions, so one adapter serves all three lists.
     */
    public List<PopTextCommonData> popupOptions = new ArrayList<>();

    public Dialog selectDialog;
    public Dialog exitDialog;
    /**
     * Created lazily by startScan on the first scan and reused after that.
     */
    public LocationRequester pickerHelper;

    public String brandId;
    public String brandName;

    /**
     * Starts this screen. clinicBrand is cast to Serializable for the intent, so the caller must
     * pass a Serializable List such as ArrayList. An empty or null orderId means a new order and a
     * non-empty one means editing that order.
     */
    public static void launch(Context context, String clinicName, String clinicId, List<LabBrandData> clinicBrand, int position, String orderId) {
        Intent intent = new Intent(context, LogisticsProxyOrderActivity.class);
        intent.putExtra("clinicName", clinicName);
        intent.putExtra("clinicId", clinicId);
        intent.putExtra("clinicBrand", (Serializable) clinicBrand);
        intent.putExtra("position", position);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    public
    int getLayoutId() {
        return R.layout.activity_logistics_proxy_order;
    }

    @Override
    public
    void initData() {
        clinicName = getIntent().getStringExtra("clinicName");
        clinicId = getIntent().getStringExtra("clinicId");
        // The patterns from the first brand are the defaults. applyOrderData replaces them when an
        // existing order is loaded.
        clinicBrands = (List) getIntent().getSerializableExtra("clinicBrand");
        mainCodeReg = clinicBrands.get(0).getMainCodeReg();
        sunCodeReg = clinicBrands.get(0).getSunCodeReg();
        getIntent().getIntExtra("position", 0);
        orderId = getIntent().getStringExtra("orderId");

        // Seeds the add slot, so the picture grid starts with a single add cell.
        picturePaths.add("");

        // Builds the tube-count options "1" through "20" (i runs from 1 to 20).
        for (int i = 1; i < 21; i++) {
            PopTextCommonData tempData = new PopTextCommonData();
            tempData.setContent(i + "");
            numberOptions.add(tempData);
        }

        // Keeping clinicBrands order means option 0 is the same brand whose patterns were loaded
        // above.
        for (int i = 0; i < clinicBrands.size(); i++) {
            PopTextCommonData tempData = new PopTextCommonData();
            tempData.setContent(clinicBrands.get(i).getBrandName());
            tempData.setId(clinicBrands.get(i).getId() + "");
            brandOptions.add(tempData);
        }
    }

    @Override
    public
    void initView() {
        // 顶部区域
        toolBar = findViewById(R.id.ttb_order);
        toolBar.setTitleText(clinicName);
        // 检品信息
        brandView = findViewById(R.id.tv_brand);
        // Selecting option 0 sets brandId and brandName before loadData runs. fetchOrderDetail
        // then uses that brandId for a new order.
        applyBrandOption(brandOptions.get(0));
        // 条码信息
        barcodeRecyclerView = findViewById(R.id.rv_barcodes);
        barcodeAdapter = new ScanCodeAdapter(this, R.layout.item_barcode, scanCodes);
        barcodeRecyclerView.setAdapter(barcodeAdapter);
        barcodeRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        TextView textView = findViewById(R.id.tv_pickSupport);
        textView.setText(HtmlCompat.fromHtml(getResources().getString(R.string.delivery_support), HtmlCompat.FROM_HTML_MODE_COMPACT));
        // 底部区域
        TextView tipInfo = findViewById(R.id.tv_tip_info);
        tipInfo.setText(HtmlCompat.fromHtml(getResources().getString(R.string.private_tip_info), HtmlCompat.FROM_HTML_MODE_COMPACT));
        sampleNumView = findViewById(R.id.tv_sample_num);
        clinicDoctorView = findViewById(R.id.tv_clinic_doctor);
        doctorNameEdit = findViewById(R.id.et_doctor_name);
        departmentEdit = findViewById(R.id.et_doctor_department);
        agreementView = findViewById(R.id.tv_agreement);
        addImageCard = findViewById(R.id.card_add_image);
        submitButton = findViewById(R.id.tv_submit);
        // 小票区域
        pictureRecyclerView = findViewById(R.id.rv_picture);
        pictureAdapter = new OrderPictureAdapter(this, R.layout.item_order_image, picturePaths);
        pictureRecyclerView.setAdapter(pictureAdapter);
        pictureRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // 拍照弹窗蒙层所需
        windowParams = getWindow().getAttributes();
        // Root view used as the anchor for the bottom photo popup.
        anchorView = findViewById(android.R.id.content).getRootView();
        //  创建新的PopupWindow
        photoPopupContent = LayoutInflater.from(context).inflate(R.layout.pop_choose_photo, null);
        // The popup is built around the root view and then given the inflated chooser layout as
        // its content. Passing true makes it focusable.
        photoPopup = new PopupWindow(anchorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        photoPopup.setContentView(photoPopupContent);
        photoCameraView = photoPopupContent.findViewById(R.id.tv_param_camera);
        photoAlbumView = photoPopupContent.findViewById(R.id.tv_param_gallery);
        photoCancelView = photoPopupContent.findViewById(R.id.tv_param_cancel);

        // Asks for camera and storage access on entry, with no callback for the result.
        PermissionHelper.request(this, REQUIRED_PERMISSIONS, 204, null);
    }

    @Override
    public
    void loadData() {
        // With no orderId this is a new order, so the brand order info for the current brandId is
        // requested. Otherwise the existing order is fetched by its id.
        if (TextUtils.isEmpty(orderId)) {
            fetchOrderDetail();
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", orderId);
            params.put("token", AppSession.getToken());
            ApiClient.ApiServiceHolder.INSTANCE.getService().queryProxyOrderDetail(CommonUtils.toRequestBody(params)).compose(new ResponseTransformer())
                    .subscribe(new ProxyOrderDetailConsumer(this), new ProxyOrderDetailErrorConsumer(this));
        }
        // Clinic details are requested in both cases, independent of the order request above.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", clinicId);
        params.put("token", AppSession.getToken());
        ApiClient.ApiServiceHolder.INSTANCE.getService().queryClinicDetail(CommonUtils.toRequestBody(params)).compose(new ResponseTransformer())
                .subscribe(new ProxyOrderClinicDetailConsumer(this), new ProxyOrderClinicDetailErrorConsumer(this));

    }

    @Override
    public
    void initListener() {
        // The toolbar back button goes through the same confirm dialog as the hardware back key.
        toolBar.setOnLeftClickListener(v -> showExitDialog());
        // 检品信息选择
        brandView.setOnClickListener(v -> {
            // 显示品牌信息列表
            popupMode = 1;
            createPopupWindow();

            popupOptions.clear();
            popupOptions.addAll(brandOptions);
            popupAdapter.notifyDataSetChanged();
            // Scrolls back to the top, because the shared RecyclerView may still hold the scroll
            // position of the last list shown.
            popupRecyclerView.scrollToPosition(0);
            dropDownPopup.showAsDropDown(brandView);
        });
        sampleNumView.setOnClickListener(v -> {
            // 显示试管数量信息列表
            popupMode = 2;
            createPopupWindow();

            popupOptions.clear();
            popupOptions.addAll(numberOptions);
            popupAdapter.notifyDataSetChanged();
            popupRecyclerView.scrollToPosition(0);
            dropDownPopup.showAsDropDown(sampleNumView);
        });
        clinicDoctorView.setOnClickListener(v -> {
            // 显示临床医生信息列表
            popupMode = 3;
            createPopupWindow();

            popupOptions.clear();
            popupOptions.addAll(doctorOptions);
            popupAdapter.notifyDataSetChanged();
            popupRecyclerView.scrollToPosition(0);
            dropDownPopup.showAsDropDown(clinicDoctorView);
        });
        // 条码编辑
        barcodeAdapter.onItemClickListener = new ProxyOrderBarcodeItemListener(this);
        // 查看协议
        agreementView.setOnClickListener(v -> {
            // The agreement page address gets the session token appended as a query parameter.
            WebNavigator.getInstance().open(this, getString(2131689858), WebUrls.agreementUrl + "?token=" + AppSession.getToken());
        });
        // 小票上传
        addImageCard.setOnClickListener(v -> {
            showPhotoPopup();
        });
        photoCameraView.setOnClickListener(new ProxyOrderCameraClickListener(this));
        photoAlbumView.setOnClickListener(new ProxyOrderAlbumClickListener(this));
        photoCancelView.setOnClickListener(new ProxyOrderCancelClickListener(this));
        photoPopup.setOnDismissListener(new ProxyOrderPhotoDismissListener(this));
        pictureAdapter.onItemClickListener = new ProxyOrderPictureItemListener(this);
        // 底部按钮
        submitButton.setOnClickListener(new ProxyOrderSubmitClickListener(this));
    }

    public final
    void showExitDialog() {
        // A new dialog is built on every call. The first click listener only dismisses it; the
        // second dismisses it and then finishes the activity, discarding the form.
        exitDialog = DialogUtil.create(context, getString(R.string.exit_order_title),
                getString(R.string.exit_order_content), getString(R.string.cancel),
                view -> {
                    exitDialog.dismiss();
                },
                view -> {
                    exitDialog.dismiss();
                    finish();
                });
        exitDialog.show();
    }

    public final
    void showPhotoPopup() {
        // Shows the chooser at the bottom centre and dims the window behind it through
        // windowParams.
        photoPopup.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        windowParams.alpha = 0.6f;
        getWindow().setAttributes(windowParams);
    }

    public final
    void requestCameraPermission() {
        // Same permission set as on entry, but with request code 205 and a camera callback.
        PermissionHelper.request(this, REQUIRED_PERMISSIONS, 205,
                new ProxyOrderCameraPermissionCallback(this));
    }

    public final
    void requestStoragePermission() {
        // Request code 206 with an album callback; the permissions requested are the same two.
        PermissionHelper.request(this, REQUIRED_PERMISSIONS, 206,
                new ProxyOrderAlbumPermissionCallback(this));
    }

    public final
    void uploadReceiverImage() {
        Logger.info(TAG, "uploadImgToQN receiverImgPath=" + receiverImagePath);
        // The loading indicator can be cancelled by the user; the upload result arrives in
        // ProxyOrderUploadCallback.
        showLoading(getString(R.string.uploading_photo));
        setLoadingCancelable(true);
        UploadManager.getInstance().upload(this, receiverImagePath, uploadDirectory, new ProxyOrderUploadCallback(this));
    }

    @Override
    public
    void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the camera return. The file path is not read from data here, so
        // receiverImagePath must already point at the captured file.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // The add card is swapped for the grid before uploading, so the new picture has
                // somewhere to show.
                setViewVisible(addImageCard, false);
                setViewVisible(pictureRecyclerView, true);
                uploadReceiverImage();
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Closes the chooser if it is still open before the upload starts.
                if (photoPopup != null && photoPopup.isShowing()) {
                    photoPopup.dismiss();
                }
                Uri uri = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                @SuppressWarnings("ConstantConditions") Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                receiverImagePath = cursor.getString(columnIndex);
                cursor.close();
                setViewVisible(addImageCard, false);
                setViewVisible(pictureRecyclerView, true);
                uploadReceiverImage();
            }
        }
    }

    @Override
    public
    void onDestroy() {
        // Dismisses every window and dialog this screen may have open, so none outlives the
        // activity's window.
        super.onDestroy();
        if (dropDownPopup != null) {
            dropDownPopup.dismiss();
        }
        if (selectDialog != null) {
            selectDialog.dismiss();
        }
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
        if (photoPopup != null) {
            photoPopup.dismiss();
        }
    }

    @Override
    public
    boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press event is handled, so holding the key does not open the dialog
        // repeatedly. Returning true stops the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final
    void fetchOrderDetail() {
        // Despite its name, this requests brand order info keyed by the current brandId and sends
        // no token. The results go to the brand consumers.
        showLoading("");
        setLoadingCancelable(true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", brandId);
        ApiClient.ApiServiceHolder.INSTANCE.getService().queryBrandOrderInfo(CommonUtils.toRequestBody(params)).compose(new ResponseTransformer())
                .subscribe(new ProxyOrderBrandConsumer(this), new ProxyOrderBrandErrorConsumer(this));

    }

    public final
    void fetchClinicInfo() {
        // Requests the clinic's doctors using clinicId and the current doctorUserId.
        HashMap<String, Object> params = new HashMap<>();
        params.put("clinicId", clinicId);
        params.put("doctorId", doctorUserId);
        params.put("token", AppSession.getToken());
        ApiClient.ApiServiceHolder.INSTANCE.getService().queryClinicDoctors(CommonUtils.toRequestBody(params)).compose(new ResponseTransformer())
                .subscribe(new ProxyOrderDoctorInfoConsumer(this), new ProxyOrderDoctorInfoErrorConsumer(this));
    }

    public final
    void applyBrandOption(PopTextCommonData brandOption) {
        brandName = brandOption.getContent();
        brandId = brandOption.getId();
        // The null check lets this run before brandView is bound; brandName and brandId are still
        // stored.
        if (brandView != null) {
            brandView.setText(brandName);
        }
    }

    public final
    void createPopupWindow() {
        // The popup is built once and reused for all three lists. Its width is taken from
        // brandView the first time it is built, so every drop-down has that width.
        if (dropDownPopup == null) {
            View popupViews = LayoutInflater.from(context).inflate(R.layout.pop_logistics_relation_detail, null);
            // 选项列表
            popupRecyclerView = popupViews.findViewById(R.id.rv_relation);
            // The adapter is bound to popupOptions itself, which is why the openers change that
            // list's contents instead of replacing it.
            popupAdapter = new PopTextAdapter(context, R.layout.item_logistics_single_text, popupOptions);
            popupRecyclerView.setAdapter(popupAdapter);
            popupRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            popupAdapter.onItemClickListener = new ProxyOrderPopupItemListener(this);
            dropDownPopup = new PopupWindow(popupViews, brandView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            dropDownPopup.setOutsideTouchable(false);
            dropDownPopup.setFocusable(true);
        }
    }

    public static
    void addPicture(LogisticsProxyOrderActivity activity, String picturePath) {
        List<String> picturePaths = activity.picturePaths;
        // Inserts just before the last entry, which is normally the "" add slot. Example: four
        // pictures plus the slot is 5 entries; adding a fifth gives 6 entries, and index 5 (the
        // slot) is then removed.
        picturePaths.add(picturePaths.size() - 1, picturePath);
        // 图片展示与提交图片个数只有5个，满5张时去掉末尾的添加位
        if (activity.picturePaths.size() == 6) {
            activity.picturePaths.remove(5);
        }
        activity.pictureAdapter.notifyDataSetChanged();
    }

    public final
    void removePicture(int position, boolean deleteUrl) {
        // Positions outside the list are ignored without any error.
        if (picturePaths.size() > position && position >= 0) {
            picturePaths.remove(position);
            // With deleteUrl false only the displayed path is removed, and pictureUrls is left
            // unchanged.
            if (deleteUrl && pictureUrls.size() > position) {
                pictureUrls.remove(position);
            }
            pictureAdapter.notifyItemRemoved(position);

            // Going from five pictures to four leaves no slot, so one is added back. Example: five
            // pictures, remove index 2, leaving 4 entries with no "", so "" is appended.
            if (picturePaths.size() == 4 && !picturePaths.contains("")) {
                picturePaths.add("");
            }

            // Refreshes every row from the removed position to the end, so the remaining items and
            // the slot are redrawn at their new positions.
            pictureAdapter.notifyItemRangeChanged(position, picturePaths.size() - position);

            // A single remaining entry is the add slot alone, so the grid is hidden and the add
            // card is shown again.
            if (picturePaths.size() == 1) {
                setViewVisible(addImageCard, true);
                setViewVisible(pictureRecyclerView, false);
            }
        }
    }

    public static
    void showDeletePictureDialog(LogisticsProxyOrderActivity activity, int position) {
        // On confirm the picture is removed together with its uploaded address (deleteUrl true).
        activity.selectDialog = DialogUtil.create(activity.context, activity.getString(2131689631),
                activity.getString(R.string.exit_order_content), activity.getString(R.string.cancel),
                view -> {
                    activity.selectDialog.dismiss();
                },
                view -> {
                    activity.selectDialog.dismiss();
                    activity.removePicture(position, true);
                });
        activity.selectDialog.show();
    }

    public static
    void startScan(LogisticsProxyOrderActivity activity) {
        // The scanner helper is created once and kept on the activity for later scans.
        if (activity.pickerHelper == null) {
            activity.pickerHelper = LocationRequester.newInstance(activity);
        }
        activity.pickerHelper.request(activity, scanResult -> {
            // In add mode (scanMode 1) no row exists yet, so null is passed; otherwise the row at
            // selectedIndex is checked. Passing true means an empty result is rejected.
            boolean valid = activity.checkBarcode(scanResult,
                    activity.scanMode == 1 ? null : activity.scanCodes.get(activity.selectedIndex), true);
            // In edit mode an invalid scan leaves the row's old barcode untouched.
            if (activity.scanMode == 0) {
                if (valid) {
                    activity.scanCodes.get(activity.selectedIndex).setBarcode(scanResult);
                }
            } else {
                // 新增子码，校验未通过时保留空条码
                activity.scanCodes.add(activity.createScanCode(1));
                activity.scanCodes.get(activity.scanCodes.size() - 1).setBarcode(valid ? scanResult : "");
            }
            // A full refresh covers both the edited row and the newly added one.
            activity.barcodeAdapter.notifyDataSetChanged();
        });
    }

    public final
    ScanCodeData createScanCode(int type) {
        // Type 0 is checked against mainCodeReg; every other type is checked against sunCodeReg.
        ScanCodeData scanCode = new ScanCodeData();
        scanCode.setType(type);
        return scanCode;
    }

    public final
    boolean checkBarcode(String scanResult, ScanCodeData scanCode, boolean isAddScan) {
        // Empty input is only rejected on the scan path. During submit validation (isAddScan
        // false) an empty barcode goes on to the pattern checks below.
        if (TextUtils.isEmpty(scanResult) && isAddScan) {
            ToastHelper.show(context, getResources().getString(R.string.barcode_is_not_null));
            return false;
        }
        // 扫描添加逻辑
        if (scanMode == 1 && isAddScan) {
            // Failure needs both a mismatch and a non-empty pattern. The message is item_not_match
            // unless barcodeMode is 1, and it is filled in with brandName.
            if (!CommonUtils.matches(sunCodeReg, scanResult) && !TextUtils.isEmpty(sunCodeReg)) {
                ToastHelper.show(context, String.format(getResources().getString(barcodeMode != 1 ? R.string.item_not_match : R.string.barcode_not_match), brandName));
                return false;
            }
            return true;
        }
        // 扫描编辑模式
        if (scanCode != null) {
            if (scanCode.getType() == 0) {
                if (!CommonUtils.matches(mainCodeReg, scanResult) && !TextUtils.isEmpty(mainCodeReg)) {
                    ToastHelper.show(context, String.format(getResources().getString(R.string.barcode_not_match_main), brandName));
                    return false;
                }
                return true;
            }
            if (!CommonUtils.matches(sunCodeReg, scanResult) && !TextUtils.isEmpty(sunCodeReg)) {
                ToastHelper.show(context, String.format(getResources().getString(barcodeMode != 1 ? R.string.item_not_match : R.string.barcode_not_match), brandName));
                return false;
            }
            return true;
        }
        // Reached only when scanCode is null outside add mode; the result is false and no toast is
        // shown.
        return false;
    }

    /**
     * 将当前 orderData 中的数据应用到对应控件上，刷新控件显示
     */
    public final
    void applyOrderData(LogisticsOrderData orderData) {
        // A null order is ignored and leaves the form as it is.
        if (orderData == null) {
            return;
        }

        clinicDoctorName = orderData.getClinicDoctorName();
        department = orderData.getDepartment();
        sampleNum = orderData.getSampleNum() + "";
        brandName = orderData.getBrandName();
        doctorName = orderData.getDoctorName();
        doctorUserId = orderData.getClinicDoctorId();
        brandId = orderData.getBrandId();
        // The order's own patterns replace the defaults loaded from the first brand.
        mainCodeReg = orderData.getMainCodeReg();
        sunCodeReg = orderData.getSunCodeReg();

        brandView.setText(brandName);
        sampleNumView.setText(sampleNum);
        clinicDoctorView.setText(clinicDoctorName);
        doctorNameEdit.setText(doctorName);
        departmentEdit.setText(department);
        // The barcode rows are replaced only when the order has at least one. An empty or missing
        // list keeps the current rows.
        if (orderData.getBarcodeList() != null && orderData.getBarcodeList().size() > 0) {
            scanCodes.clear();
            for (LogisticsOrderData.BarcodeListDTO item : orderData.getBarcodeList()) {
                ScanCodeData scanCodeData = new ScanCodeData();
                scanCodeData.setType(item.getType());
                scanCodeData.setBarcode(item.getBarcode());
                scanCodes.add(scanCodeData);
                // barcodeMode becomes 1 if any row is type 0 and is never set back to 0 here.
                if (item.getType() == 0) {
                    barcodeMode = 1;
                }
            }
            // The adapter keeps its own copy of the mode, so it is synced here.
            barcodeAdapter.barcodeMode = barcodeMode;
            barcodeAdapter.notifyDataSetChanged();
        }
        // Both picture lists are always cleared first. With no server pictures only the "" add
        // slot is put back.
        picturePaths.clear();
        pictureUrls.clear();
        if (orderData.getPictureUrls() != null && orderData.getPictureUrls().size() > 0) {
            setViewVisible(addImageCard, false);
            setViewVisible(pictureRecyclerView, true);
            picturePaths.addAll(orderData.getPictureUrls());
            // Four or fewer server pictures get an add slot. Five or more are shown without one.
            if (picturePaths.size() < 5) {
                picturePaths.add("");
            }
            // Copies the same addresses, so positions in pictureUrls line up with picturePaths for
            // removePicture.
            pictureUrls.addAll(orderData.getPictureUrls());
            pictureAdapter.notifyDataSetChanged();
        } else {
            picturePaths.add("");
            pictureAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 校验提交内容，未通过时提示并返回 true
     */
    public static
    boolean hasInvalidInput(LogisticsProxyOrderActivity activity) {
        // Returns true on the first failed check, after its toast has been shown. Barcodes are
        // checked first, then doctor, tube count and pictures. An empty barcode list passes this
        // loop.
        for (ScanCodeData scanCode : activity.scanCodes) {
            if (!activity.checkBarcode(scanCode.getBarcode(), scanCode, false)) {
                return true;
            }
        }
        // Both the picked clinic doctor id and a non-blank typed doctor name are required.
        if (TextUtils.isEmpty(activity.doctorUserId) || TextUtils.isEmpty(activity.doctorNameEdit.getText().toString().trim())) {
            ToastHelper.show(activity.context, activity.getString(2131689575));
            return true;
        }
        if (TextUtils.isEmpty(activity.sampleNum)) {
            ToastHelper.show(activity.context, activity.getString(2131689580));
            return true;
        }
        // At least one uploaded picture address is needed; local paths alone are not counted.
        if (activity.pictureUrls.size() == 0) {
            ToastHelper.show(activity.context, activity.getString(2131689579));
            return true;
        }
        return false;
    }

    public static
    void updateOrder(LogisticsProxyOrderActivity activity) {
        // The loading indicator can be cancelled here, unlike in createOrder.
        activity.showLoading("");
        activity.setLoadingCancelable(true);
        Map<String, Object> params = new HashMap<>();
        params.put("id", activity.orderId); // 与创建接口不同
        // The request body carries the live scanCodes and pictureUrls lists together with trimmed
        // text from the two edit fields.
        params.put("barcodeList", activity.scanCodes);
        params.put("brandId", activity.brandId);
        params.put("department", activity.departmentEdit.getText().toString().trim());
        params.put("doctorName", activity.doctorNameEdit.getText().toString().trim());
        params.put("doctorUserId", activity.doctorUserId);
        params.put("drugstoreBranchId", activity.clinicId);
        params.put("pictureUrls", activity.pictureUrls);
        params.put("sampleNum", activity.sampleNum);
        params.put("token", AppSession.getToken());
        ApiClient.ApiServiceHolder.INSTANCE.getService().updateProxyOrder(CommonUtils.toRequestBody(params)).compose(new ResponseTransformer())
                .subscribe(new ProxyOrderUpdateConsumer(activity), new ProxyOrderUpdateErrorConsumer(activity));
    }

    public static
    void createOrder(LogisticsProxyOrderActivity activity) {
        // The loading indicator cannot be cancelled while the order is being created.
        activity.showLoading("");
        activity.setLoadingCancelable(false);
        HashMap<String, Object> params = new HashMap<>();
        // Same fields as updateOrder but without the order id.
        params.put("barcodeList", activity.scanCodes);
        params.put("brandId", activity.brandId);
        params.put("department", activity.departmentEdit.getText().toString().trim());
        params.put("doctorName", activity.doctorNameEdit.getText().toString().trim());
        params.put("doctorUserId", activity.doctorUserId);
        params.put("drugstoreBranchId", activity.clinicId);
        params.put("pictureUrls", activity.pictureUrls);
        params.put("sampleNum", activity.sampleNum);
        params.put("token", AppSession.getToken());
        ApiClient.ApiServiceHolder.INSTANCE.getService().createProxyOrder(CommonUtils.toRequestBody(params)).compose(new ResponseTransformer())
                .subscribe(new ProxyOrderCreateConsumer(activity), new ProxyOrderCreateErrorConsumer(activity));
    }

    /**
     * The static accessors below each read or write one field of the given activity. Each setter
     * returns the value it stored.
     */
    public static
    String getDoctorCodeReg(LogisticsProxyOrderActivity activity) {
        return activity.doctorCodeReg;
    }

    public static
    EditText getDepartmentEdit(LogisticsProxyOrderActivity activity) {
        return activity.departmentEdit;
    }

    public static
    EditText getDoctorNameEdit(LogisticsProxyOrderActivity activity) {
        return activity.doctorNameEdit;
    }

    public static
    void callRequestCameraPermission(LogisticsProxyOrderActivity activity) {
        activity.requestCameraPermission();
    }

    public static
    PopupWindow getPhotoPopup(LogisticsProxyOrderActivity activity) {
        return activity.photoPopup;
    }

    public static
    void callRequestStoragePermission(LogisticsProxyOrderActivity activity) {
        activity.requestStoragePermission();
    }

    public static
    WindowManager.LayoutParams getWindowParams(LogisticsProxyOrderActivity activity) {
        return activity.windowParams;
    }

    public static
    void callShowPhotoPopup(LogisticsProxyOrderActivity activity) {
        activity.showPhotoPopup();
    }

    /**
     * Must be a valid index into scanCodes before startScan runs in edit mode, because the scan
     * callback reads that row.
     */
    public static
    int setSelectedIndex(LogisticsProxyOrderActivity activity, int selectedIndex) {
        activity.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    public static
    String getOrderId(LogisticsProxyOrderActivity activity) {
        return activity.orderId;
    }

    /**
     * 0 edits the selected row and 1 appends a new sub-code row. checkBarcode also reads it to
     * choose the add-scan branch.
     */
    public static
    int setScanMode(LogisticsProxyOrderActivity activity, int scanMode) {
        activity.scanMode = scanMode;
        return scanMode;
    }

    public static
    String setDoctorUserId(LogisticsProxyOrderActivity activity, String doctorUserId) {
        activity.doctorUserId = doctorUserId;
        return doctorUserId;
    }

    /**
     * Reports which list the drop-down was last opened for: 1 for brand, 2 for tube count, 3 for
     * clinic doctor.
     */
    public static
    int getPopupMode(LogisticsProxyOrderActivity activity) {
        return activity.popupMode;
    }

    public static
    String getBrandId(LogisticsProxyOrderActivity activity) {
        return activity.brandId;
    }

    public static
    void callFetchOrderDetail(LogisticsProxyOrderActivity activity) {
        activity.fetchOrderDetail();
    }

    public static
    void callFetchClinicInfo(LogisticsProxyOrderActivity activity) {
        activity.fetchClinicInfo();
    }

    public static
    String setAlternateCode(LogisticsProxyOrderActivity activity, String alternateCode) {
        activity.alternateCode = alternateCode;
        return alternateCode;
    }

    public static
    List<LabBrandData> getClinicBrands(LogisticsProxyOrderActivity activity) {
        return activity.clinicBrands;
    }

    public static
    TextView getSampleNumView(LogisticsProxyOrderActivity activity) {
        return activity.sampleNumView;
    }

    public static
    String getClinicDoctorName(LogisticsProxyOrderActivity activity) {
        return activity.clinicDoctorName;
    }

    public static
    TextView getClinicDoctorView(LogisticsProxyOrderActivity activity) {
        return activity.clinicDoctorView;
    }

    public static
    PopupWindow getDropDownPopup(LogisticsProxyOrderActivity activity) {
        return activity.dropDownPopup;
    }

    public static
    String getReceiverImagePath(LogisticsProxyOrderActivity activity) {
        return activity.receiverImagePath;
    }

    public static
    List<ScanCodeData> getScanCodes(LogisticsProxyOrderActivity activity) {
        return activity.scanCodes;
    }

    public static
    String getUploadDirectory(LogisticsProxyOrderActivity activity) {
        return activity.uploadDirectory;
    }

    public static
    String getTag(LogisticsProxyOrderActivity activity) {
        return activity.TAG;
    }

    public static
    String getUploadPath(LogisticsProxyOrderActivity activity) {
        return activity.uploadPath;
    }

    public static
    List<String> getPictureUrls(LogisticsProxyOrderActivity activity) {
        return activity.pictureUrls;
    }

    public static
    List<String> getPicturePaths(LogisticsProxyOrderActivity activity) {
        return activity.picturePaths;
    }

    public static
    List<PopTextCommonData> getDoctorOptions(LogisticsProxyOrderActivity activity) {
        return activity.doctorOptions;
    }

    public static
    String getAlternateCode(LogisticsProxyOrderActivity activity) {
        return activity.alternateCode;
    }

    public static
    int getBarcodeMode(LogisticsProxyOrderActivity activity) {
        return activity.barcodeMode;
    }

    public static
    ScanCodeAdapter getBarcodeAdapter(LogisticsProxyOrderActivity activity) {
        return activity.barcodeAdapter;
    }

    public static
    String getDoctorCode(LogisticsProxyOrderActivity activity) {
        return activity.doctorCode;
    }

    public static
    void callApplyBrandOption(LogisticsProxyOrderActivity activity, PopTextCommonData brandOption) {
        activity.applyBrandOption(brandOption);
    }

    /**
     * Changes the pattern that checkBarcode applies to every non-type-0 barcode from the next
     * check on.
     */
    public static
    String setSunCodeReg(LogisticsProxyOrderActivity activity, String sunCodeReg) {
        activity.sunCodeReg = sunCodeReg;
        return sunCodeReg;
    }

    /**
     * Stores only the field. sampleNumView is not updated here; getSampleNumView gives access to
     * that view.
     */
    public static
    String setSampleNum(LogisticsProxyOrderActivity activity, String sampleNum) {
        activity.sampleNum = sampleNum;
        return sampleNum;
    }

    /**
     * Changes only the activity field. barcodeAdapter.barcodeMode is synced only inside
     * applyOrderData.
     */
    public static
    int setBarcodeMode(LogisticsProxyOrderActivity activity, int barcodeMode) {
        activity.barcodeMode = barcodeMode;
        return barcodeMode;
    }

    public static
    String setClinicDoctorName(LogisticsProxyOrderActivity activity, String clinicDoctorName) {
        activity.clinicDoctorName = clinicDoctorName;
        return clinicDoctorName;
    }

    /**
     * Sets the file that the camera branch of onActivityResult uploads.
     */
    public static
    String setReceiverImagePath(LogisticsProxyOrderActivity activity, String receiverImagePath) {
        activity.receiverImagePath = receiverImagePath;
        return receiverImagePath;
    }

    public static
    String setUploadPath(LogisticsProxyOrderActivity activity, String uploadPath) {
        activity.uploadPath = uploadPath;
        return uploadPath;
    }

    public static
    String setDoctorCode(LogisticsProxyOrderActivity activity, String doctorCode) {
        activity.doctorCode = doctorCode;
        return doctorCode;
    }

    public static
    String setDoctorCodeReg(LogisticsProxyOrderActivity activity, String doctorCodeReg) {
        activity.doctorCodeReg = doctorCodeReg;
        return doctorCodeReg;
    }

    /**
     * Changes the pattern that checkBarcode applies to type-0 barcodes.
     */
    public static
    String setMainCodeReg(LogisticsProxyOrderActivity activity, String mainCodeReg) {
        activity.mainCodeReg = mainCodeReg;
        return mainCodeReg;
    }

    public static
    ScanCodeData callCreateScanCode(LogisticsProxyOrderActivity activity, int type) {
        return activity.createScanCode(type);
    }

    /**
     * Bounds-checked removal. deleteUrl false keeps pictureUrls as it is.
     */
    public static
    void callRemovePicture(LogisticsProxyOrderActivity activity, int position, boolean deleteUrl) {
        activity.removePicture(position, deleteUrl);
    }

    /**
     * Forwards to applyOrderData, which ignores a null order.
     */
    public static
    void callApplyOrderData(LogisticsProxyOrderActivity activity, LogisticsOrderData orderData) {
        activity.applyOrderData(orderData);
    }
}
