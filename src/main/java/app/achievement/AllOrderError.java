/*
 * Handles a failed all-order request for a TotalListFragment. It hides loading and stops the
 * list's refresh or load-more state. It then shows the rows it already holds or the empty layout,
 * rebinds the search listener and passes the error to the base handler.
 */
package app.achievement;

import android.util.Log;
import android.view.View;

import app.rx.handler.ErrorConsumer;

public class AllOrderError extends ErrorConsumer {
    public final TotalListFragment owner;

    public AllOrderError(TotalListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        Log.d(TotalListFragment.getLogTag(owner), "getAllOrder throwable=" + throwable);
        owner.dismissLoading();
        // The refresh or load-more indicator stops, so the list can ask again.
        TotalListFragment.getListView(owner).finishLoad();

        // Rows from earlier pages stay on screen after a failure; only a null or empty list
        // switches to the empty layout.
        if (TotalListFragment.getDataList(owner) != null && TotalListFragment.getDataList(owner).size() > 0) {
            TotalListFragment.getListView(owner).setVisibility(View.VISIBLE);
            TotalListFragment.getEmptyLayout(owner).setVisibility(View.GONE);
            TotalListFragment.getAdapter(owner).notifyDataSetChanged();
        } else {
            TotalListFragment.getListView(owner).setVisibility(View.GONE);
            TotalListFragment.getEmptyLayout(owner).setVisibility(View.VISIBLE);
        }
        TotalListFragment.initSearchListener(owner);
        super.handleError(throwable);
    }
}
