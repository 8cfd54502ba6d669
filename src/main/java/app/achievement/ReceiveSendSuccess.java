/*
 * Success path of the receive-and-send order request. It hides loading, and only for a response
 * with the code checked below does it parse the payload into ReceAndSendData, store it on
 * MainOrderFragment and redraw the order views. Other codes leave the stored data and views
 * unchanged; the base handler sees the response either way.
 */
package app.achievement;

import android.util.Log;

import app.rx.handler.SuccessConsumer;

import cn.sydatra.bd.data.ReceAndSendData;
import cn.pelrino.libnet.data.BaseServiceData;

public class ReceiveSendSuccess extends SuccessConsumer {
    public final MainOrderFragment owner;

    public ReceiveSendSuccess(MainOrderFragment owner, String receiveSendSuccess) {
        super(receiveSendSuccess);
        this.owner = owner;
    }

    @Override
    public void accept(BaseServiceData data) throws Exception {
        owner.dismissLoading();
        Log.d(MainOrderFragment.getLogTag(owner), "getReceiveAndSendOrderList data=" + data);
        if ("40001".equals(data.getCode())) {
            ReceAndSendData receAndSendData = owner.gson.fromJson(data.getData(), ReceAndSendData.class);
            MainOrderFragment.setReceAndSendData(owner, receAndSendData);
            MainOrderFragment.refreshOrderViews(owner);
        }
        super.handleResult(data);
    }
}
