/*
 * Shows a photo grid where an empty or null path is the add tile and any other string is loaded as
 * a rounded image. A tile tap goes first to addListener (add tile only) and then to
 * onItemClickCallback. A tap on the delete badge goes to deleteListener, or to onItemClickCallback
 * when no deleteListener is set. showAddButton switches between an editable grid and a view-only
 * one.
 */
package app.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.bd.listener.AppUtils;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;

import cn.pelrino.spectrum.R;

import java.util.List;

/**
 * 图片网格：空字符串为添加按钮，其余为本地路径或网络地址。
 */
public class LogisticsPicAdapter extends BaseRecyclerAdapter {

    public DeleteListener deleteListener;
    // the "" slot: add a photo, for screens without a callback
    public View.OnClickListener addListener;
    public PhotoPickHelper.Callback onItemClickCallback;
    /**
     * False hides the add tile and every delete badge; set it before rows are bound, since
     * setShowAddButton does not refresh the list.
     */
    public boolean showAddButton = true;

    public LogisticsPicAdapter(Context context, int layoutId, List<String> paths) {
        super(context, layoutId, paths);
    }

    public void setShowAddButton(boolean showAddButton) {
        this.showAddButton = showAddButton;
    }

    @Override
    public void convert(ItemViewHolder holder, Object data, int position) {
        String path = (String) data;
        ImageView picView = holder.getView(R.id.iv_pic);
        if (TextUtils.isEmpty(path)) {
            // TextUtils.isEmpty is true for both null and "", so either one is treated as the add
            // tile.
            holder.setVisibility(R.id.iv_pic, showAddButton ? View.VISIBLE : View.GONE);
            holder.setVisibility(R.id.iv_delete, View.GONE);
            holder.setImageRes(R.id.iv_pic, R.drawable.icon_add_pic);
        } else {
            holder.setVisibility(R.id.iv_pic, View.VISIBLE);
            // 只展示网络图片时不能删除
            holder.setVisibility(R.id.iv_delete, showAddButton ? View.VISIBLE : View.GONE);
            // Corners are rounded by 4 dp, converted to pixels for the current screen.
            AppUtils.loadRoundImage(context, AppUtils.dp2px(context, 4), path, picView);
        }
    }

    @Override
    public void bindView(ItemViewHolder holder, Object data, int position) {
        String path = (String) data;
        holder.setOnClickListener(R.id.iv_pic, v -> {
            // When both addListener and onItemClickCallback are set, one tap on the add tile fires
            // both.
            if (TextUtils.isEmpty(path) && addListener != null) {
                addListener.onClick(v);
            }
            if (onItemClickCallback == null) {
                return;
            }
            if (TextUtils.isEmpty(path)) {
                onItemClickCallback.onAddClick();
            } else {
                // The position is read at tap time with getAdapterPosition rather than taken from
                // the bound position, so it stays correct after items above it are inserted or
                // removed.
                onItemClickCallback.onPicClick(holder.getAdapterPosition());
            }
        });
        holder.setOnClickListener(R.id.iv_delete, v -> {
            if (deleteListener != null) {
                // deleteListener takes priority; the callback receives the delete only when
                // deleteListener is null.
                deleteListener.onDelete(holder.getAdapterPosition());
            } else if (onItemClickCallback != null) {
                onItemClickCallback.onPicDelete(holder.getAdapterPosition());
            }
        });
    }

    public interface DeleteListener {
        void onDelete(int position);
    }
}
