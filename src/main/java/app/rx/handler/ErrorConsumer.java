/*
 * RxJava Consumer for errors. accept(Object) casts its argument to Throwable, and every entry
 * point (accept, onError, accept3) ends in handleError, which logs the error's string form under
 * tag.
 */
package app.rx.handler;

import app.util.log.Logger;

import io.reactivex.functions.Consumer;

/**
 * Base of the error consumers. A subclass restores its screen and then hands the error to the
 * common handler (handleError, or one of its other names), which logs it under the tag.
 */
public class ErrorConsumer implements Consumer<Object> {

    /**
     * When true, network logging is off (read by HttpLogger). Null counts as false.
     */
    public static Boolean logDisabled;

    /**
     * Defaults to "ErrorConsumer" when the consumer is built without an argument.
     */
    public String tag;

    public ErrorConsumer() {
        this("ErrorConsumer");
    }

    public ErrorConsumer(String tag) {
        this.tag = tag;
    }

    @Override
    public void accept(Object o) throws Exception {
        // Throws ClassCastException for any argument that is neither a Throwable nor null.
        accept((Throwable) o);
    }

    public void accept(Throwable throwable) throws Exception {
        handleError(throwable);
    }

    public void handleError(Throwable throwable) {
        Logger.error(tag, "throwable=" + throwable);
    }

    public void onError(Throwable throwable) {
        handleError(throwable);
    }

    public void accept3(Throwable throwable) {
        handleError(throwable);
    }
}
