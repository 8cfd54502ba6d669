/*
 * Handles a failed load of the unreported-order list: it logs the error, hides loading, keeps
 * showing the list if earlier pages are still held or the empty layout otherwise, rebinds the
 * search listener and finally passes the error to ErrorConsumer.onError.
 */
package app.achievement;

import app.rx.handler.ErrorConsumer;
import app.support.LogUtils;

/**
 * 订单列表-未报订单 的异常抛出订阅
 */
public class NoReportErrorConsumer extends ErrorConsumer {

    public final NoReportListFragment fragment;

    public NoReportErrorConsumer(NoReportListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object object) throws Exception {
        String tag = fragment.getLogTag();
        LogUtils.logError((Throwable) object, LogUtils.newBuilder("getOrderListOfReportNotGet throwable="), tag);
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
