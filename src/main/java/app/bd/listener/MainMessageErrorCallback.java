/*
 * Handles a failed hasNewMessage request for MainActivity: the Object is cast to Throwable, passed
 * to ErrorConsumer's common handling, then its message is logged under the activity's tag.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import app.util.log.Logger;

import cn.sydatra.bd.activity.MainActivity;

public class MainMessageErrorCallback extends ErrorConsumer {
    public final MainActivity activity;

    public MainMessageErrorCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object throwable) throws Exception {
        super.handleError((Throwable) throwable);
        Logger.error(MainActivity.getTag(this.activity), "hasNewMessage accept: throwable = " + ((Throwable) throwable).getMessage());
    }
}
