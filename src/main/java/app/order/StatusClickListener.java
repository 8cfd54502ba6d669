/*
 * A shared click handler for status option rows. It forwards the tapped view, holder and position
 * to the owner's listAdapter.
 */
package app.order;

import android.view.View;

import app.ui.adapter.BaseListAdapter;
import app.ui.adapter.ViewHolder;

public class StatusClickListener implements View.OnClickListener {
    public final ViewHolder holder;
    public final int position;
    public final BaseListAdapter owner;

    public StatusClickListener(BaseListAdapter owner, ViewHolder holder, int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With no listAdapter attached, a tap does nothing at all.
        if (owner.listAdapter != null) {
            owner.listAdapter.onChildClick(v, holder, position);
        }
    }
}
