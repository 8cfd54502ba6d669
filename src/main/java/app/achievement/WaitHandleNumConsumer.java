/*
 * Updates MainBusinessFragment's catalogue badge with the unpaid-order count. A "40001" response
 * whose "orderUnpaidNumber" is above 0 shows that count. A missing field, a count of 0 or less, or
 * a rejected response clears and hides the badge. handleResponse runs afterwards in every case.
 */
package app.achievement;

import android.view.View;

import app.support.LogUtils;
import app.rx.handler.SuccessConsumer;

import cn.pelrino.libnet.data.BaseServiceData;

public class WaitHandleNumConsumer extends SuccessConsumer {

    private final MainBusinessFragment owner;

    public WaitHandleNumConsumer(MainBusinessFragment mainBusinessFragment) {
        super();
        this.owner = mainBusinessFragment;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Defaults to 0, so a response without the field hides the badge.
        int i = 0;

        BaseServiceData data = (BaseServiceData)obj;
        if (LogUtils.checkResponse(data, LogUtils.newBuilder("getWaitHandleNum data="), "MainBusinessFragment", "40001")) {
            // getAsJsonObject needs the payload to be a JSON object, otherwise Gson throws.
            if (data.getData().getAsJsonObject().has("orderUnpaidNumber")) {
                i = data.getData().getAsJsonObject().get("orderUnpaidNumber").getAsInt();
            }
            if (i > 0) {
                MainBusinessFragment.getCatalogueNumText(this.owner).setVisibility(View.VISIBLE);
                // Example: orderUnpaidNumber 7 shows "7"; the empty-string concatenation turns the
                // int into text.
                MainBusinessFragment.getCatalogueNumText(this.owner).setText("" + i);
            } else {
                MainBusinessFragment.getCatalogueNumText(this.owner).setText("");
                MainBusinessFragment.getCatalogueNumText(this.owner).setVisibility(View.GONE);
            }
        } else {
            MainBusinessFragment.getCatalogueNumText(this.owner).setText("");
            MainBusinessFragment.getCatalogueNumText(this.owner).setVisibility(View.GONE);
        }
        // handleResponse runs even after a successful update, so SuccessConsumer sees every
        // response.
        super.handleResponse(data);
    }
}
