package app.ui.helper;

import android.content.Context;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;
import app.ui.adapter.ObjectCallback;

import cn.sydatra.bd.data.TodayCheckListData;
import cn.pelrino.spectrum.R;

import java.util.List;

/**
 * Rows of the daily to-do dialog. A tap hands the row's position and model to itemClickListener.
 */
public final class TodayCheckAdapter extends BaseRecyclerAdapter<TodayCheckListData.TodoModel> {
    public ObjectCallback itemClickListener;

    public TodayCheckAdapter(Context context, List<TodayCheckListData.TodoModel> list) {
        super(context, R.layout.item_today_check, list);
    }

    @Override
    public void bindView(ItemViewHolder holder, TodayCheckListData.TodoModel todoModel, int position) {
        // The listener is read when the row is tapped, so it may be set after construction. The
        // position sent is the one from bind time.
        holder.rootView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onEvent(position, todoModel);
            }
        });
    }

    @Override
    public void convert(ItemViewHolder holder, TodayCheckListData.TodoModel todoModel, int position) {
        // A null title or content is shown as empty text.
        holder.setText(R.id.tv_todo_title, todoModel.getTitle() == null ? "" : todoModel.getTitle());
        holder.setText(R.id.tv_todo_content, todoModel.getContent() == null ? "" : todoModel.getContent());
    }
}
