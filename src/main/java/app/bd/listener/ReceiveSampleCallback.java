package app.bd.listener;

import app.order.ContainerAdapter;

import cn.sydatra.bd.activity.ReceiveSampleDetailActivity;

/**
 * Implements the container action interface with no overrides and only holds the activity.
 */
public class ReceiveSampleCallback implements ContainerAdapter.ContainerActionListener {
    public final ReceiveSampleDetailActivity activity;

    public ReceiveSampleCallback(ReceiveSampleDetailActivity activity) {
        this.activity = activity;
    }
}
