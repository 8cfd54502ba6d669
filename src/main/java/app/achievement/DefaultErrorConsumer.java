/*
 * Forwards any network error to ErrorConsumer.onError after casting the received object to
 * Throwable; the fragment argument is not kept.
 */
package app.achievement;

import app.rx.handler.ErrorConsumer;

/**
 *  网络通信默认异常抛出订阅
 */
public class DefaultErrorConsumer extends ErrorConsumer {

    public DefaultErrorConsumer(WorkbenchFragment fragment) {

    }

    @Override
    public void accept(Object object) throws Exception {
        super.onError((Throwable) object);
    }
}
