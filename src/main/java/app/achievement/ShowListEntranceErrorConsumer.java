/*
 * Handles a failed entrance-configuration request on the workbench: it logs the error under the
 * fragment's log tag and passes it to ErrorConsumer.onError, leaving the entrance list and items
 * as they were.
 */
package app.achievement;

import app.rx.handler.ErrorConsumer;
import app.support.LogUtils;

/**
 * 工作台 入口配置 的异常抛出订阅
 */
public class ShowListEntranceErrorConsumer extends ErrorConsumer {

    public final WorkbenchFragment fragment;

    public ShowListEntranceErrorConsumer(WorkbenchFragment fragment, String tag) {
        super(tag);
        this.fragment = fragment;
    }

    @Override
    public void accept(Object object) throws Exception {
        String tag = WorkbenchFragment.getLogTag(fragment);
        LogUtils.logError((Throwable) object, LogUtils.newBuilder("showListEntrance throwable="), tag);
        super.onError((Throwable) object);
    }
}
