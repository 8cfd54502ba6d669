/*
 * Success handler for the refund list request. It hides the loading dialog. When the response
 * passes the check, it parses each result into the refunds list, clearing that list first on page
 * 1. It then ends load-more, switches between list and empty state depending on whether refunds
 * remain, rebinds the search listener and passes the response to the base handler.
 */
package app.achievement;

import app.support.LogUtils;
import app.rx.handler.SuccessConsumer;

import cn.sydatra.bd.data.RefundListData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

public class RefundListConsumer extends SuccessConsumer {
    public final HasRefundFragment owner;

    public RefundListConsumer(HasRefundFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void accept(Object t) throws Exception {
        BaseServiceData serviceData = (BaseServiceData) t;
        owner.dismissLoading();

        if (LogUtils.checkResponse(serviceData, LogUtils.newLogBuilder("getRefundList data=")
                , HasRefundFragment.getTag(owner), "40001")) {
            RefundListData listData = owner.gson.fromJson(serviceData.getData(), RefundListData.class);

            // Example: pageNo 1 with 5 results clears the list, resets load-more, adds 5 rows and
            // moves pageNo to 2. Then pageNo 2 with no results appends nothing and keeps pageNo at
            // 2.
            if (HasRefundFragment.getPageNo(owner) == 1) {
                HasRefundFragment.getRefunds(owner).clear();
                HasRefundFragment.getOrderList(owner).resetLoadMore();
            }

            JsonArray results = LogUtils.getResultArray(serviceData, "results");
            if (results != null && results.size() > 0) {
                HasRefundFragment.incrementPageNo(owner);
                for (JsonElement element : results) {
                    HasRefundFragment.getRefunds(owner).add(owner.gson.fromJson(element, RefundListData.ResultsData.class));
                }
            }

        }

        HasRefundFragment.getOrderList(owner).finishLoadMore();

        if (HasRefundFragment.getRefunds(owner) != null && HasRefundFragment.getRefunds(owner).size() > 0) {
            HasRefundFragment.toggleEmptyState(owner, true);
            HasRefundFragment.getOrderAdapter(owner).notifyDataSetChanged();
        } else {
            HasRefundFragment.toggleEmptyState(owner, false);
        }

        HasRefundFragment.bindSearchListener(owner);
        super.handleResult(serviceData);
    }
}
