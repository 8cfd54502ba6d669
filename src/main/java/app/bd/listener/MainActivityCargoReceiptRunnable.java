/*
 * Deferred task that posts the cargo-receipt tab selection event, but only when the main
 * activity's workbench fragment exists and is added.
 */
package app.bd.listener;

import app.ui.adapter.BaseEvent;

import cn.sydatra.bd.activity.MainActivity;

public class MainActivityCargoReceiptRunnable implements Runnable {

    public final MainActivity activity;

    public MainActivityCargoReceiptRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // If the fragment is null or not yet added, the task returns without posting, and nothing
        // here retries it.
        if (MainActivity.getWorkBenchFragment(activity) == null || !MainActivity.getWorkBenchFragment(activity).isAdded()) {
            return;
        }
        AppUtils.post(new BaseEvent("ON_MAINACTIVITY_TAB_CARGO_RECEIPT_SELECT"));
    }
}
