/*
 * Error handler for AchievementFragment's sales request. It logs the throwable under the
 * fragment's class-name tag, closes the loading indicator and resets the views. Only then does it
 * pass the error to ErrorConsumer's handleError.
 */
package app.achievement;

import app.support.LogUtils;
import app.rx.handler.ErrorConsumer;

public class SaleListErrorConsumer2 extends ErrorConsumer {

    private final AchievementFragment owner;

    public SaleListErrorConsumer2(AchievementFragment owner) {
        super();
        this.owner = owner;
    }


    @Override
    public void accept(Object obj) throws Exception {
        Throwable th = (Throwable)obj;
        String tag = AchievementFragment.getClassName(this.owner);
        LogUtils.logError(th, LogUtils.newBuilder("getSaleListOfSubordinate throwable="), tag);
        this.owner.dismissLoading();
        this.owner.resetViews();
        super.handleError(th);
    }
}
