/*
 * When the pending-count request fails, the count on the MainBusinessFragment catalogue row is
 * cleared and hidden before the error goes to the base handler, so no stale number stays visible.
 */
package app.achievement;

import android.util.Log;
import android.view.View;

import app.rx.handler.ErrorConsumer;

public class MainWaitHandleError extends ErrorConsumer {
    public final MainBusinessFragment owner;

    public MainWaitHandleError(MainBusinessFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        Log.d("MainBusinessFragment", "getWaitHandleNum throwable=" + throwable);
        MainBusinessFragment.getCatalogueNumText(owner).setText("");
        MainBusinessFragment.getCatalogueNumText(owner).setVisibility(View.GONE);
        super.handleError(throwable);
    }
}
