/*
 * RecyclerView adapter over a caller-supplied list that can show one placeholder row when the list
 * is empty. getItemCount, getItemViewType and isEmptyPosition share one rule: with showEmpty set
 * and no items there is exactly one row, at position 0, of type 2, inflated from emptyLayoutId.
 * Otherwise each item is a type-1 row inflated from itemLayoutId and passed to bindView, then
 * convert.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.pelrino.spectrum.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter
{

    /**
     * The constructor replaces this initial list with its argument, so items can still be null.
     */
    public List<T> items = new ArrayList<>();
    public Context context;

    public boolean showEmpty = false;
    public int emptyLayoutId;
    public int itemLayoutId;
    public OnItemEventListener itemListener;


    /**
     * No change notification is sent here, and nothing happens if either list is null.
     */
    public void addItems(List<T> list) {
        if (items != null && list != null) {
            items.addAll(list);
        }
    }


    public BaseRecyclerAdapter(Context context, int itemLayoutId, List<T> list) {
        this.itemLayoutId = itemLayoutId;
        this.items = list;
        this.context = context;
    }

    public void onLoadEmpty() {

    }

    @Override
    public int getItemCount() {
        int l = items != null ? items.size() : 0;

        // Example: 0 items with showEmpty true gives 1 row; 3 items give 3 rows whatever showEmpty
        // is.
        if (l > 0) {
            return l;
        } else if (showEmpty) {
            return 1;
        }
        return 0;
    }

    // 2: empty placeholder, 1: regular item
    @Override
    public int getItemViewType(int position) {
        if (isEmptyPosition(position)) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        int position = i;
        // The placeholder row has no item to bind.
        if (isEmptyPosition(position)) {
            return;
        }
        if (items != null && items.size() > 0) {
            T t = items.get(position);
            bindView(holder, t, i);
            convert(holder, t, i);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        ItemViewHolder holder = null;
        // Type 2 is the placeholder chosen by getItemViewType; its TextView lookup is not used
        // further.
        if (viewType == 2) {
            view = LayoutInflater.from(context).inflate(emptyLayoutId, parent, false);
            TextView emptyText = view.findViewById(R.id.empty_text);
            holder = new ItemViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
            holder = new ItemViewHolder(view);
        }
        return holder;
    }

    public abstract void bindView(ItemViewHolder holder, T t, int position);

    public abstract void convert(ItemViewHolder holder, T t, int position);

    /**
     * Clears the same list object the constructor received, so the caller's list is emptied too,
     * then redraws all rows.
     */
    public void clear() {
        if (items != null) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    public boolean isEmptyPosition(int position) {
        int count = items != null ? items.size() : 0;
        return position == 0 && showEmpty && count == 0;
    }

    public interface OnItemEventListener<T> {
        void onItemEvent(int event, T data);
    }

}
