/*
 * Shows one image in a full-screen black dialog that closes on a tap.
 */
package app.ui.helper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 查看大图：全屏显示本地路径或网络地址的图片，点击关闭。
 */
public class ShowImagePopup {

    public Context context;
    public Dialog dialog;

    public ShowImagePopup(Context context) {
        this.context = context;
    }

    public void showImage(String pathOrUrl) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Each call creates a new dialog and replaces the field, so dismiss only reaches the
        // latest one.
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
        imageView.setOnClickListener(v -> dismiss());
        // Glide loads in the background, so the dialog opens before the picture appears. It
        // accepts a file path or a URL string.
        Glide.with(context).load(pathOrUrl).into(imageView);
        dialog.show();
    }

    public void dismiss() {
        // Does nothing before showImage has run or once the dialog is closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
