/*
 * Opens the record-paid page through the shared Navigator with the owning fragment's activity;
 * DebouncedClickListener filters repeated taps before they reach onDebouncedClick.
 */
package app.achievement;

import android.view.View;

import app.ui.helper.DebouncedClickListener;
import app.ui.helper.Navigator;

public class BackClickListener extends DebouncedClickListener {
    public final MainBusinessFragment owner;

    public BackClickListener(MainBusinessFragment owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onDebouncedClick(View v) {
        Navigator.getInstance().openRecordPaidPage(owner.activity);
    }
}
