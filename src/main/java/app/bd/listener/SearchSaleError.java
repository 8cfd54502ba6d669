/*
 * Error handler for the sales-search request: it logs the throwable, dismisses the loading
 * indicator and renders the performance view before passing the error to the base handler.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import app.support.LogUtils;

import cn.sydatra.bd.activity.AchievementSearchActivity;

public class SearchSaleError extends ErrorConsumer {

    public final AchievementSearchActivity activity;

    public SearchSaleError(AchievementSearchActivity activity, String tag) {
        super(tag);
        this.activity = activity;
    }

    @Override
    public void accept(Object throwable) throws Exception {
        Throwable t = (Throwable) throwable;
        String tag = AchievementSearchActivity.getTag(activity);
        StringBuilder b = LogUtils.newStringBuilder("getSearchSaleList throwable=");
        LogUtils.logError(t, b, tag);
        activity.dismissLoading();
        // No sale data is set here, so rendering redraws whatever the activity already holds.
        AchievementSearchActivity.renderPerformance(activity);
        super.handleError(t);
    }
}
