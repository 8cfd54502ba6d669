/*
 * Receives a main-screen request error and ignores it: nothing is shown or logged, and the base
 * handleError is not called.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.MainActivity;

public class MainActivityErrorCallback extends ErrorConsumer {
    public MainActivityErrorCallback(MainActivity mainActivity) {
    }

    @Override
    public void accept(Object obj) throws Exception {
        Throwable th = (Throwable) obj;
    }
}
