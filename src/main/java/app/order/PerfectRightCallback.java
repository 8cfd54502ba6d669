/*
 * Handles a success reply for ReceiveSampleAdapter. When the reply passes isPerfectRight, it logs
 * a success message under the adapter's log tag. Every reply, passing or not, is then handed to
 * the base onResult.
 */
package app.order;

import app.rx.handler.SuccessConsumer;

import app.util.log.Logger;

import cn.pelrino.libnet.data.BaseServiceData;

public class PerfectRightCallback extends SuccessConsumer {
    public final ReceiveSampleAdapter host;

    public PerfectRightCallback(ReceiveSampleAdapter host) {
        this.host = host;
    }

    @Override
    public void accept(Object o) throws Exception {
        // Assumes the emitted value is a BaseServiceData; anything else throws ClassCastException,
        // which accept may propagate as it declares Exception.
        BaseServiceData serviceData = (BaseServiceData) o;
        if (serviceData.isPerfectRight()) {
            Logger.log(host.logTag, "记录成功");
        }
        super.onResult(serviceData);
    }
}
