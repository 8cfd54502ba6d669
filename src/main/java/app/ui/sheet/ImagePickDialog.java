/*
 * Bottom sheet offering camera, photo and cancel options. The first two start a CameraHelper
 * permission request with request code 1 or 2 and then close the sheet; cancel just closes it.
 */
package app.ui.sheet;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ui.helper.CameraHelper;

import cn.pelrino.spectrum.R;

import com.sydatra.base.view.BaseActivity;

public class ImagePickDialog extends BaseBottomSheetDialog {
    public TextView cameraView;
    public TextView photoView;
    public TextView cancelView;

    public ImagePickDialog(@NonNull Context context, float heightRatio) {
        super(context, heightRatio);
        this.dialogContext = context;
    }

    public Context dialogContext;
    @Override
    public int getLayoutId() {
        return R.layout.user_image_pop;
    }

    @Override
    public void initViews() {
        cameraView = findViewById(R.id.pop_select_camera);
        photoView = findViewById(R.id.pop_select_photo);
        cancelView = findViewById(R.id.pop_select_cancel);
    }

    @Override
    public void bindListeners() {
        // The context passed to the constructor must be a BaseActivity, otherwise these casts
        // throw when the option is tapped. Request code 1 also carries a new image path from
        // CameraHelper.createImagePath.
        cameraView.setOnClickListener(view ->
        {
            CameraHelper.requestStoragePermission((BaseActivity) dialogContext, 1,CameraHelper.createImagePath());
            dismiss();
        });
        photoView.setOnClickListener(view ->
        {
            CameraHelper.requestCameraPermission((BaseActivity) dialogContext,2);
            dismiss();
        });
        cancelView.setOnClickListener(view ->
        {
            dismiss();
        });
    }
}
