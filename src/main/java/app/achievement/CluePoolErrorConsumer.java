/*
 * Handles a failed clue pool count request on the workbench. It logs the throwable under the host
 * fragment's tag, hides the clue pool item's red dot, and redraws the adapter so the hidden dot
 * shows. Then it passes the error on to the base handler.
 */
package app.achievement;

import android.view.View;

import app.rx.handler.ErrorConsumer;

import app.support.LogUtils;

public class CluePoolErrorConsumer extends ErrorConsumer {
    public final WorkbenchFragment host;

    public CluePoolErrorConsumer(WorkbenchFragment workbenchFragment) {
        host=workbenchFragment;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        {
            LogUtils.logError(throwable, LogUtils.message("getCluePoolNum" + " throwable="), WorkbenchFragment.getLogTag(host));

            WorkbenchFragment.getCluePoolItem(host).setRedPointVisible(View.INVISIBLE);
            WorkbenchFragment.getAdapter(host).notifyDataSetChanged();

            super.handleError(throwable);
        }
    }


}
