/*
 * Deferred task that posts the event selecting the receive-order and send-sample tab, but only
 * when the main activity's workbench fragment exists and is added.
 */
package app.bd.listener;

import app.ui.adapter.BaseEvent;

import cn.sydatra.bd.activity.MainActivity;

public class MainActivityReceiveOrderRunnable implements Runnable {

    public final MainActivity activity;

    public MainActivityReceiveOrderRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // If the fragment is null or detached, the task returns and the event is dropped, with no
        // retry.
        if (MainActivity.getWorkBenchFragment(activity) == null || !MainActivity.getWorkBenchFragment(activity).isAdded()) {
            return;
        }
        AppUtils.post(new BaseEvent("ON_MAINACTIVITY_TAB_SELECT_RECEIVE_ORDER_AND_SEND_SAMPLE_SELECT"));
    }
}
