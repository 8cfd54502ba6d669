/*
 * Handles a response about the receipt new-point badge. When the logged response passes the code
 * check, a data value of 1 or more shows the badge and anything lower hides it; for example, 3
 * shows it and 0 hides it.
 */
package app.achievement;

import app.rx.handler.SuccessConsumer;

import app.support.LogUtils;

import cn.pelrino.libnet.data.BaseServiceData;

public class ReceiptPointConsumer extends SuccessConsumer {

    public final MainBusinessFragment fragment;

    public ReceiptPointConsumer(final MainBusinessFragment mainBusinessFragment) {
        fragment = mainBusinessFragment;
    }

    @Override
    public void accept(Object object) throws Exception {
        BaseServiceData baseServiceData = (BaseServiceData) object;
        if (LogUtils.logAndCheckCode(baseServiceData, LogUtils.newStringBuilder("v_receipt_new_point data="),
                "MainBusinessFragment", "40001")) {
            if (baseServiceData.getData().getAsInt() >= 1) {
                fragment.setViewVisible(MainBusinessFragment.getReceiptNewPoint(fragment), true);
            } else {
                fragment.setViewVisible(MainBusinessFragment.getReceiptNewPoint(fragment), false);
            }
        }
        // Runs for every response, whether or not the check passed, so the base handling always
        // sees it.
        super.handleResponse(baseServiceData);
    }
}
