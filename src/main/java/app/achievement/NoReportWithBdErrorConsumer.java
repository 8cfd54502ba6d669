/*
 * Handles a failed load of a team member's unreported orders: it logs the error under the
 * fragment's tag, hides loading, shows the rows already held or the empty layout if there are
 * none, rebinds search and passes the error to ErrorConsumer.onError, so earlier pages stay
 * visible.
 */
package app.achievement;

import app.rx.handler.ErrorConsumer;
import app.support.LogUtils;

/**
 * 队员待报订单 的异常抛出订阅
 */
public class NoReportWithBdErrorConsumer extends ErrorConsumer {

    public final NoReportListFragment fragment;

    public NoReportWithBdErrorConsumer(NoReportListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object object) throws Exception {
        String tag = fragment.getLogTag();
        LogUtils.logError((Throwable) object, LogUtils.newBuilder("getOrderListOfReportNotGetWithBd throwable="), tag);
        fragment.dismissLoading();
        if (fragment.getNoReportList() != null && fragment.getNoReportList().size() > 0) {
            fragment.showContent(true);
            fragment.getAdapter().notifyDataSetChanged();
        } else {
            fragment.showContent(false);
        }
        fragment.bindSearch();
        super.onError((Throwable) object);
    }
}
