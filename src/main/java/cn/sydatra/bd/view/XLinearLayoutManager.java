/*
 * Only onLayoutChildren differs from the parent. An IndexOutOfBoundsException is printed and
 * swallowed instead of leaving the layout pass, and any other exception still propagates.
 */
package cn.sydatra.bd.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that survives a list changed under it without notify: the layout pass
 * that finds the adapter smaller than the laid-out rows is skipped instead of crashing.
 */
public class XLinearLayoutManager extends LinearLayoutManager {

    public XLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
