/*
 * Drives a sample-receiving screen: it fetches one order's detail by the sn passed in the
 * launching intent, shows patient, product and container data, collects a sample count, a main
 * barcode, per-container barcodes and an optional handover photo, then posts everything back to
 * the server. loadData fills orderDetail, and bindOrderDetail copies it into the product and
 * container lists that the two RecyclerView adapters hold by reference, so later edits go through
 * orderDetail and a notifyDataSetChanged call. Scanned codes arrive as text in barcodeInput and
 * are routed by scanMode, containerIndex and barcodeIndex, which the scan listeners set
 * beforehand. The photo is captured or picked, uploaded, and its URL kept in imgUrl; submitSample
 * sends it with the coordinates kept current by the location listener.
 */
package cn.pelrino.spectrum.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;

import common.app.device.request.LocationRequester;
import common.app.helper.PermissionHelper;
import common.app.helper.ToastHelper;
import common.app.helper.log.Logger;
import common.app.net.api.ApiClient;
import common.app.ui.adapter.ContainerAdapter;
import common.app.ui.adapter.ProductAdapter2;
import common.app.ui.dialog.DialogUtil;
import common.app.upload.UploadManager;
import common.app.util.CommonUtils;

import cn.pelrino.spectrum.R;
import cn.pelrino.spectrum.base.BaseActivity;
import cn.pelrino.spectrum.data.OrderDetailData;
import cn.pelrino.spectrum.data.ReceiverDetailData;
import cn.pelrino.spectrum.view.ScanView;

import io.reactivex.functions.Consumer;

