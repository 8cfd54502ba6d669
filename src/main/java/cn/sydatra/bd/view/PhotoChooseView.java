/*
 * Shows a photo picker that starts as a camera prompt and switches to a three-column grid of
 * picked images, where a blank string entry stands for the add slot. Photos arrive through
 * onPhotoResult from the camera (request 1) or the gallery (request 2), and uploadImage then hands
 * the local path to DownloadManager. picPathList feeds the adapter directly, while netPathList
 * holds the same paths without the blank slot and is trimmed by the same index in removePicAt.
 * removePicAt and addPicPath keep the blank slot only while fewer than maxPicNum photos are shown.
 * Static helpers give outside code access to this view's lists, context, loading popup and
 * removal.
 */
package cn.sydatra.bd.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bd.listener.AppUtils;
import app.download.DownloadManager;
import app.order.LogisticsPicAdapter;
import app.ui.PhotoChooseCallback;
import app.ui.PhotoChooseClickListener;
import app.ui.PhotoCompressListener;
import app.ui.helper.CameraHelper;
import app.ui.helper.ShowImagePopup;
import app.ui.sheet.ImagePickDialog;
import app.util.log.Logger;

import cn.pelrino.spectrum.R;

import com.sydatra.base.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PhotoChooseView extends FrameLayout {
    public Context context;
    public ShowImagePopup loadingHelper;
    /**
     * Feeds the adapter directly; the constructor seeds it with one blank string, so an empty
     * picker already has one entry, and addPicPath treats the last entry as the add slot.
     */
    public List<String> picPathList = new ArrayList<>();        //图片地址列表，包含添加按钮
    /**
     * Holds paths without the blank slot; removePicAt deletes from it by the same index as
     * picPathList, so both lists must stay in the same order.
     */
    public List<String> netPathList = new ArrayList<>();        //网络图片地址列表
    public Dialog deleteDialog;
    public ImagePickDialog imagePickDialog;
    public LogisticsPicAdapter photoAdapter;       //图片列表适配器
    public String activityName;        //activity名称
    public String picPath;         //本地图片地址
    /**
     * Read from the maxPicNum XML attribute with default 5; it decides when the blank add slot is
     * appended or dropped.
     */
    public int maxPicNum;              //最大图片数量

    //控件
    public View takePhotoView;                 //拍照背景
    public View cameraIconView;                //相机图片
    public TextView takePhotoTipsView;         //拍照提示
    public TextView photoNumTipsView;          //图片数量提示
    public RecyclerView photoListView;         //图片列表
    //********************************************构造方法********************************************//
    public PhotoChooseView(@NonNull Context context) {
        this(context, null, 0);
    }

    public PhotoChooseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoChooseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The context must be an Activity, or this cast throws ClassCastException; uploadImage
        // further needs it to be a BaseActivity.
        this.activityName = ((Activity)context).getClass().getSimpleName();

        // Seeds the blank add slot before the adapter is built, so the grid starts with one entry.
        picPathList.add("");
        LayoutInflater.from(context).inflate(R.layout.view_photo_choose, this);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PhotoChooseView);

        maxPicNum = array.getInt(R.styleable.PhotoChooseView_maxPicNum, 5);        //最大上传图片数量
        array.recycle();
        //获取控件
        takePhotoView = findViewById(R.id.bg_take_photo);
        cameraIconView = findViewById(R.id.v_camera_icon);
        takePhotoTipsView = findViewById(R.id.tv_take_photo_tips);
        photoNumTipsView = findViewById(R.id.tv_photo_num_tips);
        photoNumTipsView.setText(String.format(getResources().getString(R.string.max_pic_num_tips), maxPicNum));

        photoListView = findViewById(R.id.rv_photo_list);
        photoAdapter = new LogisticsPicAdapter(context, R.layout.item_logistics_pic, picPathList);
        photoListView.setAdapter(photoAdapter);
        photoListView.setLayoutManager(new GridLayoutManager(context, 3));

        // Passes this view into the click listener and item callback, so their handling operates
        // on this instance.
        takePhotoView.setOnClickListener(new PhotoChooseClickListener(this));
        photoAdapter.onItemClickCallback = new PhotoChooseCallback(this);
    }

    //********************************************供外部调用********************************************//
    public static String getActivityName(PhotoChooseView view) {
        return view.activityName;
    }

    public static Context getViewContext(PhotoChooseView view) {
        return view.context;
    }

    /**
     * Returns the live field, not a copy, so the caller's changes appear in this view's state.
     */
    public static List getNetPathList(PhotoChooseView view) {
        return view.netPathList;
    }

    public static List getPicPathList(PhotoChooseView view) {
        return view.picPathList;
    }

    public static void showLoading(PhotoChooseView view, String path) {
        view.showLoadingDialog(path);
    }

    public static void removePic(PhotoChooseView view, int index, boolean isDeleteNetPath) {
        view.removePicAt(index, isDeleteNetPath);
    }

    //********************************************获取数据********************************************//
    //获取图片网络地址列表
    public List<String> getPicNetPathList() {
        return netPathList;
    }

    //********************************************处理回调********************************************//
    //处理从相机或者相册返回后的结果（1：相机，2：相册）
    public void onPhotoResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera result Intent is not read; the photo path is the one CameraHelper
                    // stored in currentPhotoPath.
                    picPath = CameraHelper.currentPhotoPath;
                    setPhotoVisible(true);
                    uploadImage();
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    // The gallery returns a content Uri; querying its MediaStore DATA column turns
                    // it into the file path that the upload takes.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
                    // A null cursor or one with no rows ends handling without showing the grid or
                    // uploading.
                    if (cursor == null) {
                        break;
                    }
                    if (!cursor.moveToFirst()) {
                        cursor.close();
                        break;
                    }
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    picPath = cursor.getString(columnIndex);
                    setPhotoVisible(true);
                    // Together with the empty-result branch above, the cursor is closed on each
                    // exit path that opened it.
                    cursor.close();
                    uploadImage();
                }
                break;
            default:break;
        }
    }

    //********************************************功能方法********************************************//
    public final void uploadImage() {
        // The context must be a BaseActivity for the progress and busy calls; this method sets
        // both and does not reset them, and passes this view to the PhotoCompressListener.
        Logger.log(activityName, "uploadImgToQN receiverImgPath=" + (picPath));
        ((BaseActivity) context).showProgress(context.getString(R.string.pic_uploading));
        ((BaseActivity) context).setBusy(true);
        DownloadManager.getInstance().startDownload(context, picPath, CameraHelper.IMAGE_DIR, new PhotoCompressListener(this));
    }

    //设置图片列表
    public void setPicList(List<String> picPathList) {
        // Replaces both lists with the given paths; null or empty input leaves everything
        // unchanged. The blank slot is appended only below maxPicNum: with maxPicNum 5, three
        // paths give four entries, five paths give five and no slot.
        if (picPathList != null && picPathList.size() > 0) {
            this.picPathList.clear();
            netPathList.clear();
            setPhotoVisible(true);
            this.picPathList.addAll(picPathList);
            if (this.picPathList.size() < maxPicNum) {
                this.picPathList.add("");
            }
            // Adds the caller's list rather than this.picPathList, so the blank slot never reaches
            // netPathList.
            netPathList.addAll(picPathList);
            photoAdapter.notifyDataSetChanged();
        }
    }

    //设置图片列表，根据图片网络地址列表
    public void setNetPicList(List<String> picPathUrlList) {
        // Display-only mode: no blank slot is added and the adapter is told to hide the add
        // button, so the grid shows exactly the given URLs.
        if (picPathUrlList != null && picPathUrlList.size() > 0) {
            this.picPathList.clear();
            netPathList.clear();
            setPhotoVisible(true);
            this.picPathList.addAll(picPathUrlList);
            netPathList.addAll(picPathUrlList);
            photoAdapter.setShowAddButton(false);        //不显示加号按钮
            photoAdapter.notifyDataSetChanged();
        }
    }

    //显示选择图片对话框
    public void showBottomDialog() {
        // Built once on first use and reused on later calls.
        if (imagePickDialog == null) {
            imagePickDialog = new ImagePickDialog(context, 190f);
        }
        imagePickDialog.show();
    }

    //显示删除提示框
    public static void showDeleteDialog(PhotoChooseView view, final int index) {
        // A new dialog is built on each call and stored in the field; the button lambdas read the
        // field when clicked, so they dismiss whichever dialog it holds then. Confirm removes the
        // entry from both lists at the same index.
        view.deleteDialog = AppUtils.createConfirmDialog(
            view.context,
            view.context.getString(R.string.delete_photo_tips),
            view.context.getString(R.string.cancel),
            view.context.getString(R.string.confirm),
            v -> view.deleteDialog.dismiss(),
            v -> {
                view.deleteDialog.dismiss();
                view.removePicAt(index, true);
            }
        );
        view.deleteDialog.show();
    }

    //显示加载动画对话框
    public final void showLoadingDialog(String picPath) {
        // A new popup is made on each call and replaces the field, so dismissDialogs closes only
        // the most recent one.
        loadingHelper = new ShowImagePopup(context);
        loadingHelper.showImage(picPath);
    }

    //关闭所有对话框
    public void dismissDialogs() {
        // Either field is still null if its dialog was never opened.
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
        if (loadingHelper != null) {
            loadingHelper.dismiss();
        }
    }

    //根据索引位置删除图片显示
    public final void removePicAt(int index, boolean isDeleteNetPath) {
        // Indexes outside picPathList return without any change.
        if (picPathList.size() <= index || index < 0) {
            return;
        }
        picPathList.remove(index);
        // The size check skips netPathList when it is shorter, as after addPicPath, which adds to
        // picPathList only.
        if (isDeleteNetPath && netPathList.size() > index) {
            netPathList.remove(index);
        }
        photoAdapter.notifyItemRemoved(index);
        // Restores the add slot once the grid drops below the limit: with maxPicNum 5 and five
        // photos without a slot, removing one leaves four, so a blank entry is appended at the
        // end.
        if (picPathList.size() == maxPicNum - 1 && !picPathList.contains("")) {
            picPathList.add("");
            photoAdapter.notifyItemInserted(picPathList.size() - 1);
        }
        // Rebinds every row from index to the end, since their positions all shifted down by one.
        photoAdapter.notifyItemRangeChanged(index, picPathList.size() - index);
        // When a single entry remains, the grid is hidden and the camera prompt is shown again.
        if (picPathList.size() == 1) {
            setPhotoVisible(false);
        }
    }

    //添加图片到显示列表
    public static void addPicPath(PhotoChooseView view, String path) {
        // Inserts before the last entry, which is taken to be the blank slot; netPathList is not
        // changed here.
        if (view.picPathList == null || view.picPathList.size() <= 0) {
            return;
        }
        view.picPathList.add(view.picPathList.size() - 1, path);
        // Drops the slot once the limit is reached: with maxPicNum 5, [a,b,c,d,blank] grows to six
        // entries after inserting e at index 4, and index 5, the blank, is removed.
        if (view.picPathList.size() == view.maxPicNum + 1) {
            view.picPathList.remove(view.maxPicNum);
        }
        view.photoAdapter.notifyDataSetChanged();
    }

    //********************************************控件设置********************************************//
    //设置背景和添加事件按钮的显示
    private void setPhotoVisible(boolean isShowPhoto) {
        // Switches between the empty-state prompt (background, icon and two tips) and the grid, so
        // one side is visible at a time.
        setViewVisible(takePhotoView, !isShowPhoto);
        setViewVisible(cameraIconView, !isShowPhoto);
        setViewVisible(takePhotoTipsView, !isShowPhoto);
        setViewVisible(photoNumTipsView, !isShowPhoto);
        setViewVisible(photoListView, isShowPhoto);
    }

    //设置控件是否显示
    public final void setViewVisible(View view, boolean isShow) {
        if (view != null) {
            // GONE rather than INVISIBLE, so hidden views take no layout space; a null view is
            // skipped.
            view.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }
}
