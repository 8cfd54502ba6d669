/*
 * Error handler for the receipt list request. It logs the throwable, stops the refresh spinner and
 * then shows either the receipts already held or an empty view whose image and text depend on the
 * search keyword. It always finishes by posting the news-point state, so that state follows the
 * list even when loading fails.
 */
package app.achievement;

import android.text.TextUtils;
import android.view.View;

import app.support.LogUtils;
import app.rx.handler.ErrorConsumer;

import cn.pelrino.spectrum.R;

public class ListErrorConsumer extends ErrorConsumer {

    public final ReceiptFragment fragment;

    public ListErrorConsumer(ReceiptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object t) throws Exception {
        Throwable e = (Throwable) t;

        LogUtils.logError(e, LogUtils.newLogBuilder("getRefundList throwable=")
                , ReceiptFragment.getLogTag(fragment));

        ReceiptFragment.getReceiptList(fragment).setRefreshing(false);

        // Receipts loaded earlier stay on screen after a failed request. Only a null or empty list
        // falls through to the empty view.
        if (ReceiptFragment.getReceipts(fragment) != null && ReceiptFragment.getReceipts(fragment).size() > 0) {
            ReceiptFragment.getReceiptList(fragment).setVisibility(View.VISIBLE);
            ReceiptFragment.getEmptyLayout(fragment).setVisibility(View.GONE);
            ReceiptFragment.getReceiptAdapter(fragment).notifyDataSetChanged();
        } else {
            ReceiptFragment.getReceiptList(fragment).setVisibility(View.GONE);
            // An empty keyword gives the no-clinic image and text. A non-empty keyword gives the
            // no-search-result pair.
            ReceiptFragment.getEmptyLayout(fragment).setEmptyImg(TextUtils.isEmpty(ReceiptFragment.getKeyword(fragment))
                    ? R.drawable.none_clinic : R.drawable.bg_clinics_null);
            ReceiptFragment.getEmptyLayout(fragment).setEmptyText(TextUtils.isEmpty(ReceiptFragment.getKeyword(fragment))
                    ? fragment.getString(R.string.no_clinic_result) : fragment.getString(R.string.no_search_result2));

            ReceiptFragment.getEmptyLayout(fragment).setVisibility(View.VISIBLE);
        }
        // The flag is true when the list is null or has no rows.
        ReceiptFragment.postReceiptNewsPoint(fragment,
                ReceiptFragment.getReceipts(fragment) == null || ReceiptFragment.getReceipts(fragment).size() <= 0);
    }
}
