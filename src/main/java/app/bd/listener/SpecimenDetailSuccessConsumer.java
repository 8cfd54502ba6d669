/*
 * Success handler for the specimen detail request. It gives the raw response to onDetailLoaded
 * first and then to the base SuccessConsumer handling. No response check happens here, so the
 * activity gets every response.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;

import cn.sydatra.bd.activity.SpecimenDetailActivity;
import cn.pelrino.libnet.data.BaseServiceData;

public class SpecimenDetailSuccessConsumer extends SuccessConsumer {

    public final SpecimenDetailActivity activity;

    public SpecimenDetailSuccessConsumer(SpecimenDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData baseServiceData = (BaseServiceData) o;
        SpecimenDetailActivity.onDetailLoaded(activity, baseServiceData);
        super.handleResult(baseServiceData);
    }
}
