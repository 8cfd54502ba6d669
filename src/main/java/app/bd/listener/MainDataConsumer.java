/*
 * Accepts a MainActivity response by casting it to BaseServiceData; no field is stored and no view
 * is updated.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;

import cn.sydatra.bd.activity.MainActivity;
import cn.pelrino.libnet.data.BaseServiceData;

public class MainDataConsumer extends SuccessConsumer{
    public MainDataConsumer(MainActivity activity) {
        super();
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData serviceData = (BaseServiceData) o;
    }
}