import support.location.client.LocationHelper;
import support.location.client.permission.PermissionChecker;
import support.param.builder.util.ParamUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReceiveSampleDetailActivity extends BaseActivity {

    public String TAG = "ClinicOrderDetailActivity";

    //交接单拍照悬浮框
    public View anchorView;
    /**
     * Same attributes object as the activity window; the popup handlers set its alpha to 0.6 when
     * the photo menu opens and back to 1.0 on dismiss, reapplying it each time with setAttributes.
     */
    public WindowManager.LayoutParams windowParams;
    /**
     * Bottom menu with three items (gallery pick, camera capture and cancel), created once in
     * initView and reused for every photo choice.
     */
    public PopupWindow popupWindow;
    public TextView albumItem, cameraItem, cancelItem;

    /**
     * Holds whichever dialog was shown last, since each show method overwrites it; the click
     * listeners dismiss through this field at click time, so they act on the latest dialog, and
     * onDestroy dismisses only that one.
     */
    public Dialog dialog;//弹窗

    /**
     * Replaced in initData by the intent's "sn" extra, which is null if the intent lacks it; sent
     * with both the detail request and the submit request.
     */
    public String sn = "";

    /**
     * Created in initView on the thread running it, so messages sent from upload callbacks are
     * handled on that thread; message 1 shows the uploaded photo preview.
     */
    public SampleHandler handler;

    public TextView patientNameView, patientInfoView, brandNameView, barcodeHint;
    public CardView productCard, photoCard;
    public EditText barcodeInput;
    public LinearLayout productListLayout, productMoreLayout;
    public RelativeLayout mainBarcodeLayout;
    public ProductAdapter2 productAdapter;
    public RecyclerView productRecycler, containerRecycler;
    public ContainerAdapter containerAdapter;
    public ScanView scanView;
    public TextView nextButton;
    public RelativeLayout uploadLayout;
    public ImageView closeIcon, deleteIcon;
    public ImageView photoImage;
    public Button cancelButton, submitButton;
    /**
     * Set only by a successful upload and cleared by deleteIcon; while empty, both submit buttons
     * ask before going on without a photo, and submitSample leaves "img" out of the request.
     */
    public String imgUrl;//图片url
    /**
     * Starts as an empty object so handlers that run before loadData returns have something to
     * read; a successful response replaces it wholesale, while a failed request leaves this empty
     * one in place.
     */
    public OrderDetailData orderDetail = new OrderDetailData();
    /**
     * Backing list of productAdapter, which keeps this same instance; it is cleared and refilled
     * in place so the adapter sees changes after notifyDataSetChanged.
     */
    public List<ReceiverDetailData.ProductListBean> productItems = new ArrayList<>();//产品数组
    /**
     * Backing list of containerAdapter; after binding it holds the same bean objects as
     * orderDetail's container list, so writing a slot through orderDetail also changes what the
     * adapter draws.
     */
    public List<OrderDetailData.ContainerListBean> containerItems = new ArrayList<>();
    public int scanMode;//0表示扫的是容器条码，1表示扫的是主码

    /**
     * Target of the next container scan: which container, and which position in its barcodes list.
     * Set by the adapter's scan listener before the permission request and read by
     * handleScanResult.
     */
    public int containerIndex, barcodeIndex;
    /**
     * Location helper whose listener updates longitude and latitude; its client is started in
     * onResume and again after a location permission grant.
     */
    public LocationHelper beepPlayer;
    /**
     * Requested once in initView with request code 303.
     */
    public static final String[] PERMISSIONS = {
            android.Manifest.permission.CAMERA,//相机权限
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,//存储空间权限
    };
    /**
     * Local path of the photo to upload: a new file under imageDir for a camera shot, or the
     * MediaStore DATA path of a picked image.
     */
    public String receiverImgPath;

    /**
     * Chosen in the 1 to 20 picker; it stays 0 until a number is picked, which blocks the next
     * button's submit path and the cancel button.
     */
    public int sampleNum;
    /**
     * 0 when submitting through nextButton and 1 through submitButton; set just before checkInput,
     * which applies different rules to each, and sent as "orderType".
     */
    public int orderType = 0;
    /**
     * Folder for camera shots, built from the external storage root; also handed to UploadManager
     * with each upload.
     */
    public String imageDir = Environment.getExternalStorageDirectory() + "/spectrum/bd/order/";
    /**
     * Stay 0 until the location listener reports a fix and are reset to 0 on any failure;
     * submitSample sends whatever values they hold at that moment.
     */
    public double longitude = 0, latitude = 0;

    /**
     * Swaps the add-photo card for the preview area and loads the uploaded image by URL with 4dp
     * rounded corners; reached through SampleHandler after an upload succeeds.
     */
    public void showPhotoPreview() {
        uploadLayout.setVisibility(View.VISIBLE);
        photoCard.setVisibility(View.GONE);
        CommonUtils.loadRoundImage(context, CommonUtils.dp2px(context, 4), imgUrl, photoImage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_receive_sample_detail;
    }

    @Override
    public void initData() {
        sn = getIntent().getStringExtra("sn");
    }

    @Override
    public void initView() {
        // Asks for camera and storage permission up front; the result comes back to
        // onRequestPermissionsResult with code 303 and takes its non-location branch.
        PermissionHelper.requestPermissions(ReceiveSampleDetailActivity.this, PERMISSIONS, 303, null);
        // If location services are off, a dialog offers to open the system location settings with
        // its second button; the first only closes it, and the screen carries on either way.
        if (!PermissionChecker.isLocationEnabled(ReceiveSampleDetailActivity.this)) {
            dialog = DialogUtil.createDialog(context,
                    getString(R.string.location_title), getString(R.string.no),
                    getString(R.string.settings), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            PermissionChecker.openLocationSettings(ReceiveSampleDetailActivity.this, 12309);
                        }
                    });
            dialog.show();
        }
        patientNameView = findViewById(R.id.patientNameView);
        patientInfoView = findViewById(R.id.patientInfoView);
        brandNameView = findViewById(R.id.brandNameView);
        barcodeHint = findViewById(R.id.barcodeHint);
        barcodeInput = findViewById(R.id.barcodeInput);
        productRecycler = findViewById(R.id.productRecycler);
        containerRecycler = findViewById(R.id.containerRecycler);
        productListLayout = findViewById(R.id.productListLayout);
        productMoreLayout = findViewById(R.id.productMoreLayout);
        mainBarcodeLayout = findViewById(R.id.mainBarcodeLayout);
        scanView = findViewById(R.id.scanView);
        photoCard = findViewById(R.id.photoCard);
        uploadLayout = findViewById(R.id.uploadLayout);
        photoImage = findViewById(R.id.photoImageView);
        closeIcon = findViewById(R.id.closeImageView);
        deleteIcon = findViewById(R.id.deleteIcon);
        nextButton = findViewById(R.id.nextButton);
        submitButton = findViewById(R.id.submitButton);
        cancelButton = findViewById(R.id.cancelButton);
        productCard = findViewById(R.id.productCard);

        // Nested scrolling is turned off for both lists so they do not scroll on their own inside
        // their parent.
        productRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        productRecycler.setNestedScrollingEnabled(false);
        // The adapter keeps the productItems instance, so later updates must change that list in
        // place rather than assign a new one.
        productAdapter = new ProductAdapter2(context, productItems);
        productRecycler.setAdapter(productAdapter);

        containerRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        containerRecycler.setNestedScrollingEnabled(false);
        containerAdapter = new ContainerAdapter(context, containerItems);
        containerRecycler.setAdapter(containerAdapter);

        handler = new SampleHandler(this);
        beepPlayer = new LocationHelper(context);
        //交接单拍照悬浮框
        windowParams = getWindow().getAttributes();
        // Root of the window's view hierarchy; the photo popup is shown relative to it at the
        // bottom center.
        anchorView = findViewById(android.R.id.content).getRootView();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View contentView = layoutInflater.inflate(R.layout.layout_popupwindow_opration, null);
        // Focusable full-width popup; its content is replaced right after with the inflated menu
        // layout, from which the three items are looked up.
        popupWindow = new PopupWindow(anchorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(contentView);
        // Clicks on albumItem open the gallery picker and clicks on cameraItem open the camera, as
        // wired in initListener.
        albumItem = contentView.findViewById(R.id.takePhotoItem);
        cameraItem = contentView.findViewById(R.id.choicePhotoItem);
        cancelItem = contentView.findViewById(R.id.cancelItem);
    }

    @Override
    public void loadData() {
        HashMap<String, Object> params = ParamUtils.createParams(this, "");
        ParamUtils.putParams(params, "sn", sn, "token");
        ParamUtils.applySchedulers(ApiClient.ApiServiceHolder.INSTANCE.getService()
                .getReceiveOrderDetail(CommonUtils.toRequestBody(params)))
                .subscribe(new Consumer<OrderDetailData>() {
                    @Override
                    public void accept(OrderDetailData result) {
                        // A successful response replaces orderDetail and redraws the screen from
                        // it; on error only a debug log is written, so the screen keeps the empty
                        // default order and its blank views.
                        orderDetail = result;
                        bindOrderDetail();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        Logger.debug(TAG, e.getMessage());
                    }
                });
    }

    /**
     * Copies orderDetail into the views and the adapter lists. It rebuilds each container's
     * barcodes list, so calling it again discards any scanned container codes and restores each
     * container's server barcode in its first slot.
     */
    public void bindOrderDetail() {
        patientNameView.setText(orderDetail.getPatientName() + "");
        String gender = "";
        // Sex codes -1, 0 and 1 map to unknown, female and male; any other value leaves gender
        // empty in the patient line.
        switch (orderDetail.getPatientSex()) {
            case -1:
                gender = getString(R.string.msg_unknown);
                break;
            case 0:
                gender = getString(R.string.msg_birthday_female);
                break;
            case 1:
                gender = getString(R.string.msg_birthday_male);
                break;
        }
        patientInfoView.setText(String.format(getString(R.string.patient_desc), gender, orderDetail.getPatientAge()));
        //如果产品大于3个，则展示合并的产品名称
        if (orderDetail.getProductList() != null && orderDetail.getProductList().size() > 3) {
            // Collapsed view: only the first three products are listed and productMoreLayout is
            // shown to expand; with five products the list shows three until that layout is
            // tapped.
            productItems.clear();
            productItems.add(convertProduct(orderDetail.getProductList().get(0)));
            productItems.add(convertProduct(orderDetail.getProductList().get(1)));
            productItems.add(convertProduct(orderDetail.getProductList().get(2)));
            productAdapter.notifyDataSetChanged();

            productListLayout.setVisibility(View.GONE);
            productMoreLayout.setVisibility(View.VISIBLE);
        } else {
            // With three or fewer products, or a null list, both toggles are hidden and the full
            // list is shown; a null product list yields an empty list through convertProducts.
            productListLayout.setVisibility(View.GONE);
            productMoreLayout.setVisibility(View.GONE);

            productItems.clear();
            productItems.addAll(convertProducts(orderDetail.getProductList()));
            productAdapter.notifyDataSetChanged();
        }
        brandNameView.setText(orderDetail.getBrandName() + "");
        // Value 1 shows the main barcode row and prefills the scan view with the server's main
        // barcode; any other value hides the row.
        if (orderDetail.getShowMainBarcodeInput() == 1) {
            mainBarcodeLayout.setVisibility(View.VISIBLE);
            scanView.setScanCode(orderDetail.getMainBarcode());
        } else {
            mainBarcodeLayout.setVisibility(View.GONE);
        }
        if (orderDetail.getContainerList() != null && orderDetail.getContainerList().size() > 0) {
            containerRecycler.setVisibility(View.VISIBLE);
            // Each container gets one slot per expected container: the first slot holds the server
            // barcode and the rest start null. For containerNum 3 and barcode X the list becomes
            // [X, null, null].
            for (OrderDetailData.ContainerListBean bean : orderDetail.getContainerList()) {
                List<String> barcodes = new ArrayList<>();
                for (int i = 0; i < bean.getContainerNum(); i++) {
                    String barcode = null;
                    if (i == 0) {
                        barcode = bean.getBarcode();
                    }
                    barcodes.add(barcode);
                }
                // A containerNum of zero or less gives an empty list, so one slot with the server
                // barcode is added to keep at least one scan target.
                if (barcodes.size() == 0) {
                    barcodes.add(bean.getBarcode());
                }
                bean.setBarcodes(barcodes);
            }
            containerItems.clear();
            // containerItems shares these bean objects with orderDetail, which is how codes
            // written through orderDetail show up in the adapter.
            containerItems.addAll(orderDetail.getContainerList());
            containerAdapter.notifyDataSetChanged();
        } else {
            containerRecycler.setVisibility(View.GONE);
        }

        // A freshly bound order starts without a photo: the add-photo card shows and the preview
        // area is hidden.
        photoCard.setVisibility(View.VISIBLE);
        uploadLayout.setVisibility(View.GONE);
    }

    /**
     * Maps the order's product beans to the adapter's bean type, keeping their order; a null input
     * gives an empty list rather than null.
     */
    public final List<ReceiverDetailData.ProductListBean> convertProducts(List<OrderDetailData.ProductListBean> list) {
        List<ReceiverDetailData.ProductListBean> results = new ArrayList<>();
        if (list == null) {
            return results;
        }
        for (OrderDetailData.ProductListBean bean : list) {
            results.add(convertProduct(bean));
        }
        return results;
    }

    /**
     * Copies only id, name and report duration; other fields of the new bean keep their defaults.
     */
    public final ReceiverDetailData.ProductListBean convertProduct(OrderDetailData.ProductListBean bean) {
        ReceiverDetailData.ProductListBean productBean = new ReceiverDetailData.ProductListBean();
        productBean.setProductId(bean.getProductId());
        productBean.setProductName(bean.getProductName());
        productBean.setReportDuration(bean.getReportDuration());
        return productBean;
    }

    /**
     * Uploads the file at receiverImgPath; on success it stores the returned URL and posts message
     * 1, so the preview is drawn through the handler rather than inside the callback. On failure
     * imgUrl keeps its earlier value and a toast is shown, while the local image already placed in
     * the preview stays on screen.
     */
    public final void uploadImage() {
        Logger.debug(TAG, "uploadImgToQN receiverImgPath=" + receiverImgPath);
        showNoticeDialog(getString(R.string.uploading_image));
        UploadManager.getInstance().upload(context, receiverImgPath, imageDir, new UploadManager.OnUploadListener() {
            @Override
            public void onUploadSuccess(String url) {
                Logger.debug(TAG, "uploadImgToQN onUploadSuccess url=" + url);
                imgUrl = url;
                // The progress dialog opened above is closed in both callbacks before anything
                // else happens on screen.
                dismissLoadingDialog();
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onUploadFailed(String message) {
                Logger.debug(TAG, "uploadImgToQN onUploadFailed" + message);
                ToastHelper.show(context, getString(R.string.upload_image_failed));
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Needs the views, adapters, popup and location helper created in initView, so it must run
     * after initView or it would dereference null fields.
     */
    @Override
    public void initListener() {
        productCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSampleNumDialog();
            }
        });
        // Records which container slot to fill and switches scanMode to container before asking
        // for camera permission; handleScanResult later writes the scanned text into that slot.
        containerAdapter.onScanListener = new ContainerAdapter.OnScanListener() {
            @Override
            public void onScanCode(int containerIndex, int index) {
                ReceiveSampleDetailActivity.this.containerIndex = containerIndex;
                barcodeIndex = index;
                scanMode = 0;
                requestPermissions(333, 1, null);
            }
        };
        beepPlayer.onLocationListener = new LocationHelper.OnLocationListener() {
            @Override
            public void onLocationSuccess(BDLocation bdLocation) {
                longitude = bdLocation.getLongitude();
                latitude = bdLocation.getLatitude();
            }

            @Override
            public void onLocationFailed(String message) {
                longitude = 0;
                latitude = 0;
            }
        };
        // Text in barcodeInput is treated as scan input: the hint shows the current length, and
        // any non-empty text goes to handleScanResult and is then cleared.
        barcodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                barcodeHint.setText(String.format(getString(R.string.barcode_hint), s.toString().length()));
                String result = s.toString();
                if (!TextUtils.isEmpty(result)) {
                    handleScanResult(result);
                    // Clearing fires afterTextChanged again with empty text, which only resets the
                    // length hint to 0 and skips handling, so one code is never processed twice.
                    barcodeInput.getText().clear();
                }
            }
        });
        // Tapping the main-code scan view sets scanMode to 1 and requests camera permission with
        // code 111; when both permissions are granted, onRequestPermissionsResult starts
        // LocationRequester.
        scanView.setOnScanListener(new ScanView.OnScanListener() {
            @Override
            public void onScanCode() {
                scanMode = 1;
                requestPermissions(111, 1, "main_bar_code");
            }
        });
        // Expands to the full product list and shows productListLayout, whose own click collapses
        // the list back to three.
        productMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productListLayout.setVisibility(View.VISIBLE);
                productMoreLayout.setVisibility(View.GONE);
                productItems.clear();
                productItems.addAll(convertProducts(orderDetail.getProductList()));
                productAdapter.notifyDataSetChanged();
            }
        });
        // Collapsing reads products 0 to 2 directly; in this code productListLayout becomes
        // visible only through the expand handler, which is reachable only after bindOrderDetail
        // found more than three products.
        productListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productListLayout.setVisibility(View.GONE);
                productMoreLayout.setVisibility(View.VISIBLE);
                productItems.clear();
                productItems.add(convertProduct(orderDetail.getProductList().get(0)));
                productItems.add(convertProduct(orderDetail.getProductList().get(1)));
                productItems.add(convertProduct(orderDetail.getProductList().get(2)));
                productAdapter.notifyDataSetChanged();
            }
        });
        // Submits as orderType 0, which requires a sample count. Without an uploaded photo it asks
        // first: the dialog's first button only closes it, while the second goes on to submit
        // without an image.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(imgUrl)) {
                    dialog = DialogUtil.createDialog(context,
                            context.getString(R.string.image_empty), context.getString(R.string.upload_image),
                            context.getString(R.string.complete_immediately), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    orderType = 0;
                                    if (checkInput()) {
                                        submitSample();
                                    }
                                }
                            });
                    if (dialog != null) {
                        dialog.show();
                    }
                } else {
                    orderType = 0;
                    if (checkInput()) {
                        submitSample();
                    }
                }

            }
        });
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
        // Forgets the uploaded URL and shows the add-photo card again; only local state changes
        // here.
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgUrl = null;
                uploadLayout.setVisibility(View.GONE);
                photoCard.setVisibility(View.VISIBLE);
            }
        });
        // Tapping the preview reopens the photo menu so the picture can be replaced; the window
        // stays dimmed at 0.6 until the popup's dismiss listener restores it.
        photoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                windowParams.alpha = 0.6f;
                getWindow().setAttributes(windowParams);
            }
        });
        // Same flow as nextButton but with orderType 1, for which checkInput skips the sample
        // count and skips every barcode check while orderDetail.isEditMainBarCode() is false.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(imgUrl)) {
                    dialog = DialogUtil.createDialog(context,
                            context.getString(R.string.image_empty), context.getString(R.string.upload_image),
                            context.getString(R.string.complete_immediately), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    orderType = 1;
                                    if (checkInput()) {
                                        submitSample();
                                    }
                                }
                            });
                    if (dialog != null) {
                        dialog.show();
                    }
                } else {
                    orderType = 1;
                    if (checkInput()) {
                        submitSample();
                    }
                }
            }
        });
        // A sample count must have been picked before the confirmation dialog appears.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sampleNum <= 0) {
                    ToastHelper.show(context, getString(R.string.sample_number_prompt));
                    return;
                }
                showConfirmDialog();
            }
        });

        photoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                //设置窗口背景色为透明
                windowParams.alpha = 0.6f;
                getWindow().setAttributes(windowParams);
            }
        });

        albumItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPermission(222);
            }
        });

        cameraItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPermission(111);
            }
        });

        cancelItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        //popupwindow消失时将背景色改回
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //在dismiss中恢复透明度
            @Override
            public void onDismiss() {
                // Restores full opacity however the popup closes: the cancel item, a source choice
                // or a dismiss in onActivityResult.
                windowParams.alpha = 1.0f;
                getWindow().setAttributes(windowParams);
            }
        });

        // Empties a slot by setting it to null rather than removing it, so each container keeps
        // the slot count bindOrderDetail created and positions keep matching the adapter's
        // indexes.
        containerAdapter.onDeleteListener = new ContainerAdapter.OnDeleteListener() {
            @Override
            public void onDeleteCode(int containerIndex, int index) {
                orderDetail.getContainerList().get(containerIndex).getBarcodes().set(index, null);
                containerAdapter.notifyDataSetChanged();
            }
        };

    }

    /**
     * Checks run in order and stop at the first failure, which shows one toast. Order type 0 needs
     * a sample count above zero; order type 1 passes at once when the main code is not marked as
     * edited. Otherwise a shown main-code row must be filled, the main code must match
     * getMainCodeReg even when the row is hidden, and every container slot, including those still
     * null, must match getSunCodeReg.
     */
    public final boolean checkInput() {
        if (orderDetail == null) {
            ToastHelper.show(context, getString(R.string.data_error));
            return false;
        }
        if (orderType == 0 && sampleNum <= 0) {
            ToastHelper.show(context, getString(R.string.msg_receiver_sample_count_error));
            return false;
        }
        if (orderType == 1 && !orderDetail.isEditMainBarCode()) {
            return true;
        }
        if (orderDetail.getShowMainBarcodeInput() == 1 && CommonUtils.isEmpty(orderDetail.getMainBarcode())) {
            ToastHelper.show(context, getString(R.string.scan_main_bar_code));
            return false;
        } else if (!CommonUtils.matchesRegex(orderDetail.getMainCodeReg(), orderDetail.getMainBarcode())) {
            ToastHelper.show(context, getString(R.string.bar_code_format_error));
            return false;
        } else if (orderDetail.getContainerList() != null) {
            for (OrderDetailData.ContainerListBean bean : orderDetail.getContainerList()) {
                for (String barcode : bean.getBarcodes()) {
                    if (!CommonUtils.matchesRegex(orderDetail.getSunCodeReg(), barcode)) {
                        ToastHelper.show(context, String.format(getString(R.string.bar_code_container_format_error), bean.getContainerName()));
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Posts the container list with its scanned slots, the main barcode, order type, sample count,
     * coordinates and sn; "img" is added only when an upload URL exists, and latitude and
     * longitude go out as 0 when no fix has arrived.
     */
    public final void submitSample() {
        Map<String, Object> params = ParamUtils.createParams(this, "");
        params.put("containerList", orderDetail.getContainerList());
        if (!CommonUtils.isEmpty(imgUrl)) {
            params.put("img", imgUrl);
        }
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("mainBarcode", orderDetail.getMainBarcode());
        // Tells the server which button was used: 0 for next, 1 for submit.
        params.put("orderType", orderType);
        params.put("sampleNum", sampleNum);//需要录入
        ParamUtils.putParams(params, "sn", sn, "token");
        ParamUtils.applySchedulers(ApiClient.ApiServiceHolder.INSTANCE.getService()
                .submitReceiveSample(CommonUtils.toRequestBody(params))).subscribe(new Consumer<String>() {
            @Override
            public void accept(String result) {
                ToastHelper.show(ReceiveSampleDetailActivity.this, getString(R.string.submit_success));
                // The screen closes only on success; on error a message is shown and it stays open.
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                Logger.debug(TAG, e.getMessage());
                ToastHelper.show(ReceiveSampleDetailActivity.this, getString(R.string.data_error));
            }
        });
    }

    /**
     * Routes one scanned code by scanMode: 1 sets the main barcode, and any other value fills the
     * container slot chosen by containerIndex and barcodeIndex. Any exception raised along the
     * way, such as an index outside the container or slot lists, is caught and shown as a scan
     * failure.
     */
    public final void handleScanResult(String result) {
        try {
            Logger.debug(TAG, "result=" + result);
            if (TextUtils.isEmpty(result)) {
                ToastHelper.show(context, getString(R.string.scan_fail));
                return;
            }
            if (scanMode == 1) {//扫的是主码
                // The edited flag is cleared before matching, so a rejected main code leaves it
                // false, and for order type 1 checkInput then skips all barcode checks.
                orderDetail.setEditMainBarCode(false);
                // Scanning the main code needs the order detail; without it, it reports failure.
                if (orderDetail == null) {
                    ToastHelper.show(context, getString(R.string.scan_fail));
                } else {
                    // A code matching getMainCodeReg is shown in the scan view, stored as the main
                    // barcode and marked as edited.
                    if (CommonUtils.matchesRegex(orderDetail.getMainCodeReg(), result)) {
                        scanView.setScanCode(result);
                        orderDetail.setEditMainBarCode(true);
                        orderDetail.setMainBarcode(result + "");
                    } else {
                        ToastHelper.show(context, String.format(getString(R.string.reg_error_main), orderDetail.getBrandName()));
                    }
                }
            } else {//扫描的是容器条码
                if (CommonUtils.matchesRegex(orderDetail.getSunCodeReg(), result)) {
                    // When the main-code row is hidden, all filled slots of one container must
                    // hold the same code: any other non-empty slot that differs from the new code
                    // rejects it. With slots [A, null, null], scanning A into slot 1 is stored,
                    // while scanning B is rejected because slot 0 holds A. Slot barcodeIndex
                    // itself is skipped so it can be overwritten.
                    if (orderDetail.getShowMainBarcodeInput() != 1) {
                        for (int i = 0; i < orderDetail.getContainerList().get(containerIndex).getBarcodes().size(); i++) {
                            if (!TextUtils.isEmpty(orderDetail.getContainerList().get(containerIndex).getBarcodes().get(i)) && i != barcodeIndex && !result.equals(orderDetail.getContainerList().get(containerIndex).getBarcodes().get(i))) {
                                ToastHelper.show(context, getString(R.string.same_sun_code_error));
                                return;
                            }
                        }
                    }
                    // Writes through orderDetail; because containerItems holds the same beans, the
                    // adapter redraws with the new code.
                    orderDetail.getContainerList().get(containerIndex).getBarcodes().set(barcodeIndex, result);
                    containerAdapter.notifyDataSetChanged();
                } else {
                    // The mismatch message depends on whether the main-code row is shown; both
                    // messages name the brand.
                    if (orderDetail.getShowMainBarcodeInput() == 1) {
                        ToastHelper.show(context, String.format(getString(R.string.reg_error_main_sun), orderDetail.getBrandName()));
                    } else {
                        ToastHelper.show(context, String.format(getString(R.string.reg_error_sun), orderDetail.getBrandName()));
                    }
                }
            }
        } catch (Exception e) {
            ToastHelper.show(context, getString(R.string.scan_fail));
        }

    }

    /**
     * Holds the activity weakly so a queued message does not keep a finished activity in memory;
     * if the activity is gone the message is dropped, and only what == 1 has any effect.
     */
    static class SampleHandler extends Handler {
        public WeakReference<ReceiveSampleDetailActivity> activityWeakReference;

        public SampleHandler(ReceiveSampleDetailActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (activityWeakReference.get() != null) {
                    activityWeakReference.get().showPhotoPreview();
                }
            }

        }
    }

    /**
     * 选择样本数量对话框
     */
    public void showSampleNumDialog() {
        // Shows a 1 to 20 picker as a frameless, undimmed dialog placed near productCard; picking
        // a number stores it in sampleNum and closes the dialog through the activity's dialog
        // field, which is set to this dialog before it is shown.
        DialogUtil.NumberAdapter.OnItemClickListener listener = new DialogUtil.NumberAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int number) {
                sampleNum = number;
                dialog.dismiss();
            }
        };
        View anchor = productCard;
        DialogUtil.dialog = new Dialog(context, R.style.SampleNumDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sample_num, null);
        RecyclerView numberRecycler = view.findViewById(R.id.numberRecycler);
        numberRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        List<Integer> numbers = new ArrayList<>();
        // i runs from 1 to 20 inclusive, giving 20 choices.
        for (int i = 1; i < 21; i++) {
            numbers.add(i);
        }
        DialogUtil.NumberAdapter numberAdapter = new DialogUtil.NumberAdapter(context, numbers);
        numberRecycler.setAdapter(numberAdapter);
        numberAdapter.onItemClickListener = listener;
        int[] location = new int[2];
        // The second call overwrites the array, so the on-screen position is used: x from the
        // card's left edge and y from its top plus 10 pixels.
        anchor.getLocationInWindow(location);
        anchor.getLocationOnScreen(location);
        //状态栏高度的查询结果未被使用
        Resources.getSystem().getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
        Window window = DialogUtil.dialog.getWindow();
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // Clearing the decor background and padding and setting the dim amount to 0 shows only the
        // picker's content without darkening the page.
        window.getDecorView().setBackground(null);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setDimAmount(0f);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = location[0];
        attributes.y = location[1] + 10;
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        DialogUtil.dialog.getWindow().setContentView(view);
        DialogUtil.dialog.setCanceledOnTouchOutside(true);
        // The content view is set more than once; this last call, with 200dp by 200dp layout
        // params, decides the picker's size.
        DialogUtil.dialog.setContentView(view, new LinearLayout.LayoutParams(CommonUtils.dp2px(context, 200), CommonUtils.dp2px(context, 200)));
        dialog = DialogUtil.dialog;
        dialog.show();
    }

    /**
     * 提交交接信息对话框
     */
    public void showConfirmDialog() {
        dialog = DialogUtil.createDialog(context,
                getString(R.string.confirm_receive_sample), getString(R.string.no),
                getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * 退出交接对话框
     */
    public void showExitDialog() {
        dialog = DialogUtil.createDialog(context,
                getString(R.string.hint_cancel_receive), getString(R.string.no),
                getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                });
        dialog.show();
    }

    /**
     * Type 1 asks for camera and read-storage permission, type 2 for write-storage; any other type
     * requests nothing.
     */
    public final void requestPermissions(int requestCode, int type, String barCode) {
        if (type == 1) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
        } else if (type == 2) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && permissions.length > 0) {
            if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[0]) || Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[0])) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    beepPlayer.locationClient.start();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            beepPlayer.locationClient.start();
                        }
                    }, 500);
                } else {
                    ToastHelper.show(context, getString(R.string.no_camera_permission));
                }
            } else {
                if (grantResults.length < 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                if (requestCode == 111) {
                    LocationRequester.getInstance(context).start(this, 10000);
                }
            }
        }
    }

    //选择上传图片方式
    private void finishPermission(int requestCode) {
        popupWindow.dismiss();
        switch (requestCode) {
            case 222:
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 2);
                break;
            case 111:
                // Capture is refused with a toast unless camera permission is already granted; it
                // is not requested here.
                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ToastHelper.show(this, getString(R.string.bd_camera_permission_error));
                    return;
                }
                // The file name is the current time in milliseconds plus .jpg, so each shot gets a
                // new path under imageDir.
                String imageFileName = System.currentTimeMillis() + ".jpg";
                File cacheDir = new File(imageDir);
                Logger.debug(TAG, "imageDir=" + imageDir);
                // Goes on only if the folder exists or could be created; otherwise a storage error
                // toast is shown and nothing is launched.
                if (cacheDir.exists() || cacheDir.mkdirs()) {
                    receiverImgPath = imageDir + imageFileName;
                    File file = new File(receiverImgPath);
                    if (file.exists()) {
                        // deleteOnExit marks the file for removal when the virtual machine exits
                        // rather than deleting it at once.
                        file.deleteOnExit();
                    }
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Passing the file URI as EXTRA_OUTPUT makes the camera save the full image at
                    // receiverImgPath, which onActivityResult then reads.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    startActivityForResult(intent, 1);
                } else {
                    ToastHelper.show(this, getString(R.string.disk_sdcard_error));
                }
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // 点击确定的时候
                if (resultCode == RESULT_OK) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    uploadLayout.setVisibility(View.VISIBLE);
                    photoCard.setVisibility(View.GONE);
                    CommonUtils.loadRoundImageFile(context, CommonUtils.dp2px(context, 4),
                            new File(receiverImgPath), photoImage);
                    uploadImage();
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        Uri selectedImage = data.getData();
                        // Resolves the picked content URI to a file path through the MediaStore
                        // DATA column, read from the first row of the query, because the upload
                        // works from a path.
                        String[] filePathColumns = {MediaStore.Images.Media.DATA};
                        Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                        c.moveToFirst();
                        int columnIndex = c.getColumnIndex(filePathColumns[0]);
                        receiverImgPath = c.getString(columnIndex);
                        c.close();
                        uploadLayout.setVisibility(View.VISIBLE);
                        photoCard.setVisibility(View.GONE);
                        CommonUtils.loadRoundImageFile(context, CommonUtils.dp2px(context, 4),
                                new File(receiverImgPath), photoImage);
                        uploadImage();

                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (beepPlayer != null) {
            beepPlayer.locationClient.start();
        }
    }
}
