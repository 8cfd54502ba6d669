/*
 * Gives each item a 10 dp bottom gap, converted with the layout's context.
 */
package app.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.bd.listener.AppUtils;

import cn.sydatra.bd.view.MonthGoalPersonalViewLayout;

public class MonthGoalItemDecoration extends RecyclerView.ItemDecoration {
    public final MonthGoalPersonalViewLayout layout;

    public MonthGoalItemDecoration(MonthGoalPersonalViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The deprecated position-based overload sets the rect to zeros by default, so the rect
        // starts clean here.
        getItemOffsets(outRect, ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition(), parent);
        parent.getChildAdapterPosition(view);

        // Set last so the call above cannot overwrite it.
        outRect.bottom = AppUtils.dp2px(layout.getContext(), 10.0F);
    }
}
