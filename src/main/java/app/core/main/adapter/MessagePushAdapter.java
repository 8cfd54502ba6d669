/*
 * Binds MessagePushData rows with title, content, time and an unread dot. A row tap hands the
 * message to onItemClickListener, which the message screen can use to start marking it read.
 */
package app.core.main.adapter;

import android.content.Context;
import android.view.View;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.data.MessagePushData;
import cn.pelrino.spectrum.R;

import java.util.List;

/**
 * 消息列表适配器：标题、内容、时间，未读消息（state 为 0）显示红点；点击交给 onItemClickListener
 */
public class MessagePushAdapter extends BaseRecyclerAdapter<MessagePushData> {

    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(MessagePushData data);
    }

    public MessagePushAdapter(Context context, List<MessagePushData> list) {
        super(context, R.layout.item_message_push, list);
    }

    @Override
    public void bindView(ItemViewHolder holder, MessagePushData data, int position) {
        // The listener is read at tap time; with none set, taps are ignored.
        holder.rootView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(data);
            }
        });
    }

    @Override
    public void convert(ItemViewHolder holder, MessagePushData data, int position) {
        // Null fields show as empty text, not "null" as in the other adapters.
        holder.setText(R.id.tv_message_title, data.getTitle() == null ? "" : data.getTitle());
        holder.setText(R.id.tv_message_content, data.getContent() == null ? "" : data.getContent());
        holder.setText(R.id.tv_message_time, data.getCdatetime() == null ? "" : data.getCdatetime());
        // Only state 0 shows the dot. State 1, which MessagePushMarkOneReadConsumer sets, hides
        // it, and so does any other value.
        holder.setVisibility(R.id.v_message_unread, data.getState() == 0 ? View.VISIBLE : View.GONE);
    }
}
