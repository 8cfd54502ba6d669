/*
 * Handles a failed version query by passing the throwable to the base ErrorConsumer's accept3,
 * then logging its message under the main activity's tag.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;
import app.util.log.Logger;

import cn.sydatra.bd.activity.MainActivity;

/**
 * 版本信息查询错误回调
 */
public class MainVersionErrorConsumer extends ErrorConsumer {
    public final MainActivity activity;

    public MainVersionErrorConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        super.accept3(throwable);
        // Logging comes after accept3, so an exception thrown by the base handler skips this line.
        Logger.error(MainActivity.getTag(activity),
                "getVersion accept: throwable = "+throwable.getMessage());
    }
}
