/*
 * Shows one text row for each BottomTextCommonData option. Tapping a row hands that option and its
 * position to itemListener. The text is filled in convert and the click is wired in bindView, the
 * two BaseRecyclerAdapter overrides.
 */
package app.order;

import android.content.Context;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.data.BottomTextCommonData;
import cn.pelrino.spectrum.R;

import java.util.List;

/**
 * 底部选择框的选项列表
 */
public class LogisticChooseAdapter extends BaseRecyclerAdapter {

    /**
     * Optional; while it is null, taps are ignored.
     */
    public ItemListener itemListener;

    public LogisticChooseAdapter(Context context, int layoutId, List<BottomTextCommonData> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ItemViewHolder holder, Object data, int position) {
        // Appending an empty string turns a null content into the text "null" instead of failing.
        holder.setText(R.id.tv_content, ((BottomTextCommonData) data).getContent() + "");
    }

    @Override
    public void bindView(ItemViewHolder holder, Object data, int position) {
        // The field is read at tap time, so a listener set after binding still receives clicks.
        holder.itemView.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onItemClick((BottomTextCommonData) data, position);
            }
        });
    }

    public interface ItemListener {
        void onItemClick(BottomTextCommonData data, int position);
    }
}
