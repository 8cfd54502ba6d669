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
        // A new order: the brands are asked for with position 0 and no order id, from
        // onDebouncedClick rather than onClick.
        LogisticsCenterActivity.requestLabBrands(activity, 0, null);
    }

}
