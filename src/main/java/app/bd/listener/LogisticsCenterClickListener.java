package app.bd.listener;

import android.view.View;

import app.ui.helper.DebouncedClickListener;

import cn.sydatra.bd.activity.LogisticsCenterActivity;

public class LogisticsCenterClickListener extends DebouncedClickListener {

    public final LogisticsCenterActivity activity;

    public LogisticsCenterClickListener(LogisticsCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View view) {
        // The retry runs from onDebouncedClick rather than onClick, with fixed arguments 0 and
        // null.
        LogisticsCenterActivity.retryClinicOrder(activity, 0, null);
    }

}
