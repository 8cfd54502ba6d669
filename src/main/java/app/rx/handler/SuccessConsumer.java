/*
 * Treats each value emitted by an Rx stream as a BaseServiceData and logs it at debug level under
 * tag. Every entry point, accept or any of the handle and on names, ends in handleResult. A
 * subclass that overrides handleResult therefore changes all of them. A subclass that overrides
 * accept(Object) takes over before the cast.
 */
package app.rx.handler;

import app.util.log.Logger;

import cn.pelrino.libnet.data.BaseServiceData;

import io.reactivex.functions.Consumer;

/**
 * Base of the success consumers. A subclass handles the response and then hands it to the common
 * handler (handleResult, or one of its other names), which logs it under the tag.
 */
public class SuccessConsumer implements Consumer<Object> {

    /**
     * Public and mutable, so the tag can be changed after construction.
     */
    public String tag;

    public SuccessConsumer() {
        this("SuccessConsumer");
    }

    public SuccessConsumer(String tag) {
        this.tag = tag;
    }

    /**
     * Every endpoint answers with BaseServiceData, so the value is passed on as one.
     */
    @Override
    public void accept(Object o) throws Exception {
        // Any other type throws ClassCastException here; null passes the cast and is logged as
        // "response=null".
        accept((BaseServiceData) o);
    }

    public void accept(BaseServiceData data) throws Exception {
        handleResult(data);
    }

    public void handleResult(BaseServiceData data) {
        Logger.log(tag, "response=" + data);
    }

    public void handleResponse(BaseServiceData data) {
        handleResult(data);
    }

    public void handleData(BaseServiceData data) {
        handleResult(data);
    }

    public void handleFailure(BaseServiceData data) {
        handleResult(data);
    }

    public void onResult(BaseServiceData data) {
        handleResult(data);
    }

    public void onResponse(BaseServiceData data) {
        handleResult(data);
    }

    public void onSuccess(BaseServiceData data) {
        handleResult(data);
    }

    public void accept2(BaseServiceData data) {
        handleResult(data);
    }
}
