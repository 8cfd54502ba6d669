/*
 * Failure handler for PersonalAchievementFragment's performance request. It logs under the
 * fragment's tag, closes the loading dialog, zeroes the figures with resetViews, then hands the
 * error to ErrorConsumer.
 */
package app.achievement;

import app.rx.handler.ErrorConsumer;

import app.support.LogUtils;

public class SaleListErrorHandler extends ErrorConsumer {
    public final PersonalAchievementFragment owner;

    public SaleListErrorHandler(PersonalAchievementFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void accept(Object throwable) throws Exception{
        Throwable throwable1 = (Throwable) throwable;
        String t = PersonalAchievementFragment.getLogTag(owner);
        LogUtils.logError(throwable1, LogUtils.builderOf("getSaleList throwable="), t);
        owner.dismissLoading();
        owner.resetViews();
        super.handleError(throwable1);
    }
}
