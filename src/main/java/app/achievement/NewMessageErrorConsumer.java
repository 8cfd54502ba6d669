/*
 * Error path for the new-message check. It passes the throwable to ErrorConsumer's shared
 * handling, then logs its message under the MainBusinessFragment tag. The fragment argument is not
 * stored.
 */
package app.achievement;

import app.support.LogUtils;
import app.rx.handler.ErrorConsumer;
import app.util.log.Logger;

public class NewMessageErrorConsumer extends ErrorConsumer {

    public NewMessageErrorConsumer(MainBusinessFragment messageFragment) {
    }

    @Override
    public void accept(Object obj) throws Exception {
        Throwable th = (Throwable)obj;
        super.handleError(th);
        Logger.debug("MainBusinessFragment", LogUtils.newBuilder("hasNewMessage accept: throwable = ").append(th.getMessage()).toString());
    }
}
