/*
 * Template for bottom-sheet dialogs. onCreate inflates the subclass's layout, installs it, sizes
 * the window and anchors it at the bottom. It then calls initViews before bindListeners, so
 * listeners attach to views that have already been looked up.
 */
package app.ui.sheet;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.bd.listener.AppUtils;

import cn.pelrino.spectrum.R;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public abstract class BaseBottomSheetDialog extends BottomSheetDialog {
    public Context context;
    /**
     * A value of -1 means no fixed height: the window wraps its content and the peek height is
     * left alone. Any other value goes through AppUtils.dpToPx and sets both the window height and
     * the peek height.
     */
    public float heightRatio  = -1;
    public BaseBottomSheetDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public BaseBottomSheetDialog (@NonNull Context context, float heightRatio) {
        super(context);
        this.context = context;
        this.heightRatio = heightRatio;
    }
    public abstract int getLayoutId();

    public abstract void bindListeners();

    public abstract void initViews();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context)
                .inflate(getLayoutId(), null, false);
        setContentView(view);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, heightRatio!=-1?AppUtils.dpToPx(heightRatio):ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        initViews();
        bindListeners();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // After super.setContentView the view sits inside the sheet container. That container's
        // background is made transparent, and its behavior receives the peek height.
        View parent = (View) view.getParent();
        parent.setBackgroundResource(R.color.transparent);
        if (heightRatio!=-1) {
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(parent);
            behavior.setPeekHeight(AppUtils.dpToPx(heightRatio));
        }
    }
}
