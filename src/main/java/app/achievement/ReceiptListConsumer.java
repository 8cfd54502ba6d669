/*
 * Success handler for the paged receipt list request. It stops the refresh and load-more
 * indicators. When the response passes the check, it parses each result into both the receipt list
 * and the lab-info list, replacing their contents on page 1 and appending on later pages. It then
 * shows either the list, with the clinic hint tied to the status flag, or a keyword-dependent
 * empty view. Finally it posts the news-point state and hands the response to the base handler.
 */
package app.achievement;

import android.text.TextUtils;
import android.view.View;

import app.support.LogUtils;
import app.rx.handler.SuccessConsumer;
import app.util.log.Logger;

import cn.sydatra.bd.data.ReceiptData;
import cn.pelrino.libnet.data.BaseServiceData;
import cn.pelrino.spectrum.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

public class ReceiptListConsumer extends SuccessConsumer {
    public final ReceiptFragment fragment;

    public ReceiptListConsumer(ReceiptFragment fragment) {this.fragment = fragment;}

    @Override
    public void accept(Object t) throws Exception {
        BaseServiceData serviceData = (BaseServiceData) t;

        // Both indicators stop before the response is checked, so a rejected response still ends
        // the spinner.
        ReceiptFragment.getReceiptList(fragment).setRefreshing(false);
        ReceiptFragment.getReceiptList(fragment).finishLoadMore();
        if (LogUtils.checkResponse(serviceData, LogUtils.newLogBuilder("getRefundUnderlingList data=")
                , ReceiptFragment.getLogTag(fragment), "40001")) {
            ReceiptData receiptData = fragment.gson.fromJson(serviceData.getData(), ReceiptData.class);
            // Page 1 means a refresh or a new search, so the old rows and the load-more state are
            // reset before adding. Example: pageNo 1 with 10 results clears both lists, adds 10
            // rows to each and moves pageNo to 2.
            if (ReceiptFragment.getPageNo(fragment) == 1) {
                ReceiptFragment.getReceipts(fragment).clear();
                ReceiptFragment.getReceiptList(fragment).resetLoadMore();
                ReceiptFragment.getLabInfoList(fragment).clear();
            }
            JsonArray results = LogUtils.getResultArray(serviceData, "results");
            // An empty or missing result array leaves pageNo unchanged, so the next load-more asks
            // for the same page again.
            if (results != null && results.size() > 0) {
                ReceiptFragment.incrementPageNo(fragment);
                for (JsonElement element : results) {
                    // Each element is parsed twice, so the two lists hold separate objects built
                    // from the same JSON.
                    ReceiptFragment.getReceipts(fragment).add(fragment.gson.fromJson(element, ReceiptData.class));
                    ReceiptFragment.getLabInfoList(fragment).add(fragment.gson.fromJson(element, ReceiptData.class));
                }
            }
        }
        if (ReceiptFragment.getReceipts(fragment) != null && ReceiptFragment.getReceipts(fragment).size() > 0) {
            Logger.log(ReceiptFragment.getLogTag(fragment), LogUtils.newLogBuilder("receipt = ").append(ReceiptFragment.getReceipts(fragment)).toString());
            ReceiptFragment.getReceiptList(fragment).setVisibility(View.VISIBLE);
            ReceiptFragment.getEmptyLayout(fragment).setVisibility(View.GONE);
            ReceiptFragment.getReceiptAdapter(fragment).notifyDataSetChanged();
            ReceiptFragment.getLabInfoAdapter(fragment).notifyDataSetChanged();
            // Only status flag 2 shows the clinic hint. Any other value hides it.
            if (ReceiptFragment.getStatusFlag(fragment) == 2) {
                ReceiptFragment.getClinicView(fragment).setVisibility(View.VISIBLE);
            } else {
                ReceiptFragment.getClinicView(fragment).setVisibility(View.GONE);
            }

        } else {
            ReceiptFragment.getReceiptList(fragment).setVisibility(View.GONE);
            ReceiptFragment.getEmptyLayout(fragment).setEmptyImg(TextUtils.isEmpty(ReceiptFragment.getKeyword(fragment))
                    ? R.drawable.none_clinic : R.drawable.bg_clinics_null);
            ReceiptFragment.getEmptyLayout(fragment).setEmptyText(TextUtils.isEmpty(ReceiptFragment.getKeyword(fragment))
                    ? fragment.getString(R.string.no_clinic_result) : fragment.getString(R.string.no_search_result2));

            ReceiptFragment.getEmptyLayout(fragment).setVisibility(View.VISIBLE);
        }
        ReceiptFragment.postReceiptNewsPoint(fragment,
                ReceiptFragment.getReceipts(fragment) == null || ReceiptFragment.getReceipts(fragment).size() <= 0);
        super.handleResult(serviceData);
    }
}
