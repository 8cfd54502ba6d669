/*
 * Finishes the activity that hosts the tool bar when the bar's back control is clicked.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import cn.sydatra.bd.view.CommonToolBar;

/**
 * Default back button of the tool bar: closes the activity the bar sits in.
 */
public class BackClickListener implements View.OnClickListener {
    public final CommonToolBar toolBar;

    public BackClickListener(CommonToolBar toolBar) {
        this.toolBar = toolBar;
    }

    /**
     * The bar's context must itself be an Activity; a wrapped context fails the cast.
     */
    @Override
    public void onClick(View view) {
        ((Activity) toolBar.getContext()).finish();
    }
}
